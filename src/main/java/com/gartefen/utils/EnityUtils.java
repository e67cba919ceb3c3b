package com.gartefen.utils;

import com.gartefen.entry.Media;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Num;

import java.util.List;

/**
 * 从实体中取值
 */
public class EnityUtils {

	/** The count of the article's comment entry (type "1"), "0" when it has none. */
	public static String getCommentCount(NewsDetail detail) {
		if (detail != null && detail.getArticle() != null) {
			List<Num> nums = detail.getArticle().getNums();
			if (CheckUtils.isNoEmptyList(nums)) {
				for (Num num : nums) {
					if (Num.NUM_TYPE_COMMENT.equals(num.getNums_type()) && CheckUtils.isNoEmptyStr(num.getNums_num())) {
						return num.getNums_num();
					}
				}
			}
		}
		return "0";
	}

	/** The first picture address among medias, "" when none has one. */
	public static String getImgFormMedia(List<Media> medias) {
		if (CheckUtils.isNoEmptyList(medias)) {
			for (Media media : medias) {
				if (media != null && CheckUtils.isNoEmptyStr(media.getImg_url())) {
					return media.getImg_url();
				}
			}
		}
		return "";
	}
}
