/*
 * Drives the report engine end to end through the Spring MVC test harness and checks what a user
 * would see for demo report 9999: the query form, paged JSON data, Excel and TSV exports,
 * drill-down links, tree pickers and the definition loader. Most cases go through
 * WebReportsTestBase's view, call and retrieve, so each request carries the signed-in session set
 * before the test. The expected counts and sums come from the H2 demo rows, so changing those rows
 * changes these numbers.
 */
package com.galdetor.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdetor.report.util.UtilHelper;
import com.galdetor.report.util.report.Column;
import com.galdetor.report.util.report.Header;
import com.galdetor.report.util.report.Hql;
import com.galdetor.report.util.report.HqlArg;
import com.galdetor.report.util.report.WebReportInfo;
import com.galdetor.report.util.report.WebReportInfoLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

/** One test for each thing the engine does for a user, against the demo report 9999 and its H2 rows. */
public class WebReportsJobsTest extends WebReportsTestBase {

	/**
	 * Taxpayer id for the single-taxpayer cases; the demo data gives it five payment rows, which
	 * is where the totalrow of 5 and the sum 473400.00 below come from.
	 */
	private static final String TAXPAYER = "91220101MA0001";

	@Test
	public void queryFormBuildsEveryFilterInRowsOfThree() throws Exception {
		// The form page for a menu id builds its filter HTML from the report definition and the
		// session user, whose name shows up as usermc.
		ModelAndView mav = view("/WebReportsDisplayCtl-initModelAndView", "menuid", "9999");
		assertEquals("/webreports/Webreports_query", mav.getViewName());
		Map src = (Map) mav.getModel().get("src");
		assertEquals("税收入库明细查询", src.get("menumc"));
		assertEquals("测试用户", src.get("usermc"));
		List filters = (List) src.get("filters");
		// Nine entries in the filters list, but the row markup below shows they are laid out as
		// three table rows.
		assertEquals(9, filters.size());
		String html = filters.toString();
		// Counts tag occurrences: the -1 limit keeps trailing empty pieces, so "a<tr>b<tr>" splits
		// into 3 pieces and gives 2, where the default split would drop the last empty piece and
		// give 1.
		assertEquals(3, html.split("<tr>", -1).length - 1);
		assertEquals(3, html.split("</tr>", -1).length - 1);
		// One check for each kind of filter widget: a select option, a checkbox group, a date
		// picker, a required field, a regex check and a tree picker.
		assertTrue(html.contains("value='173'>私营股份有限公司"));
		assertTrue(html.contains("setcheckboxvalue('show_zsxm','zsxm')"));
		assertTrue(html.contains("onFocus=\"WdatePicker({dateFmt:'yyyy-MM-dd'})"));
		assertTrue(html.contains("forchecknull('rkrq_z','入库日期止')"));
		assertTrue(html.contains("forcheckreg('nsrsbh','^[0-9A-Z]+$','纳税人识别号')"));
		assertTrue(html.contains("showselecttree(encodeURIComponent('行业'),'show_hy','hy','3','sql','hy'"));
	}

	@Test
	public void retrieveGivesRowsAndTotalsOfOneTaxpayer() throws Exception {
		// The display page only gives the shell view; the rows come from the separate retrieve
		// call that follows.
		assertEquals("/webreports/Webreports_displaydata", view("/WebReportsDisplayCtl", "menuid", "9999").getViewName());
		JSONObject json = retrieve("currentpage", "1", "rkrq_z", "2026-12-12", "nsrsbh", TAXPAYER);
		assertEquals("0", json.getString("errCode"));
		assertEquals(5, json.getInt("totalrow"));
		String[] rows = json.getString("TSVdata").split("\n");
		assertEquals(5, rows.length);
		// Each TSV row has one tab-separated field for each of the eight columns, with amounts
		// formatted to two decimals.
		assertEquals(TAXPAYER + "\t长春一汽配件有限公司\t222010100\t长春市南关区税务局\t增值税\t2026-01-15\t120000.00\t0.00", rows[0]);
		// Totals are taken over every matching row, so the tax column here sums all five rows to
		// 473400.00.
		assertTrue(json.getString("sumvalues").endsWith("\t473400.00\t0.00\n"));
		// Header texts come row by row: first the five group headers, then the six cells of the
		// second header row beneath them.
		assertEquals("[\"纳税人\",\"税务机关\",\"征收项目\",\"入库日期\",\"金额（元）\",\"识别号\",\"名称\",\"代码\",\"名称\",\"税额\",\"滞纳金\"]",
				json.getJSONArray("headertext").toString());
	}

	@Test
	public void excelExportHoldsChosenColumnsSubtotalAndTotal() throws Exception {
		// scid names the columns to export, here only nsrsbh and se, so the sheet has two columns;
		// xtable_setted and isall 0 make it an .xls of the filtered rows.
		MockHttpServletResponse response = call("/WebReportsDisplayCtl-DoInExcelAction", "menuid", "9999", "isall", "0",
				"currentpage", "1", "rowsperpage", "10", "scid", "nsrsbh,se", "xtable_setted", "0",
				"rkrq_z", "2026-12-12", "nsrsbh", TAXPAYER);
		assertTrue(response.getHeader("Content-disposition").endsWith(".xls"));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
		// jxl's getCell takes column, then row: row 0 is the title, row 1 the group header, row 2
		// the column header, and data starts at row 3.
		assertEquals("税收入库明细查询", sheet.getCell(0, 0).getContents());
		assertEquals("纳税人", sheet.getCell(0, 1).getContents());
		assertEquals("识别号", sheet.getCell(0, 2).getContents());
		assertEquals(TAXPAYER, sheet.getCell(0, 3).getContents());
		assertEquals(120000.0, ((jxl.NumberCell) sheet.getCell(1, 3)).getValue(), 0.001);
		// Five data rows fill rows 3 to 7, so the subtotal lands on row 8 and the grand total on
		// row 9.
		assertEquals("小计", sheet.getCell(0, 8).getContents());
		assertEquals("合计", sheet.getCell(0, 9).getContents());
		assertEquals(473400.0, ((jxl.NumberCell) sheet.getCell(1, 9)).getValue(), 0.001);

		// A date range with no matching rows: the total follows the header directly on row 3, with
		// no data or subtotal rows in between.
		response = call("/WebReportsDisplayCtl-DoInExcelAction", "menuid", "9999", "isall", "0", "currentpage", "1",
				"rowsperpage", "10", "scid", "nsrsbh,se", "xtable_setted", "0", "rkrq_z", "2000-01-01");
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
		assertEquals("识别号", sheet.getCell(0, 2).getContents());
		assertEquals("合计", sheet.getCell(0, 3).getContents());
	}

	@Test
	public void excelHelpersGiveEachSheetItsOwnRows() throws Exception {
		// Builds a report definition by hand, with one header cell and two columns, where only se
		// is marked numeric, so the Excel helpers run without a request.
		WebReportInfo info = new WebReportInfo();
		info.setTitle("入库");
		info.setHeaders_acrossrows("1");
		Header header = new Header();
		header.setText("入库");
		header.setLocationx("0");
		header.setLocationy("0");
		header.setRowspan("1");
		header.setColspan("1");
		info.setHeaders(Arrays.asList(header));
		Column code = new Column();
		Column se = new Column();
		se.setID("se");
		se.setIsnumber("1");
		info.setColumns(Arrays.asList(code, se));
		List rows = new ArrayList();
		// 50001 rows, which is more than one sheet takes; each row map is keyed by column
		// position, and LinkedHashMap keeps that key order.
		for (int i = 0; i < 50001; i++) {
			Map row = new LinkedHashMap();
			row.put("0", "r" + i);
			row.put("1", i);
			rows.add(row);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(new UtilHelper().DataList2Excel(rows, info, out));
		// Sheet 1 starts at r49999, so sheet 0 held r0 to r49998; sheet 1 has four rows: title,
		// header, r49999 and r50000.
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet(1);
		assertEquals(4, sheet.getRows());
		assertEquals("r49999", sheet.getCell(0, 2).getContents());

		out = new ByteArrayOutputStream();
		// The pack variant exports only the columns listed in the last argument, so here se alone
		// fills column 0.
		assertTrue(new UtilHelper().DataList2ExcelPack(rows, null, info, out, new ArrayList(Arrays.asList("se"))));
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet(1);
		assertEquals(4, sheet.getRows());
		// Row 3 of sheet 1 is the last input row, whose se value is 50000, written as a number
		// cell.
		assertEquals(50000.0, ((jxl.NumberCell) sheet.getCell(0, 3)).getValue(), 0);
	}

	@Test
	public void tsvExportHasEveryRow() throws Exception {
		// isall 1 exports every row as tab-separated text instead of Excel, with no paging
		// parameters.
		MockHttpServletResponse response = call("/WebReportsDisplayCtl-DoInExcelAction", "menuid", "9999", "isall", "1",
				"rkrq_z", "2026-12-12");
		assertTrue(response.getHeader("Content-disposition").endsWith(".tsv"));
		String[] rows = response.getContentAsString().split("\n");
		// 22 lines, and even the last one is eight fields wide like the data rows.
		assertEquals(22, rows.length);
		assertEquals(8, rows[21].split("\t").length);
	}

	@Test
	public void linksDrillDownToEachSubReportType() throws Exception {
		// first=1 opens the l_list sub-report on its first page with two rows a page; the l prefix
		// on lnsrsbh marks an argument passed from the parent row.
		ModelAndView list = view("/WebReportsDisplayCtl-DoInLinkAction", "menuid", "9999", "linkid", "l_list", "first", "1",
				"rowsperpage", "2", "rkrq_z", "2026-12-12", "lnsrsbh", TAXPAYER);
		assertEquals("/webreports/Webreports_list", list.getViewName());
		JSONObject data = JSONObject.fromObject(list.getModel().get("data"));
		assertEquals(5, data.getInt("totalrow"));
		assertEquals("2026-01-15\t增值税\t120000.00\t0.00", data.getString("TSVdata").split("\n")[0]);
		// fkeys and fvalues are parallel lists of the filter names and values carried into the
		// sub-report, so a value is found at its key's index.
		List fkeys = (List) list.getModel().get("fkeys");
		assertEquals(TAXPAYER, ((List) list.getModel().get("fvalues")).get(fkeys.indexOf("lnsrsbh")));

		// first=0 pages an open sub-report: page 3 at two rows a page skips (3-1)*2 = 4 rows,
		// which leaves only the fifth row.
		ModelAndView page = view("/WebReportsDisplayCtl-DoInLinkAction", "menuid", "9999", "linkid", "l_list", "first", "0",
				"currentpage", "3", "rowsperpage", "2", "lnsrsbh", TAXPAYER, "zt", "50%");
		fkeys = (List) page.getModel().get("fkeys");
		// The zt value, percent sign included, comes back unchanged in fvalues.
		assertEquals("50%", ((List) page.getModel().get("fvalues")).get(fkeys.indexOf("zt")));
		data = JSONObject.fromObject(page.getModel().get("data"));
		assertEquals("2026-07-15\t增值税\t125000.00\t0.00\n", data.getString("TSVdata"));
		// Paging does not narrow the totals: they still cover all five rows.
		assertTrue(data.getString("sumvalues").endsWith("\t473400.00\t0.00\n"));

		// l_record gives a single-record view whose model holds the fields of the taxpayer's
		// record by name.
		ModelAndView record = view("/WebReportsDisplayCtl-DoInLinkAction", "menuid", "9999", "linkid", "l_record",
				"first", "1", "rowsperpage", "10", "rkrq_z", "2026-12-12", "lnsrsbh", TAXPAYER);
		assertEquals("/webreports/Webreports_record", record.getViewName());
		assertEquals("长春一汽配件有限公司", record.getModel().get("nsrmc"));
		assertEquals("汽车制造业", record.getModel().get("hymc"));
		assertEquals("长春市南关区人民大街100号", record.getModel().get("zcdz"));

		// l_action redirects to the main display instead of rendering: the linked lswjg arrives as
		// swjg, and the date filter is carried along.
		MockHttpServletResponse action = call("/WebReportsDisplayCtl-DoInLinkAction", "menuid", "9999", "linkid",
				"l_action", "first", "1", "rowsperpage", "10", "rkrq_z", "2026-12-12", "lswjg", "222020100");
		assertTrue(action.getRedirectedUrl().startsWith("WebReportsDisplayCtl?menuid=9999&"));
		assertTrue(action.getRedirectedUrl().contains("&swjg=222020100"));
		assertTrue(action.getRedirectedUrl().contains("&rkrq_z=2026-12-12"));

		// An unknown link id still renders the list view, but with error code -10009 in its data.
		ModelAndView unknown = view("/WebReportsDisplayCtl-DoInLinkAction", "menuid", "9999", "linkid", "l_none",
				"first", "1", "rowsperpage", "10", "rkrq_z", "2026-12-12");
		assertEquals("/webreports/Webreports_list", unknown.getViewName());
		assertEquals("-10009", JSONObject.fromObject(unknown.getModel().get("data")).getString("errCode"));
	}

	@Test
	public void subReportExportsToExcel() throws Exception {
		// Sub-report export: the title is row 0, the header row 1 and the data starts at row 2;
		// the total sits on row 8 in the amount column, column 2.
		MockHttpServletResponse response = call("/WebReportsDisplayCtl-DoInLinkExcelAction", "menuid", "9999", "linkid",
				"l_list", "isall", "0", "currentpage", "1", "rowsperpage", "10", "lnsrsbh", TAXPAYER);
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
		assertEquals("纳税人缴款明细", sheet.getCell(0, 0).getContents());
		assertEquals("2026-01-15", sheet.getCell(0, 2).getContents());
		assertEquals("合计", sheet.getCell(0, 8).getContents());
		assertEquals(473400.0, ((jxl.NumberCell) sheet.getCell(2, 8)).getValue(), 0.001);
	}

	@Test
	public void treePickerNestsTheCodesOfTheUsersProvince() throws Exception {
		// The field params are column indexes into the tree SQL's rows: 0 code, 1 name, 2 parent,
		// 3 leaf flag; treebuilder 2 chooses the single-pick tree script.
		ModelAndView mav = view("/WebReportsTreeCtl", "refid", "swjg", "itemstype", "sql", "mcfiled", "1", "dmfiled", "0",
				"parentfiled", "2", "isleaffiled", "3", "treebuilder", "2", "title", "税务机关");
		assertEquals("/webreports/Webreports_treeview", mav.getViewName());
		Map resmap = (Map) mav.getModel().get("resmap");
		assertEquals("税务机关", resmap.get("title"));
		assertEquals("js/webreports/tree/tree_default.js", resmap.get("jspath"));
		String codes = resmap.get("codes").toString();
		// Branches open a nested DL inside their DD, and leaves are DT links that call
		// doSelectAction with their code and name.
		assertTrue(codes.contains("<DD noWrap>吉林省税务局<DL>, <DD noWrap>长春市税务局<DL>, <DT noWrap><a  href='#' "
				+ "onclick=\"doSelectAction('222010100','长春市南关区税务局',2)\""));
		assertTrue(codes.contains("</DL></DD><DD noWrap>吉林市税务局<DL>"));

		// treebuilder 3 switches to the checkbox tree, whose leaves carry their code as the
		// checkbox value.
		resmap = (Map) view("/WebReportsTreeCtl", "refid", "hy", "itemstype", "sql", "mcfiled", "1", "dmfiled", "0",
				"parentfiled", "2", "isleaffiled", "3", "treebuilder", "3", "title", "hy").getModel().get("resmap");
		assertEquals("js/webreports/tree/tree_check.js", resmap.get("jspath"));
		assertTrue(resmap.get("codes").toString().contains("<input name=treecheck type=\"checkbox\" value=\"C36\" />"));
	}

	@Test
	public void loaderReadsTheReportDefinition() throws Exception {
		// Reads the definitions straight from the listed config files, with no Spring context
		// involved.
		WebReportInfoLoader loader = new WebReportInfoLoader();
		loader.setWebReportconfigs(Arrays.asList("basecode.sql.xml", "webreports/9999.xml"));
		WebReportInfo info = loader.LoadWebReportInfoByID("9999");
		assertEquals("税收入库明细查询", info.getTitle());
		assertEquals(8, info.getFilters().size());
		// A property and a filter each keep their own split character, here "|" and ",".
		assertEquals("|", ((com.galdetor.report.util.report.Property) info.getProperties().get("hy")).getSplit());
		assertEquals(",", ((com.galdetor.report.util.report.Filter) info.getFilters().get(4)).getSplit());
		assertEquals(3, info.getSubreports().size());
		// Two definitions come from these two files, and an id that is not defined gives null
		// rather than an exception.
		assertEquals(2, loader.LoadAllWebReportInfo().size());
		assertEquals(null, loader.LoadWebReportInfoByID("0000"));

		loader.setWebReportconfigs(Arrays.asList("loader-hql.xml", "webreports/9999.xml"));
		assertEquals("税收入库明细查询", loader.LoadWebReportInfoByID("9999").getTitle());
		// This config set yields a definition stored under the null key in the map; its Hql "q"
		// keeps arg "1"'s clause text as written.
		Hql hql = (Hql) ((WebReportInfo) loader.LoadAllWebReportInfo().get(null)).getHqls().get("q");
		assertEquals(Arrays.asList("where j.nsrsbh = :sbh"), ((HqlArg) hql.getHqlArgs().get("1")).getContents());
	}
}
