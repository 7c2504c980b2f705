package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/** MariaDB: jdbc:mariadb://host:port/db?params. */
public class MariaDbProperties extends DbProperties {
	public MariaDbProperties() {
		dbType = DbType.MARIA;
		user = "root";
		// Default port 3306, with no database after the slash yet.
		url = getUrlPrefix() + DEFAULT_HOST + ":3306/";
	}
}
