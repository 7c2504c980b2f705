/*
 * Builds DataStore objects from IDE database data sources. Each data source gets a main store with
 * its URL, driver class, user and a password that is loaded only when asked for. Extra stores are
 * scoped to single schemas through a "currentSchema" URL parameter.
 * createReverseEngineeringDataStores picks one of two schema strategies depending on
 * JpaUtils.useDasDatabaseModel(). Both strategies start from createDataStore and reuse its unique
 * id, name and credentials. createLocalDataSource works the other way, turning a DbType into a new
 * data source from a matching installed driver.
 */
package com.intellij.liquibase.database

import com.intellij.credentialStore.OneTimeString
import com.intellij.database.access.DatabaseCredentials
import com.intellij.database.dataSource.DatabaseDriver
import com.intellij.database.dataSource.DatabaseDriverManager
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.model.DasDataSource
import com.intellij.database.model.DasNamespace
import com.intellij.database.model.ModelFun
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicMateDatabase
import com.intellij.database.util.DasUtil
import com.intellij.database.util.DbImplUtilCore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project

class DataStoreUtils {
    companion object {
        fun createReverseEngineeringDataStores(project: Project, dataSource: LocalDataSource, supportedTypes: Set<DbType>): List<DataStore> {
            if (!JpaUtils.useDasDatabaseModel()) {
                return createDataStores(project, dataSource)
            }
            // If no main store can be built (no URL, or an unsupported type), no schema stores are
            // made either.
            val mainDataStore = createDataStore(project, dataSource, supportedTypes) ?: return emptyList()
            val allStores: MutableList<DataStore> = mutableListOf(mainDataStore)

            val dbSchemas = DbImplUtilCore.traverseVisibleObjects(dataSource).filter(DasUtil.byKind(ObjectKind.SCHEMA))
                .filter(DasNamespace::class.java)
            // With zero or one visible schema, the main store alone covers the data source.
            if (dbSchemas.size() <= 1) return allStores
            val additionalStores = dbSchemas.mapNotNull { ideaSchema ->
                val schemaName = ideaSchema.name
                val ideaDbName = DasUtil.getCatalog(ideaSchema)
                val dsUniqueId = mainDataStore.dsUniqueId
                // Example: catalog "shop" and schema "sales" give "_shop_sales", while a blank
                // catalog gives "_sales". The template below adds another "_", so uniqueId "ds1"
                // becomes id "ds1__shop_sales".
                val dbAndSchemaNameSuffix = (if (ideaDbName.isNullOrBlank()) "" else "_${ideaDbName}") + "_${schemaName}"
                @Suppress("OPT_IN_USAGE_ERROR") val schemaDataStore =
                        IdeaDataStore(project, "${dsUniqueId}_$dbAndSchemaNameSuffix", "${mainDataStore.name}_$dbAndSchemaNameSuffix")

                val mainDbProperties = mainDataStore.dbProperties
                // A separate DbProperties is built from the main URL and type, so currentSchema is
                // added there and not to the main store's properties.
                val additionalDbProperties: DbProperties =
                        DbProperties.create(mainDbProperties.url!!, mainDbProperties.type)
                additionalDbProperties.addParameter("currentSchema", schemaName)

                schemaDataStore.dbProperties = additionalDbProperties
                        .setUser(mainDbProperties.user)
                        .setPasswordProvider(mainDbProperties.passwordProvider)
                schemaDataStore.customSchemaName = schemaName
                // This holds the data source's own id, not the composed store id. IdeaDataStore
                // compares the two to tell schema stores from the main store.
                schemaDataStore.dsUniqueId = dsUniqueId

                if (ideaDbName.isNotEmpty()) {
                    schemaDataStore.ideaDbName = ideaDbName
                }

                return@mapNotNull schemaDataStore
            }
            allStores.addAll(additionalStores)
            return allStores
        }

        /**
         * Returns null when the data source has no URL. It also returns null when supportedTypes
         * is non-empty and no type's urlPrefix starts the URL. An empty set accepts any URL.
         */
        fun createDataStore(project: Project, dataSource: LocalDataSource, supportedTypes: Set<DbType>) : IdeaDataStore? {
            val dsUrl = dataSource.url ?: return null

            if (supportedTypes.isNotEmpty() && supportedTypes.none { it.urlPrefix != null && dsUrl.startsWith(it.urlPrefix!!) }) {
                return null
            }
            val dbProperties = DbProperties.create(dsUrl, dataSource.getDriverClass())
            @Suppress("OPT_IN_USAGE_ERROR") val mainDataStore =
                IdeaDataStore(project, dataSource.uniqueId, dataSource.name)
            mainDataStore.dbProperties = dbProperties
                .setUser(dataSource.username)
                .setPasswordProvider { getDataSourcePassword(dataSource)?.toString().orEmpty() }
            return mainDataStore
        }

        /**
         * Schema stores are added only for Postgres, and only for schemas of the URL's database
         * other than its current schema.
         */
        fun createDataStores(project: Project, dataSource: LocalDataSource): List<DataStore> {
            val mainDataStore = createDataStore(project, dataSource, JpaOrmFramework.supportedDbTypes) ?: return emptyList()
            val mainDbProperties = mainDataStore.dbProperties

            val dsUrl = mainDbProperties.url ?: return emptyList()
            val dsUniqueId = mainDataStore.dsUniqueId
            val dsName = mainDataStore.name
            val passwordProvider = mainDbProperties.passwordProvider
            val allStores: MutableList<DataStore> = mutableListOf(mainDataStore)

            // only for postgres we create additional (schema scoped) db properties
            val dbType = mainDbProperties.type
            // Returns only the main store when the type is not Postgres, the URL already names a
            // currentSchema, or the type has no startSeparator.
            if (dbType != DbType.POSTGRES || mainDbProperties.currentSchema.isNullOrBlank().not() || dbType.startSeparator == null)
                return allStores

            val otherSchemas = DbImplUtilCore.traverseVisibleObjects(dataSource).filter(DasUtil.byKind(ObjectKind.SCHEMA))
                .filter(DasNamespace::class.java)
                .filter {
                    val database = it.dasParent
                    if (database !is BasicMateDatabase) {
                        return@filter false
                    }

                    // The database name is matched case-insensitively against the URL's database.
                    // The current schema is left out because the main store already covers it.
                    return@filter database.name.equals(mainDbProperties.databaseName, ignoreCase = true)
                            && ModelFun.getCurrentSchema(database) != it
                }
                .toList()

            for (dbSchema in otherSchemas) {
                val dbProperties = DbProperties.create(dsUrl, mainDbProperties.type)
                val schemaName = dbSchema.name
                dbProperties.addParameter("currentSchema", schemaName)

                @Suppress("OPT_IN_USAGE_ERROR") val customDataStore =
                    IdeaDataStore(project, "${dsUniqueId}_$schemaName", "${dsName}_$schemaName")
                customDataStore.customSchemaName = schemaName
                customDataStore.dsUniqueId = dsUniqueId

                customDataStore.dbProperties = dbProperties
                    .setUser(dataSource.username)
                    .setPasswordProvider(passwordProvider)
                allStores.add(customDataStore)
            }
            return allStores
        }


        /**
         * Throws IllegalStateException when no installed driver matches the type.
         */
        fun createLocalDataSource(dbType: DbType): LocalDataSource {
            val databaseDriver = findDatabaseDriver(dbType)
                    ?: throw IllegalStateException("Database driver '${dbType.driverClass}' not found")

            return databaseDriver.createDataSource(null)!!
        }

        private fun findDatabaseDriver(dbType: DbType): DatabaseDriver? {
            // Matches by IDE driver id when getIdeaDriverId maps the type, and by driverClass
            // otherwise. Example: DbType.H2 matches a driver with id "h2.unified", while an
            // unmapped type matches on its class name.
            return DatabaseDriverManager.getInstance().drivers.firstOrNull { (getIdeaDriverId(dbType) != null) && it.id == getIdeaDriverId(dbType)
                || (getIdeaDriverId(dbType) == null) && it.driverClass == dbType.driverClass
            }
        }

        private fun getIdeaDriverId(dbType: DbType): String? {
            return when (dbType) {
                DbType.MSSQL -> "sqlserver.ms"
                DbType.MSSQL_JTDS -> "sqlserver.jtds"
                DbType.MYSQL -> "mysql.8"
                DbType.MYSQL_51 -> "mysql"
                DbType.HSQL, DbType.HSQL_INMEMORY, DbType.HSQL_FILE -> "hsqldb.local"
                DbType.MARIA -> "mariadb"
                DbType.H2 -> "h2.unified"
                DbType.POSTGRES -> "postgresql"
                DbType.ORACLE, DbType.ORACLE_SID -> "oracle"
                DbType.DB2 -> "db2.11"
                else -> null
            }
        }


        /**
         * Returns null for any source that is not a LocalDataSource.
         */
        fun getDataSourcePassword(info: DasDataSource): OneTimeString? {
            return if (info is LocalDataSource) DatabaseCredentials.getInstance().loadPassword(info) else null
        }
    }
}
