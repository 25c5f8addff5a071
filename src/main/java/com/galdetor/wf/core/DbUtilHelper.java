package com.galdetor.wf.core;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 数据库辅助类: hands out connections of its DataSource and turns result sets into lists of rows.
 */
public class DbUtilHelper {

	private DataSource dataSource;

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public JdbcTemplate getJdbcTemplate() {
		// Builds a new JdbcTemplate on each call. It holds nothing but the DataSource.
		return new JdbcTemplate(dataSource);
	}

	/**
	 * Holds one connection for a report run; both entries are that connection, the first to
	 * release and the second to work on.
	 */
	public Connection[] holdConnection() throws SQLException {
		// Both entries are the same object, so a caller must release exactly one of them.
		Connection conn = dataSource.getConnection();
		return new Connection[] { conn, conn };
	}

	/**
	 * Closes the connection; a connection already closed, or none, is left as it is.
	 */
	public void releaseConnection(Connection conn) throws SQLException {
		if (conn != null && !conn.isClosed()) {
			conn.close();
		}
	}

	/**
	 * Reads every row of the result set into an Object[] with one entry a column.
	 */
	public List rowset2ArrayList(ResultSet rs) throws SQLException {
		List list = new ArrayList();
		// The column count is read once and fixes the width of every row. JDBC columns start at 1,
		// hence the i + 1 below.
		int cols = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Object[] row = new Object[cols];
			for (int i = 0; i < cols; i++) {
				row[i] = rs.getObject(i + 1);
			}
			list.add(row);
		}
		// The result set is closed here, so the caller cannot read it again. An empty result gives
		// an empty list.
		rs.close();
		return list;
	}
}
