// Stand-in for the host's database plug-in: DbDataSource, a data source of the project, with its tables.
package com.intellij.database.psi;

import com.intellij.database.model.DasTable;

import java.util.List;

public interface DbDataSource extends DbElement, com.intellij.database.model.DasDataSource {
  /** The data source this PSI element stands for. */
  default Object getDelegate() { return null; }

  @Override
  default String getName() { return null; }

  /** The dialect of the data source's database, such as MongoDialect. */
  default Object getDatabaseDialect() { return null; }

  default List<DasTable> getTables() { return List.of(); }

  /** The settings this data source connects with; the stand-in host has none. */
  default com.intellij.database.dataSource.DatabaseConnectionConfig getConnectionConfig() { return null; }
}
