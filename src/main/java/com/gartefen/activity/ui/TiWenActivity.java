/*
 * Question-asking form. An AskQustionsAct helper supplies the views, and this activity wires their
 * clicks to pickers and stores the results back on the helper, which ForumSubmitController sends
 * on submit. Forum, field and category are chosen in other activities started with request codes
 * 4001, 4002 and 4003. A picture comes from the camera (1) or the album (2), goes through the
 * system crop (3), is saved as a JPEG on external storage and is set on the helper. A static
 * reference to the live instance lets close() finish it from elsewhere.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.act.AskQustionsAct;
import com.gartefen.activity.controller.ForumSubmitController;
import com.gartefen.base.App;
import com.gartefen.common.CustomDialog;
import com.gartefen.entry.AskDomains;
import com.gartefen.entry.AskGovernment;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

import java.io.File;
import java.io.FileOutputStream;

public class TiWenActivity extends LeftActivity implements View.OnClickListener,
		CustomDialog.OnOperationListener {

	/**
	 * Owns the form's views and receives the chosen forum, field and type ids and the picture
	 * file; it is also handed to the submit controller.
	 */
	private AskQustionsAct act;

	private LinearLayout domain_layout;// 选择领域
	private LinearLayout types_layout;// 选择分类
	private LinearLayout to_layout;// 选择论坛 地方

	private EditText title_et;
	private EditText content_et;

	private TextView domain_tv;
	private TextView types_tv;
	private TextView to_tv;

	private ForumSubmitController controller;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so a
	 * newer instance that was already created stays reachable.
	 */
	private static TiWenActivity current = null;

	CustomDialog customDialog;
	private ImageView upImagePhoto;// 添加图片
	private ImageView upImageDelete;// 删除图片
	/**
	 * picture is the camera output at temp.jpg; picture2 is the cropped image saved for the helper
	 * and is set to null when saving throws.
	 */
	private File picture;
	private File picture2;
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		setContentView(R.layout.wlwz_tiwen);
		initView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化title
	 */
	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("网络问政");
		ImageView iv = (ImageView) findViewById(R.id.wlwz_tiwen_iv);
		iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.tiwen_hover));
		TextView tv = (TextView) findViewById(R.id.wlwz_tiwen_tv);
		tv.setTextColor(Color.rgb(188, 42, 42));


		customDialog = new CustomDialog(this);
		customDialog.setOperationListener(this);
		customDialog.setTitle(R.string.common_choice);
		customDialog.setMessage(getString(R.string.title_choice_picture));
		customDialog.setButtonsText(getString(R.string.common_camera),
				getString(R.string.common_album));

		act = new AskQustionsAct(this);
		domain_layout = act.getDomain_layout();
		types_layout = act.getTypes_layout();
		to_layout = act.getTo_layout();

		upImagePhoto = act.getUpImagePhoto();
		upImageDelete = act.getUpImageDelete();
		domain_tv = act.getDomain_tv();
		types_tv = act.getTypes_tv();
		to_tv = act.getTo_tv();
		title_et = act.getTitle_et();
		// Titles are capped at 22 characters and bodies at 1000.
		title_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(22) });
		content_et = act.getContent_et();
		content_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
	}

	private void setListener() {
		domain_layout.setOnClickListener(this);
		types_layout.setOnClickListener(this);
		to_layout.setOnClickListener(this);
		upImagePhoto.setOnClickListener(this);
		upImageDelete.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.wlwz_zuixin_rl:// 最新
			Intent zx_intent = new Intent(TiWenActivity.this,
					WangLuoWenZhengActivity.class);
			// Switching tabs replaces this screen: it finishes right away and the zero transition
			// removes the animation.
			startActivityForResult(zx_intent, 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.wlwz_wode_rl:// 我的
			startActivityForResult(new Intent(TiWenActivity.this,
					WoDeActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.to_layout:
		case R.id.tiwen_xzld_rl:// 选择论坛
			Intent forumIntent = new Intent(TiWenActivity.this,
					SelectForumActivity.class);
			// The forum picker starts from a fixed root forum; the choice is read back from App in
			// the 4001 branch rather than from the result intent.
			AskGovernment mForum = new AskGovernment("0", "11", "SXS", "山西省",
					true, true, "0");
			forumIntent.putExtra("forum", mForum);
			forumIntent.putExtra("select_forum_mode", 0);
			startActivityForResult(forumIntent, 4001);
			break;
		case R.id.domain_layout:
		case R.id.tiwen_xzly_rl:// 选择领域
			Intent intent = new Intent(this, SortActivity.class);
			intent.putExtra("intent_name", "domains");
			startActivityForResult(intent, 4002);
			break;
		case R.id.types_layout:
		case R.id.tiwen_xzfl_rl:// 选择分类
			Intent typeIntent = new Intent(this, SortActivity.class);
			typeIntent.putExtra("intent_name", "types");
			startActivityForResult(typeIntent, 4003);
			break;

		case R.id.wlwz_tiwen_upload_image_photo:// 选择图片

			customDialog.show();
			break;
		case R.id.wlwz_tiwen_upload_image_delete:// 删除图片
			// Removing the picture hides the delete button, resets the thumbnail to the add icon
			// and clears the helper's file.
			upImageDelete.setVisibility(View.GONE);
			ImageUtils.setImageViewBitmap(null, upImagePhoto,
					R.drawable.tianjia);
			act.setPic(null);
			break;
		case R.id.tiwen_submit:// 提问
			submit();
			break;
		default:
			break;
		}

	}

	private void submit() {
		// The controller is built lazily and reused for repeated submits.
		if (controller == null) {
			controller = new ForumSubmitController(act);
		}
		controller.getData();
	}

	public static void close() {
		if (current != null) {
			current.finish();
		}
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 7:10 crop scaled to 70x100 pixels and returned
		// inline as a Bitmap, with result code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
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
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1: the camera wrote temp.jpg (see onLeftClick), so that file is cropped; a
		// cancelled capture stops here.
		if (requestCode == 1) {
			if (resultCode != RESULT_OK) {
				return;
			}
			picture = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			startPhotoZoom(Uri.fromFile(picture));
		} else if (requestCode == 2) {

			// Request 2: the album returns the picked image's Uri in data.
			if (data != null) {
				startPhotoZoom(data.getData());
			}

		} else if (requestCode == 3) {

			/**
			 * 非空判断：剪裁之后放弃当前结果时 data 为空，不判断会报NullException
			 */
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					upImageDelete.setVisibility(View.VISIBLE);
					Bitmap photo = extras.getParcelable("data");
					FileOutputStream out = null;
					try {
						// The timestamp in the name gives each crop its own file.
						picture2 = new File(
								Environment.getExternalStorageDirectory()
										+ "/ask_temp2"
										+ System.currentTimeMillis() + ".jpg");
						out = new FileOutputStream(picture2);
						// JPEG at quality 75; if anything here throws, picture2 becomes null and
						// the check below skips setting the picture.
						photo.compress(Bitmap.CompressFormat.JPEG, 75, out);

						out.flush();
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
						picture2 = null;
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (Exception ignored) {
							}
						}
					}
					// Only a bitmap with data that was also saved becomes the thumbnail and the
					// helper's file.
					if (photo != null && photo.getRowBytes() > 0 && picture2 != null) {

						upImagePhoto.setImageBitmap(photo);
						act.setPic(picture2);
					}
				}
			}

		} else if (requestCode == 4001) {// 所选论坛
			if (resultCode == RESULT_OK) {
				// The forum picker leaves its choice on the App singleton, not in data, so only
				// the result code is checked.
				AskGovernment temp = App.getInstance().getForum();
				if (temp != null) {
					to_tv.setText(temp.getName());
					act.setFid(temp.getId());

				}
			}
		} else if (requestCode == 4002) {// 领域
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// SortActivity returns the tapped row under "sort"; its name is shown and its
					// id is stored on the helper.
					AskDomains tempAskDomain = (AskDomains) data
							.getSerializableExtra("sort");
					if (tempAskDomain != null) {
						domain_tv.setText(tempAskDomain.getName());
						act.setDomainId(tempAskDomain.getId());
					}
				}
			}
		} else if (requestCode == 4003) {// 分类
			if (resultCode == RESULT_OK) {
				if (data != null) {
					AskDomains tempAskDomain = (AskDomains) data
							.getSerializableExtra("sort");
					if (tempAskDomain != null) {
						types_tv.setText(tempAskDomain.getName());
						act.setTypeId(tempAskDomain.getId());

					}
				}
			}
		}
	}

	@Override
	public void onLeftClick() {
		// Left button is the camera: the photo is written to temp.jpg on external storage, which
		// request 1 then reads back.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), "temp.jpg")));
		startActivityForResult(intent, 1);
		customDialog.dismiss();
	}

	@Override
	public void onRightClick() {
		// Right button is the album picker for any image type; its Uri comes back under request 2.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/" + "*");
		startActivityForResult(intent, 2);
		customDialog.dismiss();
	}

}
