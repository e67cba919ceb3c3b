/*
 * Holds a microblog user's follower, friend and status counts, the profile image address and
 * whether the user is followed, each set and read through plain accessors.
 */
package com.gartefen.activty.mypub;

/**
 * The microblog account shown on the timeline header (/2/users/show.json).
 */
public class UserInfo {

	/**
	 * Until their setters run, the counts stay 0, following stays false and the image address
	 * stays null.
	 */
	private int followers_count;
	private int friends_count;
	private int statuses_count;
	private String profile_image_url;
	private boolean following;

	public int getFollowers_count() {
		return followers_count;
	}

	public void setFollowers_count(int followers_count) {
		this.followers_count = followers_count;
	}

	public int getFriends_count() {
		return friends_count;
	}

	public void setFriends_count(int friends_count) {
		this.friends_count = friends_count;
	}

	public int getStatuses_count() {
		return statuses_count;
	}

	public void setStatuses_count(int statuses_count) {
		this.statuses_count = statuses_count;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public boolean isFollowing() {
		return following;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}

}
