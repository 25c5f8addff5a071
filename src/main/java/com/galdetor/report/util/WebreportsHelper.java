/*
 * Turns a report definition (WebReportInfo), loaded from an XML file named after a menu id, into
 * what a report page needs. The fill methods copy one attribute per column, header cell or link
 * into a cleared list in definition order, so lists filled from the same definition line up index
 * by index. fillWebPageableDisplayHeaderAndColumn applies them to a WebPageableDisplay. The
 * properties methods work on one shared name-to-value map: propertiesInit sets starting values,
 * propertiesFill, propertiesLinkFill or propertiesLinkFillPost overwrite entries from request
 * parameters, and propertiesPost or getFilterPropList read the map back out. HTMLComBuilder and
 * HTMLCacheBuilder pass each filter or cache to ComHelper to render HTML.
 */
package com.galdetor.report.util;

import com.galdetor.report.util.report.Cache;
import com.galdetor.report.util.report.Column;
import com.galdetor.report.util.report.Filter;
import com.galdetor.report.util.report.Header;
import com.galdetor.report.util.report.IReportAble;
import com.galdetor.report.util.report.Link;
import com.galdetor.report.util.report.LinkArg;
import com.galdetor.report.util.report.Property;
import com.galdetor.report.util.report.WebReportInfo;
import com.galdetor.report.util.report.WebReportInfoLoader;
import com.galdetor.wf.core.DbUtilHelper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class WebreportsHelper {

	/**
	 * Created eagerly so getWebReportInfoByMenuId works without setup; the setter can swap in
	 * another loader.
	 */
	private WebReportInfoLoader webReportInfoLoader = new WebReportInfoLoader();

	/** 报表存储文件路径. */
	private String reportXmlPath = "webreports/";

	public String getReportXmlPath() {
		return reportXmlPath;
	}

	public void setReportXmlPath(String reportXmlPath) {
		this.reportXmlPath = reportXmlPath;
	}

	public WebReportInfoLoader getWebReportInfoLoader() {
		return webReportInfoLoader;
	}

	public void setWebReportInfoLoader(WebReportInfoLoader webReportInfoLoader) {
		this.webReportInfoLoader = webReportInfoLoader;
	}

	/**
	 * 填充对齐方式
	 *
	 * @param arrlist
	 *            ArrayList
	 * @param webReportInfo
	 *            WebReportInfo
	 */
	public void fillalign(ArrayList arrlist, IReportAble webReportInfo) {
		// The list is emptied first, so calling again replaces its contents instead of appending;
		// it ends with one entry per column.
		arrlist.clear();
		List list = webReportInfo.getColumns();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Column) list.get(i)).getAlign());
		}
	}

	public void fillheadertext(ArrayList arrlist, IReportAble webReportInfo) {
		arrlist.clear();
		List list = webReportInfo.getHeaders();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Header) list.get(i)).getText());
		}
	}

	public void fillheaderlocationx(ArrayList arrlist, IReportAble webReportInfo) {
		arrlist.clear();
		List list = webReportInfo.getHeaders();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Header) list.get(i)).getLocationx());
		}
	}

	public void fillheaderlocationy(ArrayList arrlist, IReportAble webReportInfo) {
		arrlist.clear();
		List list = webReportInfo.getHeaders();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Header) list.get(i)).getLocationy());
		}
	}

	public void fillheaderrowspan(ArrayList arrlist, IReportAble webReportInfo) {
		arrlist.clear();
		List list = webReportInfo.getHeaders();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Header) list.get(i)).getRowspan());
		}
	}

	public void fillheadercolspan(ArrayList arrlist, IReportAble webReportInfo) {
		arrlist.clear();
		List list = webReportInfo.getHeaders();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Header) list.get(i)).getColspan());
		}
	}

	/**
	 * Used only by fillWebPageableDisplayHeaderAndColumn; it fills header ids in the same order as
	 * the public header fill methods.
	 */
	private void fillheaderId(ArrayList arrlist, IReportAble webReportInfo) {
		arrlist.clear();
		List list = webReportInfo.getHeaders();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Header) list.get(i)).getID());
		}
	}

	public void filllinkargs(ArrayList arrlist, WebReportInfo webReportInfo) {
		arrlist.clear();
		// Walks the links map in key order, as filllinkId does, so while the map is unchanged,
		// entry i here and entry i there belong to the same link. Each entry is a link's whole
		// argument list, not its single arguments.
		Iterator iterator = webReportInfo.getLinks().keySet().iterator();
		while (iterator.hasNext()) {
			String linkid = (String) iterator.next();
			Link link = (Link) webReportInfo.getLinks().get(linkid);
			arrlist.add(link.getArgs());
		}
	}

	public void filllinkId(ArrayList arrlist, WebReportInfo webReportInfo) {
		arrlist.clear();
		Iterator iterator = webReportInfo.getLinks().keySet().iterator();
		while (iterator.hasNext()) {
			arrlist.add(iterator.next());
		}
	}

	public void fillzero(ArrayList arrlist, WebReportInfo webReportInfo) {
		arrlist.clear();
		List list = webReportInfo.getColumns();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Column) list.get(i)).getZero());
		}
	}

	public void fillisnumber(ArrayList arrlist, WebReportInfo webReportInfo) {
		arrlist.clear();
		List list = webReportInfo.getColumns();
		for (int i = 0; i < list.size(); i++) {
			arrlist.add(((Column) list.get(i)).getIsnumber());
		}
	}

	public void fillWebPageableDisplayHeaderAndColumn(
			WebPageableDisplay wpdisplay, IReportAble webReportInfo) {
		// Fresh lists go on the display first because each fill method clears and adds to the list
		// it is handed; a null list would throw. colzero, colisnumber and the link lists are not
		// filled here.
		wpdisplay.setAlign(new ArrayList());
		wpdisplay.setHeadercolspan(new ArrayList());
		wpdisplay.setHeaderlocationx(new ArrayList());
		wpdisplay.setHeaderlocationy(new ArrayList());
		wpdisplay.setHeaderrowspan(new ArrayList());
		wpdisplay.setHeadertext(new ArrayList());
		wpdisplay.setHeaderIds(new ArrayList());
		fillalign(wpdisplay.getAlign(), webReportInfo);
		fillheadercolspan(wpdisplay.getHeadercolspan(), webReportInfo);
		fillheaderlocationx(wpdisplay.getHeaderlocationx(), webReportInfo);
		fillheaderlocationy(wpdisplay.getHeaderlocationy(), webReportInfo);
		fillheaderrowspan(wpdisplay.getHeaderrowspan(), webReportInfo);
		fillheadertext(wpdisplay.getHeadertext(), webReportInfo);
		fillheaderId(wpdisplay.getHeaderIds(), webReportInfo);
	}

	public ModelAndView DoBeforeHandling(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return null;

	}

	// 属性 初始化
	public void propertiesInit(HttpServletRequest request,
			WebReportInfo info, Map properties) {
		// Each declared property starts at its init value. An init such as "$user~" is replaced by
		// PropertisFromSession.getProperty(request, "user"), and a null init throws at startsWith.
		Iterator iterator = info.getProperties().keySet().iterator();
		String name;
		Property property;
		while (iterator.hasNext()) {
			name = (String) iterator.next();
			property = (Property) info.getProperties().get(name);
			String init = property.getInit();
			// 属性初始化是从Session的的值
			if (init.startsWith("$") && init.endsWith("~")) {
				init = PropertisFromSession.getProperty(request,
						init.substring(1, init.length() - 1));
			}
			properties.put(name, init);
		}
	}

	// 属性 赋值
	public void propertiesFill(HttpServletRequest request,
			WebReportInfo info, Map properties) {
		List filterlist = info.getFilters();
		Filter filter;
		for (int i = 0; i < filterlist.size(); i++) {
			filter = (Filter) filterlist.get(i);
			// Only filters with a refValue are copied: the request parameter named after the
			// filter is URL-decoded into the property named by refValue. If the parameter is
			// absent, decode throws on null and the catch leaves the property at its earlier
			// value.
			if (filter.getRefValue() != null) {
				try {
					properties.put(filter.getRefValue(), URLDecoder.decode(
							request.getParameter(filter.getName()),
							"UTF-8"));
				} catch (Exception e) {
				}
			}
		}
	}

	// 属性 点击Link赋值
	public void propertiesLinkFill(HttpServletRequest request,
			WebReportInfo info, Map properties, String linkid) {
		Map linkmap = info.getLinks();
		// A linkid that is not in the map makes link null, and getArgs then throws.
		Link link = (Link) linkmap.get(linkid);
		List args = link.getArgs();
		for (int i = 0; i < args.size(); i++) {
			LinkArg linkArg = (LinkArg) args.get(i);
			if (linkArg.getName() != null) {
				String[] values = request.getParameterValues(linkArg.getName());
				if (values != null && values.length > 0) {
					// A repeated parameter keeps its last value: ?a=1&a=2 stores "2".
					String val = values[values.length - 1];
					try {
						properties.put(linkArg.getRefproperty(), URLDecoder
								.decode(val, "UTF-8"));
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public String propertiesPost(Map properties) throws Exception {
		String poststr = "";
		for (Iterator iterator = properties.keySet().iterator(); iterator
				.hasNext();) {
			String name = (String) iterator.next();
			// Every value must be a String or null; any other type fails this cast.
			String value = (String) properties.get(name);
			if (value == null) {
				value = "";
			}
			// Each pair is prefixed with "&", so an empty map gives "" and {a=1} gives "&a=1".
			// Names and values are URL encoded.
			poststr += "&" + URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
		}
		return poststr;
	}

	// 属性 点击Link赋值
	public void propertiesLinkFillPost(HttpServletRequest request,
			WebReportInfo info, Map properties) {
		// Copies only names declared as report properties, last repeated value first, and unlike
		// propertiesLinkFill stores them without URL decoding.
		Iterator iterator = info.getProperties().keySet().iterator();
		String name;
		while (iterator.hasNext()) {
			name = (String) iterator.next();
			String values[] = request.getParameterValues(name);
			if (values != null && values.length > 0) {
				String val = values[values.length - 1];
				try {
					properties.put(name, val);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns a map whose "key" and "value" lists follow the properties map's iteration order,
	 * entry i of one matching entry i of the other.
	 */
	public Map getFilterPropList(HttpServletRequest request, Map properties) {
		Iterator iterator = properties.keySet().iterator();
		String name = null;
		List propkeylist = new ArrayList();
		List propvaluelist = new ArrayList();
		Map retmap = new HashMap();
		retmap.put("key", propkeylist);
		retmap.put("value", propvaluelist);
		while (iterator.hasNext()) {
			name = (String) iterator.next();
			propkeylist.add(name);
			// Decodes each value; a value that cannot be decoded, or is null, is kept as it is, so
			// "key" and "value" stay the same length.
			try {
				propvaluelist.add(URLDecoder.decode((String) properties
						.get(name), "UTF-8"));
			} catch (Exception e) {
				propvaluelist.add(properties.get(name));
			}
		}
		return retmap;

	}

	/**
	 * Builds one HTML fragment per filter, passing its index and the number of filters per row so
	 * ComHelper can lay it out. Types starting with "tree" or "checkbox" match by prefix, and an
	 * unknown type adds nothing, so the list can be shorter than the filter count.
	 */
	public List HTMLComBuilder(HttpServletRequest request,
			String ejbsessionid, WebReportInfo info, Map properties,
			DbUtilHelper dbutilHelper) throws Exception {
		List list = new ArrayList();
		String s_filters_columns = info.getFilters_acrosscolumns();
		int filterssize = info.getFilters().size();
		int fillcolumns;
		int i_filters_columns = 1; // 缺省为1
		// A null or blank setting keeps one filter per row; a non-numeric value throws
		// NumberFormatException, and "0" makes the modulo below throw ArithmeticException.
		if (s_filters_columns != null && !s_filters_columns.trim().equals("")) {
			i_filters_columns = Integer.parseInt(s_filters_columns);
		}
		Filter filter;
		for (int i = 0; i < filterssize; i++) {
			filter = (Filter) info.getFilters().get(i);
			if (filter.getType().equals("text")) {
				list.add(ComHelper.HTMLTextBuilder(filter, info, properties,
						i, i_filters_columns));
			} else if (filter.getType().equals("select")) {
				list.add(ComHelper.HTMLSelectBuilder(filter, info, request,
						ejbsessionid, properties, i, i_filters_columns,
						dbutilHelper));
			} else if (filter.getType().equals("radio")) {
				list.add(ComHelper.HTMLRadioBuilder(filter, info, request,
						ejbsessionid, properties, i, i_filters_columns,
						dbutilHelper));
			} else if (filter.getType().equals("date")) {
				list.add(ComHelper.HTMLDateBuilder(filter, info, properties, i,
						i_filters_columns));
			} else if (filter.getType().startsWith("tree")) {
				list.add(ComHelper.HTMLTreeBuilder(filter, info, request,
						ejbsessionid, properties, i, i_filters_columns,
						dbutilHelper));
			} else if (filter.getType().startsWith("checkbox")) {
				list.add(ComHelper.HTMLCheckBoxBuilder(filter, info, request,
						ejbsessionid, properties, i, i_filters_columns,
						dbutilHelper));
			}
		}
		// Adds the blank cells that finish the last row: with 5 filters and 3 per row, 1 blank at
		// index 5, which closes the row.
		fillcolumns = (i_filters_columns - filterssize % i_filters_columns) % i_filters_columns;
		// The outer % gives 0 blanks when the last row is already full: with 6 filters and 3 per
		// row, (3 - 0) % 3 = 0.
		for (int i = 0; i < fillcolumns; i++) {
			list.add(ComHelper.HTMLBlankBuilder((i + filterssize),
					i_filters_columns));
		}
		return list;
	}

	// Cache生成
	public List HTMLCacheBuilder(HttpServletRequest request,
			String ejbsessionid, WebReportInfo info) throws Exception {
		List list = new ArrayList();
		Cache cache;
		// getSession() creates an HTTP session if none exists, so one is in place before ComHelper
		// builds the caches.
		request.getSession();
		for (int i = 0; i < info.getCaches().size(); i++) {
			cache = (Cache) info.getCaches().get(i);
			list.add(ComHelper
					.HTMLCacheBuilder(cache, info, request, ejbsessionid));
		}
		return list;
	}

	/**
	 * 获取报表配置对象.
	 */
	public WebReportInfo getWebReportInfoByMenuId(String menuid)
			throws Exception {
		// With the default path, menu id "sales" loads "webreports//sales.xml" from the classpath,
		// because the default already ends with "/".
		return getWebReportInfoLoader().LoadWebReportInfoByClassPathFile(
				getReportXmlPath() + "/" + menuid + ".xml");
	}

}
