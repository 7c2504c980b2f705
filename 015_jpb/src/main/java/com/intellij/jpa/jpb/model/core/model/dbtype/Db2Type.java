package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/** IBM Db2: jdbc:db2://host:port/db:param=value; - parameters start with ":" and end with ";". */
public class Db2Type extends AbstractDbType {
	public static final String ID = "db2";
	public static final String DRIVER_CLASS_NAME = "com.ibm.db2.jcc.DB2Driver";

	Db2Type() {
		// No DBMS version; parameters open with ":" after the name and are separated by ";", e.g.
		// /db:user=a;ssl=true;.
		super("IBM Db2", ID, "jdbc:db2://", null, ":", ";");
		driverClass = DRIVER_CLASS_NAME;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new GenericDbProperties(this);
	}
}
