/*
 * Stores weibo posts and their thumbnail image bytes in two SQLite tables, sinaWeibo and
 * web_image, and reads them back. Each save either appends or, when isUpdate is false, clears the
 * table first, and rows are written with one insert per item, with no transaction or lock. Readers
 * return every row in query order, and getImage(String, Context) looks up one image's bytes by
 * URL, which the static getImage(byte[]) can decode into a Bitmap.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gartefen.entry.WeiboContent;
import com.gartefen.entry.WeiboImage;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博内容的保存
 */
public class DbWeiboListManager extends BaseManager {

	/**
	 * With isUpdate true, rows are appended to the existing ones; with false, all are deleted
	 * first, so an empty list with isUpdate false leaves the table empty. An exception stops the
	 * loop but keeps the rows already inserted.
	 */
	public void saveWeiboListByDB(List<WeiboContent> weiboList, Context context,
			boolean isUpdate) {
		try {
			SQLiteDatabase db = this.getDBWriter();
			if (!isUpdate) {
				db.delete("sinaWeibo", null, null);
			}
			int lenth = weiboList.size();
			if (lenth == 0) {
				return;
			}
			for (int i = 0; i < lenth; i++) {
				WeiboContent content = weiboList.get(i);
				ContentValues values = new ContentValues();
				values.put("created_at", content.getCreated_at());
				values.put("idstr", content.getIdstr());
				values.put("text", content.getText());
				values.put("source", content.getSource());
				values.put("thumbnail_pic",
						content.getThumbnail_pic());
				values.put("bmiddle_pic",
						content.getBmiddle_pic());
				values.put("original_pic",
						content.getOriginal_pic());
				// The counts are stored as integers and read back with getInt in parseCursor.
				values.put("reposts_count",
						content.getReposts_count());
				values.put("comments_count",
						content.getComments_count());
				db.insert("sinaWeibo", null, values);
			}
		} catch (Exception e) {
			// 保存微博列表失败
		}
	}

	/**
	 * 数据库中读取微博内容
	 */
	public List<WeiboContent> getWeiboListByDB(Context context) {
		List<WeiboContent> weibolists = new ArrayList<WeiboContent>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getDBReader();
			String[] colums = new String[] { "created_at",
					"idstr", "text",
					"source", "thumbnail_pic",
					"bmiddle_pic", "original_pic",
					"reposts_count", "comments_count" };
			// There is no selection and no order, so all cached posts come back in SQLite's row
			// order.
			cursor = db.query("sinaWeibo", colums, null, null,
					null, null, null);
			WeiboContent weibocontent = null;
			while (cursor.moveToNext()) {
				weibocontent = parseCursor(cursor);
				weibolists.add(weibocontent);
			}
		} catch (Exception e) {
			// 读取微博信息错误
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return weibolists;
	}

	/**
	 * 数据库中读取图片的 url和data
	 */
	public List<WeiboImage> getImageListByDB(Context context) {
		List<WeiboImage> imageLists = new ArrayList<WeiboImage>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getDBReader();
			String[] colums = new String[] { "thumbnail_pic",
					"image_data" };
			cursor = db.query("web_image", colums, null, null,
					null, null, null);
			WeiboImage weiboImage = null;
			while (cursor.moveToNext()) {
				weiboImage = parseCursorToImage(cursor);
				imageLists.add(weiboImage);
			}
		} catch (Exception e) {
			// 读取微博图片错误
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return imageLists;

	}

	/**
	 * 将信息存放到WeiboImage里面
	 * 
	 * @param cursor
	 * @return
	 */
	private WeiboImage parseCursorToImage(Cursor cursor) {
		WeiboImage image = new WeiboImage();
		// The thumbnail_pic column holds the image URL, which is the key getImage(String, Context)
		// matches on.
		image.setUrl(cursor.getString(cursor
				.getColumnIndex("thumbnail_pic")));
		image.setImageData(cursor.getBlob(cursor
				.getColumnIndex("image_data")));
		return image;
	}

	/**
	 * 将信息存放到contentWeibo里面
	 * 
	 * @param cursor
	 * @return
	 */
	private WeiboContent parseCursor(Cursor cursor) {
		WeiboContent contentWeibo = new WeiboContent();
		contentWeibo.setCreated_at(cursor.getString(cursor
				.getColumnIndex("created_at")));
		contentWeibo.setIdstr(cursor.getString(cursor
				.getColumnIndex("idstr")));
		contentWeibo.setText(cursor.getString(cursor
				.getColumnIndex("text")));
		contentWeibo.setSource(cursor.getString(cursor
				.getColumnIndex("source")));
		contentWeibo.setThumbnail_pic(cursor.getString(cursor
				.getColumnIndex("thumbnail_pic")));
		contentWeibo.setBmiddle_pic(cursor.getString(cursor
				.getColumnIndex("bmiddle_pic")));
		contentWeibo.setOriginal_pic(cursor.getString(cursor
				.getColumnIndex("original_pic")));
		contentWeibo.setReposts_count(cursor.getInt(cursor
				.getColumnIndex("reposts_count")));
		contentWeibo.setComments_count(cursor.getInt(cursor
				.getColumnIndex("comments_count")));
		return contentWeibo;
	}

	/**
	 * 微博图片（url和data）的保存，存放到数据库
	 * 
	 * @param imageList
	 * @param context
	 * @param isUpdate
	 */
	public void saveImageLists(List<WeiboImage> imageList, Context context,
			boolean isUpdate) {
		try {
			SQLiteDatabase db = this.getDBReader();
			// Uses the same append-or-replace rule as saveWeiboListByDB, chosen by isUpdate.
			if (!isUpdate) {
				db.delete("web_image", null, null);
			}
			int lenth = imageList.size();
			if (lenth == 0) {
				return;
			}
			for (int j = 0; j < lenth; j++) {
				WeiboImage weiboImage = imageList.get(j);
				ContentValues values = new ContentValues();
				values.put("thumbnail_pic", weiboImage.getUrl());
				// The image bytes go into the image_data column as a blob.
				values.put("image_data",
						weiboImage.getImageData());
				db.insert("web_image", null, values);
			}
		} catch (Exception e) {
			// 保存微博图片失败
		}

	}
	/**
	 * 根据图片url从数据库读取图片数据，没有则返回null
	 * @param url
	 * @param context
	 * @return
	 */
	public byte[] getImage(String url, Context context) {
		byte[] imageData = null;
		try {
			SQLiteDatabase db = this.getDBReader();
			// Appending saves can store the same URL more than once, and only the first matching
			// row's data is returned.
			Cursor cursor = db.query("web_image",
					new String[] { "image_data" },
					"thumbnail_pic=? ", new String[] { url },
					null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				imageData = cursor.getBlob(cursor
						.getColumnIndex("image_data"));
				cursor.close();
			} else {
				imageData = null;
				cursor.close();
			}
		} catch (Exception e) {
			// A failed query yields null, the same result as a URL that is not stored.
			imageData = null;
		}
		return imageData;
	}
   /**
    * 将byte转化成bitmap
    * @param data
    * @return
    */
	public static Bitmap getImage(byte[] data) {
		Bitmap bitmap = null;
		// Null input gives null without decoding, and BitmapFactory also returns null for bytes it
		// cannot decode.
		if (data == null) {
			bitmap = null;
		} else {
			ByteArrayInputStream os;
			try {
				os = new ByteArrayInputStream(data);
				bitmap = BitmapFactory.decodeStream(os);
				os.close();
			} catch (Exception e) {
				bitmap = null;
			}
		}
		return bitmap;
	}
}
