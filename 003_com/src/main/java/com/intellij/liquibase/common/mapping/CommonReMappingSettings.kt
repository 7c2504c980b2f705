package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.backend.ed.ddl.DbDialect
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.model.EntityAttribute.TemporalType
import com.intellij.openapi.project.Project

/** The SQL → Java type table of a DBMS without one of its own (H2, HSQLDB…): the standard SQL types. */
internal class CommonReMappingSettings(project: Project, dbType: DbType) : ReMappingSettings(project, dbType) {
  /**
   * "char(1)" is listed apart from "char", so a one-character column maps to Character and a
   * longer one to String.
   */
  override fun getMappingTypes(): Map<String, BasicDatatype> = mapOf(
    "bigint" to BasicDatatype.Long,
    "integer" to BasicDatatype.Integer,
    "smallint" to BasicDatatype.Short,
    "tinyint" to BasicDatatype.Byte,
    "decimal" to BasicDatatype.BigDecimal,
    "double" to BasicDatatype.Double,
    "real" to BasicDatatype.Float,
    "boolean" to BasicDatatype.Boolean,
    "char(1)" to BasicDatatype.Character,
    "char" to BasicDatatype.String,
    "varchar" to BasicDatatype.String,
    "clob" to BasicDatatype.String,
    "blob" to BasicDatatype.PByteArray,
    "binary" to BasicDatatype.PByteArray,
    "varbinary" to BasicDatatype.PByteArray,
    "uuid" to BasicDatatype.UUID,
    "date" to BasicDatatype.LocalDate,
    "time" to BasicDatatype.LocalTime,
    "timestamp" to BasicDatatype.Instant,
    "timestamp with time zone" to BasicDatatype.OffsetDateTime,
  )

  /**
   * Synonyms lead other spellings to the keys above; for example, "int4" counts as "integer" and
   * so maps to Integer.
   */
  override fun getSqlSynonymTypes(): Map<String, Collection<String>> = mapOf(
    "bigint" to listOf("int8"),
    "integer" to listOf("int", "int4"),
    "smallint" to listOf("int2"),
    "decimal" to listOf("numeric", "number", "dec"),
    "double" to listOf("double precision", "float8", "float"),
    "real" to listOf("float4"),
    "boolean" to listOf("bool", "bit"),
    "char" to listOf("character"),
    "varchar" to listOf("character varying", "varchar2", "nvarchar"),
    "clob" to listOf("text", "character large object"),
    "blob" to listOf("binary large object"),
    "varbinary" to listOf("binary varying"),
  )

  /**
   * These standard types belong to no dialect.
   */
  override fun getDbDialect(): DbDialect? = null

  /**
   * These are the SQL types each temporal kind accepts, including the "with time zone" forms.
   */
  override fun getTemporalTypeMappings(): Map<TemporalType, Array<String>> = mapOf(
    TemporalType.DATE to arrayOf("date"),
    TemporalType.TIME to arrayOf("time", "time with time zone"),
    TemporalType.TIMESTAMP to arrayOf("timestamp", "timestamp with time zone"),
  )
}
