package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/** MongoDB: mongodb://host:port/db?params. It has no JDBC driver. */
public class MongoDbType extends AbstractDbType {
	public static final String ID = "mongodb";

	MongoDbType() {
		// Plain MongoDB has no DBMS version.
		this("MongoDB", "mongodb://", null);
	}

	protected MongoDbType(@NotNull String caption, @NotNull String urlPrefix, String dbmsVersion) {
		// Parameters open with "?" and are joined by "&", as in a URL query; no driver class is
		// set.
		super(caption, ID, urlPrefix, dbmsVersion, "?", "&");
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new GenericDbProperties(this);
	}
}
