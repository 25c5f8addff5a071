/*
 * Builds report definitions from XML files found on the classpath, using dom4j to parse them and
 * copying each attribute into plain holder objects. The list of classpath paths must be set before
 * either loader method runs. LoadWebReportInfoByID and LoadAllWebReportInfo open every configured
 * file in list order, and LoadWebReportInfoByClassPathFile reads one given path. All three hand
 * each child of the document root to CreateWebReportInfo. That method fills one WebReportInfo by
 * calling the private read helpers, one helper per section of the report element.
 */
package com.galdetor.report.util.report;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.core.io.ClassPathResource;

/**
 * 泛型报表解析基类,处理和泛型报表配置文件相关的内容
 */
public class WebReportInfoLoader {
	/**
	 * Classpath paths of the report XML files; each entry is cast to String when read, so any
	 * other element type fails with a ClassCastException.
	 */
	private List webReportconfigs;

	public WebReportInfoLoader() {
	}

	public List getWebReportconfigs() {
		return webReportconfigs;
	}

	/**
	 * Until this is called with a non-empty list, both list-based loaders throw instead of
	 * returning.
	 */
	public void setWebReportconfigs(List webReportconfigs) {
		this.webReportconfigs = webReportconfigs;
	}

	/**
	 * 通过ID加载泛型报表
	 * 
	 * @param id
	 *            泛型报表的ID
	 * @return 泛型报表实体对象
	 * @throws Exception
	 */
	public WebReportInfo LoadWebReportInfoByID(String id) throws Exception {
		// Locals shared across loop passes; each pass overwrites them with a fresh reader, stream
		// and document for one file.
		InputStream inputStream;
		SAXReader reader;
		Document document;

		// A null list and an empty list are treated alike, giving the same checked exception
		// rather than a null result.
		if (getWebReportconfigs() == null || getWebReportconfigs().size() == 0) {
			throw new Exception("WebReportconfigs 加载失败!");
		}
		// 循环处理每个xml,如果ID值相等,那么读取该xml文件的内容
		for (int i = 0; i < getWebReportconfigs().size(); i++) {
			// 使用路径获取当前的配置信息
			reader = new SAXReader();
			// Spring's ClassPathResource throws an IOException when the path cannot be opened,
			// which stops the whole search rather than skipping that file.
			inputStream = new ClassPathResource((String) getWebReportconfigs()
					.get(i)).getInputStream();
			// The stream is closed in finally because read has already built the whole document in
			// memory, so the tree stays usable after the close.
			try {
				document = reader.read(inputStream);
			} finally {
				inputStream.close();
			}
			// Only direct children of the root are candidates; each one is expected to be a single
			// report definition carrying an ID attribute.
			List elements = document.getRootElement().elements();

			for (int j = 0; j < elements.size(); j++) {
				Element element = (Element) elements.get(j);
				// Calling equals on id means a null id throws a NullPointerException. A root child
				// without an ID attribute yields null and simply never matches.
				if (id.equals(element.attributeValue("ID"))) {
					// The first match wins in config order: with paths a.xml then b.xml both
					// defining ID r1, the report from a.xml is returned and b.xml is never opened.
					return CreateWebReportInfo(element);
				}
			}
		}
		// Reached only after every file has been scanned with no matching ID, so callers must
		// handle null for an unknown report.
		return null;
	}

	/**
	 * 加载所有的泛型报表到一个HashMap中,以报表ID为Key值,泛型报表对象为Value
	 * @return 整套系统中所有的泛型报表结构信息
	 * @throws Exception
	 */
	public HashMap LoadAllWebReportInfo() throws Exception {
		InputStream inputStream;
		SAXReader reader;
		Document document;

		if (getWebReportconfigs() == null || getWebReportconfigs().size() == 0) {
			throw new Exception("WebReportconfigs 加载失败!");
		}
		// Keyed by the ID attribute, so report IDs must be unique across all configured files to
		// avoid losing entries.
		HashMap reportInfoMap = new HashMap();
		for (int i = 0; i < getWebReportconfigs().size(); i++) {
			// 使用路径获取当前的配置信息
			reader = new SAXReader();
			// Same open, parse and close sequence as the lookup by ID, but every file is always
			// read in full.
			inputStream = new ClassPathResource((String) getWebReportconfigs()
					.get(i)).getInputStream();
			try {
				document = reader.read(inputStream);
			} finally {
				inputStream.close();
			}
			List elements = document.getRootElement().elements();

			for (int j = 0; j < elements.size(); j++) {
				Element element = (Element) elements.get(j);
				// HashMap.put replaces on duplicate keys, so a later file overrides an earlier
				// one. With a.xml then b.xml both defining r1, the map holds b.xml's version.
				// Reports with no ID attribute share the null key, and only the last one survives.
				reportInfoMap.put(element.attributeValue("ID"),
						CreateWebReportInfo(element));
			}
		}

		// An empty map is possible when the files' roots have no children.
		return reportInfoMap;
	}

	/**
	 * 通过泛型报表配置文件直接装载泛型报表信息
	 * @param filepath 泛型报表配置文件保存在ClassPath的路径
	 * @return 泛型报表对象
	 * @throws Exception
	 */
	public WebReportInfo LoadWebReportInfoByClassPathFile(String filepath) throws Exception {
		SAXReader reader;
		Document document;
		// 使用路径获取当前的配置信息
		reader = new SAXReader();
		// Unlike the list-based loaders, this ignores the configured paths, so it works on a fresh
		// instance with no config set.
		InputStream inputStream = new ClassPathResource(filepath)
				.getInputStream();
		try {
			document = reader.read(inputStream);
		} finally {
			inputStream.close();
		}
		// Only the first root child is used; any further report elements in the same file are
		// ignored.
		List elements = document.getRootElement().elements();
		int size = elements.size();
		if (size > 0)
			// 读取泛型报表的头信息和头信息中Columns的模版,不读取和返回数据集
			return CreateWebReportInfo((Element) elements.get(0));
		// An empty root gives null rather than an exception.
		return null;
	}

	/**
	 * 创建泛型报表对象
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 泛型报表对象
	 */
	public WebReportInfo CreateWebReportInfo(Element element) {
		// Every section helper returns an empty collection when its section is absent, so the
		// collection fields set here are never null. Scalar fields such as title stay unset when
		// their element or attribute is missing.
		WebReportInfo webReportInfo = new WebReportInfo();
		webReportInfo.setID(element.attributeValue("ID"));
		// dom4j's element returns the first child with that name, or null, which is why the title
		// is only set when the child exists.
		Element elementtemp = element.element("title");
		if (elementtemp != null)
			webReportInfo.setTitle(elementtemp.getTextTrim());
		// 读取泛型报表的属性值
		webReportInfo.setProperties(readProperties(element));
		// 读取泛型报表的SQL值
		webReportInfo.setSqls(readSqls(element));
		// 读取泛型报表的HQL值
		webReportInfo.setHqls(readHqls(element));
		// 读取泛型报表的Procedure值
		webReportInfo.setProcedures(readProcedures(element));
		// 读取执行流程
		webReportInfo.setExecuteFlows(readExecuteflows(element));
		// 读取泛型报表的HEADER
		webReportInfo.setHeaders(readHeaders(element));
		// The headers element is looked up a second time because readHeaders returns only the
		// child list, not the section's own attributes acrossrows and sumfooter.
		elementtemp = element.element("headers");
		// 读取HEADER的数据
		if (elementtemp != null) {
			webReportInfo.setHeaders_acrossrows(elementtemp
					.attributeValue("acrossrows"));
			webReportInfo.setSumfooter(elementtemp
					.attributeValue("sumfooter"));
		}
		// 读取泛型报表的列的HEADER
		webReportInfo.setColumns(readColumns(element));
		// 读取泛型报表的FILTER数据
		webReportInfo.setFilters(readFilters(element));
		// 读取泛型报表的FILTER的显示数据
		elementtemp = element.element("filters");
		// acrosscolumns is an attribute of the filters section itself, so it is read here, apart
		// from the per-filter data returned by readFilters.
		if (elementtemp != null) {
			webReportInfo.setFilters_acrosscolumns(elementtemp
					.attributeValue("acrosscolumns"));
		}
		// 读取报表内容的CACHE数据
		webReportInfo.setCaches(readCaches(element));
		// 读取泛型报表的超级LINK
		webReportInfo.setLinks(readLinks(element));
		// 读取泛型子报表数据
		webReportInfo.setSubreports(readSubReports(element));
		return webReportInfo;
	}

	/**
	 * 读取泛型报表的COLUMN列表
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 泛型报表模版中的所有列信息
	 */
	private ArrayList readColumns(Element element) {
		// Every child of columns becomes a Column whatever its tag name, in document order.
		// Missing attributes come through as null strings, not defaults.
		Element elementtemp = element.element("columns");
		List elementstemp = null;
		Element curelement = null;
		ArrayList columns = new ArrayList();
		Column column = null;
		// 读取模版的COLUMN定义
		if (elementtemp != null) {
			elementstemp = elementtemp.elements();
			for (int k = 0; k < elementstemp.size(); k++) {
				curelement = (Element) elementstemp.get(k);
				column = new Column();
				column.setID(curelement.attributeValue("ID"));
				column.setAlign(curelement.attributeValue("align"));
				column.setIsnumber(curelement.attributeValue("isnumber"));
				column.setWidth(curelement.attributeValue("width"));
				column.setSum(curelement.attributeValue("sum"));
				column.setCacheid(curelement.attributeValue("cacheid"));
				column.setNumformat(curelement.attributeValue("numformat"));
				column.setLink(curelement.attributeValue("link"));
				column.setName(curelement.attributeValue("name"));
				column.setZero(curelement.attributeValue("zero"));
				columns.add(column);
			}
			return columns;
		}
		return columns;
	}

	/**
	 * 读取泛型报表的标题HEADER的列表
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 泛型报表模版中标题的列表
	 */
	private ArrayList readHeaders(Element element) {
		List elementstemp = null;
		Element curelement = null;
		ArrayList headers = new ArrayList();
		Header header = null;
		// 读取泛型报表的标题HEADER的数据
		Element elementtemp = element.element("headers");
		// Like columns, all children of headers are taken regardless of tag, and attribute values
		// are kept as raw strings with no numeric parsing.
		if (elementtemp != null) {
			headers = new ArrayList();
			elementstemp = elementtemp.elements();
			for (int k = 0; k < elementstemp.size(); k++) {
				curelement = (Element) elementstemp.get(k);
				header = new Header();
				header.setID(curelement.attributeValue("ID"));
				header.setText(curelement.attributeValue("text"));
				header.setLocationx(curelement.attributeValue("locationx"));
				header.setLocationy(curelement.attributeValue("locationy"));
				header.setRowspan(curelement.attributeValue("rowspan"));
				header.setColspan(curelement.attributeValue("colspan"));
				headers.add(header);
			}
			return headers;
		}
		return headers;

	}

	/**
	 * 读取泛型报表的定义的所有SQL
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 泛型报表模版中的SQL
	 */
	private HashMap readSqls(Element element) {
		List elementstemp = null;
		Element curelement = null;
		HashMap hashmap = new HashMap();
		// 读取泛型报表的数据集定义部分
		Element elementtemp = element.element("sqls");
		// The result maps each sql's ID to its Sql object, so a repeated ID keeps only the last
		// one in document order.
		if (elementtemp != null) {
			hashmap = new HashMap();
			// Only children named sql are read; any other tag inside sqls is skipped, unlike the
			// columns and headers sections.
			elementstemp = elementtemp.elements("sql");
			for (int k = 0; k < elementstemp.size(); k++) {
				Sql sqltemp = new Sql();
				curelement = (Element) elementstemp.get(k);
				sqltemp.setID(curelement.attributeValue("ID"));
				sqltemp.setDataSource(curelement.attributeValue("datasource"));
				// The clause child is read without a null check, so every sql entry must contain a
				// clause element or parsing throws.
				sqltemp.setClause((String) curelement.element("clause")
						.getData());
				// Arguments are keyed by their ID in a fresh map per sql. curelement is reused for
				// each arg below, which is harmless because the sql's own attributes were already
				// read.
				List sqlargs = curelement.elements("arg");
				HashMap sqlargsmap = new HashMap();
				for (int l = 0; l < sqlargs.size(); l++) {
					SqlArg sqlarg = new SqlArg();
					curelement = (Element) sqlargs.get(l);
					sqlarg.setID(curelement.attributeValue("ID"));
					sqlarg.setArgName(curelement.attributeValue("argname"));
					sqlarg.setRefValue(curelement.attributeValue("refvalue"));
					List contents = new ArrayList();
					// Each arg may carry zero or more content children; their data is kept in
					// document order as a list.
					List argelements = curelement.elements("content");
					for (int p = 0; p < argelements.size(); p++) {
						contents.add(((Element) argelements.get(p)).getData());

					}
					sqlarg.setContents(contents);
					sqlargsmap.put(sqlarg.getID(), sqlarg);
				}
				sqltemp.setSqlArgs(sqlargsmap);
				hashmap.put(sqltemp.getID(), sqltemp);
			}
			return hashmap;
		}
		return hashmap;
	}

	/**
	 * 读取泛型报表的配置文件中的HQL
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 泛型报表模版中的HQL
	 */
	private HashMap readHqls(Element element) {
		List elementstemp = null;
		Element curelement = null;
		HashMap hashmap = new HashMap();
		// 读取泛型报表的数据集定义部分
		Element elementtemp = element.element("hqls");
		if (elementtemp != null) {
			hashmap = new HashMap();
			// Mirrors readSqls tag for tag, producing Hql and HqlArg objects with the same ID
			// keying and the same required clause child.
			elementstemp = elementtemp.elements("hql");
			for (int k = 0; k < elementstemp.size(); k++) {
				Hql sqltemp = new Hql();
				curelement = (Element) elementstemp.get(k);
				sqltemp.setID(curelement.attributeValue("ID"));
				sqltemp.setDataSource(curelement.attributeValue("datasource"));
				sqltemp.setClause((String) curelement.element("clause")
						.getData());
				List sqlargs = curelement.elements("arg");
				HashMap sqlargsmap = new HashMap();
				for (int l = 0; l < sqlargs.size(); l++) {
					HqlArg sqlarg = new HqlArg();
					curelement = (Element) sqlargs.get(l);
					sqlarg.setID(curelement.attributeValue("ID"));
					sqlarg.setArgName(curelement.attributeValue("argname"));
					sqlarg.setRefValue(curelement.attributeValue("refvalue"));
					List content = new ArrayList();
					List argelements = curelement.elements("content");
					for (int p = 0; p < argelements.size(); p++) {
						content.add(((Element) argelements.get(p)).getData());
					}
					sqlarg.setContents(content);
					sqlargsmap.put(sqlarg.getID(), sqlarg);
				}
				sqltemp.setHqlArgs(sqlargsmap);
				hashmap.put(sqltemp.getID(), sqltemp);
			}
			return hashmap;
		}
		return hashmap;
	}

	/**
	 * 读取泛型报表配置文件中的Procudure
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 泛型报表模版中Procudure的数据
	 */
	private HashMap readProcedures(Element element) {
		List elementstemp = null;
		Element curelement = null;
		HashMap hashmap = new HashMap();
		// 读取泛型报表的数据集定义部分
		Element elementtemp = element.element("procedures");
		if (elementtemp != null) {
			hashmap = new HashMap();
			// All children of procedures are read regardless of tag name, in contrast to the tag
			// filtering in readSqls and readHqls.
			elementstemp = elementtemp.elements();
			for (int k = 0; k < elementstemp.size(); k++) {
				Procedure procedure = new Procedure();
				curelement = (Element) elementstemp.get(k);
				procedure.setID(curelement.attributeValue("ID"));

				procedure.setDataSource(curelement
						.attributeValue("datasource"));
				procedure.setResultRefValue(curelement
						.attributeValue("resultrefvalue"));
				procedure
						.setSuccessFlag(curelement.attributeValue("successflag"));

				// As with sql and hql, a procedure without a clause child makes this call throw.
				procedure.setClause((String) curelement.element("clause")
						.getData());
				List sqlargs = curelement.elements("arg");
				HashMap sqlargsmap = new HashMap();
				for (int l = 0; l < sqlargs.size(); l++) {
					ProcedureArg sqlarg = new ProcedureArg();
					curelement = (Element) sqlargs.get(l);
					sqlarg.setID(curelement.attributeValue("ID"));
					sqlarg.setArgName(curelement.attributeValue("argname"));
					sqlarg.setRefValue(curelement.attributeValue("refvalue"));
					// Procedure args carry iotype and outobjecttype in place of the content list
					// used by sql and hql args.
					sqlarg.setIoType(curelement.attributeValue("iotype"));
					sqlarg.setOutObjectType(curelement
							.attributeValue("outobjecttype"));
					sqlargsmap.put(sqlarg.getID(), sqlarg);
				}
				procedure.setProcedureArgs(sqlargsmap);
				hashmap.put(procedure.getID(), procedure);
			}
			return hashmap;
		}
		return hashmap;
	}

	/**
	 * 读取自定义的泛型控件的执行流程
	 * @param element 自定义泛型类配置文件解析后的Element
	 * @return 执行流列表
	 */
	private List readExecuteflows(Element element) {
		List elementstemp = null;
		List list = new ArrayList();

		Element curelement = null;
		// 读取泛型报表的执行流程定义部分
		Element elementtemp = element.element("executeflows");
		if (elementtemp != null) {
			// Flows are kept as a list in document order rather than keyed by ID, so the order of
			// the XML children is preserved for the caller.
			elementstemp = elementtemp.elements();
			for (int k = 0; k < elementstemp.size(); k++) {
				ExecuteFlow executeflow = new ExecuteFlow();
				curelement = (Element) elementstemp.get(k);
				executeflow.setID(curelement.attributeValue("ID"));
				executeflow.setExecuteType(curelement
						.attributeValue("executetype"));
				executeflow.setExecuteID(curelement.attributeValue("executeid"));
				executeflow.setCountID(curelement.attributeValue("countid"));
				executeflow.setSumID(curelement.attributeValue("sumid"));
				list.add(executeflow);
			}
			return list;
		}
		return list;
	}

	/**
	 * 读取泛型配置构件中定义的属性的值
	 * @param element 泛型类配置文件解析后的Element
	 * @return 泛型构件配置文件的属性列表
	 */
	private HashMap readProperties(Element element) {
		List elementstemp = null;
		HashMap hashmap = new HashMap();
		Element curelement = null;

		Element elementtemp = element.element("properties");
		if (elementtemp != null) {
			hashmap = new HashMap();
			elementstemp = elementtemp.elements("property");
			for (int k = 0; k < elementstemp.size(); k++) {
				Property property = new Property();
				curelement = (Element) elementstemp.get(k);
				property.setID(curelement.attributeValue("ID"));
				property.setName(curelement.attributeValue("name"));
				property.setInit(curelement.attributeValue("init"));
				property.setMuti(curelement.attributeValue("muti"));
				property.setSplit(curelement.attributeValue("split"));
				// A repeated name replaces the earlier property. Properties with no name attribute
				// share the null key, leaving only the last one.
				hashmap.put(property.getName(), property);
			}
			return hashmap;

		}
		return hashmap;
	}

	/**
	 * 读取泛型报表中的过滤控件的信息
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 过滤控件信息
	 */
	private List readFilters(Element element) {
		List elementstemp = null;
		Element curelement = null;
		List filters = new ArrayList();
		Element elementtemp1 = element.element("filters");
		if (elementtemp1 != null) {
			// Filters stay in document order in a list, so a repeated ID does not drop an entry
			// here.
			elementstemp = elementtemp1.elements("filter");
			for (int k = 0; k < elementstemp.size(); k++) {
				curelement = (Element) elementstemp.get(k);
				Filter filter = new Filter();
				filter.setID(curelement.attributeValue("ID"));
				filter.setType(curelement.attributeValue("type"));
				filter.setName(curelement.attributeValue("name"));
				filter.setRefValue(curelement.attributeValue("refvalue"));
				filter.setDefaultValue(curelement
						.attributeValue("defaultvalue"));
				filter.setText(curelement.attributeValue("text"));
				filter.setItemType(curelement.attributeValue("itemtype"));
				filter.setNullable(curelement.attributeValue("nullable"));
				filter.setRefClause(curelement.attributeValue("refclause"));
				filter.setValueField(curelement.attributeValue("valuefield"));
				filter.setTextField(curelement.attributeValue("textfield"));
				filter.setParentField(curelement.attributeValue("parentfield"));
				filter
						.setIsLeafField(curelement.attributeValue("isleaffield"));
				filter.setTrunc(curelement.attributeValue("trunc"));
				filter.setRegular(curelement.attributeValue("regular"));
				filter.setDatefmt(curelement.attributeValue("datefmt"));
				filter.setSplit(curelement.attributeValue("split"));

				List items = new ArrayList();
				// Fixed choice items nested under a filter. curelement is reassigned inside this
				// loop only after all of the filter's attributes have been copied.
				List elementitems = curelement.elements("item");
				for (int p = 0; p < elementitems.size(); p++) {
					FilterItem item = new FilterItem();
					curelement = (Element) elementitems.get(p);
					item.setID(curelement.attributeValue("ID"));
					item.setText(curelement.attributeValue("text"));
					item.setValue(curelement.attributeValue("value"));
					items.add(item);
				}

				filter.setFilteritems(items);
				filters.add(filter);
			}
			return filters;
		}
		return filters;
	}

	/**
	 * 读取泛型报表模版中定义的缓存信息, 用于读取报表中特殊处理的键值对
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 报表模版中定义的缓存控件信息
	 */
	private List readCaches(Element element) {
		List elementstemp = null;
		Element curelement = null;
		Element elementtemp = element.element("caches");
		List caches = new ArrayList();
		if (elementtemp != null) {
			// Only cache children count. Each cache may list fixed items and also keeps refclause,
			// valuefield and textfield, read as raw strings.
			elementstemp = elementtemp.elements("cache");
			for (int k = 0; k < elementstemp.size(); k++) {
				curelement = (Element) elementstemp.get(k);
				Cache cache = new Cache();
				cache.setID(curelement.attributeValue("ID"));
				cache.setItemtype(curelement.attributeValue("itemtype"));
				cache.setRefclause(curelement.attributeValue("refclause"));
				cache.setValuefield(curelement.attributeValue("valuefield"));
				cache.setTextfield(curelement.attributeValue("textfield"));

				List items = new ArrayList();
				// Cache items have the same three attributes as filter items and are likewise kept
				// in document order.
				List elementitems = curelement.elements("item");
				for (int p = 0; p < elementitems.size(); p++) {
					CacheItem item = new CacheItem();
					curelement = (Element) elementitems.get(p);
					item.setID(curelement.attributeValue("ID"));
					item.setText(curelement.attributeValue("text"));
					item.setValue(curelement.attributeValue("value"));
					items.add(item);
				}
				cache.setCacheItems(items);
				caches.add(cache);
			}
			return caches;
		}
		return caches;
	}

	/**
	 * 通过泛型报表配置文件解析后的Element读取需要链接到子报表的定义
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 泛型报表所有需要链接到子报表的配置信息
	 */
	private HashMap readLinks(Element element) {
		List elementstemp = null;
		Element curelement = null;
		Element elementtemp = element.element("links");
		HashMap links = new HashMap();
		if (elementtemp != null) {
			// Links are keyed by ID for lookup, so a repeated link ID keeps only the last
			// definition.
			elementstemp = elementtemp.elements("link");
			for (int k = 0; k < elementstemp.size(); k++) {
				curelement = (Element) elementstemp.get(k);
				Link link = new Link();
				link.setID(curelement.attributeValue("ID"));
				link.setSubreport(curelement.attributeValue("subreport"));

				List args = new ArrayList();
				// Link args keep document order and record which property or column supplies each
				// value.
				List elementargs = curelement.elements("arg");
				for (int p = 0; p < elementargs.size(); p++) {
					LinkArg linkArg = new LinkArg();
					curelement = (Element) elementargs.get(p);
					linkArg.setID(curelement.attributeValue("ID"));
					linkArg.setName(curelement.attributeValue("name"));
					linkArg.setRefproperty(curelement
							.attributeValue("refproperty"));
					linkArg.setRefcolumn(curelement.attributeValue("refcolumn"));
					args.add(linkArg);
				}
				link.setArgs(args);
				links.put(link.getID(), link);
			}
			return links;
		}
		return links;
	}

	/**
	 * 读取子报表定义
	 * @param element 泛型报表配置文件解析后的Element
	 * @return 子报表定义信息
	 */
	private HashMap readSubReports(Element element) {
		List elementstemp = null;
		Element curelement = null;
		Element elementtemp = element.element("subreports");
		HashMap subreports = new HashMap();
		if (elementtemp != null) {
			// Each subreport element is parsed with the same sql, hql, procedure, flow, header and
			// column helpers as a top-level report. Properties, filters, caches, links and nested
			// subreports are not read for it.
			elementstemp = elementtemp.elements("subreport");
			for (int k = 0; k < elementstemp.size(); k++) {
				curelement = (Element) elementstemp.get(k);
				SubReport subReport = new SubReport();
				subReport.setID(curelement.attributeValue("ID"));
				subReport.setType(curelement.attributeValue("type"));
				subReport.setTitle(curelement.attributeValue("title"));
				subReport.setUrl(curelement.attributeValue("url"));
				subReport.setFormcols(curelement.attributeValue("formcols"));
				// 读取子报表中的代码信息
				subReport.setSqls(readSqls(curelement));
				subReport.setHqls(readHqls(curelement));
				subReport.setProcedures(readProcedures(curelement));
				subReport.setExecuteFlows(readExecuteflows(curelement));
				subReport.setHeaders(readHeaders(curelement));
				// Read before readColumns only to fetch the section's attributes; the order
				// relative to setColumns does not matter because neither call changes the element.
				Element elementheader = curelement.element("headers");
				subReport.setColumns(readColumns(curelement));
				if (elementheader != null) {
					subReport.setHeaders_acrossrows(elementheader
							.attributeValue("acrossrows"));
					subReport.setSumfooter(elementheader
							.attributeValue("sumfooter"));
				}
				// Subreports are keyed by ID, so links can refer to them through their subreport
				// attribute value.
				subreports.put(subReport.getID(), subReport);
			}
			return subreports;
		}
		return subreports;
	}

	/**
	 * 仅测试使用
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Uses a single classpath path and prints the whole map through each value's toString.
		WebReportInfoLoader loader = new WebReportInfoLoader();
		List cfg = new ArrayList();
		cfg.add("webreports/9999.xml");
		loader.setWebReportconfigs(cfg);
		// Throws if that resource is not on the classpath, since ClassPathResource cannot open it.
		HashMap map = loader.LoadAllWebReportInfo();
		System.out.println(map.toString());
	}
}
