/*
 * Renders a list of Items rows, drawing each one with a row template chosen from a style string.
 * getItemViewType reads the style from the Items itself or, when that is empty, from its first sub
 * item, and maps it to a type index. getView switches on that index and calls the matching
 * template with the recycled view, the item, the shared inflater and the image-over-wifi setting.
 * Because the list recycles views per type, the index the recycler sees and the one getView
 * switches on come from the same mapping.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gartefen.activity.adapter.template.BaseType2Template;
import com.gartefen.activity.adapter.template.BaseType3Template;
import com.gartefen.activity.adapter.template.BaseType4Template;
import com.gartefen.activity.adapter.template.BaseType6Template;
import com.gartefen.activity.adapter.template.BaseType7Template;
import com.gartefen.activity.adapter.template.Pic1Type10Template;
import com.gartefen.activity.adapter.template.Pic1Type1Template;
import com.gartefen.activity.adapter.template.Pic1Type2Template;
import com.gartefen.activity.adapter.template.Pic1Type3Template;
import com.gartefen.activity.adapter.template.Pic1Type8Template;
import com.gartefen.activity.adapter.template.Pic1Type9Template;
import com.gartefen.activity.adapter.template.Pic2Type1Template;
import com.gartefen.activity.adapter.template.Pic2Type2Template;
import com.gartefen.activity.adapter.template.Pic3Type1Template;
import com.gartefen.activity.adapter.template.PicsTypeTemplate;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsSingleItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private boolean isOnlyWifi = false;
	/**
	 * Starts as an empty list, so getCount is 0 until setItemsList is called.
	 */
	private List<Items> itemsList;

	public static final int BASE_TYPE1 = 0;
	public static final int BASE_TYPE2 = 1;
	public static final int BASE_TYPE3 = 2;
	public static final int BASE_TYPE4 = 3;
	public static final int BASE_TYPE5 = 4;
	public static final int BASE_TYPE6 = 5;
	public static final int BASE_TYPE7 = 6;
	public static final int PIC1_TYPE1 = 7;
	public static final int PIC1_TYPE2 = 8;
	public static final int PIC1_TYPE3 = 9;
	public static final int PIC1_TYPE6 = 10;
	public static final int PIC1_TYPE7 = 11;
	public static final int PIC1_TYPE8 = 12;
	public static final int PIC1_TYPE9 = 13;
	public static final int PIC1_TYPE10 = 14;
	public static final int PIC2_TYPE1 = 15;
	public static final int PIC2_TYPE2 = 16;
	public static final int PIC3_TYPE1 = 17;
	public static final int PICS_TYPE1 = 18;
	public static final int PICS_TYPE2 = 19;
	public static final int PICS_TYPE3 = 20;
	public static final int PICS_TYPE4 = 21;
	public static final int PICS_TYPE5 = 22;
	public static final int PICS_TYPE6 = 23;
	public static final int BASE_TYPE8 = 24;
	/**
	 * The list keeps one recycle pool per type and requires every type to be below this count; the
	 * largest, BASE_TYPE8, is 24, so the count is 25.
	 */
	public static final int SINGLE_ITEM_TOTAL_NUMS = 25;

	/**
	 * 对应 NewsItem 的一些属性值
	 */
	public static final String L_BASE_TYPE1 = "list_base_type1";
	public static final String L_BASE_TYPE2 = "list_base_type2";
	public static final String L_BASE_TYPE3 = "list_base_type3";
	public static final String L_BASE_TYPE4 = "list_base_type4";
	public static final String L_BASE_TYPE5 = "list_base_type5";
	public static final String L_BASE_TYPE6 = "list_base_type6";
	public static final String L_BASE_TYPE7 = "list_base_type7";
	public static final String L_PIC1_TYPE1 = "list_pic1_type1";
	public static final String L_PIC1_TYPE2 = "list_pic1_type2";
	public static final String L_PIC1_TYPE3 = "list_pic1_type3";
	public static final String L_PIC1_TYPE8 = "list_pic1_type8";
	public static final String L_PIC1_TYPE9 = "list_pic1_type9";
	public static final String L_PIC1_TYPE10 = "list_pic1_type10";
	public static final String L_PIC2_TYPE1 = "list_pic2_type1";
	public static final String L_PIC2_TYPE2 = "list_pic2_type2";
	public static final String L_PIC3_TYPE1 = "list_pic3_type1";
	public static final String L_PIC3_TYPE2 = "list_pic3_type2";
	public static final String L_PICS_TYPE1 = "list_pics_type1";
	public static final String L_PICS_TYPE2 = "list_pics_type2";
	public static final String L_PICS_TYPE3 = "list_pics_type3";
	public static final String L_PICS_TYPE4 = "list_pics_type4";
	public static final String L_PICS_TYPE5 = "list_pics_type5";
	public static final String L_PICS_TYPE6 = "list_pics_type6";
	public static final String L_BASE_TYPE8 = "list_base_type8";

	public NewsSingleItemAdapter(Context context) {
		this.context = context;
		itemsList = new ArrayList<Items>();
		inflater = LayoutInflater.from(context);
		// Read only here, so a later change to the setting is seen only by a new adapter.
		isOnlyWifi = SettingUtils.getWifiDownloadImage(context);

	}

	@Override
	public int getCount() {
		return itemsList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		View view = null;
		// Fetched again although getItemViewType already read it; both require position to be
		// below itemsList.size().
		Items item = itemsList.get(position);

		switch (type) {
		// Unmatched styles land on BASE_TYPE1 (0), which shares the BaseType2 template with
		// BASE_TYPE2.
		case BASE_TYPE1:
		case BASE_TYPE2:
			view = BaseType2Template.getBaseType2View(convertView, item,
					inflater, isOnlyWifi, context);
			break;

		case BASE_TYPE3:
			view = BaseType3Template.getBaseType3View(convertView, item,
					inflater, isOnlyWifi, context);
			break;
		case BASE_TYPE4:
		case BASE_TYPE5:
			view = BaseType4Template.getBaseType4View(convertView, item,
					inflater, isOnlyWifi, context);
			break;
		case BASE_TYPE6:
			view = BaseType6Template.getBaseType6View(convertView, item,
					inflater, isOnlyWifi, context);
			break;
		// These two types use a template that takes no image setting.
		case BASE_TYPE7:
		case BASE_TYPE8:
			view = BaseType7Template.getBaseType7View(convertView, item,
					inflater, context);
			break;
		case PIC1_TYPE1:
			view = Pic1Type1Template.getPic1Type1(convertView, item, inflater,
					isOnlyWifi, context);
			break;
		case PIC1_TYPE2:
			view = Pic1Type2Template.getPic1Type2(convertView, item, inflater,
					isOnlyWifi, context);
			break;
		// This template also receives the adapter itself, unlike the others.
		case PIC1_TYPE3:
			view = Pic1Type3Template.getPic1Type3(convertView, item, inflater,
					context, this);
			break;
		case PIC1_TYPE8:
			view = Pic1Type8Template.getPic1Type8(convertView, item, inflater,
					isOnlyWifi, context);
			break;
		case PIC1_TYPE9:
			view = Pic1Type9Template.getPic1Type9(convertView, item, inflater,
					isOnlyWifi, context);
			break;
		case PIC1_TYPE10:
			view = Pic1Type10Template.getPic1Type10(convertView, item, inflater,
					isOnlyWifi, context);
			break;
		case PIC2_TYPE1:
			view = Pic2Type1Template.getPic2Type1(convertView, item, inflater,
					isOnlyWifi, context);
			break;
		case PIC2_TYPE2:
			view = Pic2Type2Template.getPic2Type2(convertView, item, inflater,
					isOnlyWifi, context);
			break;
		case PIC3_TYPE1:
			view = Pic3Type1Template.getPic3Type1(convertView, item, inflater,
					isOnlyWifi, context);
			break;
		// All six multi-picture types share one template; as distinct view types, their recycled
		// rows are still kept apart by style.
		case PICS_TYPE1:
		case PICS_TYPE2:
		case PICS_TYPE3:
		case PICS_TYPE4:
		case PICS_TYPE5:
		case PICS_TYPE6:
			view = PicsTypeTemplate.getPicsType(convertView, item, inflater,
					isOnlyWifi, context);
			break;

		}

		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// Stays 0 (BASE_TYPE1) when no branch matches, so an unknown style still gets a valid type
		// and a drawn row.
		int type = 0;
		Items item = itemsList.get(position);
		String iStyle = item.getStyle();
		String style = "";
		// An Items without its own style is treated as a wrapper and takes its style from the
		// first element of getItems_sub, which must be non-empty and hold a NewsItem or the cast
		// fails. For example, a first sub item styled "list_pics_type4" yields PICS_TYPE4 (21),
		// which getView draws with PicsTypeTemplate.
		if (CheckUtils.isEmptyStr(iStyle)) {
			NewsItem newsItem = (NewsItem) item.getItems_sub().get(0);
			style = newsItem.getStyle();
			if (L_BASE_TYPE1.equals(style)) {
				type = BASE_TYPE1;
			} else if (L_BASE_TYPE2.equals(style)) {
				type = BASE_TYPE2;
			} else if (L_BASE_TYPE3.equals(style)) {
				type = BASE_TYPE3;
			} else if (L_BASE_TYPE4.equals(style)) {
				type = BASE_TYPE4;
			} else if (L_BASE_TYPE5.equals(style)) {
				type = BASE_TYPE5;
			} else if (L_BASE_TYPE7.equals(style)) {
				type = BASE_TYPE7;
			} else if (L_BASE_TYPE8.equals(style)) {
				type = BASE_TYPE8;
			} else if (L_PIC1_TYPE1.equals(style)) {
				type = PIC1_TYPE1;
			} else if (L_PIC1_TYPE2.equals(style)) {
				type = PIC1_TYPE2;
			} else if (L_PIC1_TYPE8.equals(style)) {
				type = PIC1_TYPE8;
			} else if (L_PIC1_TYPE9.equals(style)) {
				type = PIC1_TYPE9;
			} else if (L_PIC1_TYPE10.equals(style)) {
				type = PIC1_TYPE10;
			} else if (L_PIC3_TYPE1.equals(style)) {
				type = PIC3_TYPE1;
			} else if (L_PICS_TYPE1.equals(style)) {
				type = PICS_TYPE1;
			} else if (L_PICS_TYPE2.equals(style)) {
				type = PICS_TYPE2;
			} else if (L_PICS_TYPE3.equals(style)) {
				type = PICS_TYPE3;
			} else if (L_PICS_TYPE4.equals(style)) {
				type = PICS_TYPE4;
			} else if (L_PICS_TYPE5.equals(style)) {
				type = PICS_TYPE5;
			} else if (L_PICS_TYPE6.equals(style)) {
				type = PICS_TYPE6;
			}

		} else {
			// A styled Items is matched against only four top-level styles; any other value,
			// including one of the sub item styles, keeps type 0.
			if (L_BASE_TYPE6.equals(iStyle)) {
				type = BASE_TYPE6;
			} else if (L_PIC1_TYPE3.equals(iStyle)) {
				type = PIC1_TYPE3;
			} else if (L_PIC2_TYPE1.equals(iStyle)) {
				type = PIC2_TYPE1;
			} else if (L_PIC2_TYPE2.equals(iStyle)) {
				type = PIC2_TYPE2;
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {

		return SINGLE_ITEM_TOTAL_NUMS;
	}

	/**
	 * Stores the caller's list by reference without notifying the list, so the caller has to call
	 * notifyDataSetChanged for the rows to redraw.
	 */
	public void setItemsList(List<Items> itemsList) {
		this.itemsList = itemsList;
	}

	public List<Items> getItemsList() {
		return itemsList;
	}

}
