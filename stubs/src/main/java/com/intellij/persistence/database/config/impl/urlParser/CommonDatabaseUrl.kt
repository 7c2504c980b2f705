// Stand-in for the database plug-in's common database URL: `scheme://[user[:password]@]host[:port][/database]`,
// given to the data source dialog with a driver prefix.
package com.intellij.persistence.database.config.impl.urlParser

data class CommonDatabaseUrl(
  val driverPrefix: String,
  val scheme: String,
  val user: String?,
  val pass: String?,
  val hostName: String?,
  val port: Int?,
  val database: String?,
) : DatabaseUrl {
  override fun host(): String? = hostName

  override fun username(): String? = user

  override fun password(): String? = pass

  override fun dataSourceItemName(): String? = null

  override fun toDbDialogUrl(): String = buildString {
    append(driverPrefix).append("://")
    if (hostName != null) append(hostName)
    if (port != null) append(':').append(port)
    if (database != null) append('/').append(database)
  }
}
