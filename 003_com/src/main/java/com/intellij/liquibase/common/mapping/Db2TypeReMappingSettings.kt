/*
 * Supplies the Db2-specific tables that the ReMappingSettings overrides ask for: SQL type names
 * mapped to basic Java datatypes, alternative spellings of those names, a JDBC type code for xml,
 * the SQL names for each temporal type and the Db2 dialect. Its only logic is in getJavaType,
 * which adds a precision-stripping fallback after the inherited lookup.
 */
package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.backend.ed.ddl.Db2DbDialect
import com.intellij.jpa.jpb.model.backend.ed.ddl.DbDialect
import com.intellij.jpa.jpb.model.core.model.dbtype.Db2Type
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project
import liquibase.structure.core.Column

class Db2TypeReMappingSettings(project: Project, dbType: Db2Type) : ReMappingSettings(project, dbType) {
  /**
   * Keys mix upper and lower case as written, and a new map is built on every call; for xml,
   * Hibernate 6 projects get HibernateTypes.mapStringToObject, while others get a plain String.
   */
  override fun getMappingTypes(): Map<String, Datatypes.BasicDatatype> = mapOf(
      "smallint" to Datatypes.BasicDatatype.Short,
      "integer" to Datatypes.BasicDatatype.Integer,
      "bigint" to Datatypes.BasicDatatype.Long,
      "numeric" to Datatypes.BasicDatatype.BigDecimal,
      "real" to Datatypes.BasicDatatype.Float,
      "double" to Datatypes.BasicDatatype.Double,
      "CHAR" to Datatypes.BasicDatatype.String,
      "varchar" to Datatypes.BasicDatatype.String,
      "BINARY" to Datatypes.BasicDatatype.PByteArray,
      "VARBINARY" to Datatypes.BasicDatatype.PByteArray,
      "GRAPHIC" to Datatypes.BasicDatatype.String,
      "VARGRAPHIC" to Datatypes.BasicDatatype.String,
      "CLOB" to Datatypes.BasicDatatype.String,
      "BLOB" to Datatypes.BasicDatatype.PByteArray,
      "ROWID" to Datatypes.BasicDatatype.String,
      "date" to Datatypes.BasicDatatype.LocalDate,
      "time" to Datatypes.BasicDatatype.LocalTime,
      "timestamp" to Datatypes.BasicDatatype.Instant,
      "timestamp with time zone" to Datatypes.BasicDatatype.OffsetDateTime,
      "xml" to if (JpaUtils.isHibernate6Project(project)) HibernateTypes.mapStringToObject else Datatypes.BasicDatatype.String,
    )

  /**
   * Only xml carries an explicit JDBC type code here, paired with SQLXML to match its xml mapping.
   */
  override fun getSqlTypeToJdbcTypeCode(): Map<String, HibernateSqlType> = mapOf(
    "xml" to HibernateSqlType.SQLXML
  )

  /**
   * Each key is a name used in the tables above and each list holds other spellings of it, such as
   * DECIMAL and DECFLOAT under NUMERIC.
   */
  override fun getSqlSynonymTypes(): Map<String, Collection<String>> {
    return mapOf(
      "varchar" to listOf("nvarchar", "VARCHAR () FOR BIT DATA", "VARCHAR FOR BIT DATA"),
      "CHAR" to listOf("CHARACTER", "CHAR () FOR BIT DATA", "CHAR FOR BIT DATA"),
      "CLOB" to listOf("DBCLOB"),
      "INTEGER" to listOf("INT"),
      "NUMERIC" to listOf("DECIMAL", "DECFLOAT"),
      "timestamp" to listOf("timestamp without time zone")
    )
  }

  override fun getDbDialect(): DbDialect {
    return Db2DbDialect.INSTANCE
  }

  /**
   * TIME and TIMESTAMP also list their time-zone forms, including the short timetz and timestamptz
   * names.
   */
  override fun getTemporalTypeMappings(): Map<EntityAttribute.TemporalType, Array<String>> {
    return mapOf(
      EntityAttribute.TemporalType.DATE to arrayOf("date"),
      EntityAttribute.TemporalType.TIME to arrayOf("time", "time with time zone", "timetz"),
      EntityAttribute.TemporalType.TIMESTAMP to arrayOf("timestamp", "timestamp with time zone", "timestamptz")
    )
  }

  /**
   * The inherited lookup wins whenever it finds a type; only a miss falls through to the TIMESTAMP
   * precision handling below.
   */
  override fun getJavaType(column: Column): Datatype? {
    var javaType = super.getJavaType(column)
    if (javaType != null) return javaType

    val dataType = column.type
    // The non-null assertion throws if the column has no type name.
    val sqlType = dataType.getTypeName()!!
    // The prefix check is case-sensitive, so a lowercase timestamp(6) skips this branch; for
    // TIMESTAMP(6) WITH TIME ZONE the text after the parenthesis is kept, giving TIMESTAMP WITH
    // TIME ZONE.
    if (sqlType.startsWith("TIMESTAMP(")) {
      // drop the precision, e.g. TIMESTAMP(6) -> TIMESTAMP
      javaType = findMappingType(sqlType.substringBefore('(') + sqlType.substringAfter(')'))
    }
    // Null when neither the inherited lookup nor the stripped name found a mapping.
    return javaType
  }
}
