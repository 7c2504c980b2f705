package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlDbProperties;
import org.jetbrains.annotations.NotNull;

/** HSQLDB in memory: jdbc:hsqldb:mem:name. */
public class HsqlInMemoryType extends AbstractDbType {
	HsqlInMemoryType() {
		// Shares HsqlType's id and driver; the DBMS version is "mem", and ';' both opens and
		// separates parameters.
		super("HSQLDB In-Memory", HsqlType.ID, "jdbc:hsqldb:mem:", "mem", ";", ";");
		liquibaseDbms = "hsqldb";
		driverClass = HsqlType.DRIVER;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		// Built with this type, so the name follows the prefix with no host.
		return new HsqlDbProperties(this);
	}

	@Override
	public boolean hasNativeTimeZoneSupport() {
		return true;
	}
}
