// Stand-in for the database plug-in's URL parsing and its driver registry.
@file:JvmName("UrlParsers")

package com.intellij.persistence.database.config.impl.urlParser

import java.net.URI
import java.net.URISyntaxException

/** A database driver the database plug-in knows, with an example URL. */
class DatabaseDriver(val type: DatabaseType, val driverClass: String?, val sampleUrl: String)

private val DRIVERS = listOf(
  DatabaseDriver(DatabaseType.POSTGRESQL, "org.postgresql.Driver", "jdbc:postgresql://localhost:5432/postgres"),
  DatabaseDriver(DatabaseType.MYSQL, "com.mysql.cj.jdbc.Driver", "jdbc:mysql://localhost:3306"),
  DatabaseDriver(DatabaseType.MONGODB, "com.dbschema.MongoJdbcDriver", "mongodb://localhost:27017"),
  DatabaseDriver(DatabaseType.REDIS, "jdbc.RedisDriver", "jdbc:redis://localhost:6379/0"),
)

fun findDatabaseDriver(type: DatabaseType): DatabaseDriver? = DRIVERS.firstOrNull { it.type == type }

/** Parses `[jdbc:]scheme://[user[:password]@]host[:port][/database]`; null when it is not such a URL. */
fun parseToCommonDatabaseUrl(url: String): CommonDatabaseUrl? {
  val withoutJdbc = url.trim().removePrefix("jdbc:")
  val uri = try {
    URI(withoutJdbc)
  }
  catch (e: URISyntaxException) {
    return null
  }
  val scheme = uri.scheme ?: return null
  val userInfo = uri.rawUserInfo
  return CommonDatabaseUrl(
    driverPrefix = "jdbc:$scheme",
    scheme = scheme,
    user = userInfo?.substringBefore(':')?.takeIf { it.isNotEmpty() },
    pass = userInfo?.takeIf { ':' in it }?.substringAfter(':'),
    hostName = uri.host ?: return null,
    port = uri.port.takeIf { it >= 0 },
    database = uri.path?.removePrefix("/")?.takeIf { it.isNotEmpty() },
  )
}
