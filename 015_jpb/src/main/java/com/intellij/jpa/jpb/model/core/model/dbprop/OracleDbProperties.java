package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType;
import org.jetbrains.annotations.NotNull;

/**
 * Oracle. A service name follows a slash (jdbc:oracle:thin:@//host:port/service); a SID follows a colon
 * (jdbc:oracle:thin:@host:port:SID).
 */
public class OracleDbProperties extends DbProperties {
	public OracleDbProperties(@NotNull OracleType type) {
		dbType = type;
		// Default port 1521: the SID form ends ":1521:XE", the service form "/XEPDB1".
		url = isSid() ? getUrlPrefix() + DEFAULT_HOST + ":1521:XE" : getUrlPrefix() + DEFAULT_HOST + ":1521/XEPDB1";
	}

	private boolean isSid() {
		return dbType == DbType.ORACLE_SID;
	}

	@Override
	public @NotNull String getHostSeparator() {
		return isSid() ? ":" : "/";
	}

	@Override
	public @NotNull String getDatabaseName() {
		if (!isSid() || url == null) return super.getDatabaseName();
		// The SID is everything after the last ':': localhost:1521:XE gives XE.
		return url.substring(url.lastIndexOf(':') + 1);
	}

	@Override
	public String getHost() {
		String address = isSid() ? getUrlAfterPrefix() : null;
		if (address == null) return super.getHost();
		// The cut is at the last ':', so the port stays with the host: localhost:1521:XE gives
		// localhost:1521.
		int nameStart = address.lastIndexOf(':');
		return nameStart < 0 ? address : address.substring(0, nameStart);
	}
}
