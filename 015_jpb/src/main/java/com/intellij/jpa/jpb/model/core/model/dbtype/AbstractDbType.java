/*
 * Holds the fixed description of one database kind, set once through the constructor and read
 * through getters. Subclasses call this constructor, then overwrite liquibaseDbms or driverClass
 * in their own constructors. driverClass stays null until a subclass assigns it, and urlPrefix,
 * dbmsVersion and startSeparator may be null as passed in.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractDbType implements DbType {
	protected String caption;
	protected String id;
	protected String urlPrefix;
	protected String dbmsVersion;
	protected String startSeparator;
	protected String paramSeparator;

	protected String liquibaseDbms;
	protected String driverClass;

	public AbstractDbType(@NotNull String caption, @NotNull String id, @Nullable String urlPrefix, @Nullable String dbmsVersion, @Nullable String startSeparator, @Nullable String paramSeparator) {
		this.caption = caption;
		this.id = id;
		this.urlPrefix = urlPrefix;
		this.dbmsVersion = dbmsVersion;
		this.startSeparator = startSeparator;
		this.paramSeparator = paramSeparator;
		// The Liquibase name defaults to the id, so a subclass whose id already matches it need
		// not set liquibaseDbms.
		this.liquibaseDbms = id;
	}

	@NotNull
	@Override
	public String getCaption() {
		return caption;
	}

	@NotNull
	@Override
	public String getId() {
		return id;
	}

	@Nullable
	@Override
	public String getDriverClass() {
		return driverClass;
	}

	@Nullable
	@Override
	public String getUrlPrefix() {
		return urlPrefix;
	}

	@Nullable
	@Override
	public String getDbmsVersion() {
		return dbmsVersion;
	}

	@Nullable
	@Override
	public String getStartSeparator() {
		return startSeparator;
	}

	@NotNull
	@Override
	public String getParamSeparator() {
		return paramSeparator;
	}

	@NotNull
	@Override
	public String getLiquibaseDbms() {
		return liquibaseDbms;
	}

	@Override
	public String toString() {
		// The caption doubles as the string form of the type.
		return caption;
	}
}
