/*
 * Supplies the SQL Server tables that ReMappingSettings overrides ask for: SQL type names mapped
 * to Java datatypes, their alternative spellings, a JDBC type code for xml, temporal type names
 * and the dialect. It also widens three inherited rules: which string types count as LOBs, which
 * types need a column definition, and a one-entry list of type names for the length rule. Every
 * table is built fresh on each call from a map or array literal.
 */
package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.backend.ed.ddl.DbDialect
import com.intellij.jpa.jpb.model.backend.ed.ddl.MssqlDbDialect
import com.intellij.jpa.jpb.model.core.model.dbtype.MssqlType
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project
import liquibase.structure.core.DataType
import java.util.Locale

class MssqlReMappingSettings(project: Project, dbType: MssqlType) : ReMappingSettings(project, dbType) {
  /**
   * char(1) has its own key mapping to Character, separate from bare char, which maps to String;
   * tinyint maps to Short, and for xml, Hibernate 6 projects get mapStringToObject while others
   * get String.
   */
  override fun getMappingTypes(): Map<String, Datatypes.BasicDatatype> = mapOf(
      "bigint" to Datatypes.BasicDatatype.Long,
      "decimal" to Datatypes.BasicDatatype.BigDecimal,
      "bit" to Datatypes.BasicDatatype.Boolean,
      "int" to Datatypes.BasicDatatype.Integer,
      "smallint" to Datatypes.BasicDatatype.Short,
      "tinyint" to Datatypes.BasicDatatype.Short,
      "money" to Datatypes.BasicDatatype.BigDecimal,
      "smallmoney" to Datatypes.BasicDatatype.BigDecimal,
      "float" to Datatypes.BasicDatatype.Double,
      "real" to Datatypes.BasicDatatype.Float,
      "date" to Datatypes.BasicDatatype.LocalDate,
      "datetime2" to Datatypes.BasicDatatype.Instant,
      "datetime" to Datatypes.BasicDatatype.Instant,
      "smalldatetime" to Datatypes.BasicDatatype.Instant,
      "datetimeoffset" to Datatypes.BasicDatatype.OffsetDateTime,
      "time" to Datatypes.BasicDatatype.LocalTime,
      "char(1)" to Datatypes.BasicDatatype.Character,
      "char" to Datatypes.BasicDatatype.String,
      "varchar" to Datatypes.BasicDatatype.String,
      "text" to Datatypes.BasicDatatype.String,
      "nchar" to Datatypes.BasicDatatype.String,
      "nvarchar" to Datatypes.BasicDatatype.String,
      "ntext" to Datatypes.BasicDatatype.String,
      "binary" to Datatypes.BasicDatatype.PByteArray,
      "varbinary" to Datatypes.BasicDatatype.PByteArray,
      "image" to Datatypes.BasicDatatype.PByteArray,
      "uniqueidentifier" to Datatypes.BasicDatatype.UUID,
      "xml" to if (JpaUtils.isHibernate6Project(project)) HibernateTypes.mapStringToObject else Datatypes.BasicDatatype.String,
    )

  override fun getSqlTypeToJdbcTypeCode(): Map<String, HibernateSqlType> = mapOf(
    "xml" to HibernateSqlType.SQLXML
  )

  /**
   * The spellings include identity variants, so bigint identity and int identity are listed under
   * bigint and int.
   */
  override fun getSqlSynonymTypes(): Map<String, Collection<String>> {
    return mapOf(
      "bigint" to listOf("long", "long identity", "bigint identity"),
      "int" to listOf("integer", "int identity", "integer identity"),
      "char" to listOf("character"),
      "nchar" to listOf("ncharacter"),
      "varchar" to listOf("character varying"),
      "nvarchar" to listOf("ncharacter varying"),
      "varbinary" to listOf("binary varying"),
      "decimal" to listOf("numeric", "dec"),
      "float" to listOf("double precision", "double"),
      "timestamp" to listOf("rowversion")
    )
  }

  /**
   * A string type counts as a LOB if the inherited rule says so, if its column size is -1, or if
   * its name is text or ntext in any case; the null check on columnSize runs before toInt, so a
   * missing size never throws here.
   */
  override fun isLobStringType(dataType: DataType): Boolean {
    val columnSize = dataType.columnSize
    return (super.isLobStringType(dataType)
            || columnSize != null && columnSize.toInt() == -1
            || dataType.typeName.lowercase(Locale.ROOT) in arrayOf("text", "ntext"))
  }

  override fun getDbDialect(): DbDialect {
    return MssqlDbDialect.INSTANCE
  }

  /**
   * datetimeoffset is grouped under TIMESTAMP together with the three datetime types.
   */
  override fun getTemporalTypeMappings(): Map<EntityAttribute.TemporalType, Array<String>> {
    return mapOf(
      EntityAttribute.TemporalType.DATE to arrayOf("date"),
      EntityAttribute.TemporalType.TIME to arrayOf("time"),
      EntityAttribute.TemporalType.TIMESTAMP to arrayOf("datetime", "datetime2", "smalldatetime", "datetimeoffset")
    )
  }

  /**
   * Adds tinyint, matched without regard to case, to whatever the inherited rule already requires
   * a column definition for.
   */
  override fun useColumnDefinition(sqlType: String): Boolean {
    return super.useColumnDefinition(sqlType) || "tinyint".equals(sqlType, ignoreCase = true)
  }

  /**
   * tinyint is the only entry for SQL Server.
   */
  override fun getLengthUnlessTypes(): Array<String> {
    return arrayOf("tinyint")
  }
}
