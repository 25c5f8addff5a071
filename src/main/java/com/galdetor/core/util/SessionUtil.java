package com.galdetor.core.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 登录者信息: the signed-in user's id and name, and the code and name of the permission scope
 * (qxfw), as the sign-in put them into the HTTP session.
 */
public class SessionUtil {

	/**
	 * The sign-in stores each of these four names as a String. A value of any other type makes the
	 * cast in getAttribute throw ClassCastException.
	 */
	public final static String USERID = "userid";

	public final static String USERNAME = "username";

	public final static String QXFW = "qxfw";

	public final static String QXFWNAME = "qxfwname";

	public static String getUserId(HttpServletRequest request) {
		return getAttribute(request, USERID);
	}

	public static String getUserName(HttpServletRequest request) {
		return getAttribute(request, USERNAME);
	}

	public static String getQxfw(HttpServletRequest request) {
		return getAttribute(request, QXFW);
	}

	public static String getQxfwName(HttpServletRequest request) {
		return getAttribute(request, QXFWNAME);
	}

	private static String getAttribute(HttpServletRequest request, String name) {
		// false keeps a read from creating a session. With no session, every getter gives null.
		HttpSession session = request.getSession(false);
		return session == null ? null : (String) session.getAttribute(name);
	}
}
