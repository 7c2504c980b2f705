/*
 * Describes MariaDB with start separator "?", parameter separator "&", the Liquibase name
 * "mariadb" and its driver class. It creates MariaDbProperties as its settings.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.MariaDbProperties;

import org.jetbrains.annotations.NotNull;

public class MariaType extends AbstractDbType {
	public static final String ID = "maria";
	public static final String DRIVER_CLASS = "org.mariadb.jdbc.Driver";

	public MariaType() {
		super("MariaDB", ID, "jdbc:mariadb://", null, "?", "&");
		liquibaseDbms = "mariadb";
		driverClass = DRIVER_CLASS;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new MariaDbProperties();
	}
}
