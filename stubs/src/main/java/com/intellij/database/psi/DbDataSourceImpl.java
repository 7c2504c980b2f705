// Stand-in for the host's database plug-in: DbDataSourceImpl, the PSI of a data source over its delegate.
package com.intellij.database.psi;

public class DbDataSourceImpl extends com.intellij.openapi.util.UserDataHolderBase implements DbDataSource {
  private final Object myDelegate;

  public DbDataSourceImpl(Object delegate) { myDelegate = delegate; }

  @Override
  public Object getDelegate() { return myDelegate; }

  @Override
  public String getName() { return myDelegate instanceof com.intellij.database.model.DasObject object ? object.getName() : null; }

  @Override
  public String getUniqueId() {
    return myDelegate instanceof com.intellij.database.model.DasDataSource dataSource ? dataSource.getUniqueId() : getName();
  }
}
