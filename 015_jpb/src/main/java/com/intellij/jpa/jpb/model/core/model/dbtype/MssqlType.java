/*
 * Describes Microsoft SQL Server with a 2008 caption and version by default and ";" as both
 * separators. It has a login timeout of 5 and the default schema "dbo", and it passes itself to
 * the settings it creates.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.MssqlDbProperties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MssqlType extends AbstractDbType {
	public static final String ID = "mssql";
	public static final String URL_PREFIX = "jdbc:sqlserver://";
	public static final String DRIVER_CLASS_NAME = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

	MssqlType() {
		this("Microsoft SQL Server 2008", ID, URL_PREFIX, "2008");
	}

	/**
	 * Lets subclasses change the caption, id, prefix and version while the driver and separators
	 * stay fixed. liquibaseDbms stays equal to the given id.
	 */
	protected MssqlType(String caption, String id, String urlPrefix, String dbmsVersion) {
		super(caption, id, urlPrefix, dbmsVersion, ";", ";");
		this.driverClass = DRIVER_CLASS_NAME;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new MssqlDbProperties(this);
	}

	@Override
	public int getLoginTimeout() {
		return 5;
	}

	@Override
	public boolean isMssql() {
		return true;
	}

	@Nullable
	@Override
	public String getDefaultSchema() {
		return "dbo";
	}
}
