/*
 * Supplies the Oracle rules for turning JPA attribute types and JDBC type codes into column types
 * and for judging whether an existing column differs from the mapped attribute. The synonym map is
 * built once in init from a list of Oracle names per Hibernate type. mappingTypes is rebuilt on
 * every read, so it follows the project's current Hibernate version. The comparison methods
 * lower-case the type names, strip a timestamp precision suffix and accept a few Oracle-specific
 * pairings before falling back to the shared convertibility check.
 */
package com.intellij.liquibase.common.ddl

import com.google.common.collect.ImmutableMap
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.db.VladmihalceaHibernateTypes
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project
import java.util.regex.Pattern

internal class OracleMappingSettings(val project: Project) : DbMappingSettings {
    override val sqlSynonymTypes: Map<String, Collection<String>>
    private val liquibaseTypes = LiquibaseTypes(project)
    private val vladmihalceaHibernateTypes = VladmihalceaHibernateTypes.getInstance(project)


    /**
     * Later puts replace entries copied from DATABASE_INDEPENDENT_TYPES. On a Hibernate 6 project
     * the offset and zoned types map to plain "timestamp"; otherwise they map to "timestamp with
     * time zone". Calendar maps to "timestamp with time zone" in both cases.
     */
    override val mappingTypes: Map<Datatypes.BasicDatatype, String> get() =
            buildMap {
                putAll(liquibaseTypes.DATABASE_INDEPENDENT_TYPES)
                if (JpaUtils.isHibernate6Project(project)) {
                    put(Datatypes.BasicDatatype.OffsetDateTime, "timestamp")
                    put(Datatypes.BasicDatatype.OffsetTime, "timestamp")
                    put(Datatypes.BasicDatatype.ZonedDateTime, "timestamp")
                } else {
                    put(Datatypes.BasicDatatype.OffsetDateTime, "timestamp with time zone")
                    put(Datatypes.BasicDatatype.OffsetTime, "timestamp with time zone")
                    put(Datatypes.BasicDatatype.ZonedDateTime, "timestamp with time zone")
                }
                put(Datatypes.BasicDatatype.Calendar, "timestamp with time zone")
                put(HibernateTypes.binaryType, "raw")
                put(vladmihalceaHibernateTypes.oracleIntervalDayToSecondType, "intervalIDS")
            }.let { ImmutableMap.copyOf(it) }

    /**
     * On a duplicate key the right-hand map wins, so these Oracle names replace the shared entries
     * for the same codes.
     */
    override val jdbcTypeCodeMappings = liquibaseTypes.JDBC_TYPE_CODE_TYPES + mapOf(
            HibernateSqlType.JSON to "CLOB",
            HibernateSqlType.LONG32NVARCHAR to "NCLOB",
            HibernateSqlType.LONGVARCHAR to "CLOB",
            HibernateSqlType.LONGNVARCHAR to "NCLOB",
            HibernateSqlType.TIMESTAMP_WITH_TIMEZONE to "timestamp with time zone",
            HibernateSqlType.TIMESTAMP_UTC to "timestamp with time zone",
            HibernateSqlType.DOUBLE to "FLOAT(53)",
            HibernateSqlType.FLOAT to "FLOAT(24)",
            HibernateSqlType.REAL to "FLOAT(24)"
    )

    /**
     * A type code takes a length if the shared rule allows it or if the code matches one of these
     * six types.
     */
    override fun isJdbcTypeCodeLengthAvailable(jdbcTypeCode: Int): Boolean {
        if (super.isJdbcTypeCodeLengthAvailable(jdbcTypeCode)) return true

        return arrayOf(
                HibernateSqlType.BINARY,
                HibernateSqlType.GEOGRAPHY,
                HibernateSqlType.GEOMETRY,
                HibernateSqlType.INET,
                HibernateSqlType.POINT,
                HibernateSqlType.VARBINARY).any { it.equalsByCode(jdbcTypeCode) }
    }

    /**
     * INET columns get a fixed length of 19; every other code uses the shared length.
     */
    override fun getSpecificLengthByJdbcTypeCode(jdbcTypeCode: Int) =
            if (HibernateSqlType.INET.equalsByCode(jdbcTypeCode)) 19
            else super.getSpecificLengthByJdbcTypeCode(jdbcTypeCode)

    init {
        // Each key is a Hibernate SQL type name and its list holds Oracle names that count as the
        // same type; XML has none. sqlSynonymTypes has no initializer, so this block is where it
        // is assigned.
        val hibernateSqlSynonymDirectMap = buildMap {
            put("BIGINT", listOf("number"))
            put("BLOB", listOf("BFILE", "RAW"))
            put("BOOLEAN", listOf("char", "NUMBER"))
            put("CHAR", listOf("character", "NCHAR"))
            put("DATE", listOf("timestamp", "timestamp with time zone", "timestamptz", "TIMESTAMP WITH LOCAL TIME ZONE"))
            put("DATETIME", listOf("timestamptz", "timestamp with time zone", "TIMESTAMP"))
            put("DECIMAL", listOf("CURRENCY", "NUMBER"))
            put("DOUBLE", listOf("float", "double precision", "float(53)", "float(24)"))
            put("INT", listOf("integer", "number"))
            put("SMALLINT", listOf("integer", "number", "TINYINT"))
            put("TIME", listOf("DATE", "time with time zone", "TIMESTAMP", "TIMESTAMP WITH LOCAL TIME ZONE", "TIMESTAMP(6)", "DATETIME"))
            put("VARCHAR", listOf("varchar2", "character varying", "nvarchar2", "CLOB", "NCLOB", "NVARCHAR"))
            put("UUID", listOf("raw", "varchar2"))
            put("XML", emptyList())
        }

        sqlSynonymTypes = createSynonymMap(project, hibernateSqlSynonymDirectMap)
    }

    /**
     * If one type appears in more than one of the DATE, DATATIME or TIME lists, the last put
     * decides its default.
     */
    override val defaultValues = ImmutableMap.copyOf(buildMap {
        put(Datatypes.BasicDatatype.Boolean, "'0'")
        put(Datatypes.BasicDatatype.ByteArray, "empty_blob()")
        DATE_TYPES.forEach { put(it, "current_date") }
        DATATIME_TYPES.forEach { put(it, "current_timestamp") }
        put(Datatypes.BasicDatatype.BigDecimal, "0")
        put(Datatypes.BasicDatatype.Double, "0")
        put(Datatypes.BasicDatatype.Integer, "0")
        put(Datatypes.BasicDatatype.Long, "0")
        put(Datatypes.BasicDatatype.String, "' '")
        TIME_TYPES.forEach { put(it, "current_timestamp") }
    })

    override fun precisionChanged(attributeColumnSize: Int?, dbColumnSizeInt: Int?, attributeSqlType: String, dbSqlType: String): Boolean {
        // A NUMBER column with precision 15 against a CURRENCY attribute that has no size counts
        // as unchanged.
        if ("number".equals(dbSqlType, true) && "CURRENCY".equals(attributeSqlType, true) && dbColumnSizeInt != null && dbColumnSizeInt == 15 && attributeColumnSize == null) {
            return false
        }
        // Sizes must differ, and a database precision above 1000 only counts when the attribute
        // has a nonzero size. For example, database 1500 and attribute null gives false, while
        // database 10 and attribute 12 gives true.
        return dbColumnSizeInt != attributeColumnSize && (dbColumnSizeInt == null || dbColumnSizeInt <= MAX_DECIMAL_PRECISION
                || attributeColumnSize != null && attributeColumnSize != 0)
    }

    override fun typeChanged(datatype: Datatype, attrMappedSqlType: String, dbType: String, oldLength: Int): Boolean {
        var columnDbType = dbType.lowercase()
        var attributeType = attrMappedSqlType.lowercase()
        // A UUID attribute read from a varchar-convertible column of length 32 is compared as
        // varchar, so that column is not reported as changed.
        if (isConvertibleType(columnDbType, "varchar")) {
            if (oldLength == PRIMARY_KEY_UUID_LENGTH && Datatypes.BasicDatatype.UUID.isSame(datatype)) {
                attributeType = "varchar"
            }
        }

        // drop the fractional seconds precision, e.g. "timestamp(6)" -> "timestamp"
        val matcher = TIMESTAMP_WITH_SECONDS_PRECISION_PATTERN.matcher(columnDbType)
        if (matcher.find()) {
            // Group 1 is the parenthesized precision, so "timestamp(6) with time zone" becomes
            // "timestamp with time zone".
            columnDbType = columnDbType.substring(0, matcher.start(1)) + columnDbType.substring(matcher.end(1))
        }

        // A NUMBER(1) column is accepted as the column for a Boolean attribute.
        if ("number" == columnDbType && oldLength == 1 && datatype == Datatypes.BasicDatatype.Boolean) {
            return false
        }

        // A char or nchar column longer than one character is accepted for a varchar attribute.
        if (listOf("char", "nchar").contains(columnDbType) && "varchar" == attributeType && oldLength > 1) {
            return false
        }
        return !isConvertibleType(attributeType, columnDbType)
    }


    override fun scaleChanged(attributeColumnSize: Int?, dbColumnSizeInt: Int?, attributeSqlType: String, dbSqlType: String): Boolean {
        // A NUMBER column with scale 2 against a CURRENCY attribute that has no scale counts as
        // unchanged.
        if ("number".equals(dbSqlType, true) && "CURRENCY".equals(attributeSqlType, true)
                && dbColumnSizeInt != null && dbColumnSizeInt == 2 && attributeColumnSize == null) {
            return false
        }
        // Both the shared rule and a real difference are required, with a null attribute scale
        // treated as 0. Attribute null against database scale 0 therefore gives false.
        return super.scaleChanged(attributeColumnSize, dbColumnSizeInt, attributeSqlType, dbSqlType)
                && (attributeColumnSize ?: 0) != dbColumnSizeInt
    }


    companion object {
        private const val MAX_DECIMAL_PRECISION = 1000
        private const val PRIMARY_KEY_UUID_LENGTH = 32
        /**
         * The pattern is anchored at the start and captures only the "(digits)" part right after
         * "timestamp", whatever the case.
         */
        private val TIMESTAMP_WITH_SECONDS_PRECISION_PATTERN = Pattern.compile("^timestamp(\\(\\d+?\\))", Pattern.CASE_INSENSITIVE)
    }
}
