/*
 * Describes HSQLDB. A package-private constructor fixes the caption, id, URL prefix and ";" for
 * both separators, and sets the Liquibase name "hsqldb" and the driver class. The type reports
 * native time-zone support and creates HsqlDbProperties.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlDbProperties;

import org.jetbrains.annotations.NotNull;

public class HsqlType extends AbstractDbType {
	public static final String ID = "hsql";
	public static final String DRIVER = "org.hsqldb.jdbc.JDBCDriver";

	HsqlType() {
		super("HSQLDB", ID, "jdbc:hsqldb:hsql://", null, ";", ";");
		liquibaseDbms = "hsqldb";
		driverClass = DRIVER;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new HsqlDbProperties();
	}

	@Override
	public boolean hasNativeTimeZoneSupport() {
		return true;
	}
}
