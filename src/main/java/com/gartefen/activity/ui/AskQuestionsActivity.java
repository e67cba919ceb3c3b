/*
 * Collects a new question and submits it with ForumSubmitController. A question has a title of at
 * most 22 characters, content of at most 1000, a column, a form, a forum and an optional picture.
 * AskQustionsAct supplies the views and stores each choice. The picker screens report back through
 * onActivityResult, which shows the chosen name in a label and stores its id in act. Pictures come
 * from the camera or the gallery, go through the system crop screen at 150 by 150, and are saved
 * as a JPEG before being attached.
 */
package com.gartefen.activity.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.act.AskQustionsAct;
import com.gartefen.activity.controller.ForumSubmitController;
import com.gartefen.base.App;
import com.gartefen.entry.AskDomains;
import com.gartefen.entry.AskGovernment;
import com.ralretra.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 提问主页
 * 
 */
public class AskQuestionsActivity extends MActivity implements View.OnClickListener {

	private AskQustionsAct act;
	/** 选择栏目 */
	private LinearLayout domain_layout;
	/** 选择形式 */
	private LinearLayout types_layout;
	/** 选择板块 */
	private LinearLayout to_layout;
	private LinearLayout rules_layout;

	/**
	 * Labels that show the names picked for column, form and forum.
	 */
	private TextView domain_tv, types_tv, to_tv;
	private EditText title_et, content_et;
	private ForumSubmitController controller;

	/**
	 * picture is the camera's output file; picture2 is the cropped image saved for submission.
	 */
	private File picture, picture2;
	private ImageView upload_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = new AskQustionsAct(this);
		initViews();
		setListener();
	}

	private void initViews() {
		domain_layout = act.getDomain_layout();
		types_layout = act.getTypes_layout();
		to_layout = act.getTo_layout();
		rules_layout = act.getRules_layout();
		upload_img = act.getUpImagePhoto();

		domain_tv = act.getDomain_tv();
		types_tv = act.getTypes_tv();
		to_tv = act.getTo_tv();

		title_et = act.getTitle_et();
		title_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(22) });
		content_et = act.getContent_et();
		content_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
		setTitle(R.string.ask_questions);
		// The layout's own title bar and tabs serve TiWenActivity.
		findViewById(R.id.rl_title).setVisibility(View.GONE);
		findViewById(R.id.wlwz_bottom).setVisibility(View.GONE);
		changeBackImage(R.drawable.goback_gray);
		changeNextImage(R.drawable.reply_submit_bt);
	}

	private void setListener() {
		domain_layout.setOnClickListener(this);
		types_layout.setOnClickListener(this);
		to_layout.setOnClickListener(this);

		upload_img.setOnClickListener(this);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.wlwz_tiwen, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
		submitAsk();
	}

	/**
	 * The controller is built once on act and reused for every submit, whether it comes from
	 * next() or the submit view.
	 */
	private void submitAsk() {
		if (controller == null) {
			controller = new ForumSubmitController(act);
		}
		controller.getData();
	}

	@Override
	public void onClick(View v) {
		// Each picker starts with its own request code so onActivityResult can route the reply:
		// 4002 for columns, 4003 for forms, 4001 for forum.
		int id = v.getId();
		if (id == domain_layout.getId()) {
			Intent i = new Intent(this, SortActivity.class);
			i.putExtra("intent_name", "domains");
			startActivityForResult(i, 4002);
		} else if (id == types_layout.getId()) {
			Intent i = new Intent(this, SortActivity.class);
			i.putExtra("intent_name", "types");
			startActivityForResult(i, 4003);
		} else if (id == upload_img.getId()) {
			addPhoto();

		} else if (id == to_layout.getId()) {
			// 一问一答版块选择
			Intent i = new Intent(this, SelectForumCityActivity.class);
			i.putExtra("select_forum_mode", 0);
			startActivityForResult(i, 4001);
		} else if (id == R.id.tiwen_submit) {
			submitAsk();
		}
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	private void addPhoto() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		final AlertDialog dlg = ab.create();
		View view = inflater.inflate(R.layout.alert_add_photo_layout, null);

		TextView add_by_camera = (TextView) view.findViewById(R.id.add_by_camera);
		TextView add_by_gallery = (TextView) view.findViewById(R.id.add_by_gallery);
		add_by_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full photo to temp.jpg in external storage, and request
				// code 1 reads it back from the same path.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent, 1);
				dlg.dismiss();
			}

		});

		add_by_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery pick returns the chosen image's Uri in the result data under request
				// code 2.
				Intent intent = new Intent("android.intent.action.PICK", null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
				dlg.dismiss();
			}
		});
		dlg.setCanceledOnTouchOutside(true);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		dlg.onWindowAttributesChanged(lp);
		lp.x = 0;
		lp.y = 0;
		dlg.show();

		// The content view is set on the dialog's window after show(), replacing the default
		// AlertDialog content.
		dlg.getWindow().setContentView(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 (camera) and 2 (gallery) both lead into the crop screen, and code 3 is
		// the crop result.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
			startPhotoZoom((Uri.fromFile(picture)));
		} else if (requestCode == 2) {
			// A cancelled gallery pick returns no data and is ignored.
			if (data != null) {
				startPhotoZoom(data.getData());
			}

		} else if (requestCode == 3) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					boolean saved = false;
					FileOutputStream out = null;
					try {
						// The current time in milliseconds goes into the file name, so each crop
						// is saved to a new file.
						picture2 = new File(Environment.getExternalStorageDirectory() + "/ask_temp2" + System.currentTimeMillis() + ".jpg");
						out = new FileOutputStream(picture2);
						// JPEG at quality 75; saved becomes true only if compress reports success.
						boolean written = photo.compress(Bitmap.CompressFormat.JPEG, 75, out);
						out.flush();
						saved = written;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								// A failed close counts as unsaved, so the picture is neither
								// shown nor attached.
								saved = false;
								e.printStackTrace();
							}
						}
					}
					// Only a non-empty bitmap that was saved is displayed and attached for submission.
					if (saved && photo != null && photo.getRowBytes() > 0) {
						upload_img.setImageBitmap(photo);
						act.setPic(picture2);
					}
				}
			}
		} else if (requestCode == 4001) {
			if (resultCode == RESULT_OK) {
				// The forum choice is read from the shared App instance, not from the result
				// intent, so only the result code is checked.
				AskGovernment temp = App.getInstance().getForum();
				if (temp != null) {
					to_tv.setText(temp.getName());
					act.setFid(temp.getFid());
				}
			}
		} else if (requestCode == 4002) {
			// Columns and forms come back as an AskDomains in the "sort" extra; its name is shown
			// and its id stored in act.
			if (resultCode == RESULT_OK && data != null) {
				AskDomains tempAskDomain = (AskDomains) data.getSerializableExtra("sort");
				if (tempAskDomain != null) {
					domain_tv.setText(tempAskDomain.getName());
					act.setDomainId(tempAskDomain.getId());
				}
			}
		} else if (requestCode == 4003) {
			if (resultCode == RESULT_OK && data != null) {
				AskDomains tempAskDomain = (AskDomains) data.getSerializableExtra("sort");
				if (tempAskDomain != null) {
					types_tv.setText(tempAskDomain.getName());
					act.setTypeId(tempAskDomain.getId());
				}
			}
		} else if (requestCode == 4 && resultCode == 2) {
			finish();
		}
	}

	/**
	 * Requests a square 1:1 crop scaled to 150 by 150 pixels. The bitmap comes back inline in the
	 * "data" extra under request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

}
