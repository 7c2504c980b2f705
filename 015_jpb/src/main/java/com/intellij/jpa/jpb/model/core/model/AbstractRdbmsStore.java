/*
 * Base for relational data-store descriptions that hold a name and optional DbProperties.
 * Equality, hashing and the display text all derive from these two fields. The project constructor
 * names the store after the project and builds default properties for the given DbType. Subclasses
 * supply getId.
 */
package com.intellij.jpa.jpb.model.core.model;

import com.google.common.base.Splitter;
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractRdbmsStore implements DataStore {

  /**
   * Splits comma lists, trimming each part and dropping empty ones, so "a, ,b" gives "a" and "b".
   */
  public static final Splitter NAMES_SPLITTER = Splitter.on(",").omitEmptyStrings().trimResults();
  protected String name;

  protected DbProperties dbProperties;

  public AbstractRdbmsStore(@Nullable String name) {
    // A null name becomes an empty string here, but setName stores whatever it is given.
    this.name = StringUtil.notNullize(name);
  }

  public AbstractRdbmsStore(@NotNull Project project, @NotNull DbType dbType) {
    this(project.getName());
    dbProperties = DbProperties.create(dbType, project.getName());
  }

  public String getDescription() {
    return name + getLocationString();
  }

  @NotNull
  public String getLocationString() {
    String url = dbProperties != null ? dbProperties.getUrl() : null;

    // No properties or no URL yields an empty string. Longer URLs keep only their first 50
    // characters plus "...", so name "db" with URL "jdbc:h2:mem" describes as "db (jdbc:h2:mem)".
    return url != null? " (" + (url.length() <= 50? url : url.substring(0, 50) + "...") + ")" : "";
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  public DbProperties getDbProperties() {
    return dbProperties;
  }

  public void setDbProperties(DbProperties dbProperties) {
    this.dbProperties = dbProperties;
  }

  public abstract String getId();

  @Override
  public DataStore clone() {
    try {
      // Object.clone makes a shallow copy, so the clone shares this DbProperties instance; a
      // CloneNotSupportedException is rethrown unchecked.
      return (DataStore)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass means instances of different subclasses are never equal, even with the
    // same name and properties.
    if (o == null || getClass() != o.getClass()) return false;

    AbstractRdbmsStore dataStore = (AbstractRdbmsStore)o;

    return Objects.equals(name, dataStore.getName()) &&
           Objects.equals(dbProperties, dataStore.getDbProperties());
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, dbProperties);
  }

  @Override
  public String toString() {
    return getDescription();
  }

  public boolean isValid() {
    return true;
  }
}
