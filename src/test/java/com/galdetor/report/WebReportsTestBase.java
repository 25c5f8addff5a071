/*
 * Base for the report tests: loads the application's own servlet config into a web test context
 * and sends GET requests through MockMvc. Before each test, signIn builds a fresh MockMvc and a
 * session holding the demo user under SessionUtil's names, and perform attaches that session to
 * every request. Subclasses choose what to read from the result: the raw response, the
 * ModelAndView, or the retrieval JSON for report 9999.
 */
package com.galdetor.report;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.galdetor.core.util.SessionUtil;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ModelAndView;

/** Runs requests through the application's own Spring config, signed in as a demo user. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/webreports-servlet.xml")
public abstract class WebReportsTestBase {
	@Autowired
	protected WebApplicationContext wac;
	protected MockMvc mvc;
	protected MockHttpSession session;

	/**
	 * Runs before every test, so each test starts with its own MockMvc and a fresh session.
	 */
	@Before
	public void signIn() {
		mvc = webAppContextSetup(wac).build();
		session = new MockHttpSession();
		session.setAttribute(SessionUtil.USERID, "22201001");
		session.setAttribute(SessionUtil.USERNAME, "测试用户");
		// The user's permission scope code and its name, which the report pages read through
		// SessionUtil.
		session.setAttribute(SessionUtil.QXFW, "222010000");
		session.setAttribute(SessionUtil.QXFWNAME, "长春市税务局");
	}

	private MvcResult perform(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = get(url).session(session);
		// params alternate between name and value; an odd count reads past the end of the array
		// and throws.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andReturn();
	}

	protected MockHttpServletResponse call(String url, String... params) throws Exception {
		return perform(url, params).getResponse();
	}

	protected ModelAndView view(String url, String... params) throws Exception {
		return perform(url, params).getModelAndView();
	}

	protected JSONObject retrieve(String... params) throws Exception {
		// Prepends menuid 9999 and ten rows a page, so callers pass only the filters and
		// currentpage.
		String[] all = new String[params.length + 4];
		all[0] = "menuid";
		all[1] = "9999";
		all[2] = "rowsperpage";
		all[3] = "10";
		System.arraycopy(params, 0, all, 4, params.length);
		return JSONObject.fromObject(call("/WebReportsDisplayCtl-DoInRetrieveAction", all).getContentAsString());
	}
}
