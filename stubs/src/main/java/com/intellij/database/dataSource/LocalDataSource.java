// Stand-in for the host platform's LocalDataSource.
package com.intellij.database.dataSource;

public interface LocalDataSource extends com.intellij.database.model.DasDataSource {
  /** Where the password of a data source is kept. */
  enum Storage { PERSIST, SESSION, NEVER }

  /**
   * The name serves as the id here; the host's id stays the same when the data source is renamed.
   */
  @Override
  default String getUniqueId() { return getName(); }

  default void setName(String name) { }

  default String getUrl() { return null; }

  default void setUrl(String url) { }

  default String getUsername() { return null; }

  default void setUsername(String username) { }

  default String getDriverClass() { return null; }

  default Storage getPasswordStorage() { return Storage.SESSION; }

  /** A property that a plug-in keeps in the data source; null when it is not set. */
  default String getAdditionalProperty(String name) { return null; }

  default void setAdditionalProperty(String name, String value) { }

  default DatabaseDriver getDatabaseDriver() { return null; }
}
