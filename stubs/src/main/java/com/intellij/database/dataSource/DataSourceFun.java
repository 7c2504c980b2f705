// Stand-in for the host's database plug-in: DataSourceFun, helpers over data sources.
package com.intellij.database.dataSource;

import com.intellij.database.psi.DbDataSource;

public final class DataSourceFun {
  private DataSourceFun() { }

  /** The local data source behind the PSI data source; null for another kind. */
  public static LocalDataSource getLocalDataSource(DbDataSource dataSource) {
    return dataSource.getDelegate() instanceof LocalDataSource local ? local : null;
  }
}
