// Stand-in for the database plug-in's DatabaseUrl: a database URL read from a config file.
package com.intellij.persistence.database.config.impl.urlParser

interface DatabaseUrl {
  fun host(): String?

  fun username(): String?

  fun password(): String?

  /** The name that the URL gives its data source, if any. */
  fun dataSourceItemName(): String?

  /** The URL as the data source dialog takes it. */
  fun toDbDialogUrl(): String
}
