package com.gartefen.entry;

import java.io.Serializable;

/**
 * "data" of a login reply ({"status": "ok", "data": User}) and the author of a comment. gender is
 * m/f/n; type 1 people account, 2 weibo, 3 qq.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 617478902480045178L;

	private String id = "";
	private String loginName = "";
	private String name = "";
	private String gender = "";
	private String email = "";
	private String phone = "";
	private String province = "";
	private String photo = "";
	private String token = "";
	private String type = "";

	public String getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getPhoto() {
		return photo;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

}
