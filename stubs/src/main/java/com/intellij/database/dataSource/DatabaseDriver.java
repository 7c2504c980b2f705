// Stand-in for the host's database plug-in: DatabaseDriver, a JDBC driver the IDE knows, with its jars.
package com.intellij.database.dataSource;

import com.intellij.util.ui.classpath.SimpleClasspathElement;

import java.util.List;

public interface DatabaseDriver {
  String getId();

  String getDriverClass();

  default List<SimpleClasspathElement> getClasspathElements() { return List.of(); }

  /** A new data source that uses this driver. */
  LocalDataSource createDataSource(String name);

  /** The parsers of the URLs of the driver. */
  default List<com.intellij.database.dataSource.url.JdbcUrlParser> getJdbcUrlParsers() { return List.of(); }
}
