package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/** PostgreSQL: jdbc:postgresql://host:port/db?params; the default database is "postgres". */
public class PostgresDbProperties extends DbProperties {
	public PostgresDbProperties() {
		dbType = DbType.POSTGRES;
		user = "postgres";
		// User and database both default to "postgres", on port 5432.
		url = getUrlPrefix() + DEFAULT_HOST + ":5432/postgres";
	}
}
