/*
 * Describes Oracle Database with a default URL prefix, no start or parameter separators, and the
 * Liquibase name "oracle" taken from the id. It reports native time-zone support.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.OracleDbProperties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OracleType extends AbstractDbType {
	public static final String ID = "oracle";
	public static final String DRIVER_CLASS_NAME = "oracle.jdbc.OracleDriver";

	OracleType() {
		this("Oracle Database", "jdbc:oracle:thin:@//");
	}

	/**
	 * Lets another caption or a null prefix be supplied, while the id, driver and null separators
	 * stay fixed.
	 */
	OracleType(@NotNull String caption, @Nullable String urlPrefix) {
		super(caption, ID, urlPrefix, null, null, null);
		this.driverClass = DRIVER_CLASS_NAME;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new OracleDbProperties(this);
	}

	@Override
	public boolean hasNativeTimeZoneSupport() {
		return true;
	}
}
