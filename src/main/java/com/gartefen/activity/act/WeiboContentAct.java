/*
 * Holds the views and the selected post's data for WeiboContentActivity's post detail screen. The
 * constructor finds the body text, image, back button, comment and repost icons, comment list
 * container and label, and the retweeted-post layout with its text and image, all by id from the
 * activity. The list view and the post data fields start null and are filled only through their
 * setters. Every member besides the constructor is a plain getter or setter, so callers share
 * state by reading and writing this one object.
 */
package com.gartefen.activity.act;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.ui.WeiboContentActivity;
import com.gartefen.activty.mypub.Weibo;
import com.gartefen.entry.WeiboContent;
import com.ralretra.activity.R;

public class WeiboContentAct {

	/**
	 * The activity whose layout supplies every view below; setContext can replace it, but the
	 * views are not looked up again when it changes.
	 */
	private WeiboContentActivity context;
	/**
	 * Not looked up in the constructor, so it stays null until setLv_weibo_content is called.
	 */
	private ListView lv_weibo_content;
	private LinearLayout ll_weibo_commentlists;

	/**
	 * The post data fields are only stored here and start null; callers set them after
	 * construction.
	 */
	private WeiboContent weiboContent;
	private Weibo weibo;
	/**
	 * Stored as given; nothing in this class checks or loads the picture it names.
	 */
	private String bmiddle_pic;
	private String weiboId;// 所点击微博的ID
	private String weiboText;// 微博文本

	private TextView tv_weibo_content;
	private ImageView iv_weibo_image;

	private Button bt_back_weibo_content;
	private ImageView iv_weibo_content_comment;
	private ImageView iv_weibo_content_repost;

	private TextView tv_weibo_commentlists;

	private LinearLayout ll_datail_retweeted_status;// 转发微博布局

	private TextView tv_detail_retweeted_status;// 微博原文内容

	private ImageView iv_detail_retweeted_status;// 微博原文图片

	/**
	 * Must run after the activity has set its content view, because findViewById returns null for
	 * ids not in the current hierarchy and each field would then stay null.
	 */
	public WeiboContentAct(WeiboContentActivity context) {
		super();
		this.context = context;
		ll_weibo_commentlists = (LinearLayout) context
				.findViewById(R.id.ll_weibo_commentlists);
		tv_weibo_content = (TextView) context
				.findViewById(R.id.tv_weibo_content);
		iv_weibo_image = (ImageView) context.findViewById(R.id.iv_weibo_image);
		bt_back_weibo_content = (Button) context
				.findViewById(R.id.bt_back_weibo_content);
		iv_weibo_content_comment = (ImageView) context
				.findViewById(R.id.iv_weibo_content_comment);
		iv_weibo_content_repost = (ImageView) context
				.findViewById(R.id.iv_weibo_content_repost);
		tv_weibo_commentlists = (TextView) context
				.findViewById(R.id.tv_weibo_commentlists);

		// The retweeted-post views are looked up whether or not the post is a retweet; this class
		// never shows or hides that layout itself.
		ll_datail_retweeted_status = (LinearLayout) context
				.findViewById(R.id.ll_datail_retweeted_status);
		tv_detail_retweeted_status = (TextView) context
				.findViewById(R.id.tv_detail_retweeted_status);
		iv_detail_retweeted_status = (ImageView) context
				.findViewById(R.id.iv_detail_retweeted_status);
	}

	public LinearLayout getLl_datail_retweeted_status() {
		return ll_datail_retweeted_status;
	}

	public void setLl_datail_retweeted_status(
			LinearLayout ll_datail_retweeted_status) {
		this.ll_datail_retweeted_status = ll_datail_retweeted_status;
	}

	public TextView getTv_detail_retweeted_status() {
		return tv_detail_retweeted_status;
	}

	public void setTv_detail_retweeted_status(
			TextView tv_detail_retweeted_status) {
		this.tv_detail_retweeted_status = tv_detail_retweeted_status;
	}

	public ImageView getIv_detail_retweeted_status() {
		return iv_detail_retweeted_status;
	}

	public void setIv_detail_retweeted_status(
			ImageView iv_detail_retweeted_status) {
		this.iv_detail_retweeted_status = iv_detail_retweeted_status;
	}

	public TextView getTv_weibo_commentlists() {
		return tv_weibo_commentlists;
	}

	public void setTv_weibo_commentlists(TextView tv_weibo_commentlists) {
		this.tv_weibo_commentlists = tv_weibo_commentlists;
	}

	public WeiboContentActivity getContext() {
		return context;
	}

	public void setContext(WeiboContentActivity context) {
		this.context = context;
	}

	public WeiboContent getWeiboContent() {
		return weiboContent;
	}

	public Button getBt_back_weibo_content() {
		return bt_back_weibo_content;
	}

	public void setBt_back_weibo_content(Button bt_back_weibo_content) {
		this.bt_back_weibo_content = bt_back_weibo_content;
	}

	public ImageView getIv_weibo_content_comment() {
		return iv_weibo_content_comment;
	}

	public void setIv_weibo_content_comment(ImageView iv_weibo_content_comment) {
		this.iv_weibo_content_comment = iv_weibo_content_comment;
	}

	public ImageView getIv_weibo_content_repost() {
		return iv_weibo_content_repost;
	}

	public void setIv_weibo_content_repost(ImageView iv_weibo_content_repost) {
		this.iv_weibo_content_repost = iv_weibo_content_repost;
	}

	public void setWeiboContent(WeiboContent weiboContent) {
		this.weiboContent = weiboContent;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public TextView getTv_weibo_content() {
		return tv_weibo_content;
	}

	public void setTv_weibo_content(TextView tv_weibo_content) {
		this.tv_weibo_content = tv_weibo_content;
	}

	public ImageView getIv_weibo_image() {
		return iv_weibo_image;
	}

	public void setIv_weibo_image(ImageView iv_weibo_image) {
		this.iv_weibo_image = iv_weibo_image;
	}

	public ListView getLv_weibo_content() {
		return lv_weibo_content;
	}

	public LinearLayout getLl_weibo_commentlists() {
		return ll_weibo_commentlists;
	}

	public void setLl_weibo_commentlists(LinearLayout ll_weibo_commentlists) {
		this.ll_weibo_commentlists = ll_weibo_commentlists;
	}

	public void setLv_weibo_content(ListView lv_weibo_content) {
		this.lv_weibo_content = lv_weibo_content;
	}

	public Weibo getWeibo() {
		return weibo;
	}

	public void setWeibo(Weibo weibo) {
		this.weibo = weibo;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public String getWeiboText() {
		return weiboText;
	}

	public void setWeiboText(String weiboText) {
		this.weiboText = weiboText;
	}
}
