/*
 * Supplies the JPA-specific choices for Liquibase change generation: SQL type overrides, SQL type
 * parameters, and which tables and database objects are skipped. Both type lookups find the
 * project's migration config entry for the main type of the given DbType. Each takes the first
 * mapping that matches the datatype's fully qualified name, a Lob annotation for LobString, or the
 * JDBC type code as text. Ignore checks for objects and foreign keys go through isIgnoreTableName,
 * which keeps only targetTableNames when any are given and otherwise skips the listed history
 * table.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.MappingType
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.openapi.project.Project

import liquibase.structure.DatabaseObject
import liquibase.structure.core.ForeignKey

class JpaLiquibaseGenerationContext(
    project: Project,
    mainDbType: DbType,
    supportedDbTypes: List<DbType>,
    val persistenceUnitName: String? = null,
    val diffScope: DiffScope = DiffScope.AllPlaces,
    private vararg val targetTableNames: String
) :
    LiquibaseGenerationContext(project, mainDbType, supportedDbTypes) {

    override fun getOverriddenSqlType(datatype: Datatype, dbType: DbType, jdbcTypeCode: Int?): String? {
        val databaseInfo = getDatabaseInfo(dbType)
        // With no config entry for this DBMS, or no mappings in it, the method returns null.
        val mappingTypes = databaseInfo?.mappingTypes ?: return null
        val type = mappingTypes.firstOrNull(createMappingTypePredicate(datatype, jdbcTypeCode))
        return type?.sqlType
    }

    private fun getDatabaseInfo(dbType: DbType) =
        DatabaseMigrationConfig.getInstance(project).state.databaseInfos.firstOrNull { it.dbmsId == DbType.getMainType(dbType).id }

    override fun getSqlTypeParameter(
        completedAttrType: Datatype,
        dbType: DbType,
        jdbcTypeCode: Int?,
    ): MappingType.SqlTypeParameter? {
        val databaseInfo = getDatabaseInfo(dbType)
        // Only mappings that carry a parameter are searched, and a missing config gives an empty
        // list, so the lookup then falls through to the mapping settings on the next line.
        val mappingTypes = databaseInfo?.mappingTypes?.filter { it.sqlTypeParameter != null } ?: listOf()
        val type = mappingTypes.firstOrNull(createMappingTypePredicate(completedAttrType, jdbcTypeCode))
        return type?.sqlTypeParameter ?: getMappingSettings(dbType).getSqlTypeParameter(completedAttrType)
    }


    /**
     * A mapping matches on any one of three tests; for example, a LobString datatype matches a
     * mapping whose javaClass is "jakarta.persistence.Lob", and JDBC code 2005 matches javaClass
     * "2005".
     */
    private fun createMappingTypePredicate(datatype: Datatype, jdbcTypeCode: Int?) = { type: MappingType ->
        type.javaClass == datatype.fqn ||
                (datatype == Datatypes.BasicDatatype.LobString && LOB_ANNOTATIONS.contains(type.javaClass)) ||
                type.javaClass == jdbcTypeCode?.toString()
    }


    /**
     * The generator is built for mainDbType, whatever dbType is passed in.
     */
    override fun createGenerator(dbType: DbType) = JpaLiquibaseGenerator(project, mainDbType, this)

    override fun isIgnoreDatabaseObject(dbObject: DatabaseObject): Boolean {
        if (isIgnoreName(dbObject.name)) {
            return true
        }
        if (dbObject is ForeignKey) {
            // A foreign key whose owning table has no name is ignored; otherwise it follows the
            // table-name rule.
            return dbObject.foreignKeyTable?.name?.let { isIgnoreTableName(it) } ?: true
        }
        return super.isIgnoreDatabaseObject(dbObject)
    }

    override fun isIgnoreTableName(tableName: String): Boolean {
        val namingStrategy = PhysicalNamingStrategy.getInstance(project)
        return if (targetTableNames.isNotEmpty()) {
            // With target names, a table is kept only if some target matches it through the naming
            // strategy's logical-to-physical comparison.
            !targetTableNames.any { namingStrategy.compareLogicalWithPhysicalTableNames(it, tableName) }
        } else IGNORED_TABLE_NAMES.contains(tableName.lowercase())
    }

    companion object {
        val IGNORED_TABLE_NAMES = arrayOf("flyway_schema_history")
        /**
         * Fully qualified annotation names, compared with MappingType.javaClass when the datatype
         * is LobString.
         */
        val LOB_ANNOTATIONS = arrayOf("javax.persistence.Lob", "jakarta.persistence.Lob")
    }
}
