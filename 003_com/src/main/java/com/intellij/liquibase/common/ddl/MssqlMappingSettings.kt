/*
 * Supplies SQL Server rules for mapping attribute types to column types and for deciding whether
 * an attribute still matches an existing column. The shared LiquibaseTypes defaults are the
 * starting point, and selected entries are replaced with SQL Server types. The precision, type,
 * length and scale checks take a result from the inherited implementation or from a plain
 * comparison. They then clear it only for the column shapes SQL Server reports differently, such
 * as money, smallmoney and unsized CLOB columns.
 */
package com.intellij.liquibase.common.ddl

import com.google.common.collect.ImmutableMap
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.openapi.project.Project

class MssqlMappingSettings(project: Project): DbMappingSettings {
    private val liquibaseTypes = LiquibaseTypes(project)

    /**
     * Each key gathers the SQL Server spellings listed after it, and the whole map is passed with
     * the project to createSynonymMap. TINYINT is listed under both BOOLEAN and INT.
     */
    override val sqlSynonymTypes: Map<String, Collection<String>> = createSynonymMap(
        project,
        mapOf(
            "BIGINT" to listOf("long", "long identity", "bigint identity"),
            "BLOB" to listOf("binary varying", "varbinary", "binary varying",
                "varbinary(max)", "timestamp", "rowversion", "binary",
                "IMAGE"),
            "BOOLEAN" to listOf("TINYINT", "BIT"),
            "CHAR" to listOf("character", "NCHAR"),
            "DATE" to listOf(),
            "DATETIME" to listOf("datetime2", "datetimeoffset", "smalldatetime"),
            "DECIMAL" to listOf("dec", "numeric", "money", "smallmoney", "CURRENCY", "NUMBER"),
            "DOUBLE" to listOf("DOUBLE PRECISION", "FLOAT", "real"),
            "INT" to listOf("int4", "integer", "int identity", "TINYINT", "SMALLINT", "MEDIUMINT"),
            "VARCHAR" to listOf("character varying", "NVARCHAR", "text", "varchar(max)",
                "nvarchar(max)", "ntext", "CLOB", "NCLOB"),
            "TIME" to listOf(),
            "TIMESTAMP" to listOf(),
            "UUID" to listOf("UNIQUEIDENTIFIER"),
            "XML" to listOf()
        )
    )

    /**
     * With Kotlin map plus, these entries replace any shared default for the same HibernateSqlType
     * key.
     */
    override val jdbcTypeCodeMappings: Map<HibernateSqlType, String> = liquibaseTypes.JDBC_TYPE_CODE_TYPES + mapOf(
        HibernateSqlType.JSON to "longvarchar",
        HibernateSqlType.TIMESTAMP_WITH_TIMEZONE to "datetimeoffset",
        HibernateSqlType.TIME_WITH_TIMEZONE to "datetime",
        HibernateSqlType.TIMESTAMP to "datetime2",
        HibernateSqlType.TIMESTAMP_UTC to "datetimeoffset",
        HibernateSqlType.LONGVARCHAR to "longvarchar",
        HibernateSqlType.LONGNVARCHAR to "nvarchar(MAX)",
        HibernateSqlType.LONG32NVARCHAR to "nvarchar(MAX)",
        HibernateSqlType.FLOAT to "REAL"
    )

    /**
     * This getter builds a fresh immutable copy on every access. The four assignments override the
     * shared defaults, so Byte becomes SMALLINT.
     */
    override val mappingTypes: Map<BasicDatatype, String?> get() {
        val result = mutableMapOf<BasicDatatype, String?>()

        result.putAll(liquibaseTypes.DATABASE_INDEPENDENT_TYPES)
        result[BasicDatatype.OffsetDateTime] = "datetimeoffset"
        result[BasicDatatype.ZonedDateTime] = "datetimeoffset"
        result[BasicDatatype.Calendar] = "datetimeoffset"
        result[BasicDatatype.Byte] = "SMALLINT"

        return ImmutableMap.copyOf(result)
    }

    /**
     * Built once at construction. If a datatype appears in more than one of the three groups, the
     * later loop wins, so the order of the loops matters.
     */
    override val defaultValues: Map<BasicDatatype, String?> = mutableMapOf<BasicDatatype, String?>().apply {
        this[BasicDatatype.Boolean] = "0"
        this[BasicDatatype.ByteArray] = "''"
        DATE_TYPES.forEach {
            this[it] = "convert (date, current_timestamp)"
        }
        DATATIME_TYPES.forEach {
            this[it] = "current_timestamp"
        }
        this[BasicDatatype.BigDecimal] = "0"
        this[BasicDatatype.Double] = "0"
        this[BasicDatatype.Integer] = "0"
        this[BasicDatatype.Long] = "0"
        this[BasicDatatype.String] = "''"
        TIME_TYPES.forEach {
            this[it] = "convert (time, current_timestamp)"
        }
    }.let { ImmutableMap.copyOf(it) }

    override fun getMaxVarcharLength(sqlType: String): Int {
        // The match is case-sensitive, so only the lowercase names get the smaller limit. For
        // example, "NCHAR" falls through to Int.MAX_VALUE.
        return if (sqlType in listOf("nchar", "nvarchar", "ntext")) 1073741823 else Int.MAX_VALUE
    }
    override fun isJdbcTypeCodeLengthAvailable(jdbcTypeCode: Int): Boolean {
        // Extends the inherited check with six more codes, each compared through equalsByCode.
        return super.isJdbcTypeCodeLengthAvailable(jdbcTypeCode) || arrayOf(
            HibernateSqlType.BINARY,
            HibernateSqlType.GEOMETRY,
            HibernateSqlType.GEOGRAPHY,
            HibernateSqlType.INET,
            HibernateSqlType.POINT,
            HibernateSqlType.VARBINARY
        ).any { it.equalsByCode(jdbcTypeCode) }
    }

    override fun getSpecificLengthByJdbcTypeCode(jdbcTypeCode: Int): Int? {
        // INET codes get a fixed length of 19, and every other code defers to the inherited rule.
        return if (HibernateSqlType.INET.equalsByCode(jdbcTypeCode)) 19
        else super.getSpecificLengthByJdbcTypeCode(jdbcTypeCode)
    }

    //money and smallmoney columns have a fixed precision of 19 and 10
    override fun precisionChanged(attributeColumnSize: Int?, dbColumnSizeInt: Int?, attributeSqlType: String, dbSqlType: String): Boolean {
        // Example: a money column of size 19 against an unsized CURRENCY attribute gives false,
        // and an attribute sized 19 also gives false. Any other attribute size counts as changed.
        return if (dbSqlType == "money") {
            when (attributeColumnSize) {
                null -> {
                    if (dbColumnSizeInt == 19 && attributeSqlType.equals("CURRENCY", true)) false
                    else true
                }
                19 -> false
                else -> true
            }
        }
        else if (dbSqlType == "smallmoney") {
            when (attributeColumnSize) {
                // An unsized attribute against smallmoney counts as changed, because only an
                // explicit 10 matches.
                null -> true
                10 -> false
                else -> true
            }
        }
        else if (dbColumnSizeInt != attributeColumnSize) {
            // A column size of 18 matches an attribute with no size or size 0. Example: column 18
            // and attribute null gives false, while column 10 and attribute 12 gives true.
            if (dbColumnSizeInt == 18 && (attributeColumnSize == null || attributeColumnSize == 0)) false
            else true
        }
        else false
    }

    override fun typeChanged(datatype: Datatype, attrMappedSqlType: String, dbType: String, oldLength: Int): Boolean {
        // Both types are lowercased, so the comparisons below ignore case.
        val columnDbType = dbType.lowercase()
        val attributeType = attrMappedSqlType.lowercase()
        // A char or nchar column longer than 1 does not count as changed against a varchar or
        // nvarchar attribute. At length 1 the pair goes to isConvertibleType.
        return if ((columnDbType == "char" || columnDbType == "nchar") &&
            (attributeType == "varchar" || attributeType == "nvarchar") && oldLength > 1) {

            false
        }  else {
            !isConvertibleType(attributeType, columnDbType)
        }
    }

    override fun lengthChanged(attrSqlType: String, dbSqlType: String, attrColumnSize: Int?, dbColumnSize: Int?): Boolean {
        val basicChange = super.lengthChanged(attrSqlType, dbSqlType, attrColumnSize, dbColumnSize)
        // A CLOB attribute with no size against a column reporting -1 is not treated as a length
        // change.
        return if (basicChange && LiquibaseTypes.isClobType(attrSqlType) && attrColumnSize == null && dbColumnSize == -1) false
        else basicChange
    }

    override fun scaleChanged(attributeColumnSize: Int?, dbColumnSizeInt: Int?, attributeSqlType: String, dbSqlType: String): Boolean {
        val basicChange = super.scaleChanged(attributeColumnSize, dbColumnSizeInt, attributeSqlType, dbSqlType)
        // A money column with scale 4 matches an unsized CURRENCY attribute. All other inherited
        // scale changes stand.
        return if (basicChange && dbSqlType == "money" &&
            dbColumnSizeInt == 4 && attributeColumnSize == null && attributeSqlType.equals("CURRENCY", true)) false
        else basicChange
    }
}
