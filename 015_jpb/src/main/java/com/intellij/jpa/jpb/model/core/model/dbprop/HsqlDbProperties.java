package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import org.jetbrains.annotations.NotNull;

/**
 * HSQLDB. The server mode keeps the database after a slash (jdbc:hsqldb:hsql://host/db); the in-memory and file
 * modes have no host, only the name or path after the prefix (jdbc:hsqldb:mem:db).
 */
public class HsqlDbProperties extends DbProperties {
	public HsqlDbProperties() {
		this(DbType.HSQL);
	}

	public HsqlDbProperties(@NotNull DbType type) {
		dbType = type;
		user = "SA";
		// Server mode starts with the default host and nothing after the slash; mem and file modes
		// start with the name testdb, e.g. jdbc:hsqldb:mem:testdb.
		url = type == DbType.HSQL ? getUrlPrefix() + DEFAULT_HOST + "/" : getUrlPrefix() + "testdb";
	}

	private boolean hasHost() {
		return dbType == DbType.HSQL;
	}

	@Override
	public DbProperties setUrl(@NotNull String address, @NotNull String dbName, @NotNull String connectionParams) {
		if (hasHost()) return super.setUrl(address, dbName, connectionParams);
		// No host here, so the address is dropped: "db" and ";shutdown=true" give
		// jdbc:hsqldb:mem:db;shutdown=true.
		url = getUrlPrefix() + dbName + connectionParams;
		return this;
	}

	@Override
	public @NotNull String getDatabaseName() {
		String name = hasHost() ? null : getUrlAfterPrefix();
		if (name == null) return super.getDatabaseName();
		// The name ends at the first ';': "db;ifexists=true" gives "db".
		int paramsStart = name.indexOf(';');
		return paramsStart < 0 ? name : name.substring(0, paramsStart);
	}
}
