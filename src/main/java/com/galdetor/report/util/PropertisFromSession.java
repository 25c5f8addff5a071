/*
 * Collects the logged-in user's details from the request into a map keyed by the class's name
 * constants plus "qxfw". The user id and name, and the department code and name, come from
 * SessionUtil. Any exception from SessionUtil is printed and rethrown as a RuntimeException. The
 * organization code is a fixed value and its name is always null. getProperty builds the full map
 * on every call.
 */
package com.galdetor.report.util;

import com.galdetor.core.util.SessionUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class PropertisFromSession {
	public final static String _SwryDm_name = "SwryDm";

	public final static String _SwryMc_name = "SwryMc";

	public final static String _SwjgDm_name = "SwjgDm";

	public final static String _SwjgMc_name = "SwjgMc";

	public final static String _SsbmDm_name = "SsbmDm";

	public final static String _SsbmMc_name = "SsbmMc";


	/**
	 * 通过调用此类，可从session中获取登录者信息以及登录者的"税务机关"、"所属部门"等信息，以map的形式返回。
	 * 
	 * @param request
	 * 
	 * 
	 */
	public static Map getPropertyMap(HttpServletRequest request) {
		Map map = new HashMap();
		map.put(_SwryDm_name, getSwryDm(request));
		map.put(_SwryMc_name, getSwryMc(request));
		map.put(_SwjgDm_name, getSwjgDm(request));
		map.put(_SwjgMc_name, getSwjgMc(request));
		map.put(_SsbmDm_name, getSsbmdm(request));
		map.put(_SsbmMc_name, getSsbmmc(request));
		// getSession(false) never creates a session, so a request without one fails here.
		map.put("qxfw",request.getSession(false).getAttribute("qxfw"));
		return map;
	}

	/**
	 * The cast requires the value to be a String, so asking for "qxfw" throws ClassCastException
	 * if the session stores another type there.
	 */
	public static String getProperty(HttpServletRequest request, String name) {
		Map map = getPropertyMap(request);
		return (String) map.get(name);
	}

	public static String getSwryDm(HttpServletRequest request) {
		try {
			return SessionUtil.getUserId(request);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static String getSwryMc(HttpServletRequest request) {
		try {
			return SessionUtil.getUserName(request);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static String getSwjgDm(HttpServletRequest request) {
		return "222000000";
	}

	public static String getSwjgMc(HttpServletRequest request) {

		return null;
	}

	/**
	 * The department code entry is taken from SessionUtil.getQxfw.
	 */
	public static String getSsbmdm(HttpServletRequest request) {
		try {
			return SessionUtil.getQxfw(request);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static String getSsbmmc(HttpServletRequest request) {
		try {
			return SessionUtil.getQxfwName(request);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}



}
