/*
 * Checks the rules that the report jobs depend on: how a failed procedure flag is reported, how
 * multi-choice values and paging behave, how SqlArgs bind into a clause, and which value a form
 * field shows. Some cases go through the MVC retrieve call; others call ComHelper directly, on a
 * connection from the injected DbUtilHelper or with hand-built filters. ids is the harness for the
 * SQL binding rules: it turns a clause and its args into the JKS_ID list of the matching rows.
 */
package com.galdetor.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdetor.report.util.ComHelper;
import com.galdetor.report.util.report.Filter;
import com.galdetor.report.util.report.Property;
import com.galdetor.report.util.report.Sql;
import com.galdetor.report.util.report.SqlArg;
import com.galdetor.report.util.report.WebReportInfo;
import com.galdetor.wf.core.DbUtilHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

/** The rules the report jobs rest on: the procedure check, SQL args, multi-choice values, paging and form fields. */
public class WebReportsRulesTest extends WebReportsTestBase {
	@Autowired
	private DbUtilHelper dbUtilHelper;

	@Test
	public void procedureFlagOtherThanSuccessGivesErrorJson() throws Exception {
		// A month of 13 makes the retrieval fail, and the failure comes back as JSON rather than
		// as an exception.
		JSONObject json = retrieve("currentpage", "1", "rkrq_z", "2026-13-01");
		assertEquals("-10009", json.getString("errCode"));
		// The message is the failure text followed by the flag value, here 0.
		assertEquals("检索失败！0", json.getString("errMessage"));
	}

	@Test
	public void multiChoiceValuesExpandIntoQuotedLists() throws Exception {
		// zsxm is split on "," and hy on "|", as each property's split says; together they match
		// four rows.
		JSONObject json = retrieve("currentpage", "1", "rkrq_z", "2026-12-12", "zsxm", "10104,10109", "hy", "C36|I65");
		assertEquals(4, json.getInt("totalrow"));
		assertEquals("城市维护建设税", json.getString("TSVdata").split("\n")[0].split("\t")[4]);
	}

	@Test
	public void pagesOneAndTwoHaveRowsOfTheSameWidth() throws Exception {
		for (String page : new String[] { "1", "2" }) {
			for (String row : retrieve("currentpage", page, "rkrq_z", "2026-12-12").getString("TSVdata").split("\n")) {
				// The -1 limit keeps trailing empty fields, so a row whose last column is empty
				// still counts eight fields.
				assertEquals(8, row.split("\t", -1).length);
			}
		}
	}

	private SqlArg arg(String name, String... contents) {
		SqlArg arg = new SqlArg();
		arg.setArgName(name);
		// The value is looked up under the same name as the argument.
		arg.setRefValue(name);
		arg.setContents(Arrays.asList(contents));
		return arg;
	}

	/** Runs the clause with its args keyed "1", "2"... in the order given, the muti one split by ","; gives each row's JKS_ID. */
	private List ids(String clause, HashMap values, String muti, SqlArg... sqlArgs) throws Exception {
		// Each SqlArg also gets a Property of the same name, because ComHelper reads muti and
		// split from the report's properties.
		Sql sql = new Sql();
		sql.setClause(clause);
		HashMap args = new HashMap();
		HashMap properties = new HashMap();
		for (SqlArg sqlArg : sqlArgs) {
			args.put(String.valueOf(args.size() + 1), sqlArg);
			Property property = new Property();
			property.setName(sqlArg.getArgName());
			property.setMuti(sqlArg.getArgName().equals(muti) ? "y" : "n");
			property.setSplit(",");
			properties.put(property.getName(), property);
		}
		sql.setSqlArgs(args);
		WebReportInfo info = new WebReportInfo();
		info.setProperties(properties);
		// Entry 1 is the connection to work on; the finally block releases it even if the query
		// fails.
		Connection conn = dbUtilHelper.holdConnection()[1];
		try {
			ResultSet rs = ComHelper.MakeSqlQueryExecute(conn, values, info, sql, info).executeQuery();
			List ids = new ArrayList();
			for (Object row : dbUtilHelper.rowset2ArrayList(rs)) {
				// Only column 0, JKS_ID, of each row is kept.
				ids.add(((Object[]) row)[0]);
			}
			return ids;
		} finally {
			dbUtilHelper.releaseConnection(conn);
		}
	}

	@Test
	public void argsBindInClauseOrderAndEmptyOnesDropTheirContent() throws Exception {
		HashMap values = new HashMap();
		values.put("sbh", "91220101MA0001");
		// A blank jg counts as empty, so its content, the SWJG_DM condition, is dropped from the
		// clause.
		values.put("jg", " ");
		values.put("xm", "10104");
		// The args are given as sbh, jg, xm but the clause has xm before sbh; getting row 11 shows
		// they bind in clause order.
		assertEquals(Arrays.asList(11), ids("SELECT JKS_ID FROM ZS_JKS WHERE ZSXM_DM = :xm AND NSRSBH = :sbh AND SWJG_DM = :jg "
				+ "ORDER BY JKS_ID", values, null, arg("sbh"), arg("jg", "AND SWJG_DM = :jg"), arg("xm")));
	}

	@Test
	public void argWhoseNameBeginsAnotherTakesOnlyItsOwnPlaces() throws Exception {
		HashMap values = new HashMap();
		values.put("rq", "2026-04-01");
		// rq is a prefix of rq_z and xm of xm_bc; rows 10 and 12 come back only if each name binds
		// to its own placeholders.
		values.put("rq_z", "2026-04-30");
		// xm is the muti arg, so "10101,10104" expands into an IN list of two codes.
		values.put("xm", "10101,10104");
		values.put("xm_bc", "10104");
		assertEquals(Arrays.asList(10, 12), ids("SELECT JKS_ID FROM ZS_JKS WHERE RKRQ >= TO_DATE(:rq,'YYYY-MM-DD') "
				+ "AND RKRQ <= TO_DATE(:rq_z,'YYYY-MM-DD') AND ZSXM_DM IN (:xm) AND ZSXM_DM <> :xm_bc ORDER BY JKS_ID",
				values, "xm", arg("rq_z"), arg("rq"), arg("xm"), arg("xm_bc")));
	}

	@Test
	public void dateAndTreeFieldsShowTheirPropertyOverTheirDefault() throws Exception {
		HashMap properties = new HashMap();
		properties.put("rq", "2026-01-31");
		properties.put("jg", "222010200");
		Filter date = new Filter();
		date.setName("rq");
		date.setRefValue("rq");
		date.setDefaultValue("");
		// With an empty default, the date box shows the value from the properties map.
		assertTrue(ComHelper.HTMLDateBuilder(date, new WebReportInfo(), properties, 0, 1).contains("value='2026-01-31'"));

		Filter tree = new Filter();
		tree.setType("tree_single");
		tree.setName("jg");
		tree.setRefValue("jg");
		// The default differs from the property value, so the output shows which one wins: the
		// property's code and its name.
		tree.setDefaultValue("222010100");
		tree.setItemType("sql");
		tree.setRefClause("swjg");
		tree.setValueField("0");
		tree.setTextField("1");
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The tree builder reads the signed-in user from the request's session.
		request.setSession(session);
		String html = ComHelper.HTMLTreeBuilder(tree, new WebReportInfo(), request, "1", properties, 0, 1, dbUtilHelper);
		assertTrue(html.contains("value='长春市朝阳区税务局'"));
		assertTrue(html.contains("value='222010200'"));
	}
}
