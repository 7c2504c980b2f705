// Stand-in for the host's database plug-in: DasDataSource, a data source (a database connection) of the project.
package com.intellij.database.model;

public interface DasDataSource extends DasObject {
  /** The id that stays the same for the data source across sessions. */
  String getUniqueId();
}
