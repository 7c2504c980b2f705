package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MssqlType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * SQL Server. The Microsoft driver names the database in a parameter (jdbc:sqlserver://host:port;databaseName=db;...);
 * jTDS keeps it after a slash (jdbc:jtds:sqlserver://host:port/db;...).
 */
public class MssqlDbProperties extends DbProperties {
	private static final String DATABASE_NAME_PARAM = "databaseName";

	public MssqlDbProperties(@NotNull MssqlType type) {
		dbType = type;
		user = "sa";
		// jTDS needs the trailing slash before the name; the Microsoft form ends at the port until
		// a databaseName parameter is added.
		url = isJtds() ? getUrlPrefix() + DEFAULT_HOST + ":1433/" : getUrlPrefix() + DEFAULT_HOST + ":1433";
	}

	private boolean isJtds() {
		return dbType == DbType.MSSQL_JTDS;
	}

	@Override
	public @NotNull String getHostSeparator() {
		// "localhost:1433" with name "db" gives localhost:1433;databaseName=db.
		return isJtds() ? "/" : ";" + DATABASE_NAME_PARAM + "=";
	}

	@Override
	public @Nullable String getConnectionParams() {
		String address = isJtds() ? null : getUrlAfterPrefix();
		if (address == null) return super.getConnectionParams();
		int paramsStart = address.indexOf(';');
		// Everything from the first ';' on, databaseName included; with no ';' the result is ""
		// rather than null.
		return paramsStart < 0 ? "" : address.substring(paramsStart);
	}

	@Override
	public String getHost() {
		String address = isJtds() ? null : getUrlAfterPrefix();
		if (address == null) return super.getHost();
		int paramsStart = address.indexOf(';');
		// The host is the text before the first ';'.
		return paramsStart < 0 ? address : address.substring(0, paramsStart);
	}

	@Override
	public @NotNull String getDatabaseName() {
		if (isJtds()) return super.getDatabaseName();
		String name = getConnectionParam(DATABASE_NAME_PARAM);
		return name == null ? "" : name;
	}

	@Override
	public DbProperties setUrl(@NotNull String address, @NotNull String dbName, @NotNull String connectionParams) {
		if (isJtds()) return super.setUrl(address, dbName, connectionParams);
		StringBuilder params = new StringBuilder();
		for (String param : connectionParams.split(";")) {
			// Blank pieces and any old databaseName entry are dropped, so the name is written only
			// once; each kept parameter gets its ';' back.
			if (!param.isBlank() && !param.startsWith(DATABASE_NAME_PARAM + "=")) params.append(';').append(param);
		}
		url = getUrlPrefix() + address + getHostSeparator() + dbName + params;
		return this;
	}

	@Override
	public DbProperties setDatabaseName(@Nullable String databaseName) {
		if (isJtds()) return super.setDatabaseName(databaseName);
		// The URL is rebuilt from the current host and parameters; setUrl removes the old
		// databaseName entry.
		return setUrl(getHost(), databaseName == null ? "" : databaseName, getConnectionParams());
	}

	@Override
	public DbProperties setHost(@Nullable String host) {
		if (isJtds()) return super.setHost(host);
		return setUrl(host == null ? "" : host, getDatabaseName(), getConnectionParams());
	}
}
