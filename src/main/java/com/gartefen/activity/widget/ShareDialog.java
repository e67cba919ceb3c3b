/*
 * Share dialog for one article. The constructor sets the layout, and init initialises ShareSDK,
 * fills a grid with four share targets, makes the window full width and sets its animation.
 * Choosing a target collects the title, image, summary and share URL of the NewsDetail given to
 * setNewsDetail and passes them with the grid position to ShareManager.doShare. Both a choice and
 * the cancel button dismiss the dialog.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.sharesdk.framework.ShareSDK;

import com.gartefen.entry.Article;
import com.gartefen.entry.Media;
import com.gartefen.entry.NewsDetail;
import com.gartefen.manager.ShareManager;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener{
	private GridView mShareGv;
	private SimpleAdapter mShareAdapter;
	private Handler mHandler;
	private Context context; 
	private NewsDetail item;
	private Button mCancelBtn;
	public ShareDialog(Context context, int theme) {
		super(context, theme);		
		this.context = context;
		mHandler = new Handler();
		setContentView(R.layout.share_dialog);
		init();
	}
	/**
	 * Must be called before a target is chosen; while item is null, a choice only dismisses the
	 * dialog.
	 */
	public void setNewsDetail(NewsDetail item){
		this.item = item;
	}
	private void init(){
		ShareSDK.initSDK(context);
		mShareGv = (GridView) findViewById(R.id.shareGridView);
		mShareGv.setOnItemClickListener(this);
		mCancelBtn = (Button) findViewById(R.id.shareCancel);
		mCancelBtn.setOnClickListener(this);
		ArrayList<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();
		int i = 0;
		Class<R.drawable> drawable = R.drawable.class;
		String shareIconName[]={"微信好友","微信朋友圈","QQ好友","QQ空间"};
		try {
			// Icons are the static fields share_icon_0 to share_icon_3 read by reflection, and
			// getInt(null) reads their resource ids. A missing field ends the loop but keeps
			// earlier items: if share_icon_2 is missing, the grid shows two targets.
			for (i =0; i < shareIconName.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", drawable.getDeclaredField("share_icon_" + i).getInt(null));
				map.put("ItemText", shareIconName[i]);
				shareItems.add(map);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		// Binds "ItemImage" to the ImageView as a drawable resource id and "ItemText" to the
		// label, in the order of shareIconName.
		mShareAdapter = new SimpleAdapter(context, shareItems, R.layout.text_item_share,
				new String[] {"ItemImage","ItemText"}, new int[] {R.id.ItemImage,R.id.ItemText});
		mShareGv.setAdapter(mShareAdapter);

		final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Full width and content height, applied through onWindowAttributesChanged.
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.onWindowAttributesChanged(lp);
		this.getWindow().setWindowAnimations(R.style.share_dialog_animation);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if(item != null){
			Article article = item.getArticle();
			String title = article.getTitle();//分享主题
			String imgUrl = "";//主题图片
			// The image is the cover when it is non-empty, otherwise the first media's img_url,
			// and otherwise stays empty.
			if(article.getCover() != null && !"".equals(article.getCover())){
				imgUrl = article.getCover();
			}else{
				if(item.getArticle().getMedias() != null && item.getArticle().getMedias().size() > 0){
					imgUrl = ((Media) item.getArticle().getMedias().get(0)).getImg_url();
				}
			}
			String description = "";//描述内容
			description = article.getSummary();
			String shareUrl = item.getArticle().getShare_url();//分享的url
			ShareManager s = new ShareManager(context);
			s.doShare(pos, title, description, shareUrl, imgUrl);
		}
		
		// Dismisses whether or not an article was set.
		this.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is handled; other ids are ignored.
		switch (v.getId()) {
		case R.id.shareCancel:
			this.dismiss();
			break;
		}
	}

}
