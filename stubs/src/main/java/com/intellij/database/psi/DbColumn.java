// Stand-in for the host's database plug-in: DbColumn, the PSI of a column of a table.
package com.intellij.database.psi;

import com.intellij.database.model.DasColumn;

public interface DbColumn extends DbElement, DasColumn {
  DbTable getTable();

  @Override
  default String getName() { return null; }
}
