// Stand-in for the host's database plug-in: DasTable, a table (a document collection) of a data source.
package com.intellij.database.model;

import java.util.List;

public interface DasTable extends DasObject {
  default List<DasColumn> getColumns() { return List.of(); }
}
