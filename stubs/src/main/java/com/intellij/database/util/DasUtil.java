// Stand-in for the host's database plug-in: DasUtil, walks of database models.
package com.intellij.database.util;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasTable;
import com.intellij.database.psi.DbDataSource;

import java.util.List;

public final class DasUtil {
  public static List<DasTable> getTables(DbDataSource dataSource) { return dataSource.getTables(); }

  public static List<DasColumn> getColumns(DasTable table) { return table.getColumns(); }
}
