package com.intellij.jpa.jpb.model.core.model.dbtype;

/** SQL Server through the jTDS driver, whose URLs keep the database name after a slash. */
public class MssqlJtdsType extends MssqlType {
	public static final String DRIVER_CLASS_NAME = "net.sourceforge.jtds.jdbc.Driver";

	MssqlJtdsType() {
		// Shares the SQL Server id; DBMS version "2005" and its own driver class.
		super("Microsoft SQL Server 2005 (jTDS)", ID, "jdbc:jtds:sqlserver://", "2005");
		this.driverClass = DRIVER_CLASS_NAME;
	}
}
