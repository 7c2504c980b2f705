/*
 * Describes MySQL with "?" and "&" as separators. It also defines value equality over caption, id
 * and DBMS version.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.google.common.base.Objects;
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.MySqlDbProperties;

import org.jetbrains.annotations.NotNull;

public class MysqlType extends AbstractDbType {
	public static final String ID = "mysql";
	public static final String DRIVER_CLASS_NAME = "com.mysql.cj.jdbc.Driver";

	MysqlType() {
		this("MySQL", DRIVER_CLASS_NAME);
	}

	/**
	 * The id is always "mysql" and the version is null, so only the caption and driver class vary.
	 */
	public MysqlType(@NotNull String caption, @NotNull String driverClass) {
		super(caption, ID, "jdbc:mysql://", null, "?", "&");
		this.driverClass = driverClass;
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new MySqlDbProperties();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o instanceof DbType) {
			DbType dbType = (DbType) o;
			// Matches any DbType, not only MysqlType, and ignores the driver, so
			// MysqlType("MySQL", A) equals MysqlType("MySQL", B).
			return Objects.equal(caption, dbType.getCaption()) &&
				Objects.equal(id, dbType.getId()) &&
				Objects.equal(dbmsVersion, dbType.getDbmsVersion());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal objects get equal hash
		// codes.
		return Objects.hashCode(caption, id, dbmsVersion);
	}
}
