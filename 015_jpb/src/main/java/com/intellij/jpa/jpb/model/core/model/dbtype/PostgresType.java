/*
 * Describes PostgreSQL with "?" and "&" separators and the Liquibase name "postgresql". It has a
 * login timeout of 5, the default schema "public" and native time-zone support, and it creates
 * PostgresDbProperties.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.PostgresDbProperties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PostgresType extends AbstractDbType {
	public static final String ID = "postgres";
	public static final String DRIVER = "org.postgresql.Driver";

	/**
	 * Package-private, so only code in this package can create it.
	 */
	PostgresType() {
		super("PostgreSQL", ID, "jdbc:postgresql://", null, "?", "&");
		liquibaseDbms = "postgresql";
		driverClass = DRIVER;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new PostgresDbProperties();
	}

	@Override
	public int getLoginTimeout() {
		return 5;
	}

	@Nullable
	@Override
	public String getDefaultSchema() {
		return "public";
	}

	@Override
	public boolean hasNativeTimeZoneSupport() {
		return true;
	}
}
