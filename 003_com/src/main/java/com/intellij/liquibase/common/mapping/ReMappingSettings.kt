/*
 * Resolves, for one database kind, how reverse-engineered SQL column types map to Java basic
 * types, Hibernate JDBC type codes, temporal types and column definitions. Subclasses supply the
 * dialect's default type map, synonym groups, temporal mappings, dialect and limits. User mappings
 * from the project's reverse engineering configuration are merged in and win over those defaults.
 * Most lookups first expand an SQL type into its synonyms and then search the merged mappings
 * ignoring case. A sized form such as "char(10)" is tried before the bare name. Instances come
 * from a per-project cache through getInstance.
 */
package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.backend.ed.ddl.DbDialect
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.config.ReverseEngineeringConfig
import com.intellij.openapi.project.Project
import liquibase.structure.core.Column
import liquibase.structure.core.DataType

abstract class ReMappingSettings(val project: Project, val dbType: DbType) {


  companion object {
    /**
     * Returns the cached settings for this database kind instead of building a new instance.
     */
    fun getInstance(project: Project, dbType: DbType): ReMappingSettings {
      return ReMappingSettingsCache.getInstance(project).get(dbType)
    }
  }

  abstract fun getMappingTypes(): Map<String, Datatypes.BasicDatatype>

  abstract fun getSqlSynonymTypes(): Map<String, Collection<String>>

  /**
   * Read once at construction; configured mappings are then found by matching the main database
   * type's id against each entry's dbmsId.
   */
  private val reverseEngineeringState = ReverseEngineeringConfig.getInstance(project).state

  /**
   * Int.MAX_VALUE acts as "no limit" unless a subclass overrides it.
   */
  open fun getMaxDecimalPrecision(): Int = Int.MAX_VALUE

  private val isHibernate6 = JpaUtils.isHibernate6Project(project)

  open fun getSqlTypeToJdbcTypeCode(): Map<String, HibernateSqlType> = emptyMap()

  /**
   * Configured entries go in first, and each default is added only if no entry already uses its
   * SQL type, ignoring case. So configuration overrides defaults, and the set is rebuilt on every
   * call.
   */
  private fun getAllMappingTypes(): Set<MappingTypeInfo> {
    val result = mutableSetOf<MappingTypeInfo>()
    val info = reverseEngineeringState.databaseInfos.find { DbType.getMainType(dbType).id == it.dbmsId }
    // Entries with no Java class or SQL type, or whose class name does not resolve to a basic
    // datatype, are skipped.
    info?.mappingTypes?.forEach { mappingType ->
      mappingType.javaClass?.let { javaClass ->
        mappingType.sqlType?.let { sqlType ->
          val datatype = Datatypes.BasicDatatype.getInstance(javaClass) ?: return@let
          result += MappingTypeInfo(sqlType, datatype, mappingType.useColumnDefinition ?: false)
        }
      }
    }
    getMappingTypes().forEach { (sqlType, javaClass) ->
      if (result.none { it.sqlType.equals(sqlType, ignoreCase = true) }) {
        result += MappingTypeInfo(sqlType, javaClass)
      }
    }
    return result
  }

  /**
   * Groups Java types by synonym set, so one key collects every type mapped to any of its
   * synonyms. For example, if "int" and "integer" were synonyms, a configured integer→Long and a
   * default int→Integer end up as one key holding both types.
   */
  fun getAllCompatibleMappingTypes(): Map<Collection<String>, MutableSet<Datatypes.BasicDatatype>> {
    val result: MutableMap<Collection<String>, MutableSet<Datatypes.BasicDatatype>> = mutableMapOf()

    val info = reverseEngineeringState.databaseInfos.find { DbType.getMainType(dbType).id == it.dbmsId }
    info?.mappingTypes?.forEach { mappingType ->
      mappingType.javaClass?.let { javaClass ->
        mappingType.sqlType?.let { sqlType ->
          val datatype = Datatypes.BasicDatatype.getInstance(javaClass) ?: return@let
          // The key lookup uses the set's own contains, which matches case exactly, unlike
          // getSqlTypeSynonyms.
          if (result.any { it.key.contains(sqlType) }) {
            val pair = result.entries.first { it.key.contains(sqlType) }
            pair.value += datatype
          } else {
            result[getSqlTypeSynonyms(sqlType)] = mutableSetOf(datatype)
          }
        }
      }
    }

    getMappingTypes().forEach { (sqlType, javaClass) ->
      val existedPair = result.entries.find { it.key.contains(sqlType) }
      if (existedPair != null) {
        existedPair.value += javaClass
      } else {
        result[getSqlTypeSynonyms(sqlType)] = mutableSetOf(javaClass)
      }
    }

    return result
  }

  open fun getMaxVarcharLength(sqlType: String) = Int.MAX_VALUE

  /**
   * The result is an insertion-ordered set that starts with the queried type, so callers try the
   * exact name before its synonyms. For example, a group "int8"→["bigint"] turns "BIGINT" into
   * {"BIGINT", "int8", "bigint"}.
   */
  open fun getSqlTypeSynonyms(sqlType: String): Collection<String> {
    val result = mutableSetOf(sqlType)
    getSqlSynonymTypes().forEach { (key, values) ->
      if (key.equals(sqlType, ignoreCase = true) || JpaUtils.containsIgnoreCase(values, sqlType)) {
        result += key
        result += values
      }
    }
    return result
  }

  open fun isLobStringType(dataType: DataType): Boolean {
    val columnSize = dataType.columnSize
    val typeName = dataType.typeName
    val maxVarcharLength = getMaxVarcharLength(typeName)
    // A missing or non-positive size counts as a LOB, and so does any size at or above the varchar
    // limit. With the default limit, only the first two cases apply.
    return columnSize == null || columnSize <= 0 || columnSize >= maxVarcharLength
  }

  fun getJdbcTypeCodeIfNeed(type: DataType): HibernateSqlType? {
    // Type codes are produced only for Hibernate 6 projects whose dialect defines such a map.
    if (getSqlTypeToJdbcTypeCode().isEmpty() || !isHibernate6) {
      return null
    }

    val sqlType = type.typeName
    // The first synonym with a matching key, ignoring case, decides the code.
    getSqlTypeSynonyms(sqlType).forEach { currSqlType ->
      getSqlTypeToJdbcTypeCode().entries.firstOrNull { it.key.equals(currSqlType, ignoreCase = true) }?.value?.let { return it }
    }

    return null
  }

  /**
   * For a CHAR column of size 10, this tries "CHAR(10)" and then "CHAR" before moving on to the
   * next synonym. The first hit is returned.
   */
  open fun getJavaType(column: Column): Datatype? {
    val dataType = column.type
    val sqlType = dataType.typeName
    getSqlTypeSynonyms(sqlType).forEach { currSqlType ->
      val columnSize = dataType.columnSize
      if (columnSize != null && columnSize != 0) {
        val foundAttrType = getJavaType("$currSqlType($columnSize)", columnSize)
        if (foundAttrType != null) {
          return foundAttrType
        }
      }
      val foundAttrType = getJavaType(currSqlType, columnSize)
      if (foundAttrType != null) {
        return foundAttrType
      }
    }

    return null
  }

  // Single characters with a size greater than one are mapped to a char array
  private fun getJavaType(sqlType: String, columnSize: Int?): Datatypes.BasicDatatype? {
    val foundMappingType = findMappingType(sqlType) ?: return null
    // A null size, a size of 0 or 1, or a type other than a character keeps the mapping unchanged.
    // A Character mapping with size 10 becomes a char array.
    if (columnSize == null ||
        !((foundMappingType.isSame(Datatypes.BasicDatatype.Character) || foundMappingType.isSame(Datatypes.BasicDatatype.PChar)) &&
          columnSize > 1)) {
      return foundMappingType
    }
    return Datatypes.BasicDatatype.PCharArray
  }

  protected fun findMappingTypeWithSynonyms(sqlType: String): Datatypes.BasicDatatype? {
    getSqlTypeSynonyms(sqlType).forEach {
      findMappingType(it)?.let { return it }
    }
    return null
  }

  protected fun findMappingType(sqlType: String): Datatypes.BasicDatatype? {
    val info = getAllMappingTypes().find { it.sqlType.equals(sqlType, ignoreCase = true) }
    return info?.type
  }

  /**
   * Only the configuration is consulted, not the dialect defaults, and the sized form is tried
   * before the bare type.
   */
  protected fun getExplicitConfiguredJavaType(column: Column): Datatypes.BasicDatatype? {
    val sqlType = column.type.typeName
    column.type.columnSize?.let { columnSize ->
      if (columnSize != 0) {
        getExplicitConfiguredJavaType("$sqlType($columnSize)")?.let { return@getExplicitConfiguredJavaType it }
      }
    }
    return getExplicitConfiguredJavaType(sqlType)
  }

  private fun getExplicitConfiguredJavaType(sqlType: String): Datatypes.BasicDatatype? {
    val info = reverseEngineeringState.databaseInfos.find { DbType.getMainType(dbType).id == it.dbmsId }
    info?.mappingTypes?.forEach {
      // The match is exact and case-sensitive. The first equal entry decides the result, so if its
      // class is missing or does not resolve, the result is null.
      if (sqlType == it.sqlType) {
        return it.javaClass?.let { javaClass -> Datatypes.BasicDatatype.getInstance(javaClass) }
      }
    }
    return null
  }

  open fun useColumnDefinition(sqlType: String): Boolean {
    // This compares SQL types case-sensitively, unlike findMappingType.
    return getAllMappingTypes().find { it.sqlType == sqlType }?.useColumnDef ?: false
  }

  /**
   * The escaped form is for embedding the quote inside a Java string literal.
   */
  open fun getWrapQuote(inJavaString: Boolean): String {
    return if (inJavaString) {
      "\\\""
    } else {
      "\""
    }
  }

  /**
   * A null type never matches. When the same SQL type appears under several temporal types, the
   * map's iteration order picks the result.
   */
  open fun findTemporalTypeByColumnType(sqlType: String?): EntityAttribute.TemporalType? {
    getTemporalTypeMappings().forEach { (type, sqlTypes) ->
      if (sqlTypes.any { it.equals(sqlType, ignoreCase = true) }) {
        return type
      }
    }
    return null
  }

  abstract fun getDbDialect(): DbDialect?

  abstract fun getTemporalTypeMappings(): Map<EntityAttribute.TemporalType, Array<String>>

  open fun getConverterJavaType(foundTypeModel: CustomTypeModel): String? {
    return foundTypeModel.javaTypeFqn
  }

  /**
   * The type string, with any length removed, gets " not null" appended for non-nullable columns.
   */
  open fun extractColumnDefinition(dbColumn: Column): String {
    var dbType = processDbType(dbColumn)
    if (!dbColumn.isNullable) {
      dbType += " not null"
    }
    return dbType
  }

  // Removes the length part from the first matching type that must not carry a length
  private fun processDbType(dbColumn: Column): String {
    // For example, with "text" as a length-less type, "TEXT(65535)" becomes "TEXT". The prefix
    // match ignores case, and the original casing is kept.
    val dbType = dbColumn.type.toString()
    for (lengthUnlessType in getLengthUnlessTypes()) {
      if (dbType.startsWith(lengthUnlessType + "(", ignoreCase = true)) {
        val closeLengthIdx = dbType.indexOf(')')
        if (closeLengthIdx > 0) {
          val typeWithoutLength = dbType.substring(0, lengthUnlessType.length)
          val restTypeAfterLength = if (closeLengthIdx >= dbType.length) {
            ""
          } else {
            dbType.substring(closeLengthIdx + 1)
          }
          return typeWithoutLength + restTypeAfterLength
        }
        // Only the first matching prefix is handled; if it has no closing parenthesis, the string
        // is returned as is.
        break
      }
    }
    return dbType
  }

  open fun isNationalizedType(type: DataType): Boolean {
    // A null type name yields false. Other names must equal a list entry after lowercasing.
    val sqlTypeLowerCase = type.typeName?.lowercase()
    return arrayOf("nchar", "nvarchar", "nvarchar2", "nclob", "ntext", "national char", "national varchar", "national text")
      .contains(sqlTypeLowerCase)
  }

  /**
   * Empty by default, so processDbType leaves the type string unchanged.
   */
  protected open fun getLengthUnlessTypes(): Array<String> = emptyArray()

  /**
   * It defines no equals, so the set in getAllMappingTypes does not merge equal entries. Overlap
   * with defaults is removed only by the explicit sqlType check.
   */
  private class MappingTypeInfo(val sqlType: String, val type: Datatypes.BasicDatatype, val useColumnDef: Boolean = false)
}
