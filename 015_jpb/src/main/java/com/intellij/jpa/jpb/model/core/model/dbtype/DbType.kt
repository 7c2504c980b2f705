/*
 * Describes each supported database: its UI caption, id, URL prefix, driver and Liquibase name. It
 * also says how to build a master JDBC URL from connection properties. The companion holds one
 * shared instance per type. It groups them as relational and non-relational and maps ids or URLs
 * back to a type. It also collapses variants, such as HSQL in-memory or Oracle SID, into one main
 * type.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.openapi.util.NlsSafe

import kotlin.jvm.JvmField

import one.util.streamex.StreamEx

interface DbType {
  /** Caption used in UI  */
  val caption: String

  val id: String

  val urlPrefix: String?

  val dbmsVersion: String?

  val startSeparator: String?

  val paramSeparator: String

  val driverClass: String?

  fun isMssql(): Boolean {
    return false
  }

  /**
   * Defaults to -1 for every type that does not override it.
   */
  val loginTimeout: Int
      get() = -1

  fun createDbProperties(): DbProperties

  @get:NlsSafe
  val liquibaseDbms: String

  fun getMasterUrl(dbProperties: DbProperties): String {
    return "jdbc:$id://${dbProperties.host}${dbProperties.connectionParams}"
  }

  fun getDefaultSchema(): String? {
    return null
  }

  fun hasNativeTimeZoneSupport(): Boolean {
    return false
  }

  companion object {
    @JvmField
    val UNKNOWN: DbType = UnknownType()

    @JvmField
    val POSTGRES: DbType = PostgresType()

    @JvmField
    val MSSQL: DbType = MssqlType()

    @JvmField
    val MSSQL_JTDS: DbType = MssqlJtdsType()

    @JvmField
    val ORACLE: DbType = OracleType()

    @JvmField
    val ORACLE_SID: DbType = OracleSidType()

    @JvmField
    val HSQL: DbType = HsqlType()

    @JvmField
    val HSQL_INMEMORY: DbType = HsqlInMemoryType()

    @JvmField
    val HSQL_FILE: DbType = HsqlFileType()

    @JvmField
    val MYSQL: DbType = MysqlType()

    @JvmField
    val MYSQL_51: DbType = MysqlType51()

    @JvmField
    val MARIA: DbType = MariaType()

    @JvmField
    val H2: DbType = H2Type()

    @JvmField
    val DB2: DbType = Db2Type()

    @JvmField
    val MONGO: DbType = MongoDbType()

    @JvmField
    val MONGO_SRV: DbType = MongoSrvDbType()

    /**
     * setOf keeps insertion order, so this order fixes the order of DEFAULT_DB_TYPES and thus
     * which type wins a first-match lookup.
     */
    @JvmField
    val RELATIONAL_DB_TYPES: Set<DbType> =
      setOf(MYSQL, MYSQL_51, MARIA, POSTGRES, MSSQL_JTDS, MSSQL, ORACLE, ORACLE_SID, H2, DB2, HSQL, HSQL_INMEMORY, HSQL_FILE)

    @JvmField
    val NON_RELATIONAL_DB_TYPES: Set<DbType> = setOf(MONGO, MONGO_SRV)

    @JvmField
    val DEFAULT_DB_TYPES: List<DbType> = (RELATIONAL_DB_TYPES + NON_RELATIONAL_DB_TYPES).toList()

    @JvmStatic
    fun parse(id: String, dbmsVersion: String?): DbType? {
      // Both id and dbmsVersion must match exactly, so a null version matches only types whose
      // dbmsVersion is null.
      val dbType = DEFAULT_DB_TYPES
        .firstOrNull { it.id == id && it.dbmsVersion == dbmsVersion }
      if (dbType != null) return dbType

      // An "mssql" id with no version falls back to MSSQL; any other miss returns null.
      if ("mssql" == id && dbmsVersion == null) return MSSQL
      return null
    }

    fun formUrl(url: String): DbType? {
      // Returns the first type, in DEFAULT_DB_TYPES order and with jTDS included, whose urlPrefix
      // starts the url; types with a null prefix never match.
      return allTypes(true).firstOrNull { it.urlPrefix?.let { prefix -> url.startsWith(prefix) } ?: false }
    }

    /** The legacy MSSQL 2005 (jTDS) type is left out unless includeMssql2005 is set */
    @JvmStatic
    fun allTypes(includeMssql2005: Boolean): List<DbType> {
      // The jTDS type is compared by identity, so only the shared MSSQL_JTDS instance is dropped.
      return StreamEx.of(DEFAULT_DB_TYPES).remove { type -> !includeMssql2005 && type === MSSQL_JTDS }.toImmutableList()
    }

    @JvmField
    val uniqueMainTypes: List<DbType> = listOf(
        MYSQL,
        MARIA,
        POSTGRES,
        MSSQL,
        ORACLE,
        H2,
        DB2,
        HSQL
      )

    /**
     * Variants map to their family's base instance, e.g. HSQL_FILE gives HSQL and MONGO_SRV gives
     * MONGO; every other type maps to itself.
     */
    fun getMainType(dbType: DbType): DbType {
      return if (dbType == HSQL_INMEMORY || dbType == HSQL || dbType == HSQL_FILE) {
        HSQL
      } else if (dbType == MSSQL || dbType == MSSQL_JTDS) {
        MSSQL
      } else if (dbType == MYSQL || dbType == MYSQL_51) {
        MYSQL
      } else if (dbType == MONGO || dbType == MONGO_SRV) {
        MONGO
      } else if (dbType == ORACLE_SID || dbType == ORACLE) {
        ORACLE
      } else {
        dbType
      }
    }

    /**
     * The name comes from the main type, not from the liquibaseDbms property. Types without a
     * branch, such as MYSQL, ORACLE or MONGO, use their id.
     */
    fun getLiquibaseDbmsId(dbType: DbType): String {
      val mainType = getMainType(dbType)
      return if (mainType == HSQL) {
        "hsqldb"
      } else if (mainType == MSSQL) {
        "mssql"
      } else if (mainType == POSTGRES) {
        "postgresql"
      } else if (mainType == MARIA) {
        "mariadb"
      } else if (mainType == H2) {
        "h2"
      } else if (mainType == DB2) {
        "db2"
      } else {
        mainType.id
      }
    }
  }
}
