/*
 * A project-level service that creates one ReMappingSettings per DbType and caches it, choosing
 * the subclass by database kind. Callers obtain the service through getInstance and index it with
 * get. The first lookup for a type builds its settings, and later lookups return the same object.
 * Disposal clears the map.
 */
package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.core.model.dbtype.Db2Type
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.model.dbtype.MariaType
import com.intellij.jpa.jpb.model.core.model.dbtype.MongoDbType
import com.intellij.jpa.jpb.model.core.model.dbtype.MssqlType
import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType
import com.intellij.jpa.jpb.model.core.model.dbtype.PostgresType
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class ReMappingSettingsCache(val project: Project) : Disposable {
    companion object {
        fun getInstance(project: Project): ReMappingSettingsCache = project.service()
    }

    /**
     * Entries are keyed by DbType equality. MySQL and MariaDB types share one settings class but
     * still get separate entries.
     */
    val cache = mutableMapOf<DbType, ReMappingSettings>()

    operator fun get(dbType: DbType): ReMappingSettings {
        val settings = cache[dbType]
        if (settings != null) return settings

        // Any DbType not matched below falls through to CommonReMappingSettings.
        val newOneSettings = when (dbType) {
            is PostgresType -> PostgresReMappingSettings(project, dbType)
            is MysqlType, is MariaType -> MysqlReMappingSettings(project, dbType)
            is MssqlType -> MssqlReMappingSettings(project, dbType)
            is OracleType -> OracleReMappingSettings(project, dbType)
            is Db2Type -> Db2TypeReMappingSettings(project, dbType)
            is MongoDbType -> MongoReMappingSettings(project, dbType)
            else -> {
                CommonReMappingSettings(project, dbType)
            }
        }
        // The new settings are stored before being returned, so the next lookup for an equal
        // DbType reuses them.
        cache[dbType] = newOneSettings
        return newOneSettings
    }

    override fun dispose() {
        cache.clear()
    }
}
