/*
 * Supplies MySQL-specific type knowledge used to map entity attributes to column types and to
 * decide whether an existing column differs from its attribute. Synonym groups, attribute-to-SQL
 * mappings, JDBC type-code mappings and default values start from the shared LiquibaseTypes tables
 * and are then extended or overridden with MySQL names. The comparison methods for type, length
 * and precision each check for a plain difference first and then excuse forms MySQL reports on its
 * own, such as binary(16) for a UUID. Length limits combine the base interface's rules with MySQL
 * values for particular type codes and text types.
 */
package com.intellij.liquibase.common.ddl

import com.google.common.collect.ImmutableMap
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.VladmihalceaHibernateTypes
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.openapi.project.Project
import java.util.Locale

class MysqlMappingSettings(val project: Project) : DbMappingSettings {
    private val liquibaseTypes = LiquibaseTypes(project)
    private val vladmihalceaHibernateTypes = VladmihalceaHibernateTypes.getInstance(project)

    /**
     * Each key is a canonical type followed by the other spellings a column may report for it;
     * linkedMapOf keeps the groups in the order written when they are handed with the project to
     * createSynonymMap.
     */
    override val sqlSynonymTypes: Map<String, Collection<String>> = createSynonymMap(project, linkedMapOf<String, Collection<String>>(
        "BIGINT" to emptyList(),
        "BLOB" to listOf("TINYBLOB", "LONGBLOB", "MEDIUMBLOB"),
        "BOOLEAN" to listOf("bit", "TINYINT", "bool"),
        "VARCHAR" to listOf(
            "CHAR", "NCHAR",
            "longtext", "tinytext", "text", "mediumtext",
            "NVARCHAR", "national varchar",
            "CLOB", "NCLOB", "XML"
        ),
        "DATE" to emptyList(),
        "DATETIME" to listOf(
            "datetime(1)", "datetime(2)", "datetime(3)", "datetime(4)",
            "datetime(5)", "datetime(6)",
            "TIMESTAMP"
        ),
        "DECIMAL" to listOf(
            "numeric", "fixed", "CURRENCY", "NUMBER"
        ),
        "DOUBLE" to listOf("double precision", "money", "smallmoney", "real"),
        "INT" to listOf(
            "tinyint", "SMALLINT", "integer", "mediumint",
            "int unsigned", "tinyint unsigned", "smallint unsigned", "integer unsigned", "mediumint unsigned",
            "MEDIUMINT", "TINYINT"
        ),
        "BINARY" to listOf("binary(16)"),
        "TIME" to listOf("time(1)", "time(2)", "time(3)", "time(4)", "time(5)", "time(6)")
    ))

    /**
     * The getter builds a new map on every access, and the UUID and JSON entries are put after
     * putAll so they replace any entry the independent types already had for those keys.
     */
    override val mappingTypes: Map<BasicDatatype, String>
        get() {
            val map = linkedMapOf<BasicDatatype, String>()
            map.putAll(liquibaseTypes.DATABASE_INDEPENDENT_TYPES)
            map[BasicDatatype.UUID] = "binary(16)"
            map[vladmihalceaHibernateTypes.JsonStringType] = "json"
            return ImmutableMap.copyOf(map)
        }

    /**
     * With Kotlin's map plus, entries on the right replace equal keys from JDBC_TYPE_CODE_TYPES,
     * so these MySQL names win; the map is computed once, at construction.
     */
    override val jdbcTypeCodeMappings: Map<HibernateSqlType, String> = liquibaseTypes.JDBC_TYPE_CODE_TYPES + mapOf(
        HibernateSqlType.JSON to "json",
        HibernateSqlType.LONGVARBINARY to "VARBINARY",
        HibernateSqlType.LONGVARCHAR to "TEXT",
        HibernateSqlType.LONGNVARCHAR to "TEXT",
        HibernateSqlType.TIMESTAMP_WITH_TIMEZONE to "TIMESTAMP",
        HibernateSqlType.UUID to "binary(16)"
    )

    override val defaultValues: Map<BasicDatatype, String> = ImmutableMap.copyOf(
        mutableMapOf<BasicDatatype, String>().also { map ->
            map[BasicDatatype.Boolean] = "false"
            map[BasicDatatype.ByteArray] = "''"
            // Assignments run in order, so a datatype in more than one of these type lists keeps
            // the value from the last list that contains it.
            DATE_TYPES.forEach { map[it] = "current_date" }
            DATATIME_TYPES.forEach { map[it] = "current_timestamp" }
            map[BasicDatatype.BigDecimal] = "0"
            map[BasicDatatype.Double] = "0"
            map[BasicDatatype.Integer] = "0"
            map[BasicDatatype.Long] = "0"
            map[BasicDatatype.String] = "''"
            TIME_TYPES.forEach { map[it] = "current_time" }
        }
    )

    /**
     * A code is length-capable if the base check accepts it or it matches one of these extra MySQL
     * codes.
     */
    override fun isJdbcTypeCodeLengthAvailable(jdbcTypeCode: Int): Boolean =
        super.isJdbcTypeCodeLengthAvailable(jdbcTypeCode) || listOf(
            HibernateSqlType.VARBINARY,
            HibernateSqlType.INET,
            HibernateSqlType.LONGVARBINARY,
            HibernateSqlType.GEOGRAPHY,
            HibernateSqlType.GEOMETRY,
            HibernateSqlType.POINT
        ).any { it.equalsByCode(jdbcTypeCode) }

    /**
     * INET resolves to 19 and LONGVARBINARY to 32600; every other code defers to the base rule.
     */
    override fun getSpecificLengthByJdbcTypeCode(jdbcTypeCode: Int): Int? {
        return when {
            HibernateSqlType.INET.equalsByCode(jdbcTypeCode) -> 19
            HibernateSqlType.LONGVARBINARY.equalsByCode(jdbcTypeCode) -> 32600
            else -> super.getSpecificLengthByJdbcTypeCode(jdbcTypeCode)
        }
    }

    // Maximum character length per MySQL text type
    override fun getMaxVarcharLength(sqlType: String) =
        when {
            // The match is exact and case-sensitive, so "VARCHAR" or "longtext" falls through to
            // Int.MAX_VALUE.
            sqlType in listOf("varchar", "char", "text") -> 65535
            sqlType == "mediumtext" -> 16777215
            else -> Int.MAX_VALUE
        }

    override fun precisionChanged(
        attributeColumnSize: Int?,
        dbColumnSizeInt: Int?,
        attributeSqlType: String,
        dbSqlType: String
    ): Boolean {
        // Example: column 10 with attribute null or 0 counts as unchanged; column 10 with
        // attribute 12, or column 8 with attribute null, counts as changed; equal sizes never do.
        if (dbColumnSizeInt != attributeColumnSize
            && (dbColumnSizeInt != 10 || attributeColumnSize != null && attributeColumnSize != 0)
        ) {
            return true
        }
        return false
    }

    @Suppress("IntroduceWhenSubject")
    override fun typeChanged(datatype: Datatype, attrMappedSqlType: String, dbType: String, oldLength: Int): Boolean {
        val columnDbType = dbType.lowercase(Locale.ROOT)
        val attributeType = attrMappedSqlType.lowercase(Locale.ROOT)
        // Both names are lowercased first, so "VARCHAR" and "varchar" compare equal.
        if (columnDbType == attributeType) {
            return false
        }
        // A longtext column against a varchar attribute is always a change; any other pair is a
        // change only when isConvertibleType rejects converting the attribute type to the column
        // type.
        return when {
            "longtext" == columnDbType && "varchar" == attributeType -> return true
            else -> !isConvertibleType(attributeType, columnDbType)
        }
    }

    override fun lengthChanged(attrSqlType: String, dbSqlType: String, attrColumnSize: Int?, dbColumnSize: Int?): Boolean {
        val lengthChanged = super.lengthChanged(attrSqlType, dbSqlType, attrColumnSize, dbColumnSize)
        if (!lengthChanged) {
            return false
        }
        // A UUID attribute stored as binary of size 16 is treated as unchanged even though the
        // base check reported a length difference.
        if ("binary".equals(dbSqlType, true) && "UUID".equals(attrSqlType, true) && dbColumnSize == 16) {
            return false
        }
        // A CHAR column of size 1 matches a CHAR attribute that gives no size.
        if ("char".equals(dbSqlType, true) && "CHAR".equals(attrSqlType, true) && dbColumnSize == 1 && attrColumnSize == null) {
            return false
        }
        return true
    }
}
