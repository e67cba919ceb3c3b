// Stand-in for the Sina Weibo SDK's WeiboException: a failed sign-in or Weibo request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
