/*
 * Stores and reads the signed-in user's profile and login flags as separate preference entries
 * through PreferenceUtils. It also keeps a list of comment ids in a serialized file through
 * FileUtils. saveUser writes a whole User at once and sets the login flags. logOff removes the
 * session keys. The getters return an empty string or false when nothing is stored. Every member
 * is static, so the preference store and the file are the only shared state.
 */
package com.gartefen.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.gartefen.entry.User;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * User info save
 *
 */
public class UserManager {
    public static final String KEY_LOGIN_NAME = "loginname";
	public static final String KEY_USERNAME = "user_name";
	public static final String KEY_PASSWORD = "user_password";
	public static final String KEY_USERID = "user_id";
	public static final String KEY_LOGINED = "isLogined";
	public static final String KEY_TOKEN = "user_token";
	public static final String KEY_TYPE = "user_type";
	public static final String KEY_GENDER = "user_gender";
	public static final String KEY_LOCAL = "user_localPro";
	public static final String KEY_EMAIL = "user_email";
	public static final String KEY_PHONE = "user_phone";
	public static final String USER_WEIBO_LOGIN = "isWeiboLogin";
	public static final String USER_QQ_LOGIN = "isQQLogin";
	public static final String USER_PEOPLE_LOGIN = "isPeopleLogin";
	public static final String USER_FIRST_INSTALL = "user_first_install";
	
	/**
	 * Passed as both arguments to FileUtils.getFileUrl when building the comment-id file path.
	 */
	public static final String USER_COMMENT_IDS = "user_comment_ids";
	
	/**
	 * Only a prefix. The stored key is this value followed by the current user id, so each user id
	 * keeps its own avatar entry.
	 */
	public static final String KEY_USERAVATAR = "useravatar";
    
    /**
     * Maps action codes to names. Codes without a case, such as 3 or 4, yield UNKNOWN.
     */
    public static String actionToString(int action) {
		String actionName = "UNKNOWN";
		switch (action) {
		case 1:
			actionName = "ACTION_AUTHORIZING";
			break;
		case 2:
			actionName = "ACTION_GETTING_FRIEND_LIST";
			break;
		case 5:
			actionName = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 6:
			actionName = "ACTION_FOLLOWING_USER";
			break;
		case 7:
			actionName = "ACTION_TIMELINE";
			break;
		case 8:
			actionName = "ACTION_USER_INFOR";
			break;
		case 9:
			actionName = "ACTION_SHARE";
			break;
		default:
			break;
		}
		
		return actionName;
	}
	
	/**
	 * 保存登录用户信息
	 */
	public static void saveUser(Context context, User user) {		
		// Order matters here: the user id must be saved before saveUserAvatar runs, because that
		// method builds its key from the stored id.
		UserManager.saveLoginName(context, user.getLoginName());
		UserManager.saveUserName(context, user.getName());
		UserManager.saveUserId(context, user.getId());
		// The User carries a gender flag (m, f or n), and what gets stored is the display name
		// that getGenderName returns for it.
		UserManager.saveUserGender(context, getGenderName(user.getGender()));
		UserManager.saveUserEmail(context, user.getEmail());
		UserManager.saveUserPhone(context, user.getPhone());
		UserManager.saveUserLocal(context, user.getProvince());
		// An empty photo leaves any avatar already stored for this user id in place instead of
		// overwriting it.
		if(CheckUtils.isNoEmptyStr(user.getPhoto())){
			UserManager.saveUserAvatar(context, user.getPhoto());
		}
		UserManager.saveUserToken(context, user.getToken());
		UserManager.saveUserType(context, user.getType());
		UserManager.setLogined(context, true);
		String type = user.getType();
        // Types 1, 2 and 3 each set one account-kind flag, and other types set none. Flags set
        // earlier are not cleared here; logOff removes them.
        if("1".equals(type)){
        	UserManager.setPeopleLogin(context, true);
        }else if("2".equals(type)){
        	UserManager.setWeiboLogin(context, true);
        }else if("3".equals(type)){
        	UserManager.setQQLogin(context, true);
        }
	}
	
	/**
     * 性别
     */
	public static String getGenderFlag(String gender){
		// Converts a display name to a flag: 男 gives m, 女 gives f, and 保密 or any other text gives
		// n. Empty input gives an empty string.
		if(CheckUtils.isEmptyStr(gender)){
			return "";
		}else if("男".equals(gender)){
			return "m";
		}else if("女".equals(gender)){
			return "f";
		}else if("保密".equals(gender)){
			return "n";
		}else{
			return "n";
		}
	}
	
	/**
	 * Inverse of getGenderFlag. m, f and n map back to display names, any unknown flag becomes 保密,
	 * and empty input stays empty.
	 */
	public static String getGenderName(String gender){
		if(CheckUtils.isEmptyStr(gender)){
			return "";
		}else if("m".equals(gender)){
			return "男";
		}else if("f".equals(gender)){
			return "女";
		}else if("n".equals(gender)){
			return "保密";
		}else{
			return "保密";
		}
	}
	
	/**
	 * Adds the id to the caller's own list and then serializes that whole list. The file therefore
	 * mirrors the caller's list rather than a list read back from disk.
	 */
	public static void saveCommentId(String commentId , ArrayList<String> mCommentIds){
		String fileName = UserManager.USER_COMMENT_IDS;
    	String filePath = FileUtils.getFileUrl(fileName, fileName);
		mCommentIds.add(commentId);
		FileUtils.serializeObject(filePath, mCommentIds);
	}
	
	/**
	 * Returns whatever FileUtils.unserializeObject yields, cast without a check. A stored object
	 * that is not an ArrayList raises ClassCastException here.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> getCommentIdList(){
		String fileName = UserManager.USER_COMMENT_IDS;
    	String filePath = FileUtils.getFileUrl(fileName, fileName);
		Object o = FileUtils.unserializeObject(filePath);
		return (ArrayList<String>)o;
	}
	
	public static boolean isFirstInstall(Context ctx){
		// Defaults to true, so this reports a first install until setFirstInstall stores false.
		return PreferenceUtils.getBoolPreference(USER_FIRST_INSTALL, true, ctx);
	}
	
	public static void setFirstInstall(Context ctx){
		PreferenceUtils.saveBoolPreference(USER_FIRST_INSTALL, false, ctx);
	}
	
	public static boolean isWeiboLogin(Context ctx){
		return PreferenceUtils.getBoolPreference(USER_WEIBO_LOGIN, false, ctx);
	}
	
	public static void setWeiboLogin(Context ctx, boolean isLogin){
		PreferenceUtils.saveBoolPreference(USER_WEIBO_LOGIN, isLogin, ctx);
	}
	
	public static boolean isQQLogin(Context ctx){
		return PreferenceUtils.getBoolPreference(USER_QQ_LOGIN, false, ctx);
	}
	
	public static void setQQLogin(Context ctx, boolean isLogin){
		PreferenceUtils.saveBoolPreference(USER_QQ_LOGIN, isLogin, ctx);
	}
	
	public static boolean isPeopleLogin(Context ctx){
		return PreferenceUtils.getBoolPreference(USER_PEOPLE_LOGIN, false, ctx);
	}
	
	public static void setPeopleLogin(Context ctx, boolean isPeopleLogin){
		PreferenceUtils.saveBoolPreference(USER_PEOPLE_LOGIN, isPeopleLogin, ctx);
	}
	
	public static boolean isLogined(Context ctx){
		return PreferenceUtils.getBoolPreference(KEY_LOGINED, false, ctx);
	}
	
	public static void setLogined(Context ctx, boolean isLogined){
		PreferenceUtils.saveBoolPreference(KEY_LOGINED, isLogined, ctx);
	}
	
	public static String getUserName(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_USERNAME, "", ctx);
	}
	
	public static void saveUserName(Context ctx, String username){
		PreferenceUtils.saveStringPreference(KEY_USERNAME, username, ctx);
	}
	
	public static String getLoginName(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_LOGIN_NAME, "", ctx);
	}
	
	public static void saveLoginName(Context ctx, String loginname){
		PreferenceUtils.saveStringPreference(KEY_LOGIN_NAME, loginname, ctx);
	}
	
	public static String getUserId(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_USERID, "", ctx);
	}
	
	public static void saveUserId(Context ctx, String userId){
		PreferenceUtils.saveStringPreference(KEY_USERID, userId, ctx);
	}
	
	public static String getUserAvatar(Context ctx){
		// Looks up the avatar under KEY_USERAVATAR plus the stored user id, so saving a different
		// user id changes which avatar is read.
		String rkey = getUserId(ctx);
		return PreferenceUtils.getStringPreference(KEY_USERAVATAR+rkey, "", ctx);
	}
	
	public static void saveUserAvatar(Context ctx, String avatar){
		String rkey = getUserId(ctx);
		PreferenceUtils.saveStringPreference(KEY_USERAVATAR+rkey, avatar, ctx);
	}
	
	public static String getUserToken(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_TOKEN, "", ctx);
	}
	
	public static void saveUserToken(Context ctx, String token){
		PreferenceUtils.saveStringPreference(KEY_TOKEN, token, ctx);
	}
	
	public static String getUserType(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_TYPE, "", ctx);
	}
	
	public static void saveUserType(Context ctx, String type){
		PreferenceUtils.saveStringPreference(KEY_TYPE, type, ctx);
	}

	public static String getUserGender(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_GENDER, "", ctx);
	}
	
	public static void saveUserGender(Context ctx, String gender){
		PreferenceUtils.saveStringPreference(KEY_GENDER, gender, ctx);
	}
	
	public static String getUserLocal(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_LOCAL, "", ctx);
	}
	
	public static void saveUserLocal(Context ctx, String local){
		PreferenceUtils.saveStringPreference(KEY_LOCAL, local, ctx);
	}
	
	public static String getUserEmail(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_EMAIL, "", ctx);
	}
	
	public static void saveUserEmail(Context ctx, String email){
		PreferenceUtils.saveStringPreference(KEY_EMAIL, email, ctx);
	}
	
	public static String getUserPhone(Context ctx){
		return PreferenceUtils.getStringPreference(KEY_PHONE, "", ctx);
	}
	
	public static void saveUserPhone(Context ctx, String phone){
		PreferenceUtils.saveStringPreference(KEY_PHONE, phone, ctx);
	}
	
	/**
	 * Removes only the session and login-kind keys. Gender, email, phone, province and the
	 * per-user avatar entries stay stored.
	 */
	public static void logOff() {
		PreferenceUtils.removePreference(KEY_LOGIN_NAME);
		PreferenceUtils.removePreference(KEY_USERNAME);
		PreferenceUtils.removePreference(KEY_USERID);
		PreferenceUtils.removePreference(KEY_TOKEN);
		PreferenceUtils.removePreference(KEY_TYPE);
		PreferenceUtils.removePreference(KEY_LOGINED);
		PreferenceUtils.removePreference(USER_PEOPLE_LOGIN);
		PreferenceUtils.removePreference(USER_WEIBO_LOGIN);
		PreferenceUtils.removePreference(USER_QQ_LOGIN);
	}
	
	/**
	 * Falls back to the telephony device id when no user id is stored. If the telephony service is
	 * unavailable, the stored value is returned unchanged.
	 */
	public static String getMyUserId(Context mContext){
		String userId = UserManager.getUserId(mContext);
		if(CheckUtils.isEmptyStr(userId)){
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				userId = tm.getDeviceId();
			} 
		}
		return userId;
	}
}
