// Stand-in for the database plug-in's RawDatabaseUrl: a URL that could not be parsed, kept as written.
package com.intellij.persistence.database.config.impl.urlParser

class RawDatabaseUrl(val type: DatabaseType, val database: String, val url: String) : DatabaseUrl {
  override fun host(): String? = null

  override fun username(): String? = null

  override fun password(): String? = null

  override fun dataSourceItemName(): String? = null

  override fun toDbDialogUrl(): String = "jdbc:${type.scheme}://$url/$database"
}
