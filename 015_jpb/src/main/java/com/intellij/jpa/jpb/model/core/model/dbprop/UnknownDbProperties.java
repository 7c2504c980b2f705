package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/** Properties of a URL that matches no known database type; the URL is kept as given. */
public class UnknownDbProperties extends DbProperties {
	public UnknownDbProperties() {
		// Only the type is set; there is no default user or URL.
		dbType = DbType.UNKNOWN;
	}
}
