/*
 * Opens the right screen for a tapped list entry. If a NewsGroup is present, it routes by group
 * style and link type. Otherwise it routes by the numeric newsType to the news detail, picture,
 * listening, topic list or Q&A screens. Both paths finish with a slide transition that casts
 * context to Activity, so context must be an Activity. The seven-argument constructor also passes
 * a NewsItem, whose source name becomes the detail screen's title.
 */
package com.gartefen.activity.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.activity.ui.InstitutionActivity;
import com.gartefen.activity.ui.ListenSubjectActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.NewsSecondaryActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.MLog;
import com.ralretra.activity.R;

/**
 * 栏目点击事件
 */
public class NewsListItemClickListener implements View.OnClickListener {
	// 上下文对象
	private Context context;

	// 文章ID
	private String newsId;

	// 文章类型（视频 专题，专辑等）
	private String newsType;

	// 组对象，不为空时按组处理
	private NewsGroup group;

	// 栏目ID
	private String tagId;

	/**
	 * Forwarded only to NewsDetailActivity, under "redirect_url".
	 */
	private String redirectUrl;

	private String tag;

	private NewsItem newsItem;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param group
	 * @param newsId
	 * @param newsType
	 * @param tagId
	 * @param redirectUrl
	 */
	public NewsListItemClickListener(Context context, NewsGroup group, String newsId,
	                                 String newsType, String tagId, String redirectUrl) {
		super();
		this.context = context;
		this.newsId = newsId;
		this.newsType = newsType;
		this.group = group;
		this.tagId = tagId;
		this.redirectUrl = redirectUrl;
	}

	public NewsListItemClickListener(Context context, NewsGroup group, String newsId,
									 String newsType, String tagId, String redirectUrl,NewsItem newsItem) {
		super();
		this.context = context;
		this.newsId = newsId;
		this.newsType = newsType;
		this.group = group;
		this.tagId = tagId;
		this.redirectUrl = redirectUrl;
		this.newsItem= newsItem;

	}

	/**
	 * 点击事件，执行
	 */
	@Override
	public void onClick(View v) {
		// A non-null group takes priority, and newsType is then ignored.
		if (group != null) {
			onClickGroup();
			MLog.i("onClickGroup");
		} else {
			onClickItem();
			MLog.i("onClickItem");
		}
	}

	private void onClickGroup() {
		// An empty style starts nothing and skips the transition.
		String style = group.getGroup_style();
		if (!TextUtils.isEmpty(style)) {
			// group_style1 opens the secondary list only for link type "1", with type "1" and an
			// empty news id.
			if ("group_style1".equals(style)) {
				if ("1".equals(group.getGroup_link_type())) {
					Intent intent = new Intent(context, NewsSecondaryActivity.class);
					intent.putExtra("tag_id", group.getGroup_link());
					intent.putExtra("type", "1");
					intent.putExtra("news_id", "");
					intent.putExtra("intent_name", group.getGroup_name());
					context.startActivity(intent);

				}
			} else if ("group_style4".equals(style)) {
				String linkType = group.getGroup_link_type();
				if ("1".equals(linkType)) {
					Intent intent = new Intent(context, InstitutionActivity.class);
					// This local shadows the tagId field and holds the group's link instead.
					String tagId = group.getGroup_link();
					intent.putExtra("institution_id", tagId);
					intent.putExtra("institution_name", group.getGroup_name());
					context.startActivity(intent);
				} else if ("4".equals(linkType)) {
					Intent intent = new Intent(context, NewsSecondaryActivity.class);
					String tagId = group.getGroup_link();
					intent.putExtra("tag_id", tagId);
					intent.putExtra("type", "4");
					intent.putExtra("news_id", "");
					intent.putExtra("intent_name", group.getGroup_name());
					context.startActivity(intent);
				}
			} else if ("group_style5".equals(style)) {

			}

			((Activity)context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}

	private void onClickItem() {
		if (!TextUtils.isEmpty(newsType)) {
			// A non-empty newsType that is not a number, such as "abc", throws
			// NumberFormatException here.
			switch (Integer.parseInt(newsType)) {
				// These six types all share the news detail screen, and only this branch sends
				// redirect_url.
				case 1:
				case 4:
				case 5:
				case 7:
				case 11:
				case 51:
					System.out.println(newsItem);
					Intent intent = new Intent(context, NewsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("news_id", newsId);
					bundle.putString("news_type", newsType);
					bundle.putString("tagid", tagId);
					bundle.putString("redirect_url", redirectUrl);
					// A title is added only when the listener was built with the seven-argument
					// constructor.
					if (newsItem != null){
						bundle.putString("title",newsItem.getDoings_source_name());
					}
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				// Picture and listening screens get the id, type and tag id, but no redirect URL.
				case 6:
					Intent intent_picture = new Intent(context, PictureDetailActivity.class);
					Bundle bundle_picture = new Bundle();
					bundle_picture.putString("news_id", newsId);
					bundle_picture.putString("news_type", newsType);
					bundle_picture.putString("tagid", tagId);
					intent_picture.putExtras(bundle_picture);
					context.startActivity(intent_picture);
					break;
				case 12:
					Intent intent_listen = new Intent(context,ListenSubjectActivity.class);
					Bundle bundle_listen = new Bundle();
					bundle_listen.putString("news_id", newsId);
					bundle_listen.putString("news_type", newsType);
					bundle_listen.putString("tagid", tagId);
					intent_listen.putExtras(bundle_listen);
					context.startActivity(intent_listen);
					break;
				// 专题
				case 2:
					// A topic sends both the tag id and the news id, with type "1" and a fixed
					// topic title.
					Intent in = new Intent(context, NewsSecondaryActivity.class);
					in.putExtra("tag_id", tagId);
					in.putExtra("news_id", newsId);
					in.putExtra("type", "1");
					in.putExtra("intent_name", "专题");
					context.startActivity(in);
					break;
				// 互动详情
				case 13:
					// Q&A details open with evaluation hidden; types not listed in this switch
					// start nothing but still get the transition.
					Intent i = new Intent(context,AskDetailsActivity.class);
					i.putExtra("news_id", newsId);
					i.putExtra("isShowEvaluation", false);
					i.putExtra("tagid", tagId);
					context.startActivity(i);
					break;
			}
			((Activity)context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}
}
