/*
 * Collects up to eight photos for a news tip and hands them to a submit controller. A photo comes
 * from the camera (request 1) or the gallery (request 2), and either way the image goes through
 * the system crop activity (request 3). The cropped bitmap arrives in the result extras and is
 * written as a JPEG to external storage. The bitmap is then added to the grid adapter and the file
 * to imgs, so both grow together in crop order.
 */
package com.gartefen.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.controller.XWBLForumSubmitController;
import com.gartefen.common.CustomDialog;
import com.ralretra.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class XinWenBaoLiaoActivity extends LeftActivity implements
		View.OnClickListener, CustomDialog.OnOperationListener {
	ImageView deleteImage;
	CustomDialog customDialog;
	RelativeLayout xwbl_bendi_rl, xwbl_paizhao_rl;
	ImageView uploadImage;
	GridView gridView;
	/**
	 * Camera output path on external storage; rebuilt when the camera result arrives and passed to
	 * the crop step.
	 */
	private File picture;
	/**
	 * Most recently saved cropped photo; its name carries the current millisecond time, so
	 * successive crops get separate files.
	 */
	private File picture2;
	UploadAdapter adapter;
	List<LinearLayout> twoRowLayout;
	/**
	 * Request codes chain: camera or gallery result leads to a crop request, and only the crop
	 * result produces a saved photo.
	 */
	final int XWBL_PHOTO_REQUEST_CAMERA = 1; // 相机
	final int XWBL_PHOTO_REQUEST_GALLARY = 2;// 相册
	final int XWBL_PHOTO_REQUEST_CUT = 3; // 剪切
	/**
	 * Saved photo files in the order they were cropped; this list object is the one given to the
	 * submit controller.
	 */
	List<File> imgs;
	XWBLForumSubmitController controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwenbaoliao_activity);
		initView();
		// adapter is created inside initView, so initView must run before this line.
		gridView.setAdapter(adapter);
	}

	int position;
	
	public void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("新闻爆料");
		customDialog = new CustomDialog(this);
		customDialog.setOperationListener(this);
		customDialog.setTitle(R.string.common_choice);
		customDialog.setMessage(getString(R.string.title_choice_picture));
		customDialog.setButtonsText(getString(R.string.common_camera),
				getString(R.string.common_album));
		uploadImage = (ImageView) findViewById(R.id.xwbl_upload_image_photo);
		gridView = (GridView) findViewById(R.id.xwbl_gridview);
		adapter = new UploadAdapter(this);
		imgs = new ArrayList<File>();
	}

	/**
	 * Asks for a 7:10 crop scaled to 70x100 pixels, with "return-data" set so the bitmap comes
	 * back in the result extras under "data" rather than as a file.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 7);
		intent.putExtra("aspectY", 10);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 70);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputFormat", "JPEG");
		startActivityForResult(intent, XWBL_PHOTO_REQUEST_CUT);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Recreates the list if it is null so the crop branch can always append to it.
		if (imgs == null) {
			imgs = new ArrayList<File>();
		}
		if (resultCode == Activity.RESULT_OK) {
			// The literal 1 is the camera request code; the camera wrote to temp.jpg through
			// EXTRA_OUTPUT, so the path is rebuilt here instead of being read from data.
			if (requestCode == 1) {
				picture = new File(Environment.getExternalStorageDirectory()
						+ "/temp.jpg");
				startPhotoZoom(Uri.fromFile(picture));
			} else {
				if (requestCode == XWBL_PHOTO_REQUEST_GALLARY) {
					if (data != null)
						startPhotoZoom(data.getData());
				}
				// Crop result: only this branch saves a photo and adds it to the grid and to imgs.
				if (requestCode == XWBL_PHOTO_REQUEST_CUT) {
					if (data != null) {
						Bundle extras = data.getExtras();
						if (extras != null) {
							Bitmap photo = extras.getParcelable("data");
							FileOutputStream stream = null;
							try {
								picture2 = new File(
										Environment
												.getExternalStorageDirectory()
												+ "/xwbl_temp2"
												+ System.currentTimeMillis()
												+ ".jpg");
								stream = new FileOutputStream(
										picture2);
								// Writes the bitmap as JPEG at quality 75.
								photo.compress(Bitmap.CompressFormat.JPEG, 75,
										stream);
								stream.flush();
								stream.close();
								// Runs only after the file was written, so a write failure adds
								// the photo to neither the grid nor imgs.
								adapter.addItem(photo);
								imgs.add(picture2);
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Closes the stream when an exception skipped the close inside
								// try.
								if (stream != null) {
									try {
										stream.close();
									} catch (Exception ignored) {
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Controller is built on the first submit and reused for later submits.
	 */
	private void submitXWBL() {
		if (controller == null) {
			controller = new XWBLForumSubmitController(this, imgs);
		}
		controller.getData();
	}

	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.xwbl_paizhao_rl:
			// Count 7 still allows one more photo; at 8 a toast is shown instead.
			if (adapter.getCount() != 8) {

				onLeftClick();
			} else {
				Toast.makeText(this, "最多只能上传8张相片", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.xwbl_bendi_rl:
			if (adapter.getCount() != 8) {
				onRightClick();
			} else {
				Toast.makeText(this, "最多只能上传8张相片", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.xwbl_upload_image_photo:
			customDialog.show();
			break;
		case R.id.xwbl_submit:
			submitXWBL();
			break;
		default:
			break;
		}

	}

	List<RelativeLayout> uploadLayout;
	List<ImageView> uploadImages;
	List<ImageView> uploadDelete;
	LinkedList<Bitmap> store;

	/**
	 * Shows the first store.size() upload slots with their bitmaps and delete icons, so the three
	 * view lists need at least that many entries; for example 3 stored bitmaps give
	 * "已添加3张,还可以添加5张".
	 */
	private void refreshStore() {

		if (!store.isEmpty()) {
			int count = store.size();
			for (int i = 0; i < count; i++) {
				uploadLayout.get(i).setVisibility(View.VISIBLE);
				uploadImages.get(i).setImageBitmap(store.get(i));
				uploadDelete.get(i).setVisibility(View.VISIBLE);
			}
			TextView tv = (TextView) findViewById(R.id.xwbl_hint_tv);
			if (tv.getVisibility() == View.INVISIBLE) {
				tv.setVisibility(View.VISIBLE);
			}
			tv.setText("已添加" + count + "张,还可以添加" + (8 - count) + "张");

		}
	}

	@Override
	public void onLeftClick() {
		// 调用相机拍照
		Intent picture;
		// The camera saves the full image to temp.jpg on external storage, the same path
		// onActivityResult rebuilds.
		picture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 下面这句指定调用相机拍照后的照片存储的路径
		picture.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"temp.jpg")));
		startActivityForResult(picture, XWBL_PHOTO_REQUEST_CAMERA);
		customDialog.dismiss();
	}

	@Override
	public void onRightClick() {
		// 激活系统图库，选择一张图片
		Intent picture;
		// Gallery pick limited to images; the chosen image's Uri is sent on to the crop step.
		picture = new Intent(Intent.ACTION_PICK, null);
		picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(picture, XWBL_PHOTO_REQUEST_GALLARY);
		customDialog.dismiss();
	}
}
