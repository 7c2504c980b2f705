// Stand-in for the database tools' DatabaseConnectionPoint: what a connection is made to.
package com.intellij.database.dataSource;

public interface DatabaseConnectionPoint {
  default String getName() { return getDataSource() == null ? null : getDataSource().getName(); }

  default LocalDataSource getDataSource() { return null; }

  default DatabaseDriver getDatabaseDriver() { return getDataSource() == null ? null : getDataSource().getDatabaseDriver(); }
}
