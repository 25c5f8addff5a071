/*
 * Renders report data in three forms: tab-separated text, URL and charset conversions, and paged
 * Excel workbooks built with the JExcel (jxl) API. The two export methods follow the same sequence
 * for each sheet: title in row 0, headers placed and merged from their coordinates, one cell
 * format per Column, data rows, an optional subtotal row of SUM formulas, then an optional
 * grand-total row. Both assume each row Map yields its values in the same order as
 * webReportInfo.getColumns(). ListArray2ListMap gives that ordering, because it builds each row as
 * a LinkedHashMap keyed "0", "1" and so on. The remaining helpers are stateless, apart from the
 * shared mutable charset in _SupportedEncoding.
 */
package com.galdetor.report.util;

import com.galdetor.report.util.report.Column;
import com.galdetor.report.util.report.Header;
import com.galdetor.report.util.report.IReportAble;
import com.galdetor.report.util.report.WebReportInfo;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Blank;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import java.util.Base64;

public class UtilHelper {

	/**
	 * Single-byte charset name used when re-reading strings whose bytes were decoded with the
	 * wrong charset.
	 */
	public static String _ISO_ENCODING = "ISO-8859-1";

	public static String _GBK_ENCODING = "GBK";

	public static String _UTF_ENCODING = "UTF-8";

	/**
	 * Public and non-final, so reassigning it changes the bytes hashed by EncodeByMD5 and the
	 * behaviour of the URL and ISO-to-GBK helpers for every caller.
	 */
	public static String _SupportedEncoding = _GBK_ENCODING;

	/**
	 * MD5加密
	 */
	public static String EncodeByMD5(String str) {
		try {
			// The 16-byte digest is returned as a 24-character Base64 string, not hex; any
			// failure, including a null str, prints the trace and yields null.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return Base64.getEncoder().encodeToString(md5.digest(str.getBytes(_SupportedEncoding)));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static String EncodeByURLEncoder(String str) {
		// A null str or an unsupported charset both end in a null result rather than an exception.
		try {
			return URLEncoder.encode(str, _SupportedEncoding);
		}
		catch (UnsupportedEncodingException ex) {
			return null;
		}
		catch (Exception ex2) {
			return null;
		}
	}

	public static String DecodeByURLDecoder(String str) {
		try {
			return URLDecoder.decode(str, _SupportedEncoding);

		}
		catch (UnsupportedEncodingException ex) {
			return null;
		}
		catch (Exception ex) {
			return null;
		}
	}

	/**
	 * 将ISO_ENCODING转换成GBK编码
	 *
	 * @param str String
	 * @return String
	 */
	public static String StringConvertISO2GBK(String str) {
		try {
			// Each char of an ISO-8859-1 string maps to one byte, so getBytes recovers the raw
			// bytes, and decoding them with _SupportedEncoding (GBK by default) rebuilds text that
			// was mis-decoded as Latin-1.
			return new String(str.getBytes(_ISO_ENCODING), _SupportedEncoding);
		}
		catch (UnsupportedEncodingException ex) {
			return null;
		}
		catch (Exception ex) {
			return null;
		}
	}

	public static String StringConvertISO2UTF(String str) {
		try {
			// Same byte round trip as the GBK variant, but it always decodes as UTF-8 whatever
			// _SupportedEncoding holds.
			return new String(str.getBytes(_ISO_ENCODING), _UTF_ENCODING);
		}
		catch (UnsupportedEncodingException ex) {
			return null;
		}
		catch (Exception ex) {
			return null;
		}
	}

	/**
	 * 将MapList对象转换成表格tab的字符串数据
	 *
	 * @param list List
	 * @return String
	 */
	public static String DataList2TSV(List list, String nullvalue) {
		// Each map becomes one line with its values in iteration order, separated by tabs and
		// ending in a newline; an empty map adds nothing to the output.
		StringBuffer sb = new StringBuffer("");
		int rowssize = list.size();
		for (int i = 0; i < rowssize; i++) {
			Map map = (Map) list.get(i);
			Object[] cols = map.values().toArray();
			for (int j = 0; j < cols.length; j++) {
				Object obj = cols[j];
				// Both null and whitespace-only strings become nullvalue, so a blank cell still
				// takes up its tab-delimited slot.
				if (obj == null) {
					obj = nullvalue;
				}
				else if (obj instanceof String) {
					if (((String) obj).trim().equals("")) {
						obj = nullvalue;
					}
				}
				// 去掉值中的换行和制表符，保持TSV结构
				sb.append(obj.toString().replaceAll("\t", "").replaceAll("\n", ""));
				// Tabs and newlines inside values were stripped just above, so these separators
				// are the only structural characters in the output.
				sb.append((j == cols.length - 1 &&  (rowssize >0)) ? "\n" : "\t");
			}
		}
		return sb.toString();
	}

	public static String DataList2TSV(List list)
	{ 
		// The default placeholder is the HTML non-breaking-space entity, so empty cells still
		// render in an HTML table.
		return DataList2TSV(list,"&nbsp;");
	}

	public boolean DataList2Excel(List list, WebReportInfo webReportInfo, OutputStream out) {
		// Passes an empty total list, which skips the grand-total row.
		return DataList2Excel(list, new ArrayList(), webReportInfo, out);
	}

	public boolean DataList2Excel(List list, List sumvaluelist, WebReportInfo webReportInfo, OutputStream out) {

		int sheetcount = 0;
		// Each sheet's data rows plus its header rows stay within 50000. Example: with 2 header
		// rows, sheetrows is 49998, and 100000 rows give 2 full sheets plus a remainder of 4, so 3
		// sheets.
		int sheetrows = 50000 - Integer.parseInt(webReportInfo.getHeaders_acrossrows());
		// Math.max keeps at least one sheet, so an empty list still produces a workbook with a
		// title and headers.
		sheetcount = Math.max(1, list.size() / sheetrows + (list.size() % sheetrows == 0 ? 0 : 1));
		try {
			// The workbook streams into out; out is not closed here.
			WritableWorkbook workbook = Workbook.createWorkbook(out);

			for (int sheetnum = 1; sheetnum <= sheetcount; sheetnum++) {

				// Sheets are named with their 1-based page number and inserted in order at 0-based
				// index sheetnum - 1.
				WritableSheet sheet = workbook.createSheet("第" + sheetnum + "页", sheetnum - 1);

				WritableFont titlefont = new WritableFont(WritableFont.createFont("楷体_GB2312"), 15, WritableFont.BOLD);
				WritableCellFormat titleformat = new WritableCellFormat(titlefont);
				titleformat.setAlignment(Alignment.CENTRE);
				titleformat.setVerticalAlignment(VerticalAlignment.CENTRE);
				sheet.addCell(new Label(0, 0, webReportInfo.getTitle(), titleformat));

				int headerrow = 1;
				WritableFont headerfont = new WritableFont(WritableFont.createFont("宋体"), 9, WritableFont.BOLD);
				WritableCellFormat headerformat = new WritableCellFormat(headerfont);
				headerformat.setAlignment(Alignment.CENTRE);
				headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
				headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);

				for (int i = 0; i < webReportInfo.getHeaders().size(); i++) {
					Header header = (Header) webReportInfo.getHeaders().get(i);

					// Header coordinates are offsets below the title row. Example: locationx 2,
					// locationy 0, colspan 3, rowspan 1 writes the cell at column 2, row 1 and
					// merges columns 2 to 4 of that row.
					sheet.addCell(new Label(Integer.parseInt(header.getLocationx()), headerrow
							+ Integer.parseInt(header.getLocationy()), header.getText(), headerformat));
					sheet.mergeCells(Integer.parseInt(header.getLocationx()), headerrow
							+ Integer.parseInt(header.getLocationy()),
							Integer.parseInt(header.getLocationx()) + Integer.parseInt(header.getColspan()) - 1, headerrow
									+ Integer.parseInt(header.getLocationy()) + Integer.parseInt(header.getRowspan()) - 1);
				}
				// Data starts directly under the header block, at zero-based row 1 +
				// headers_acrossrows.
				int columnrow = headerrow + Integer.parseInt(webReportInfo.getHeaders_acrossrows());
				WritableFont columnfont = new WritableFont(WritableFont.createFont("宋体"), 9, WritableFont.NO_BOLD);
				List columnformatlist = new ArrayList();
				for (int i = 0; i < webReportInfo.getColumns().size(); i++) {
					WritableCellFormat columnformat = new WritableCellFormat(columnfont);
					columnformat.setVerticalAlignment(VerticalAlignment.CENTRE);
					columnformat.setBorder(Border.ALL, BorderLineStyle.THIN);
					Column column = (Column) webReportInfo.getColumns().get(i);
					// Align code "0" means centre and "1" means left; any other value, including
					// an empty one, falls through to right.
					if (column.getAlign().equals("0")) {
						columnformat.setAlignment(Alignment.CENTRE);
					}
					else if (column.getAlign().equals("1")) {
						columnformat.setAlignment(Alignment.LEFT);
					}
					else {
						columnformat.setAlignment(Alignment.RIGHT);
					}
					columnformatlist.add(columnformat);
				}
				// The last sheet receives only the remainder. Example: 100000 rows at 49998 per
				// sheet gives 4 rows on sheet 3.
				int rowssize = Math.min(sheetrows, list.size() - (sheetnum - 1) * sheetrows);
				for (int i = 0; i < rowssize; i++) {
					Map map = (Map) list.get((sheetnum - 1) * sheetrows + i);
					// Value position j is used to index both the format list and the Column list,
					// so a map with more values than there are Columns fails here.
					Object[] cols = map.values().toArray();
					for (int j = 0; j < cols.length; j++) {
						Object obj = cols[j];
						WritableCell o;
						// A null value still gets a bordered blank cell, so the grid has no gaps.
						if (obj == null) {
							o = new Blank(j, i + columnrow, (WritableCellFormat) columnformatlist.get(j));
						}
						else {
							Column column = (Column) webReportInfo.getColumns().get(j);
							// Columns flagged "1" become numeric cells; values that are not
							// Integer, Double or Long are parsed from their text, and a failed
							// parse throws into the outer catch, which abandons the whole export.
							if (column.getIsnumber().equals("1")) {
								double doublevalue;
								if (obj instanceof Integer) {
									doublevalue = ((Integer) obj).intValue();
								}
								else if (obj instanceof Double) {
									doublevalue = ((Double) obj).doubleValue();
								}
								else if (obj instanceof Long) {
									doublevalue = ((Long) obj).longValue();
								}
								else {
									doublevalue = Double.parseDouble(obj.toString());
								}
								o = new jxl.write.Number(j, i + columnrow, doublevalue,
										(WritableCellFormat) columnformatlist.get(j));

							}
							else {
								o = new Label(j, i + columnrow, obj.toString(), (WritableCellFormat) columnformatlist.get(j));
							}
						}
						sheet.addCell(o);
					}
				}
				// 输出小计
				if (webReportInfo.getSumfooter() != null && webReportInfo.getSumfooter().equals("1") && rowssize > 0) {
					// The subtotal row sits right below the last data row, at zero-based row
					// rowssize + headers_acrossrows + 1, so it covers only this sheet's rows.
					for (int i = 0; i < webReportInfo.getColumns().size(); i++) {
						Column comumn = (Column) webReportInfo.getColumns().get(i);
						WritableCell o;
						if (i == 0) {
							o = new Label(i, rowssize + Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 1, "小计",
									(WritableCellFormat) columnformatlist.get(i));
						}
						else if (comumn.getSum() != null && comumn.getSum().equals("1")) {
							String col = toExcelColumn(i);
							// The SUM range is written in 1-based Excel rows. Example: with 2
							// header rows and 10 data rows, data occupies zero-based rows 3 to 12,
							// so the formula in row 13 reads SUM(B4:B13) for column 1.
							o = new Formula(i, rowssize + Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 1, "SUM("
									+ col + (Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 2) + ":" + col
									+ (rowssize + Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 1) + ")",
									(WritableCellFormat) columnformatlist.get(i));
						}
						else {
							o = new Blank(i, rowssize + Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 1,
									(WritableCellFormat) columnformatlist.get(i));
						}
						sheet.addCell(o);
					}
				}
				// 显示合计
				if (sumvaluelist != null && sumvaluelist.size() > 0) {
					// getRows() returns one past the last used row, so the grand total lands below
					// the subtotal when there is one and below the data otherwise; it is repeated
					// on every sheet.
					int sumrow = sheet.getRows();
					Map summap = (Map) sumvaluelist.get(0);
					Object[] sums = summap.values().toArray();
					// The loop length comes from the first total map's value count, so that map
					// must have no more values than there are Columns.
					for (int i = 0; i < sums.length; i++) {
						Column comumn = (Column) webReportInfo.getColumns().get(i);
						WritableCell o;
						if (i == 0) {
							o = new Label(i, sumrow, "合计", (WritableCellFormat) columnformatlist.get(i));
						}
						else if (comumn.getSum() != null && comumn.getSum().equals("1") && sums[i] != null) {
							Object obj = sums[i];
							double doublevalue;
							if (obj instanceof Integer) {
								doublevalue = ((Integer) obj).intValue();
							}
							else if (obj instanceof Double) {
								doublevalue = ((Double) obj).doubleValue();
							}
							else if (obj instanceof Long) {
								doublevalue = ((Long) obj).longValue();
							}
							else {
								doublevalue = Double.parseDouble(obj.toString());
							}
							o = new jxl.write.Number(i, sumrow, doublevalue, (WritableCellFormat) columnformatlist.get(i));
						}
						else {
							o = new Blank(i, sumrow, (WritableCellFormat) columnformatlist.get(i));
						}
						sheet.addCell(o);
					}
				}
				// The merge runs after all cells are written, so getColumns() covers the full
				// width and the title is centred across the table.
				sheet.mergeCells(0, 0, sheet.getColumns() - 1, 0);
			}
			// Nothing reaches out until write(); an exception before this point leaves the stream
			// empty and returns false.
			workbook.write();
			workbook.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	public static void ListArray2ListMap(List list, List tolist) {
		// tolist is cleared first, so it ends up holding only the converted rows.
		tolist.clear();
		for (int i = 0; i < list.size(); i++) {
			Object[] objs = (Object[]) list.get(i);
			LinkedHashMap map = new LinkedHashMap();
			for (int j = 0; j < objs.length; j++) {
				// String keys "0", "1" and so on, held in a LinkedHashMap, keep the array's column
				// order, which the export methods depend on; non-null values are stored as their
				// toString() text.
				map.put(j + "", objs[j] == null ? null : objs[j].toString());
			}
			tolist.add(map);
		}
	}

	public static void ListArray2ListMapWithoutRownumCol(List list, List tolist, boolean hasRownumcol) {
		tolist.clear();
		for (int i = 0; i < list.size(); i++) {
			Object[] objs = (Object[]) list.get(i);
			LinkedHashMap map = new LinkedHashMap();
			for (int j = 0; j < objs.length; j++) {
				// When hasRownumcol is true, the last array element is dropped. Unlike
				// ListArray2ListMap, values keep their original types, so numeric columns reach
				// the export as Integer, Long or Double.
				if (!hasRownumcol || (j != (objs.length - 1))) {
					map.put(j + "", objs[j]);
				}
			}
			tolist.add(map);
		}
	}

	public static boolean isNull(String str) {
		// Whitespace-only strings count as null here.
		return str == null || str.trim().length() == 0;
	}

	public static String toExcelColumn(int columnnumber) {
		// Converts a 0-based column index to letters: 0 gives A, 25 gives Z, 26 gives AA, 27 gives
		// AB and 52 gives BA. The two-letter form covers indices up to 701 (ZZ).
		char dd = (char) ('A' + columnnumber / 26 - 1);
		char ss = (char) ('A' + columnnumber % 26);
		if ((columnnumber / 26) == 0) {
			return String.valueOf(ss);
		}
		else {
			return String.valueOf(dd) + String.valueOf(ss);
		}
	}

	public static String getTodayString() {
		// Formats the current date in the JVM default time zone and locale.
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar today = Calendar.getInstance();
		return format1.format(today.getTime());
	}

	public static String getIpAddr(HttpServletRequest request) {

		// Checks proxy headers in a fixed order, replacing any value that is null, empty or
		// "unknown", and falls back to the socket address; a forwarded header is returned as sent,
		// and it can hold a comma-separated list of addresses.
		String ip = request.getHeader("x-forwarded-for");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		return ip;
	}

	/**
	 * 选择导出
	 *
	 * @param list List
	 * @param sumvaluelist List
	 * @param webReportInfo IReportAble
	 * @param out OutputStream
	 * @param colIds ArrayList
	 * @return boolean
	 */
	public boolean DataList2ExcelPack(List list, List sumvaluelist, IReportAble webReportInfo, OutputStream out,
			ArrayList colIds) {

		int sheetcount = 0;
		// Uses the same paging as DataList2Excel; see the example there.
		int sheetrows = 50000 - Integer.parseInt(webReportInfo.getHeaders_acrossrows());
		sheetcount = Math.max(1, list.size() / sheetrows + (list.size() % sheetrows == 0 ? 0 : 1));
		ArrayList colindexs = new ArrayList();
		List columnlist = webReportInfo.getColumns();
		// Each requested ID is trimmed and matched to the first Column with an equal trimmed ID.
		// Unmatched IDs are skipped, repeated IDs repeat the column, and the request order sets
		// the output order.
		for (int i = 0; i < colIds.size(); i++) {
			String col = ( (String) colIds.get(i)).trim();
			for (int j = 0; j < columnlist.size(); j++) {
				Column columntmp = (Column) columnlist.get(j);
				if (columntmp.getID().trim().equals(col)) {
					colindexs.add(new Integer(j));
					break;
				}
			}
		}
		try {
			WritableWorkbook workbook = Workbook.createWorkbook(out);

			for (int sheetnum = 1; sheetnum <= sheetcount; sheetnum++) {

				WritableSheet sheet = workbook.createSheet("第" + sheetnum + "页", sheetnum - 1);
				// 标题
				WritableFont titlefont = new WritableFont(WritableFont.createFont("楷体_GB2312"), 15, WritableFont.BOLD);
				WritableCellFormat titleformat = new WritableCellFormat(titlefont);
				titleformat.setAlignment(Alignment.CENTRE);
				titleformat.setVerticalAlignment(VerticalAlignment.CENTRE);
				sheet.addCell(new Label(0, 0, webReportInfo.getTitle(), titleformat));
				// Sets the title row height in jxl's row-height units, which DataList2Excel does
				// not do.
				sheet.setRowView(0, 800);
				int headerrow = 1;
				WritableFont headerfont = new WritableFont(WritableFont.createFont("宋体"), 9, WritableFont.BOLD);
				WritableCellFormat headerformat = new WritableCellFormat(headerfont);
				headerformat.setAlignment(Alignment.CENTRE);
				headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
				headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);
				// 表头
				for (int i = 0; i < webReportInfo.getHeaders().size(); i++) {
					Header header = (Header) webReportInfo.getHeaders().get(i);

					sheet.addCell(new Label(Integer.parseInt(header.getLocationx()), headerrow
							+ Integer.parseInt(header.getLocationy()), header.getText(), headerformat));
					sheet.mergeCells(Integer.parseInt(header.getLocationx()), headerrow
							+ Integer.parseInt(header.getLocationy()),
							Integer.parseInt(header.getLocationx()) + Integer.parseInt(header.getColspan()) - 1, headerrow
									+ Integer.parseInt(header.getLocationy()) + Integer.parseInt(header.getRowspan()) - 1);
				}
				int columnrow = headerrow + Integer.parseInt(webReportInfo.getHeaders_acrossrows());
				WritableFont columnfont = new WritableFont(WritableFont.createFont("宋体"), 9, WritableFont.NO_BOLD);
				List columnformatlist = new ArrayList();
				for (int i = 0; i < webReportInfo.getColumns().size(); i++) {
					WritableCellFormat columnformat = new WritableCellFormat(columnfont);
					columnformat.setVerticalAlignment(VerticalAlignment.CENTRE);
					columnformat.setBorder(Border.ALL, BorderLineStyle.THIN);
					Column column = (Column) webReportInfo.getColumns().get(i);
					if (column.getAlign().equals("0")) {
						columnformat.setAlignment(Alignment.CENTRE);
					}
					else if (column.getAlign().equals("1")) {
						columnformat.setAlignment(Alignment.LEFT);
					}
					else {
						columnformat.setAlignment(Alignment.RIGHT);
					}
					columnformatlist.add(columnformat);
				}
				int rowssize = Math.min(sheetrows, list.size() - (sheetnum - 1) * sheetrows);
				for (int i = 0; i < rowssize; i++) {
					Map map = (Map) list.get((sheetnum - 1) * sheetrows + i);
					Object[] cols = map.values().toArray();
					// 选择导出
					for (int jm = 0; jm < colindexs.size(); jm++) {
						// Output column jm is the compacted position, while j selects the source
						// value, Column type and format, so a narrowed export keeps each column's
						// alignment.
						int j = ( (Integer) colindexs.get(jm)).intValue();
						Object obj = cols[j];
						WritableCell o;
						if (obj == null) {
							// Empty values still become bordered blanks at the compacted position
							// jm.
							o = new Blank(jm, i + columnrow, (WritableCellFormat) columnformatlist.get(j));
						}
						else {
							Column column = (Column) webReportInfo.getColumns().get(j);
							if (column.getIsnumber().equals("1")) {
								double doublevalue;
								if (obj instanceof Integer) {
									doublevalue = ((Integer) obj).intValue();
								}
								else if (obj instanceof Double) {
									doublevalue = ( (Double) obj).doubleValue();
								}
								else if (obj instanceof Long) {
									doublevalue = ( (Long) obj).longValue();
								}
								else {
									doublevalue = Double.parseDouble(obj.toString());
								}
								o = new jxl.write.Number(jm, i + columnrow, doublevalue,
										(WritableCellFormat) columnformatlist.get(j));

							}
							else {
								o = new Label(jm, i + columnrow, obj.toString(), (WritableCellFormat) columnformatlist.get(j));
							}
						}
						sheet.addCell(o);
					}
				}
				// 输出小计
				if (webReportInfo.getSumfooter() != null && webReportInfo.getSumfooter().equals("1") && rowssize > 0) {
					for (int jm = 0; jm < colindexs.size(); jm++) {
						int i = ( (Integer) colindexs.get(jm)).intValue();
						Column comumn = (Column) webReportInfo.getColumns().get(i);
						WritableCell o;
						// The label goes into whichever selected column comes first, even if that
						// column is summable.
						if (jm == 0) {
							o = new Label(jm, rowssize + Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 1, "小计",
									(WritableCellFormat) columnformatlist.get(i));
						}
						else if (comumn.getSum() != null && comumn.getSum().equals("1")) {
							// The column letter comes from jm, because the formula must refer to
							// where the column landed in the narrowed sheet. Example: selecting
							// source columns 0 and 4 puts the sum at jm 1, so the formula reads
							// column B.
							String col = toExcelColumn(jm);
							o = new Formula(jm, rowssize + Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 1, "SUM("
									+ col + (Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 2) + ":" + col
									+ (rowssize + Integer.parseInt(webReportInfo.getHeaders_acrossrows()) + 1) + ")",
									(WritableCellFormat) columnformatlist.get(i));
						}
						else {
							o = new Blank(jm, rowssize + Integer.parseInt(
									webReportInfo.getHeaders_acrossrows()) + 1, (WritableCellFormat) columnformatlist.get(i));
						}
						sheet.addCell(o);
					}
				}
				// 显示合计
				if (sumvaluelist != null && sumvaluelist.size() > 0) {
					// The grand-total row goes below everything written so far on this sheet.
					int sumrow = sheet.getRows();
					Map summap = (Map) sumvaluelist.get(0);
					Object[] sums = summap.values().toArray();
					// Each total is read from sums[i] by source index i, so the total map must
					// list values in full column order even when only some columns are exported.
					for (int jm = 0; jm < colindexs.size(); jm++) {
						int i = ( (Integer) colindexs.get(jm)).intValue();
						Column comumn = (Column) webReportInfo.getColumns().get(i);
						WritableCell o;
						if (jm == 0) {
							o = new Label(jm, sumrow, "合计", (WritableCellFormat) columnformatlist.get(i));
						}
						else if (comumn.getSum() != null && comumn.getSum().equals("1") && sums[i] != null) {
							Object obj = sums[i];
							double doublevalue;
							if (obj instanceof Integer) {
								doublevalue = ((Integer) obj).intValue();
							}
							else if (obj instanceof Double) {
								doublevalue = ( (Double) obj).doubleValue();
							}
							else if (obj instanceof Long) {
								doublevalue = ( (Long) obj).longValue();
							}
							else {
								doublevalue = Double.parseDouble(obj.toString());
							}
							o = new jxl.write.Number(jm, sumrow, doublevalue, (WritableCellFormat) columnformatlist.get(i));
						}
						else {
							o = new Blank(jm, sumrow, (WritableCellFormat) columnformatlist.get(i));
						}
						sheet.addCell(o);
					}
				}
				// Merging after the selected cells are written makes the title span exactly the
				// exported width.
				sheet.mergeCells(0, 0, sheet.getColumns() - 1, 0);
			}
			workbook.write();
			workbook.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

}
