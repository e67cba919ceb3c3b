/*
 * String keys, integer request and state codes, and an image MIME pattern for the question-asking
 * screens. All of them are compile-time constants that are inlined into callers.
 */
package com.gartefen.constants;

public class AskConstants {

	public static final String IDENTIFYING = "13000000000";
	public static final String TIME = "1396404939";
	/**
	 * 我的提问Activity
	 */
	public static final  String  TAG_TID="tid";
	public static final  String  TAG_TYPES_ID="typesId";
	public static final  String  TAG_IS_SHOW_EVALUATION="isShowEvaluation";
	
	/**
	 * 我的提问 普通变量
	 */
	public static final int ASK_REQUEST_SOURCE_ID = 5;
	
	public static final String TAG_SELECT_FORUM_MODE="select_forum_mode";
	/**
	 * 我要提问 获取分类
	 */
	public static final String  TAG_IS_PAST="is_past";
	/**
	 * intent
	 */
	public static final int INTENT_FORUM = 1001 ;
	public static final String TAG_FORUM = "forum";
	/**
	 * 图库相关
	 */
	public static final int NONE = 0;
	/**
	 * The photo codes run from 0 to 3; the values 1 to 3 match the photo codes in ActionConstants.
	 */
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOZOOM = 2;
	public static final int PHOTORESOULT = 3;
	/**
	 * 加载
	 */
	public static final int LOADING_TOTAL = 15;
	/**
	 * A wildcard MIME pattern that matches any image subtype.
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 *提问详情
	 **/
	public static final int TAG_AUDIT_ING = 0;
	/**
	 * Audit states of a question: 0 for TAG_AUDIT_ING, 1 for TAG_AUDIT_OK and 2 for TAG_AUDIT_NO.
	 */
	public static final int TAG_AUDIT_OK = 1;
	public static final int TAG_AUDIT_NO = 2;
	public static final int TO_RELEASE_RULES_FOR_QUESTION_ACT = 4;
	
	/**
	 * 我要提问相关加 
	 */
	public static final String TAG_SORT = "sort";
	public static final String TAG_UID = "tag_uid";
	public static final String TAG_TYPE = "tag_type";
	/**
	 * The values stored under TAG_SELECT_FORUM_MODE: 0 for leader mode and 1 for details mode.
	 */
	public static final int TAG_SELECT_FORUM_MODE_LEADER = 0  ;
	public static final int TAG_SELECT_FORUM_MODE_DETAILS = 1;
	
}
