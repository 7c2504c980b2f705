package com.intellij.jpa.jpb.model.core.model.dbtype;

/** MySQL through the 5.1 driver; the URLs are the same as MySQL's. */
public class MysqlType51 extends MysqlType {
	public static final String DRIVER_CLASS_NAME = "com.mysql.jdbc.Driver";

	MysqlType51() {
		// Only the driver class differs from MySQL.
		super("MySQL 5.1", DRIVER_CLASS_NAME);
	}
}
