package com.galdetor.report;

import static org.junit.Assert.assertEquals;

import com.galdetor.report.util.ComHelper;
import com.galdetor.report.util.report.Property;
import com.galdetor.report.util.report.Sql;
import com.galdetor.report.util.report.SqlArg;
import com.galdetor.report.util.report.WebReportInfo;
import com.galdetor.wf.core.DbUtilHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The rules the report jobs rest on: the procedure check, SQL args, multi-choice values and paging. */
public class WebReportsRulesTest extends WebReportsTestBase {
	@Autowired
	private DbUtilHelper dbUtilHelper;

	@Test
	public void procedureFlagOtherThanSuccessGivesErrorJson() throws Exception {
		JSONObject json = retrieve("currentpage", "1", "rkrq_z", "2026-13-01");
		assertEquals("-10009", json.getString("errCode"));
		assertEquals("检索失败！0", json.getString("errMessage"));
	}

	@Test
	public void multiChoiceValuesExpandIntoQuotedLists() throws Exception {
		JSONObject json = retrieve("currentpage", "1", "rkrq_z", "2026-12-12", "zsxm", "10104,10109", "hy", "C36|I65");
		assertEquals(4, json.getInt("totalrow"));
		assertEquals("城市维护建设税", json.getString("TSVdata").split("\n")[0].split("\t")[4]);
	}

	@Test
	public void pagesOneAndTwoHaveRowsOfTheSameWidth() throws Exception {
		for (String page : new String[] { "1", "2" }) {
			for (String row : retrieve("currentpage", page, "rkrq_z", "2026-12-12").getString("TSVdata").split("\n")) {
				assertEquals(8, row.split("\t", -1).length);
			}
		}
	}

	private SqlArg arg(String name, String... contents) {
		SqlArg arg = new SqlArg();
		arg.setArgName(name);
		arg.setRefValue(name);
		arg.setContents(Arrays.asList(contents));
		return arg;
	}

	@Test
	public void argsBindInClauseOrderAndEmptyOnesDropTheirContent() throws Exception {
		Sql sql = new Sql();
		sql.setClause("SELECT JKS_ID FROM ZS_JKS WHERE ZSXM_DM = :xm AND NSRSBH = :sbh AND SWJG_DM = :jg ORDER BY JKS_ID");
		HashMap args = new HashMap();
		args.put("1", arg("sbh"));
		args.put("2", arg("jg", "AND SWJG_DM = :jg"));
		args.put("3", arg("xm"));
		sql.setSqlArgs(args);
		WebReportInfo info = new WebReportInfo();
		HashMap properties = new HashMap();
		for (String name : new String[] { "sbh", "jg", "xm" }) {
			Property property = new Property();
			property.setName(name);
			properties.put(name, property);
		}
		info.setProperties(properties);
		HashMap values = new HashMap();
		values.put("sbh", "91220101MA0001");
		values.put("jg", " ");
		values.put("xm", "10104");
		Connection conn = dbUtilHelper.hodeConnection()[1];
		try {
			ResultSet rs = ComHelper.MakeSqlQueryExecute(conn, values, info, sql, info).executeQuery();
			List rows = dbUtilHelper.rowset2ArrayList(rs);
			assertEquals(1, rows.size());
			assertEquals(11, ((Object[]) rows.get(0))[0]);
		} finally {
			dbUtilHelper.releaseConnection(conn);
		}
	}
}
