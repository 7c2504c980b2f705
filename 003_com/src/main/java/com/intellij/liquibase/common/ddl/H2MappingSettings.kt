/*
 * Builds the H2 type-mapping settings: the constructor fills four maps once and exposes them as
 * read-only overrides of DbMappingSettings. These are the SQL type synonym groups, the entity
 * datatype to column type map, the Hibernate JDBC type code to column type map, and the
 * default-value literals. The other overrides compare an entity attribute with an existing column
 * to decide whether type, length, precision or scale changed. Most of them defer to the interface
 * defaults through super and only adjust particular H2 cases. Whether the project uses Hibernate 6
 * changes how the offset and zoned time types are mapped.
 */
package com.intellij.liquibase.common.ddl

import com.google.common.collect.ImmutableMap
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import java.util.LinkedHashMap
import java.util.Locale

class H2MappingSettings(project: Project) : DbMappingSettings {
  override val sqlSynonymTypes: Map<String, Collection<String>>
  override val mappingTypes: Map<BasicDatatype, String>
  override val jdbcTypeCodeMappings: Map<HibernateSqlType, String>
  override val defaultValues: Map<BasicDatatype, String>

  /**
   * Supplies the base datatype and JDBC code maps that the constructor extends; it is only read
   * during init.
   */
  private val liquibaseTypes: LiquibaseTypes

  init {
    liquibaseTypes = LiquibaseTypes(project)
    // Keys are the canonical type names and values are their alternative spellings; LinkedHashMap
    // keeps the groups in declaration order before createSynonymMap receives them.
    val synonyms: MutableMap<String, Collection<String>> = LinkedHashMap()
    synonyms["BIGINT"] = listOf("int8")
    synonyms["BLOB"] = listOf(
      "binary", "binary varying", "VARBINARY", "longvarbinary", "RAW", "BYTEA", "BINARY LARGE OBJECT",
      "TINYBLOB", "MEDIUMBLOB", "LONGBLOB", "IMAGE"
    )
    synonyms["BOOLEAN"] = setOf("bit", "BOOL")
    synonyms["CHAR"] = listOf("character", "NCHAR", "national char", "national character")
    // An empty list still registers DATE as a known type, just with no synonyms.
    synonyms["DATE"] = emptyList()
    synonyms["DATETIME"] = listOf(
      "datetime", "timestamp with time zone", "timestamp without time zone", "TIMESTAMP", "SMALLDATETIME"
    )
    synonyms["DECIMAL"] = listOf("dec", "numeric")
    synonyms["DOUBLE"] = listOf("double precision", "money", "smallmoney", "FLOAT", "real", "FLOAT8", "DECFLOAT")
    synonyms["INT"] = listOf("SMALLINT", "TINYINT", "int2", "integer", "MEDIUMINT", "int4", "SIGNED")
    synonyms["TIME"] = listOf("time with time zone", "TIME WITHOUT TIME ZONE")
    synonyms["VARCHAR"] = listOf(
      "character varying", "char varying", "longvarchar", "NVARCHAR", "NVARCHAR2", "NATIONAL CHARACTER",
      "NATIONAL CHAR", "VARCHAR_CASESENSITIVE", "CLOB", "NCLOB", "CHARACTER LARGE OBJECT", "CHAR LARGE OBJECT",
      "NATIONAL CHARACTER LARGE OBJECT", "NCHAR LARGE OBJECT", "TINYTEXT", "TEXT", "MEDIUMTEXT", "LONGTEXT", "NTEXT",
      "VARCHAR_IGNORECASE"
    )
    synonyms["UUID"] = emptyList()
    sqlSynonymTypes = createSynonymMap(project, synonyms)
    val mappingTypes: MutableMap<BasicDatatype, String> = LinkedHashMap()
    // The base types go in first so the puts below replace any entries with the same keys.
    mappingTypes.putAll(liquibaseTypes.DATABASE_INDEPENDENT_TYPES)

    // On Hibernate 6 projects the offset and zoned types map to plain timestamp/time; otherwise
    // they map to the time-zone variants.
    if (JpaUtils.isHibernate6Project(project)) {
      mappingTypes[BasicDatatype.OffsetDateTime] = "timestamp"
      mappingTypes[BasicDatatype.OffsetTime] = "time"
      mappingTypes[BasicDatatype.ZonedDateTime] = "timestamp"
    } else {
      mappingTypes[BasicDatatype.OffsetDateTime] = "timestamp with time zone"
      mappingTypes[BasicDatatype.OffsetTime] = "time with time zone"
      mappingTypes[BasicDatatype.ZonedDateTime] = "timestamp with time zone"
    }
    // Calendar maps to the time-zone timestamp in both branches.
    mappingTypes[BasicDatatype.Calendar] = "timestamp with time zone"
    mappingTypes[HibernateTypes.binaryType] = "binary"
    this.mappingTypes = ImmutableMap.copyOf(mappingTypes)
    // Map plus lets the right-hand entries replace same-key entries from JDBC_TYPE_CODE_TYPES, so
    // JSON and SQLXML become CLOB here.
    jdbcTypeCodeMappings = liquibaseTypes.JDBC_TYPE_CODE_TYPES + mapOf(
      HibernateSqlType.JSON to "CLOB",
      HibernateSqlType.TIMESTAMP_WITH_TIMEZONE to "timestamp with time zone",
      HibernateSqlType.TIME_WITH_TIMEZONE to "time with time zone",
      HibernateSqlType.TIMESTAMP_UTC to "timestamp with time zone",
      HibernateSqlType.LONGVARBINARY to "VARBINARY",
      HibernateSqlType.LONGNVARCHAR to "NVARCHAR",
      HibernateSqlType.SQLXML to "CLOB"
    )
    val defaultValues: MutableMap<BasicDatatype, String> = LinkedHashMap()
    defaultValues[BasicDatatype.Boolean] = "false"
    defaultValues[BasicDatatype.ByteArray] = "''"
    // If a datatype appears in more than one of these lists, the last forEach that writes it wins,
    // and TIME_TYPES runs last.
    DATE_TYPES.forEach { defaultValues[it] = "current_date" }
    DATATIME_TYPES.forEach { defaultValues[it] = "current_timestamp" }
    defaultValues[BasicDatatype.BigDecimal] = "0"
    defaultValues[BasicDatatype.Double] = "0"
    defaultValues[BasicDatatype.Integer] = "0"
    defaultValues[BasicDatatype.Long] = "0"
    defaultValues[BasicDatatype.String] = "''"
    TIME_TYPES.forEach { defaultValues[it] = "current_time" }
    this.defaultValues = ImmutableMap.copyOf(defaultValues)
  }

  /**
   * A length is allowed whenever the default allows it; otherwise it is allowed only for the
   * listed codes, so a VARBINARY code returns true even if the base rejects it.
   */
  override fun isJdbcTypeCodeLengthAvailable(jdbcTypeCode: Int): Boolean {
    if (!super.isJdbcTypeCodeLengthAvailable(jdbcTypeCode)) {
      return arrayOf(
        HibernateSqlType.BINARY,
        HibernateSqlType.GEOMETRY,
        HibernateSqlType.GEOGRAPHY,
        HibernateSqlType.INET,
        HibernateSqlType.LONGVARBINARY,
        HibernateSqlType.LONGNVARCHAR,
        HibernateSqlType.LONGVARCHAR,
        HibernateSqlType.POINT,
        HibernateSqlType.VARBINARY
      ).any {
        it.equalsByCode(jdbcTypeCode)
      }
    }
    return true
  }

  /**
   * The long binary and character codes get 32600 and INET gets 19; every other code falls back to
   * the default.
   */
  override fun getSpecificLengthByJdbcTypeCode(jdbcTypeCode: Int): Int? {
    when {
      HibernateSqlType.LONGVARCHAR.equalsByCode(jdbcTypeCode) ||
      HibernateSqlType.LONGNVARCHAR.equalsByCode(jdbcTypeCode) ||
      HibernateSqlType.LONGVARBINARY.equalsByCode(jdbcTypeCode) -> return 32600
      HibernateSqlType.INET.equalsByCode(jdbcTypeCode) -> return 19
    }
    return super.getSpecificLengthByJdbcTypeCode(jdbcTypeCode)
  }

  override fun precisionChanged(
    attributeColumnSize: Int?,
    dbColumnSizeInt: Int?,
    attributeSqlType: String,
    dbSqlType: String,
  ): Boolean {
    // Differing sizes count as a change unless the column reports 65535 or 100000 and the
    // attribute size is null or 0. For example, attribute null with column 100000 gives false, and
    // attribute 10 with column 100000 gives true.
    if (dbColumnSizeInt != attributeColumnSize) {
      return !((dbColumnSizeInt != null && dbColumnSizeInt == MAX_PRECISION_SIZE) ||
               dbColumnSizeInt != null && dbColumnSizeInt == MAX_PRECISION_SIZE_V2) ||
             (attributeColumnSize != null && attributeColumnSize != 0)
    }
    return false
  }

  override fun scaleChanged(
    attributeColumnSize: Int?,
    dbColumnSizeInt: Int?,
    attributeSqlType: String,
    dbSqlType: String,
  ): Boolean {
    // Differing scales count as a change unless the column reports 32767 and the attribute scale
    // is null or 0. For example, attribute 0 with column 32767 gives false.
    if (dbColumnSizeInt != attributeColumnSize) {
      return !((dbColumnSizeInt != null && dbColumnSizeInt == MAX_SCALE_SIZE) &&
               (attributeColumnSize == null || attributeColumnSize == 0))
    }
    return false
  }

  override fun typeChanged(datatype: Datatype, attrMappedSqlType: String, dbType: String, oldLength: Int): Boolean {
    // Both types are lowercased with Locale.ROOT so the string comparisons below do not depend on
    // the default locale.
    var columnDbType = dbType.lowercase(Locale.ROOT)
    var attributeType = attrMappedSqlType.lowercase(Locale.ROOT)
    // A bit column of length 8 becomes "bit(8)", so it is no longer compared as a plain bit
    // against a Boolean attribute.
    if (datatype == BasicDatatype.Boolean && "bit" == columnDbType && oldLength > 1) {
      // A bit column longer than one is compared as bit(size)
      columnDbType = "$columnDbType($oldLength)"
    }
    // A text column paired with a varchar attribute is reported as changed.
    if ("text".endsWith(columnDbType) && "varchar" == attributeType) {
      return true
    }
    if ((("varchar" == columnDbType) || ("character varying" == columnDbType)) && "text" == attributeType) {
      return true
    }
    // A char, bpchar or charter column longer than one paired with a varchar attribute is reported
    // as unchanged.
    if (listOf("char", "bpchar", "charter").contains(columnDbType) && "varchar" == attributeType && oldLength > 1) {
      return false
    }
    // When both sides are arrays, only the element types are compared, e.g. "integer[]" against
    // "int[]" compares "integer" with "int".
    if (attributeType.endsWith("[]") && columnDbType.endsWith("[]")) {
      attributeType = StringUtil.substringBefore(attributeType, "[]")!!
      columnDbType = StringUtil.substringBefore(columnDbType, "[]")!!
    }
    return !this.isConvertibleType(attributeType, columnDbType)
  }

  override fun lengthChanged(attrSqlType: String, dbSqlType: String, attrColumnSize: Int?, dbColumnSize: Int?): Boolean {
    // A CLOB attribute over a text column (matched case-insensitively) is reported as unchanged
    // even if the default check sees a length difference.
    val lengthChanged = super.lengthChanged(attrSqlType, dbSqlType, attrColumnSize, dbColumnSize)
    if (lengthChanged && LiquibaseTypes.isClobType(attrSqlType) && "text".equals(dbSqlType, true)) {
      return false
    }
    return lengthChanged
  }

  companion object {
    /**
     * Column sizes that precisionChanged and scaleChanged accept as matching an attribute with no
     * size given.
     */
    const val MAX_PRECISION_SIZE: Int = 65535
    const val MAX_PRECISION_SIZE_V2: Int = 100000
    const val MAX_SCALE_SIZE: Int = 32767
  }
}
