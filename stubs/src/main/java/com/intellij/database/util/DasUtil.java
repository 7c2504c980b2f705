// Stand-in for the host's database plug-in: DasUtil, walks of database models.
package com.intellij.database.util;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasTable;
import com.intellij.database.psi.DbDataSource;

import java.util.List;

public final class DasUtil {
  public static List<DasTable> getTables(DbDataSource dataSource) { return dataSource.getTables(); }

  public static List<DasColumn> getColumns(DasTable table) { return table.getColumns(); }

  /** The name of the schema that holds a table or sequence (its parent); "" outside one. */
  public static String getSchema(com.intellij.database.model.DasObject object) {
    com.intellij.database.model.DasObject schema = object.getDasParent();
    return schema == null ? "" : schema.getName();
  }

  /** The name of the database (catalog) that holds a table or sequence (its schema's parent); "" outside one. */
  public static String getCatalog(com.intellij.database.model.DasObject object) {
    com.intellij.database.model.DasObject schema = object.getDasParent();
    com.intellij.database.model.DasObject catalog = schema == null ? null : schema.getDasParent();
    return catalog == null ? "" : catalog.getName();
  }
}
