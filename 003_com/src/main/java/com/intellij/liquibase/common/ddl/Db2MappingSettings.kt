/*
 * Holds the DB2 type tables and column comparison rules. The constructor builds four read-only
 * tables once: the shared Liquibase tables plus DB2 overrides, and synonym groups widened by
 * `createSynonymMap`. The three overridden `...Changed` methods use those tables, through
 * `isConvertibleType`, to judge whether a model column differs from the database column. All state
 * is fixed after construction.
 */
package com.intellij.liquibase.common.ddl

import com.google.common.collect.ImmutableMap
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.openapi.project.Project

class Db2MappingSettings(project: Project) : DbMappingSettings {

    companion object {
        private const val PRIMARY_KEY_UUID_LENGTH = 36
        /**
         * Size at or above which a CLOB column's reported length is treated as auto-declared in
         * `lengthChanged`.
         */
        private const val CLOB_SIZE = 1048576 // 1Mb
    }

    override val mappingTypes: Map<BasicDatatype, String>
    /**
     * Declared above the init block, so it is initialized before init reads it; moving it below
     * would make init see null.
     */
    private val liquibaseTypes = LiquibaseTypes(project)
    override val jdbcTypeCodeMappings: Map<HibernateSqlType, String>
    override val sqlSynonymTypes: Map<String, Collection<String>>
    override val defaultValues: Map<BasicDatatype, String>

    init {
        mappingTypes = mutableMapOf<BasicDatatype, String>().apply {
            putAll(liquibaseTypes.DATABASE_INDEPENDENT_TYPES)
            // Put after `putAll`, so the DB2 type replaces any shared mapping for `Byte`.
            put(BasicDatatype.Byte, "SMALLINT")
        }.let { ImmutableMap.copyOf(it) }

        // With map `+`, the right-hand entries win, so these DB2 types replace shared ones with
        // the same code.
        jdbcTypeCodeMappings = liquibaseTypes.JDBC_TYPE_CODE_TYPES + mapOf(
            HibernateSqlType.BIT to "BOOLEAN",
            HibernateSqlType.JSON to "CLOB",
            HibernateSqlType.LONG32NVARCHAR to "NCLOB",
            HibernateSqlType.LONGVARCHAR to "CLOB",
            HibernateSqlType.LONGNVARCHAR to "NCLOB",
            HibernateSqlType.NCHAR to "CHAR",
            HibernateSqlType.TINYINT to "SMALLINT",
            HibernateSqlType.GEOGRAPHY to "BLOB",
            HibernateSqlType.GEOMETRY to "BLOB",
            HibernateSqlType.VARBINARY to "BLOB",
            HibernateSqlType.BINARY to "BLOB",
            HibernateSqlType.POINT to "BLOB",
            HibernateSqlType.INET to "BLOB"
        )

        // Keys are canonical names. `createSynonymMap` widens each group with names the project's
        // Liquibase data types list for the key or any of its synonyms.
        sqlSynonymTypes = mutableMapOf<String, Collection<String>>().apply {
            put("INT", listOf("SMALLINT"))
            put("BIGINT", emptyList())
            put("DOUBLE", listOf("double precision", "FLOAT", "real", "DECFLOAT"))
            put("DECIMAL", listOf("dec", "numeric", "DECFLOAT"))
            put("CHAR", listOf("character", "NCHAR", "national char", "national character", "CHAR () FOR BIT DATA"))
            put("VARCHAR", listOf("character varying", "char varying", "NVARCHAR", "CLOB", "NCLOB",
                "GRAPHIC", "VARGRAPHIC", "XML", "VARCHAR () FOR BIT DATA"))
            put("BLOB", listOf("ROWID", "CHAR () FOR BIT DATA", "VARCHAR () FOR BIT DATA", "BINARY",
                "VARBINARY", "XML"))
            put("CLOB", listOf("DBCLOB", "XML"))
            put("BOOLEAN", setOf("SMALLINT"))
            put("DATE", emptyList())
            put("DATETIME", listOf("timestamp with time zone", "timestamp without time zone", "TIMESTAMP"))
            put("TIME", listOf("time with time zone", "TIME WITHOUT TIME ZONE"))
        }.let { createSynonymMap(project, it) }

        defaultValues = mutableMapOf<BasicDatatype, String>().apply {
            put(BasicDatatype.Boolean, "false")
            put(BasicDatatype.ByteArray, "''")

            for (dateType in DATE_TYPES) {
                put(dateType, "current_date")
            }

            for (dateTimeType in DATATIME_TYPES) {
                put(dateTimeType, "current_timestamp")
            }

            put(BasicDatatype.BigDecimal, "0")
            put(BasicDatatype.Double, "0")
            put(BasicDatatype.Integer, "0")
            put(BasicDatatype.Long, "0")
            put(BasicDatatype.String, "''")

            for (timeType in TIME_TYPES) {
                put(timeType, "current_time")
            }
        }.let { ImmutableMap.copyOf<BasicDatatype, String>(it) }
    }

    override fun precisionChanged(
        attributeColumnSize: Int?,
        dbColumnSizeInt: Int?,
        attributeSqlType: String,
        dbSqlType: String
    ): Boolean {
        // A column size of 5 against an attribute with no size counts as unchanged.
        if (attributeColumnSize == null && dbColumnSizeInt?.equals(5) == true) {
            return false
        }
        // Sizes differ and count only if the DB size is absent, at most 1000, or the attribute
        // gives a non-zero size. For example, attribute 10 vs DB 12 is true, while attribute null
        // or 0 vs DB 2000 is false.
        return (dbColumnSizeInt != attributeColumnSize)
                && (dbColumnSizeInt == null || (dbColumnSizeInt <= 1000) || (attributeColumnSize != null && attributeColumnSize != 0))
    }

    override fun typeChanged(datatype: Datatype, attrMappedSqlType: String, dbType: String, oldLength: Int): Boolean {
        val columnDbType = dbType.lowercase()
        var attributeType = attrMappedSqlType.lowercase()
        // The type names are lowercased first, so the literal comparisons below ignore case.
        if ((isConvertibleType(columnDbType, "varchar") || isConvertibleType(columnDbType, "char"))
            && oldLength == PRIMARY_KEY_UUID_LENGTH && BasicDatatype.UUID.isSame(datatype)) {
            // A UUID stored in a fixed-length string column is treated as char
            attributeType = "char"
        }
        // A char or nchar column longer than 1 satisfies a varchar or nvarchar attribute. At
        // length 1 or less, it falls through to the convertibility check.
        return if ((columnDbType == "char" || columnDbType == "nchar")
            && (attributeType == "varchar" || attributeType == "nvarchar")
            && oldLength > 1) {
            // A char column is kept for a varchar attribute
            return false
        } else {
            !isConvertibleType(attributeType, columnDbType)
        }
    }

    override fun lengthChanged(attrSqlType: String, dbSqlType: String, attrColumnSize: Int?, dbColumnSize: Int?): Boolean {
        val lengthChanged = super.lengthChanged(attrSqlType, dbSqlType, attrColumnSize, dbColumnSize)
        // If the default rule sees equal sizes, no DB2 exception can make the lengths differ.
        if (!lengthChanged) {
            return false
        }
        // DB2 situation when length auto-declared by db2 is larger than returned from changelog
        return !(dbSqlType.equals("clob", ignoreCase = true)
            && LiquibaseTypes.isClobType(attrSqlType) && dbColumnSize != null && dbColumnSize >= CLOB_SIZE && attrColumnSize == null)
    }
}
