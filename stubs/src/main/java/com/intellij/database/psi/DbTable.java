// Stand-in for the host's database plug-in: DbTable, the PSI of a table of a data source.
package com.intellij.database.psi;

import com.intellij.database.model.DasTable;

public interface DbTable extends DbElement, DasTable {
  DbDataSource getDataSource();

  @Override
  default String getName() { return null; }
}
