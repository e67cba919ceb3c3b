/*
 * Adapts a list of bitmaps to thumbnails, each with a delete icon. addItem and deleteItem change
 * the list, refreshHint then updates hint widgets in the hosting activity, and
 * notifyDataSetChanged redraws the list. deleteItem also removes the same index from that
 * activity's imgs list, so both lists must stay in the same order. deleteItem casts the context to
 * XinWenBaoLiaoActivity, and refreshHint looks up its hint widgets there.
 */
package com.gartefen.activity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Bitmap> images;
	private Activity context;

	public UploadAdapter(Activity context) {
		super();
		this.context = context;
		this.images = new ArrayList<Bitmap>();
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		int count = this.images.size();
		return count;
	}

	public Object getItem(int position) {
		return this.images.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Bitmap bitmap = this.images.get(position);
		// A recycled row keeps its holder in the tag, so the child lookups run only once per row
		// view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xwbl_upload_gv_item, null);
			holder = new ViewHolder();
			holder.uploadImage = (ImageView) convertView
					.findViewById(R.id.xwbl_item_upload_image_photo);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.xwbl_item_upload_image_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.uploadImage.setImageBitmap(bitmap);
		holder.deleteImage.setVisibility(View.VISIBLE);
		// The listener is set again on every bind because a recycled row may now show a different
		// position.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteItem(position);
			}
		});
		return convertView;
	}

	public List<Bitmap> getImages() {
		return images;
	}

	public void setImages(List<Bitmap> images) {
		// Replaces the list reference; the hint is not refreshed until the next add or delete.
		this.images = images;
	}

	/**
	 * 删除某项
	 * 
	 * @param index
	 */
	public void deleteItem(int index) {
		// Removes by index from both lists; an index outside either list throws.
		images.remove(index);
		((XinWenBaoLiaoActivity) context).imgs.remove(index);
		refreshHint(); // 更新提示
		notifyDataSetChanged();
	}

	
	static class ViewHolder {
		ImageView uploadImage;
		ImageView deleteImage;
	}

	public void addItem(Bitmap bitmap) {
		images.add(bitmap);
		refreshHint();
		notifyDataSetChanged();
	}

	/**
	 * 刷新UI
	 */
	@SuppressLint("UseValueOf")
	public void refreshHint() {
		int count = images.size();
		TextView tv = (TextView) context.findViewById(R.id.xwbl_hint_tv);
		LinearLayout onell = (LinearLayout) context.findViewById(R.id.xwbl_upload_photo_hint);
		LinearLayout twoll = (LinearLayout) context.findViewById(R.id.xwbl_paizhap_bendi_ll);
		// With no images only the upload prompt shows; otherwise the prompt is hidden and the hint
		// text and picker row are shown.
		if (count == 0) {
			tv.setVisibility(View.INVISIBLE);
			onell.setVisibility(View.VISIBLE);
			twoll.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			onell.setVisibility(View.GONE);
			twoll.setVisibility(View.VISIBLE);
			
			int num = images.size();
			// The text holds the count and 8 minus the count: with 3 images it shows 3 and 5.
			tv.setText("已添加" + num + "张," + "还可以添加"
					+ new Integer(8 - num).toString() + "张");
		}
	}
}
