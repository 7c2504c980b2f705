package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlDbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlFileDbProperties;
import org.jetbrains.annotations.NotNull;

/** HSQLDB in a file: jdbc:hsqldb:file:path. */
public class HsqlFileType extends AbstractDbType {
	HsqlFileType() {
		// Shares HsqlType's id and driver; the DBMS version is "file", and ';' both opens and
		// separates parameters.
		super("HSQLDB File", HsqlType.ID, "jdbc:hsqldb:file:", "file", ";", ";");
		liquibaseDbms = "hsqldb";
		driverClass = HsqlType.DRIVER;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new HsqlFileDbProperties();
	}

	@Override
	public boolean hasNativeTimeZoneSupport() {
		return true;
	}
}
