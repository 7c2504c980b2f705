// Stand-in for the host's database plug-in: DatabaseConnectionConfig, the settings a data source connects with.
package com.intellij.database.dataSource;

public interface DatabaseConnectionConfig {
  default String getUrl() { return null; }

  default String getUsername() { return null; }

  default String getDriverClass() { return null; }
}
