/*
 * Shows the signed-in user's profile and lets each field be changed. onCreate builds the views,
 * attaches click handlers and fills the fields from UserManager. Each row click starts another
 * screen or a picker with its own request code, and onActivityResult routes the answer back by
 * that code. A new avatar goes from camera or gallery to a crop, is then saved as a JPEG in the
 * image cache and posted through UserInfoWebController, while gender and location changes are
 * posted together. Leaving the screen always reports RESULT_OK, because finish sets it.
 */
package com.gartefen.activity.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.controller.UserInfoWebController;
import com.gartefen.base.ImageCache;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

import java.io.File;
import java.io.FileOutputStream;

public class UserInfoActivity extends MActivity implements View.OnClickListener{
	
	private RelativeLayout btnImage, btnGender, btnMail, btnLocal, btnPhone, btnPassword;
	private TextView nickName, gender, local, email, phone, password;
	private Button exit;
	private ImageView headView;
	private UserInfoWebController controller;
	private File picture, picture2;
	private String name;
	private boolean picChange;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = new UserInfoWebController(this);
		initViews();
		setListener();
		getData();
	}
	
	/**
	 * Runs after super.onCreate has placed the layout from getCenterView, so these lookups find
	 * their views.
	 */
	private void initViews(){
		hideNextBtn();
		setTitle(R.string.user_info_edit);
		btnImage = (RelativeLayout) findViewById(R.id.user_head_image);
		btnGender = (RelativeLayout) findViewById(R.id.user_gender);
		btnLocal = (RelativeLayout) findViewById(R.id.user_local);
		btnMail = (RelativeLayout) findViewById(R.id.user_email);
		btnPhone = (RelativeLayout) findViewById(R.id.user_phone);
		btnPassword = (RelativeLayout) findViewById(R.id.user_password);
		headView = (ImageView) findViewById(R.id.head_image);
		nickName = (TextView) findViewById(R.id.nick_name);
		gender = (TextView) findViewById(R.id.gender_text);
		local = (TextView) findViewById(R.id.local_text);
		email = (TextView) findViewById(R.id.email_text);
		phone = (TextView) findViewById(R.id.phone_text);
		password = (TextView) findViewById(R.id.password);
		exit = (Button) findViewById(R.id.user_exit);
	}
	
	private void setListener(){
		btnImage.setOnClickListener(this);
		btnGender.setOnClickListener(this);
		btnLocal.setOnClickListener(this);
		btnMail.setOnClickListener(this);
		btnPhone.setOnClickListener(this);
		// 第三方账号登录时密码项置灰
		if (UserManager.isWeiboLogin(this) || 
				UserManager.isQQLogin(this) ||
				UserManager.isPeopleLogin(this)) {
			password.setTextColor(getResources().getColor(R.color.dark_gray));
		} else {
			password.setTextColor(getResources().getColor(R.color.black));
			// Only accounts not signed in through a third party get a handler on the password row;
			// for the others, tapping it does nothing.
			btnPassword.setOnClickListener(this);
		}
		exit.setOnClickListener(this);
	}
	
	private void getData(){
		name = UserManager.getUserName(this);
		String avatar = UserManager.getUserAvatar(this);
		nickName.setText(name);
		email.setText(UserManager.getUserEmail(this));
		phone.setText(UserManager.getUserPhone(this));
		local.setText(UserManager.getUserLocal(this));
		gender.setText(UserManager.getUserGender(this));
		ImageUtils.setImageViewBitmap(avatar, headView, R.drawable.sliding_account_avatar);
	}

	@Override
	protected void back() {
		goBack();
	}

	@Override
	protected void next() {
		
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.user_info_layout, null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Request codes are 1 for camera, 2 for gallery, 3 for crop, 20 for gender, 21 for
		// location, 22 for email, 23 for phone and 24 for password. onActivityResult has a branch
		// for each of them except 24.
		switch (id) {
		case R.id.user_head_image:
			addPhoto();
			break;
		case R.id.user_gender:
			UserInfoActivity.this.changeGender();
			break;
		case R.id.user_local:
			UserInfoActivity.this.changeLocal();
			break;
		case R.id.user_email:
			UserInfoActivity.this.changeMail();
			break;
		case R.id.user_phone:
			UserInfoActivity.this.changePhone();
			break;
		case R.id.user_password:
			UserInfoActivity.this.changePassword();
			break;
		case R.id.user_exit:
			exit();
			break;
		}
	}

	private void addPhoto() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		final AlertDialog dlg = ab.create();
		View view = this.inflater.inflate(R.layout.alert_add_photo_layout, null);
		TextView add_by_camera = (TextView) view.findViewById(R.id.add_by_camera);
		TextView add_by_gallery = (TextView) view.findViewById(R.id.add_by_gallery);
		add_by_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// The camera writes its full image to user_temp.jpg in external storage, and the
				// result for code 1 later reads that same path.
				intent.putExtra("output",
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "user_temp.jpg")));
				startActivityForResult(intent, 1);
				dlg.dismiss();
			}
		});
		add_by_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.intent.action.PICK", null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 2);
				dlg.dismiss();
			}

		});
		// Tapping outside closes the chooser without starting either action.
		dlg.setCanceledOnTouchOutside(true);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		dlg.onWindowAttributesChanged(lp);
		lp.x = 0;
		lp.y = 0;
		dlg.show();
		// The custom layout is put into the dialog window after show(), replacing the default
		// content.
		dlg.getWindow().setContentView(view);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 拍照返回
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				picture = new File(Environment.getExternalStorageDirectory() + "/user_temp.jpg");
				// Camera result: only RESULT_OK is handled, and the photo is read from the file
				// named in the capture request rather than from data.
				startPhotoZoom(Uri.fromFile(picture));
			}
		// 从相册选取
		} else if (requestCode == 2) {
			if (data != null) {
				// Gallery result: resultCode is not checked here; only a null data skips the crop.
				startPhotoZoom(data.getData());
			}
		// 取得裁剪后的图片
		} else if (requestCode == 3) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					String imgUrl = "";
					// Because return-data was set, the crop hands back the bitmap itself under
					// "data".
					Bitmap photo = extras.getParcelable("data");
					FileOutputStream out = null;
					try {
						// The name is the user id, an underscore and the current milliseconds, so
						// each crop gets a new cache file. The same string is also sent as the
						// image name.
						imgUrl = UserManager.getUserId(this) + "_" + System.currentTimeMillis();
						picture2 = ImageCache.getInstance().getFileForKey(imgUrl);
						out = new FileOutputStream(picture2);
						photo.compress(Bitmap.CompressFormat.JPEG, 75, out);
						out.flush();
						out.close();
						
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure, including a missing bitmap, clears picture2 so that nothing
						// is uploaded.
						picture2 = null;
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (Exception ignored) {
							}
						}
					}
					// The avatar updates on screen even if saving failed, but only a saved file is
					// posted.
					if (photo != null && photo.getRowBytes() > 0) {
						headView.setImageBitmap(photo);
						if(picture2 != null)
							controller.postHeadImage(picture2, imgUrl);
					}
				}
			}
		} else if (requestCode == 21) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String loc = data.getStringExtra("intent_name");
					local.setText(loc);
					// Location and gender are posted together, so the unchanged one is sent from
					// its current text; the gender branch below does the same.
					controller.postLocal(loc, gender.getText().toString());
				}
			}
		} else if (requestCode == 20) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String gen = data.getStringExtra("intent_name");
					gender.setText(gen);
					controller.postLocal(local.getText().toString(), gen);
				}
			}
		} else if (requestCode == 22) {
			if (resultCode == RESULT_OK) {
				// Email and phone are edited on their own screens, so here they are read again
				// from UserManager rather than taken from data.
				email.setText(UserManager.getUserEmail(this));
			}
		} else if (requestCode == 23) {
			if (resultCode == RESULT_OK) {
				phone.setText(UserManager.getUserPhone(this));
			}
		}
	}
	
	/** 裁剪照片*/
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Asks for a square crop scaled to 150 by 150 pixels, which comes back with request code
		// 3.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	public void changeGender() {
		String gen = gender.getText().toString();
		Intent intent = new Intent(this, UserSortActivity.class);
		intent.putExtra("intent_name", 0); // 0为性别
		// The current value goes under "login", and "intent_name" selects gender (0) or location
		// (1). The picker sends the choice back under "intent_name", which onActivityResult reads.
		intent.putExtra("login", gen == null ? "" : gen);
		startActivityForResult(intent, 20);
		this.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	public void changeLocal() {
		String name = local.getText().toString();
		Intent intent = new Intent(this, UserSortActivity.class);
		intent.putExtra("intent_name", 1); // 1为地域
		intent.putExtra("login", name == null ? "" : name);
		startActivityForResult(intent, 21);
		this.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	public void changeMail() {
		String name = email.getText().toString();
		Intent intent = new Intent(this, FindPasswordActivity.class);
		intent.putExtra("intent_name", name);
		intent.putExtra("key", 1);
		startActivityForResult(intent, 22);
		this.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	public void changePhone() {
		String name = phone.getText().toString();
		Intent intent = new Intent(this, UserPhoneActivity.class);
		intent.putExtra("intent_name", name);
		startActivityForResult(intent, 23);
		this.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	public void changePassword() {
		Intent intent = new Intent(this, UserPasswordActivity.class);
		startActivityForResult(intent, 24);
		this.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}
	
	private void exit() {
		// Logs off before returning RESULT_OK.
		UserManager.logOff();
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void finish() {
		// Every way of closing, including back and exit, ends here, so the caller always gets
		// RESULT_OK.
		setResult(RESULT_OK);
		super.finish();
	}

	public void setPicChange(boolean picChange) {
		this.picChange = picChange;
	}

	private void goBack() {
		if (this.picChange) {
			setResult(RESULT_OK);
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes through goBack instead of the default handling, and returning true
			// marks the key as handled.
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
