/*
 * Supplies PostgreSQL-specific type knowledge for generating and comparing schema from JPA entity
 * attributes. It decides which SQL type a Java datatype or JDBC type code maps to, which column
 * type names count as synonyms, and what default literal each datatype gets. It also decides when
 * an attribute and an existing column differ in type, length or precision. Most overrides call the
 * inherited DbMappingSettings behaviour first and then adjust its answer for PostgreSQL cases such
 * as text, oid, jsonb, range and array columns. Properties initialize in declaration order, so a
 * helper used by later initializers must stay declared above them.
 */
package com.intellij.liquibase.common.ddl

import com.google.common.collect.ImmutableMap
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.db.VladmihalceaHibernateTypes
import com.intellij.jpa.jpb.model.model.ArrayDatatype
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.config.MappingType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil

class PostgresMappingSettings(val project: Project) : DbMappingSettings
{
  private val liquibaseTypes = LiquibaseTypes(project)
  private val vladmihalceaHibernateTypes = VladmihalceaHibernateTypes.getInstance(project)
  // Keys are canonical type names and values are the PostgreSQL and other spellings grouped with
  // them; linkedMapOf keeps this key order, and callers see the result of createSynonymMap, not
  // this literal.
  override val sqlSynonymTypes: Map<String, Collection<String>> = run {
    val synonymMap: MutableMap<String, Collection<String>> = linkedMapOf(
      "BIGINT" to listOf("int8", "bigserial", "serial8"),
      "BLOB" to listOf("binary", "binary varying", "longvarbinary", "oid", "bytea"),
      "BOOLEAN" to listOf("bit", "bool"),
      "CHAR" to listOf("character", "bpchar", "NCHAR"),
      "DATE" to listOf(),
      "DATETIME" to listOf("timestamptz", "timestamp with time zone", "TIMESTAMP"),
      "DECIMAL" to listOf("numeric", "CURRENCY", "NUMBER"),
      "DOUBLE" to listOf("float8", "money", "float", "double precision"),
      "FLOAT" to listOf("float4", "money", "real"),
      "INT" to listOf("integer", "int4", "int2", "serial", "serial4", "MEDIUMINT", "year"),
      "SMALLINT" to listOf("int2", "smallserial", "serial2", "TINYINT", "year"),
      "TIME" to listOf("timetz", "time with time zone"),
      "VARCHAR" to listOf("character varying", "text", "citext", "CLOB", "NCLOB", "NVARCHAR"),
      "UUID" to listOf(),
      "XML" to listOf()
    )
    createSynonymMap(project, synonymMap)
  }

  // Map addition lets these PostgreSQL entries replace any entry from JDBC_TYPE_CODE_TYPES with
  // the same key, so CLOB, for example, becomes OID.
  override val jdbcTypeCodeMappings: Map<HibernateSqlType, String> = liquibaseTypes.JDBC_TYPE_CODE_TYPES + mapOf(
    HibernateSqlType.JSON to "jsonb",
    HibernateSqlType.INET to "inet",
    HibernateSqlType.BIT to "BOOLEAN",
    HibernateSqlType.CLOB to "OID",
    HibernateSqlType.INTERVAL_SECOND to "interval second",
    HibernateSqlType.TIME_WITH_TIMEZONE to "TIME WITH TIME ZONE",
    HibernateSqlType.TIMESTAMP_WITH_TIMEZONE to "TIMESTAMP WITH TIME ZONE"
  )

  // This is a getter, so the map is rebuilt on every read and follows the project's current
  // Hibernate version; later puts override the database-independent defaults copied first.
  override val mappingTypes: Map<BasicDatatype, String> get() {
    val map = mutableMapOf<BasicDatatype, String>()
    map.putAll(liquibaseTypes.DATABASE_INDEPENDENT_TYPES)
    // Hibernate 6 projects get plain timestamp and time for offset and zoned types, and older ones
    // get the with-time-zone forms; Calendar keeps the time-zone form in both cases.
    if (JpaUtils.isHibernate6Project(project)) {
      map[BasicDatatype.OffsetDateTime] = "timestamp"
      map[BasicDatatype.OffsetTime] = "time"
      map[BasicDatatype.ZonedDateTime] = "timestamp"
    }
    else {
      map[BasicDatatype.OffsetDateTime] = "timestamp with time zone"
      map[BasicDatatype.OffsetTime] = "time with time zone"
      map[BasicDatatype.ZonedDateTime] = "timestamp with time zone"
    }
    map[BasicDatatype.Calendar] = "timestamp with time zone"
    map[BasicDatatype.InetAddress] = "inet"
    map[BasicDatatype.ByteArray] = "bytea"
    map[HibernateTypes.binaryType] = "bytea"
    // From Hibernate 5.6 on, LOB strings and Clob/NClob map to oid; earlier versions keep whatever
    // the copied defaults give them.
    if (JpaUtils.isHibernate_5_6_Plus(project)) {
      map[BasicDatatype.LobString] = "oid"
      map[BasicDatatype.Clob] = "oid"
      map[BasicDatatype.NClob] = "oid"
    }
    map[vladmihalceaHibernateTypes.jsonBinaryType] = "jsonb"
    map[vladmihalceaHibernateTypes.jsonNodeBinaryType] = "jsonb"
    map[vladmihalceaHibernateTypes.postgreSQLCITextType] = "citext"
    map[vladmihalceaHibernateTypes.postgreSQLHStoreType] = "hstore"
    map[vladmihalceaHibernateTypes.postgreSQLInetType] = "inet"
    map[vladmihalceaHibernateTypes.postgreSQLIntervalType] = "interval"
    map[vladmihalceaHibernateTypes.postgreSQLPeriodType] = "interval"
    map[vladmihalceaHibernateTypes.postgreSQLGuavaRangeType] = "range"
    map[vladmihalceaHibernateTypes.postgreSQLTSVectorType] = "tsvector"
    // The Range fields declared below map to PostgreSQL range types by element type, for both the
    // vladmihalcea and Guava Range classes; Range<Long>, for example, maps to int8range.
    map[rangeInteger] = "int4range"
    map[rangeLong] = "int8range"
    map[rangeBigDecimal] = "numrange"
    map[rangeLocalDateTime] = "tsrange"
    map[rangeZonedDateTime] = "tstzrange"
    map[rangeLocalDate] = "daterange"
    map[guavaRangeInteger] = "int4range"
    map[guavaRangeLong] = "int8range"
    map[guavaRangeBigDecimal] = "numrange"
    map[guavaRangeLocalDateTime] = "tsrange"
    map[guavaRangeZonedDateTime] = "tstzrange"
    map[guavaRangeLocalDate] = "daterange"
    map[vladmihalceaHibernateTypes.timestampArrayType] = "timestamp[]"
    // Returns an immutable copy, so callers cannot alter the snapshot.
    return ImmutableMap.copyOf(map)
  }

  // Citext attributes get NOTHING as their size parameter, and every other datatype keeps the
  // inherited rule.
  override fun getSqlTypeParameter(completedAttrType: Datatype): MappingType.SqlTypeParameter? {
    if (completedAttrType == vladmihalceaHibernateTypes.postgreSQLCITextType) {
      return MappingType.SqlTypeParameter.NOTHING
    }
    return super.getSqlTypeParameter(completedAttrType)
  }

  // Returns false for every attribute type.
  override fun isCompatibleStringType(attrType: Datatype) = false

  // Each name is built from the fully qualified Range class name plus a type argument, for example
  // Range<java.lang.Integer>. Building it needs vladmihalceaHibernateTypes, so that field must
  // stay declared above these.
  val rangeInteger = BasicDatatype.createUnsafe(vladmihalceaHibernateTypes.range.fqn + "<java.lang.Integer>")
  val rangeLong = BasicDatatype.createUnsafe(vladmihalceaHibernateTypes.range.fqn + "<java.lang.Long>")
  val rangeBigDecimal = BasicDatatype.createUnsafe(vladmihalceaHibernateTypes.range.fqn + "<java.math.BigDecimal>")
  val rangeLocalDateTime = BasicDatatype.createUnsafe(vladmihalceaHibernateTypes.range.fqn + "<java.time.LocalDateTime>")
  val rangeZonedDateTime = BasicDatatype.createUnsafe(vladmihalceaHibernateTypes.range.fqn + "<java.time.ZonedDateTime>")
  val rangeLocalDate = BasicDatatype.createUnsafe(vladmihalceaHibernateTypes.range.fqn + "<java.time.LocalDate>")

  val guavaRangeInteger = BasicDatatype.createUnsafe("com.google.common.collect.Range<java.lang.Integer>")
  val guavaRangeLong = BasicDatatype.createUnsafe("com.google.common.collect.Range<java.lang.Long>")
  val guavaRangeBigDecimal = BasicDatatype.createUnsafe("com.google.common.collect.Range<java.math.BigDecimal>")
  val guavaRangeLocalDateTime = BasicDatatype.createUnsafe("com.google.common.collect.Range<java.time.LocalDateTime>")
  val guavaRangeZonedDateTime = BasicDatatype.createUnsafe("com.google.common.collect.Range<java.time.ZonedDateTime>")
  val guavaRangeLocalDate = BasicDatatype.createUnsafe("com.google.common.collect.Range<java.time.LocalDate>")

  // When the inherited check rejects a code, LONGVARCHAR and LONGNVARCHAR still accept a length,
  // and all other rejected codes stay rejected.
  override fun isJdbcTypeCodeLengthAvailable(jdbcTypeCode: Int): Boolean {
    if (!super.isJdbcTypeCodeLengthAvailable(jdbcTypeCode)) {
      return (arrayOf(HibernateSqlType.LONGVARCHAR, HibernateSqlType.LONGNVARCHAR).any { it.equalsByCode(jdbcTypeCode) })
    }
    return true
  }

  // Those two long string codes get a fixed length of 32600, which pairs with the length check
  // above.
  override fun getSpecificLengthByJdbcTypeCode(jdbcTypeCode: Int): Int? {
    if (HibernateSqlType.LONGVARCHAR.equalsByCode(jdbcTypeCode) || HibernateSqlType.LONGNVARCHAR.equalsByCode(jdbcTypeCode)) {
      return 32600
    }
    return super.getSpecificLengthByJdbcTypeCode(jdbcTypeCode)
  }

  // Traced cases: an attribute size of null with a column size of 0 is unchanged. Sizes 10 and 12
  // differ and 12 is within MAX_DECIMAL_PRECISION, so they are changed. An attribute size of null
  // or 0 against a column size of 1500 is unchanged, because 1500 exceeds 1000 and the attribute
  // gives no size.
  override fun precisionChanged(attributeColumnSize: Int?, dbColumnSizeInt: Int?, attributeSqlType: String, dbSqlType: String): Boolean {
    if (attributeColumnSize == null && dbColumnSizeInt !== null && dbColumnSizeInt == 0) {
      return false
    }
    return (dbColumnSizeInt != attributeColumnSize) && (dbColumnSizeInt == null || (dbColumnSizeInt <= MAX_DECIMAL_PRECISION)
                || (attributeColumnSize != null && attributeColumnSize != 0))
  }

  override fun getSqlTypeFor(
    datatype: Datatype,
    jdbcTypeCode: Int?,
    length: Int?,
    decimalDigits: Int?): String? {
    // Starts from the inherited mapping and rewrites only two cases.
    val sqlType = super.getSqlTypeFor(datatype, jdbcTypeCode, length, decimalDigits)
    // A string attribute whose length reaches Int.MAX_VALUE becomes text instead of VARCHAR;
    // equals with ignoreCase also accepts a null sqlType and returns false for it.
    if (datatype is BasicDatatype &&
        datatype.isString &&
        sqlType.equals("VARCHAR", true) &&
        (length != null && length >= Int.MAX_VALUE)) {
      return "text"
    }
    // An array with no inherited mapping is looked up in ARRAY_TYPES by element type, so Long
    // elements give bigint[]. An element type with no entry yields null.
    if (sqlType == null && datatype is ArrayDatatype) {
      val arrayTargetType = datatype.targetType
      return ARRAY_TYPES.entries.firstOrNull { arrayTargetType.isSame(it.key) }?.value
    }
    return sqlType
  }

  // Both names are lowercased first so the string checks below ignore case; the method returns
  // true when the column must be treated as a different type.
  override fun typeChanged(datatype: Datatype,
                           attrMappedSqlType: String,
                           dbType: String,
                           oldLength: Int): Boolean {
    var columnDbType = dbType.lowercase()
    var attributeType = attrMappedSqlType.lowercase()
    // A multi-bit column becomes, for example, bit(8) when oldLength is 8, so it no longer matches
    // the plain bit synonym of boolean.
    if (datatype == BasicDatatype.Boolean && "bit" == columnDbType && oldLength > 1) {
      columnDbType = "$columnDbType($oldLength)"
    }
    // Text and varchar count as different in both directions, even though the synonym map lists
    // text under VARCHAR.
    if ("text".endsWith(columnDbType) && "varchar" == attributeType) {
      return true
    }
    if (("varchar" == columnDbType || "character varying" == columnDbType) && "text" == attributeType) {
      return true
    }
    // A char, bpchar or charter column longer than one, against a varchar attribute, is reported
    // as unchanged.
    if (listOf("char", "bpchar", "charter").contains(columnDbType) && ("varchar" == attributeType) && oldLength > 1) {
      return false
    }
    // For two array types only the element types are compared, so integer[] against int4[]
    // compares integer with int4. The non-null assertions hold because both strings were just
    // checked to end with [].
    if (attributeType.endsWith("[]") && columnDbType.endsWith("[]")) {
      attributeType = StringUtil.substringBefore(attributeType,
                                                 "[]")!!
      columnDbType = StringUtil.substringBefore(columnDbType,
                                                "[]")!!
    }
    return !isConvertibleType(attributeType, columnDbType)
  }

  override fun lengthChanged(
    attrSqlType: String,
    dbSqlType: String,
    attrColumnSize: Int?,
    dbColumnSize: Int?
  ): Boolean {
    val lengthChanged = super.lengthChanged(attrSqlType, dbSqlType, attrColumnSize, dbColumnSize)
    // A change reported by the inherited check is dropped when the attribute is a CLOB type and
    // the column is text, ignoring case.
    return if (lengthChanged && (LiquibaseTypes.isClobType(attrSqlType)) && "text".equals(dbSqlType, true)) {
      false
    }
    else lengthChanged
  }

  // Assigned once in the init block below.
  override val defaultValues: Map<BasicDatatype, String>

  // When the attribute gives no size or a size of zero, precisionChanged ignores column sizes
  // above this value.
  private val MAX_DECIMAL_PRECISION = 1000

  // Runs after the properties declared above it and before ARRAY_TYPES is set. It fills literal
  // defaults: now() for date, date-time and time types, 0 for numbers, '' for strings and byte
  // arrays, and false for Boolean.
  init {
    val defaultValuesMap = mutableMapOf<BasicDatatype, String>()
    defaultValuesMap[BasicDatatype.Boolean] = "false"
    defaultValuesMap[BasicDatatype.ByteArray] = "''"
    DATE_TYPES.forEach { defaultValuesMap[it] = "now()" }
    DATATIME_TYPES.forEach { defaultValuesMap[it] = "now()" }
    defaultValuesMap[BasicDatatype.BigDecimal] = "0"
    defaultValuesMap[BasicDatatype.Double] = "0"
    defaultValuesMap[BasicDatatype.Integer] = "0"
    defaultValuesMap[BasicDatatype.Long] = "0"
    defaultValuesMap[BasicDatatype.String] = "''"
    TIME_TYPES.forEach { defaultValuesMap[it] = "now()" }
    defaultValues = ImmutableMap.copyOf(
      defaultValuesMap)
  }

  // Initialized after the init block, so it is available only once construction ends;
  // getSqlTypeFor reads it to map array element types.
  private val ARRAY_TYPES = mapOf(
    BasicDatatype.Boolean to "boolean[]",
    BasicDatatype.Date to "date[]",
    BasicDatatype.BigDecimal to "decimal[]",
    BasicDatatype.Double to "float8[]",
    BasicDatatype.Integer to "integer[]",
    BasicDatatype.Long to "bigint[]",
    BasicDatatype.String to "text[]",
    BasicDatatype.UUID to "uuid[]"
  )
}
