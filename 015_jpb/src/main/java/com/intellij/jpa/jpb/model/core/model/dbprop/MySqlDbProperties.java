package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/** MySQL: jdbc:mysql://host:port/db?params. */
public class MySqlDbProperties extends DbProperties {
	/**
	 * Default port 3306, with no database after the slash yet.
	 */
	public MySqlDbProperties() {
		dbType = DbType.MYSQL;
		user = "root";
		url = getUrlPrefix() + DEFAULT_HOST + ":3306/";
	}
}
