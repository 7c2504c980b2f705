/*
 * Abstract per-run state shared by Liquibase generation. It holds a random id, the target database
 * types, generators and mapping settings created lazily for each type, collected Liquibase
 * properties and registered Java types. Subclasses supply the generator factory and SQL type
 * overrides, and may widen what gets ignored.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.MappingType
import com.intellij.liquibase.common.ddl.DbMappingSettings
import com.intellij.openapi.project.Project
import com.intellij.util.containers.FactoryMap
import liquibase.ext.intellij.LiquibaseUtils
import liquibase.structure.DatabaseObject
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID

abstract class LiquibaseGenerationContext(
  val project: Project,
  val mainDbType: DbType,
  supportedDbTypes: List<DbType>,
) {

  /**
   * Returns -1 when the project config sets no maximum identifier length.
   */
  open val identifierMaxLength: Int
    get() = DatabaseMigrationConfig.getInstance(project).state.maxIdentifierLength ?: -1

  /**
   * Settings for a type are built on its first lookup and cached for later calls.
   */
  private val mappingSettings = FactoryMap.create<DbType, DbMappingSettings> { DbMappingSettings.getInstance(it, project) }

  /**
   * For example, with supported [A, B] and main type M, the list becomes [M, A, B]; if M is
   * already present, the list is kept as given.
   */
  val supportedDbTypes: List<DbType> = if (supportedDbTypes.contains(DbType.getMainType(mainDbType))) {
    supportedDbTypes
  }
  else {
    listOf(DbType.getMainType(mainDbType)) + supportedDbTypes
  }

  val id: UUID = UUID.randomUUID()

  /**
   * Because the map is lazy, the abstract createGenerator is first called on getGenerator and
   * never during this constructor.
   */
  private val generators: Map<DbType, AbstractLiquibaseGenerator> = FactoryMap.create { createGenerator(it) }

  private val properties = LinkedHashSet<LiquibaseProperty>()
  private val types = LinkedHashMap<String, JavaType>()

  fun getGenerator(dbType: DbType) = generators.getValue(dbType)

  fun getLiquibaseProperties(): Set<LiquibaseProperty> = properties.toSet()

  /**
   * The first value put for a name and dbms id wins, so putting ("a", "1") then ("a", "2") for one
   * type keeps "1".
   */
  fun putLiquibaseProperty(key: String, value: String, dbType: DbType) {
    for (property in properties) {
      if (property.name == key && property.dbms == DbType.getLiquibaseDbmsId(dbType)) return
    }
    properties.add(LiquibaseProperty(key, value, DbType.getLiquibaseDbmsId(dbType)))
  }

  fun registerType(javaType: JavaType) {
    // A type registered again under the same id replaces the earlier one.
    types[javaType.id] = javaType
  }

  /**
   * Throws NoSuchElementException for an id that was never registered.
   */
  fun getType(id: String) = types.getValue(id)

  fun getMappingSettings(dbType: DbType) = mappingSettings.getValue(dbType)

  abstract fun getOverriddenSqlType(datatype: Datatype, dbType: DbType, jdbcTypeCode: Int?): String?

  open fun getSqlTypeParameter(completedAttrType: Datatype, dbType: DbType, jdbcTypeCode: Int?): MappingType.SqlTypeParameter? {
    return null
  }

  protected abstract fun createGenerator(it: DbType): AbstractLiquibaseGenerator

  open fun isIgnoreTableName(tableName: String): Boolean {
    return false
  }

  open fun isIgnoreName(name: String?): Boolean {
    return false
  }

  open fun isIgnoreDatabaseObject(dbObject: DatabaseObject): Boolean {
    if (isIgnoreName(dbObject.name)) {
      return true
    }
    val tables = LiquibaseUtils.getTables(dbObject)
    // An object is ignored if any of its tables is null or has an ignored name; with no tables it
    // is kept.
    return tables.any { it == null || isIgnoreTableName(it.name) }
  }

}
