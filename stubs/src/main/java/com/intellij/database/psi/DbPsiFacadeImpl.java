// Stand-in for the host's database plug-in: DbPsiFacadeImpl, which wraps data sources as PSI.
package com.intellij.database.psi;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dataSource.LocalDataSourceManager;

public class DbPsiFacadeImpl extends DbPsiFacade {
  public DbDataSource createDataSourceWrapperElement(LocalDataSource dataSource, LocalDataSourceManager manager) {
    return new DbDataSourceImpl(dataSource);
  }
}
