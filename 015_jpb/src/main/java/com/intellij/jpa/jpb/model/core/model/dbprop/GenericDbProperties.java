package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import org.jetbrains.annotations.NotNull;

/** Properties of a type whose URLs follow the common prefix://host/database form. */
public class GenericDbProperties extends DbProperties {
	public GenericDbProperties(@NotNull DbType type) {
		dbType = type;
		// Starts as the prefix and the default host with an empty database part: prefix +
		// DEFAULT_HOST + "/".
		url = getUrlPrefix() + DEFAULT_HOST + "/";
	}
}
