/*
 * Validates the act's question form and submits it to the network. getData reads the selected
 * leader, field and category ids from the act and cleans the typed text. It stops at the first
 * failed check with a toast, and it sends the request only when every check passes. The listener
 * shows a notice when the request starts, and on finish showView picks the message from the
 * server's response code. An attached picture must be at most 500 KB as measured by getFileSize.
 */
package com.gartefen.activity.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartefen.action.web.PostAskByWeb;
import com.gartefen.activity.act.AskQustionsAct;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.DeviceParameter;
import com.gartefen.utils.MLog;
import com.gartefen.utils.StringUtils;
import com.ralretra.activity.R;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 获取、更新提交问题数据
 *
 */
public class ForumSubmitController {
	private AskQustionsAct act;
	private Activity context;
	/**
	 * fid, typeId and domainId are reloaded from the act on every getData call and hold the last
	 * selection checked.
	 */
	private String fid;
	private String typeId;
	private String domainId;
	
	public ForumSubmitController(AskQustionsAct act) {
		this.act = act;
		this.context = act.getContext();
	}
	
	public void getData() {
		this.fid = act.getFid();
		this.typeId = act.getTypeId();
		this.domainId = act.getDomainId();
		
		String userId = UserManager.getUserId(context);
		// Each field passes through replaceAskContent first, so both the checks and the request
		// use the cleaned text.
		String subject = StringUtils.replaceAskContent(act.getTitle_et().getText().toString());
		String content = StringUtils.replaceAskContent(act.getContent_et().getText().toString());
		String name = StringUtils.replaceAskContent(act.getName_et().getText().toString());
		String phone = StringUtils.replaceAskContent(act.getPhone_et().getText().toString());
		
		if (TextUtils.isEmpty(subject)) {
			Toast.makeText(context, "请填写提问标题!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, "请填写提问内容!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(CheckUtils.isEmptyStr(fid)) {
			Toast.makeText(context, "请选择领导!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(CheckUtils.isEmptyStr(domainId)) {
			Toast.makeText(context, "请选择主题领域!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(CheckUtils.isEmptyStr(typeId)) {
			Toast.makeText(context, "请选择主题类别!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Content was already checked for emptiness above, so this rejects only lengths of 1 to 19
		// characters, counted as Java chars.
		if (!TextUtils.isEmpty(content) && content.length() < 20) {
			Toast.makeText(context, "提问内容不得少于20字!", Toast.LENGTH_SHORT).show();
			return;
		}
		// With no picture the size check is skipped. isRightSize returns false when reading the
		// size throws, so such a picture is rejected too.
		if(act.getPic() != null && !isRightSize(act.getPic())) {
			Toast.makeText(context, "图片大小不得大于500k!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("governmentId", fid);
		params.put("domainId", domainId);
		params.put("typeId", typeId);
		params.put("title", subject);
		params.put("questionContent", content);
		params.put("userId", userId);
		params.put("userName", name);
		params.put("userPhone", phone);
		params.put("userIP", "");
		params.put("udid", DeviceParameter.getDeviceId());
		// attachment holds the File object itself, or null when no picture was chosen.
		params.put("attachment", act.getPic());
		
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, PostAskByWeb.class, params, resultListener);
	}
	
	/**
	 * A null result shows nothing. Code "1" shows success, and any other code shows the server's
	 * "description" text. A result without a "detail_by_web" map is also treated as success.
	 */
	private void showView(Map<String, Object> result) {
		if (result != null) {
			Map<String,String> res = (Map<String, String>) result
					.get("detail_by_web");
			if (res != null) {
				String code = res.get("code");
				if ("1".equals(code)) {
					Toast.makeText(context, "添加留言成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context ,res.get("description"), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "添加留言成功", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 判断图片大小
	 *  
	 */
	private boolean isRightSize(File f) {
		// Starts false, so an exception from getFileSize leaves the picture rejected.
		boolean isRight = false;
		double fileSize = 0;
		try {
			fileSize = getFileSize(f);
			// The size is in KB. For example, 512000 bytes gives 500.00 and passes, and 513024
			// bytes gives 501.00 and fails.
			if(fileSize > 500) {
				isRight = false;
			} else {
				isRight = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isRight;
	}

	/**
	 * Returns the size in KB rounded to two decimals, from the stream's available() byte count.
	 * For example, 1536 bytes formats as "1.50" and returns 1.5. A file that does not exist
	 * returns 0, which passes the size check.
	 */
	private double getFileSize(File f) throws Exception {
		double fileSize = 0;
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(f);
			long size;
			try {
				size = fis.available();
			} finally {
				fis.close();
			}
			// Locale.ROOT keeps the decimal separator a dot, so parseDouble can read the formatted
			// text whatever the device locale.
			DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
			String strFileSize = df.format((double) size / 1024);
			fileSize = Double.parseDouble(strFileSize);
			MLog.d("图片大小" + fileSize);
		} 
		
		return fileSize;
	}
	
	class ConnectListResultListener implements IResultListener {
		@Override
		public void onStart() {
			Toast.makeText(context, R.string.ask_submit, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			showView(result);
		}

		@Override
		public void onFail(int statusCode) {
			// Status 2000 shows the web error text; other codes show the submit-failed message.
			if(2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "添加留言失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
