// Stand-in for the host's database plug-in: DbDeleteProvider, which deletes data sources from the project's storage.
package com.intellij.database.actions;

import com.intellij.database.dataSource.DataSourceFun;
import com.intellij.database.dataSource.DataSourceStorage;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbElement;
import com.intellij.openapi.actionSystem.DataContext;

import java.util.List;

public final class DbDeleteProvider {
  private final List<? extends DbElement> myElements;

  private DbDeleteProvider(List<? extends DbElement> elements) { myElements = elements; }

  public static DbDeleteProvider getDeleteProvider(List<? extends DbElement> elements) { return elements.isEmpty() ? null : new DbDeleteProvider(elements); }

  public void deleteElement(DataContext context) {
    for (DbElement element : myElements) {
      if (element instanceof DbDataSource dataSource) {
        LocalDataSource local = DataSourceFun.getLocalDataSource(dataSource);
        if (local != null) DataSourceStorage.getProjectStorage(element.getProject()).removeDataSource(local);
      }
    }
  }
}
