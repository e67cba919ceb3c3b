/*
 * Reads the news-tip form from the activity, checks it and posts it to the web through
 * PostXWBLByWeb, with the image files as the attachment. The checks run in this order: a title is
 * required, content that is present needs at least 20 characters, and each image must measure at
 * most 500 KB by getFileSize. The first check that fails shows a toast and sends nothing. The
 * listener reports the outcome with toasts. The image list given to the constructor is both
 * size-checked and sent, so it must not be null.
 */
package com.gartefen.activity.controller;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.gartefen.action.web.PostXWBLByWeb;
import com.gartefen.activity.ui.XinWenBaoLiaoActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.DeviceParameter;
import com.gartefen.utils.MLog;
import com.ralretra.activity.R;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// 新闻爆料提交类
public class XWBLForumSubmitController {

    private XinWenBaoLiaoActivity context;
    private EditText baoliao_xingming;
    private EditText baoliao_dianhua;
    private EditText biaoliao_zhuti;
    private EditText baoliao_neirong;
    private GridView xwbl_gridview;

    private String name, phone, title, content;

    private File[] pics;

    private List<File> imgs;

    /**
     * The image list is kept by reference, so changes the activity makes before getData are
     * included in the check and the upload.
     */
    public XWBLForumSubmitController(XinWenBaoLiaoActivity context, List<File> imgs) {
        super();
        this.context = context;
        this.imgs = imgs;
    }

    public void getData() {
        baoliao_xingming = (EditText) context.findViewById(R.id.baoliao_xingming);
        baoliao_dianhua = (EditText) context.findViewById(R.id.baoliao_dianhua);
        biaoliao_zhuti = (EditText) context.findViewById(R.id.biaoliao_zhuti);
        baoliao_neirong = (EditText) context.findViewById(R.id.baoliao_neirong);
        xwbl_gridview = (GridView) context.findViewById(R.id.xwbl_gridview);

        // The fields are read fresh on each getData call, so each submit sends the current form
        // text.
        name = baoliao_xingming.getText().toString();
        phone = baoliao_dianhua.getText().toString();
        title = biaoliao_zhuti.getText().toString();
        content = baoliao_neirong.getText().toString();
        String userId = UserManager.getUserId(context);
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "请填写爆料主题!", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(content) && content.length() < 20) {
            Toast.makeText(context, "爆料内容不得少于20字!", Toast.LENGTH_SHORT).show();
        } else if (!checkImgsSizeRight()) {
            Toast.makeText(context, "图片大小不得大于500k!", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("name", name);
            params.put("phone", phone);
            params.put("title", title);
            params.put("content", content);
            // The File list itself goes under "attachment"; PostXWBLByWeb reads it from there.
            params.put("attachment", imgs);
            params.put("userId", userId);
            // Name and phone are also sent as userName and userPhone, and userIP is sent as an
            // empty string.
            params.put("userName", name);
            params.put("userPhone", phone);
            params.put("userIP", "");
            params.put("udid", DeviceParameter.getDeviceId());

            ConnectListResultListener resultListener = new ConnectListResultListener();
            ActionController.postWeb(context, PostXWBLByWeb.class, params, resultListener);
        }
    }

    class ConnectListResultListener implements IResultListener {

        @Override
        public void onStart() {
            // Shown as soon as the request starts, before any result.
            Toast.makeText(context, R.string.ask_submit, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            showView(result);
        }

        @Override
        public void onFail(int statusCode) {
            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true for an empty list and stops at the first image over the limit.
     */
    public boolean checkImgsSizeRight() {
        boolean isRight = true;
        for (int i = 0; i < imgs.size(); i++) {
            if (isRightSize(imgs.get(i))) {
                isRight = true;
            } else {
                isRight = false;
                break;
            }
        }
        return isRight;
    }

    /**
     * If getFileSize throws, isRight stays false, so an unreadable image counts as too large.
     */
    private boolean isRightSize(File f) {
        boolean isRight = false;
        try {
            double fileSize = getFileSize(f);
            if (fileSize > 500) {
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
     * Gives the size in KB: available() bytes are divided by 1024 and rounded to two decimals. For
     * example, 512,100 bytes gives 500.0977, then "500.10", then 500.1, which is rejected; 512,000
     * bytes gives 500.00, which passes. A missing file returns 0 and so passes.
     */
    private double getFileSize(File f) throws Exception {
        double fileSize = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            long size;
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
            // Locale.ROOT fixes '.' as the decimal separator so Double.parseDouble can read the
            // formatted text back.
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            String strFileSize = df.format((double) size / 1024);
            fileSize = Double.parseDouble(strFileSize);
            MLog.d("图片大小" + fileSize);
        }

        return fileSize;
    }

    /**
     * A null result shows nothing and a missing detail map shows success. Code "1" shows success;
     * any other code shows the server's "err" text.
     */
    private void showView(Map<String, Object> result) {
        if (result != null) {
            @SuppressWarnings("unchecked")
            Map<String, String> res = (Map<String, String>) result.get("detail_by_web");
            if (res != null) {
                String code = res.get("code");
                if ("1".equals(code)) {
                    Toast.makeText(context, "添加爆料成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, res.get("err"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "添加爆料成功", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
