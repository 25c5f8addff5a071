/*
 * STAND-IN for the sign-in service, which lies outside this code and is not rebuilt here.
 * While the session holds no user, it signs in the user its init-params name (userid, username,
 * qxfw, qxfwname) by putting them into the session under the names SessionUtil reads.
 */
package com.galdetor.core.util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SignInStubFilter implements Filter {

	private static final String[] NAMES = { SessionUtil.USERID, SessionUtil.USERNAME,
			SessionUtil.QXFW, SessionUtil.QXFWNAME };

	private FilterConfig config;

	public void init(FilterConfig config) {
		this.config = config;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		HttpSession session = ((HttpServletRequest) request).getSession();
		if (session.getAttribute(SessionUtil.USERID) == null) {
			for (String name : NAMES) {
				session.setAttribute(name, config.getInitParameter(name));
			}
		}
		chain.doFilter(request, response);
	}

	public void destroy() {
	}
}
