package com.intellij.liquibase.common.ddl

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.liquibase.common.config.MappingType
import com.intellij.liquibase.common.LiquibaseDataTypeManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil

internal val DATATIME_TYPES = listOf(BasicDatatype.LocalDateTime, BasicDatatype.OffsetDateTime, BasicDatatype.ZonedDateTime,
    BasicDatatype.Date, BasicDatatype.SqlTimestamp, BasicDatatype.Instant, BasicDatatype.Calendar)

internal val DATE_TYPES = listOf(BasicDatatype.SqlDate, BasicDatatype.LocalDate)

internal val TIME_TYPES = listOf(BasicDatatype.SqlTime, BasicDatatype.LocalTime, BasicDatatype.OffsetTime)

internal fun createSynonymMap(project: Project, defaultSynonyms: Map<String, Collection<String>>): Map<String, Collection<String>> {
    val result = defaultSynonyms.toMutableMap()
    val allLiquibaseDataTypes = LiquibaseDataTypeManager.getInstance(project).getAllDataTypes()
    // A Liquibase type matches when its name equals the key or one of its synonyms, ignoring case.
    // The aliases of every match are gathered.
    defaultSynonyms.forEach { (typeName, typeSynonyms) ->
        val synonyms = allLiquibaseDataTypes.asSequence()
            .filter { it.key.equals(typeName, ignoreCase = true) || typeSynonyms.any { s -> s.equals(it.key, ignoreCase = true) } }
            .map { it.value }
            .flatten()
            .toList()
        // Keys with no matching Liquibase type keep their default synonyms unchanged.
        if (synonyms.isNotEmpty()) {
            // The HashSet drops exact duplicates and does not keep the order of the defaults.
            val concatTypes = HashSet(typeSynonyms)
            synonyms.forEach {
                // A name is added if it is mixed case or not yet present ignoring case, so a
                // mixed-case spelling can sit beside another case of the same name.
                if (StringUtil.hasLowerCaseChar(it) && StringUtil.hasUpperCaseChar(it) || concatTypes.none { n -> n.equals(it, ignoreCase = true) }) {
                    concatTypes.add(it)
                }
            }
            result[typeName] = concatTypes
        }
    }
    return result.toMap()
}

/**
 * The Java → SQL type table of one DBMS, and the rules that tell whether a column of the model
 * differs from the database's.
 */
interface DbMappingSettings {
  val sqlSynonymTypes: Map<String, Collection<String>>

  val mappingTypes: Map<BasicDatatype, String?>

  val jdbcTypeCodeMappings: Map<HibernateSqlType, String>

  val defaultValues: Map<BasicDatatype, String?>

  /** The SQL type of the datatype: by the JDBC type code when one is given and mapped, else by the Java type. */
  fun getSqlTypeFor(datatype: Datatype, jdbcTypeCode: Int?, length: Int?, decimalDigits: Int?): String? {
    jdbcTypeCode?.let { HibernateSqlType.findBySqlCode(it) }?.let { jdbcTypeCodeMappings[it] }?.let { return it }
    return mappingTypes.entries.firstOrNull { it.key == datatype }?.value
           ?: mappingTypes.entries.firstOrNull { it.key.isSame(datatype.fqn) && !it.key.isLob }?.value
  }

  /** The type itself, then every name of the synonym groups it belongs to. */
  fun getSqlTypeSynonyms(sqlType: String): Collection<String> {
    val result = linkedSetOf(sqlType)
    sqlSynonymTypes.forEach { (key, values) ->
      if (key.equals(sqlType, ignoreCase = true) || values.any { it.equals(sqlType, ignoreCase = true) }) {
        result += key
        result += values
      }
    }
    return result
  }

  /**
   * Whether a column of one type holds the other unchanged: the same name or synonyms, ignoring
   * case, with the same parameters, e.g. "int4" and "INTEGER", or "varchar2(10)" and "varchar(10)".
   */
  fun isConvertibleType(type: String, otherType: String): Boolean {
    if (type.equals(otherType, ignoreCase = true)) return true
    val name = type.substringBefore('(').trim()
    val otherName = otherType.substringBefore('(').trim()
    val params = type.substring(name.length).replace(" ", "")
    val otherParams = otherType.substring(otherName.length).replace(" ", "")
    if (!params.equals(otherParams, ignoreCase = true)) return false
    return getSqlTypeSynonyms(name).any { it.equals(otherName, ignoreCase = true) }
  }

  fun isJdbcTypeCodeLengthAvailable(jdbcTypeCode: Int): Boolean =
    arrayOf(HibernateSqlType.CHAR, HibernateSqlType.VARCHAR, HibernateSqlType.NCHAR, HibernateSqlType.NVARCHAR)
      .any { it.equalsByCode(jdbcTypeCode) }

  fun getSpecificLengthByJdbcTypeCode(jdbcTypeCode: Int): Int? = null

  fun getMaxVarcharLength(sqlType: String): Int = Int.MAX_VALUE

  fun getSqlTypeParameter(completedAttrType: Datatype): MappingType.SqlTypeParameter? = null

  /** A non-string type whose column still takes a length, as a LOB string or a nationalized string. */
  fun isCompatibleStringType(attrType: Datatype): Boolean =
    BasicDatatype.LobString == attrType || HibernateTypes.nationalizedType.isSame(attrType.fqn)

  fun typeChanged(datatype: Datatype, attrMappedSqlType: String, dbType: String, oldLength: Int): Boolean =
    !isConvertibleType(attrMappedSqlType, dbType)

  fun lengthChanged(attrSqlType: String, dbSqlType: String, attrColumnSize: Int?, dbColumnSize: Int?): Boolean =
    attrColumnSize != dbColumnSize

  fun precisionChanged(attributeColumnSize: Int?, dbColumnSizeInt: Int?, attributeSqlType: String, dbSqlType: String): Boolean =
    attributeColumnSize != dbColumnSizeInt

  fun scaleChanged(attributeColumnSize: Int?, dbColumnSizeInt: Int?, attributeSqlType: String, dbSqlType: String): Boolean =
    attributeColumnSize != dbColumnSizeInt

  companion object {
    /** The settings of the DBMS's main type; H2 for those without their own table. */
    @JvmStatic
    fun getInstance(dbType: DbType, project: Project): DbMappingSettings =
      when (DbType.getMainType(dbType)) {
        DbType.POSTGRES -> PostgresMappingSettings(project)
        DbType.MYSQL, DbType.MARIA -> MysqlMappingSettings(project)
        DbType.MSSQL -> MssqlMappingSettings(project)
        DbType.ORACLE -> OracleMappingSettings(project)
        DbType.DB2 -> Db2MappingSettings(project)
        else -> H2MappingSettings(project)
      }
  }
}
