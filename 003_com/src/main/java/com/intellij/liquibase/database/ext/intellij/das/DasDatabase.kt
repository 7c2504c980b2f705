/*
 * Presents an IDE data source as a Liquibase Database by wrapping a delegate built from the
 * properties' type. The product name comes from the delegate, any connection is accepted as
 * correct, and rollback and close do nothing. Default catalog and schema come from the properties
 * and are written into the delegate's Liquibase catalog and schema at construction.
 */
package com.intellij.liquibase.database.ext.intellij.das

import com.intellij.database.psi.DbDataSource
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.liquibase.common.toDatabase
import liquibase.GlobalConfiguration
import liquibase.database.Database
import liquibase.database.DatabaseConnection
import liquibase.ext.intellij.database.DatabaseWrapper

class DasDatabase private constructor(val dbDataSource: DbDataSource,
                                      val dbProperties: DbProperties,
                                      delegate: Database) : DatabaseWrapper(delegate, dbDataSource.project) {
  constructor(dbDataSource: DbDataSource, dbProperties: DbProperties)
    : this(dbDataSource, dbProperties, dbProperties.type.toDatabase())

  /**
   * Read once from the delegate at construction and returned unchanged afterwards.
   */
  private val databaseProductName = delegate.databaseProductName
  /**
   * An empty database name falls back to the data source name.
   */
  val name: String = dbProperties.databaseName.ifEmpty { dbDataSource.name }

  override fun getPriority(): Int = 1

  override fun isCorrectDatabaseImplementation(conn: DatabaseConnection?) = true

  override fun getDatabaseProductName(): String = databaseProductName

  override fun getDefaultCatalogName() : String? {
    // DB2 uses the upper-cased user as catalog; other types keep the wrapper's default.
    return if (dbProperties.type == DbType.DB2) dbProperties.user.uppercase() else super.getDefaultCatalogName()
  }

  /**
   * An explicit currentSchema wins; otherwise MySQL with database "shop" gives "shop", Oracle user
   * "scott" gives "scott", and an unlisted type gives "public".
   */
  override fun getDefaultSchemaName(): String {
    return dbProperties.currentSchema ?:
      when (DbType.getMainType(dbProperties.type)) {
        DbType.MYSQL, DbType.MARIA -> dbProperties.databaseName
        DbType.ORACLE, DbType.ORACLE_SID -> dbProperties.user
        DbType.DB2 -> dbProperties.user.uppercase()
        DbType.MSSQL, DbType.MSSQL_JTDS -> "dbo"
        else -> "public"
      }
  }

  init {
    // Explicitly configured values take precedence over the defaults
    delegate.liquibaseCatalogName = GlobalConfiguration.LIQUIBASE_CATALOG_NAME.currentValue ?: defaultCatalogName
    // Only a schema value that was not a default replaces the computed one, whereas any non-null
    // catalog value does.
    delegate.liquibaseSchemaName =
      GlobalConfiguration.LIQUIBASE_SCHEMA_NAME.currentConfiguredValue?.let {
        if (!it.wasDefaultValueUsed()) it.value else null } ?: defaultSchemaName
  }

  /**
   * Both are no-ops here.
   */
  override fun rollback() {}
  override fun close() {}
}
