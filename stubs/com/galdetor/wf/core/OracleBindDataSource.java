/*
 * STAND-IN for a behaviour of the Oracle JDBC driver, which H2 (standing in for Oracle) lacks:
 * Oracle binds ":name" placeholders in a PreparedStatement by position, as ComHelper's report SQL
 * expects. This DataSource hands out connections that turn each ":name" into "?" (Spring's
 * NamedParameterUtils, which leaves quoted text alone) before the statement is prepared.
 */
package com.galdetor.wf.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.jdbc.core.namedparam.NamedParameterUtils;
import org.springframework.jdbc.datasource.DelegatingDataSource;

public class OracleBindDataSource extends DelegatingDataSource {

	@Override
	public Connection getConnection() throws SQLException {
		final Connection target = super.getConnection();
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Connection.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("prepareStatement") && args[0] instanceof String) {
							args[0] = NamedParameterUtils.parseSqlStatementIntoString((String) args[0]);
						}
						try {
							return method.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				});
	}
}
