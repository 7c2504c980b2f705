/*
 * Supplies the MySQL answers to the type-mapping questions posed by ReMappingSettings. These cover
 * which Java basic datatype a column type maps to, which spellings count as the same type, maximum
 * character lengths, temporal groupings, identifier quoting and the dialect. Most answers are
 * fixed tables rebuilt on each call. Only the JSON mapping depends on the project's libraries, and
 * only the JDBC type-code map is held in a field.
 */
package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.backend.ed.ddl.DbDialect
import com.intellij.jpa.jpb.model.backend.ed.ddl.MysqlDbDialect
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.db.VladmihalceaHibernateTypes
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.model.EntityAttribute.TemporalType
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project

/**
 * Type mapping settings for MySQL.
 * "tinytext", "mediumtext" and "longtext" are treated as synonyms of "text".
 * The maximum length of "mediumtext" is 16777215.
 */
class MysqlReMappingSettings(project: Project, dbType: DbType): ReMappingSettings(project, dbType) {

    /**
     * Queries the project's Hibernate setup on every call, so the JSON entry follows the current
     * dependencies. Unsigned integer types map one size up because their range exceeds the signed
     * Java type: "INT UNSIGNED" covers 0..4294967295, which does not fit in Integer, so it becomes
     * Long. Length-specific keys such as "TINYINT(1)" and "CHAR(1)" sit beside their bare forms.
     */
    override fun getMappingTypes(): Map<String, BasicDatatype> {
        val instant = BasicDatatype.Instant
        val isHibernate6 = JpaUtils.isHibernate6Project(project)
        val hasVladMihalceaHibernateTypes = JpaUtils.hasVladMihalceaHibernateTypes(project)
        // JSON columns map to the richest type the project's Hibernate setup supports
        val json = when {
            // Hibernate 6 is tested first, so a project that has both Hibernate 6 and the
            // vladmihalcea library gets mapStringToObject.
            isHibernate6 -> HibernateTypes.mapStringToObject
            hasVladMihalceaHibernateTypes -> VladmihalceaHibernateTypes.getInstance(project).jsonNodeStringType
            else -> BasicDatatype.String
        }
        return mapOf(
            "BIT" to BasicDatatype.Boolean,
            "TINYINT UNSIGNED" to BasicDatatype.Short,
            "TINYINT" to BasicDatatype.Byte,
            "TINYINT(1)" to BasicDatatype.Boolean,
            "BOOL" to BasicDatatype.Boolean,
            "SMALLINT UNSIGNED" to BasicDatatype.Integer,
            "SMALLINT" to BasicDatatype.Short,
            "MEDIUMINT" to BasicDatatype.Integer,
            "INT UNSIGNED" to BasicDatatype.Long,
            "INT" to BasicDatatype.Integer,
            "BIGINT" to BasicDatatype.Long,
            "DECIMAL" to BasicDatatype.BigDecimal,
            "FLOAT" to BasicDatatype.Float,
            "DOUBLE" to BasicDatatype.Double,
            "DATE" to BasicDatatype.LocalDate,
            "TIME" to BasicDatatype.LocalTime,
            "DATETIME" to instant,
            "TIMESTAMP" to instant,
            "YEAR" to BasicDatatype.Integer,
            "CHAR(1)" to BasicDatatype.Character,
            "CHAR" to BasicDatatype.String,
            "VARCHAR" to BasicDatatype.String,
            "BINARY" to BasicDatatype.String,
            "VARBINARY" to BasicDatatype.String,
            "TEXT" to BasicDatatype.String,
            "BLOB" to BasicDatatype.PByteArray,
            "ENUM" to BasicDatatype.String,
            "SET" to BasicDatatype.String,
            "JSON" to json,
        )
    }

    // SQL types that need an explicit JDBC type code
    private val sqlTypeToJdbcTypeCode = mapOf("JSON" to HibernateSqlType.JSON)
    /**
     * Returns the same map instance on every call instead of building a new one.
     */
    override fun getSqlTypeToJdbcTypeCode(): Map<String, HibernateSqlType> = sqlTypeToJdbcTypeCode

    /**
     * Keys are the canonical names used in getMappingTypes, and values are the other spellings
     * that resolve to them. For example, "SERIAL" resolves to BIGINT and "REAL" resolves to
     * DOUBLE.
     */
    override fun getSqlSynonymTypes(): Map<String, Collection<String>> = mapOf(
        "BOOL" to listOf("BOOLEAN"),
        "INT UNSIGNED" to listOf("INTEGER UNSIGNED"),
        "INT" to listOf("INTEGER"),
        "MEDIUMINT" to listOf("mediumint unsigned"),
        "BIGINT" to listOf("SERIAL", "BIGINT unsigned"),
        "DECIMAL" to listOf("DEC", "NUMERIC", "FIXED"),
        "DOUBLE" to listOf("DOUBLE PRECISION", "REAL"),
        "TEXT" to listOf("TINYTEXT", "MEDIUMTEXT", "LONGTEXT"),
        "BLOB" to listOf("TINYBLOB", "MEDIUMBLOB", "LONGBLOB"),
        "CHAR" to listOf("NCHAR", "CHARACTER", "NATIONAL CHAR"),
        "VARCHAR" to listOf("NVARCHAR", "NATIONAL VARCHAR"),
        "DATETIME" to listOf("datetime(1)", "datetime(2)", "datetime(3)", "datetime(4)", "datetime(5)", "datetime(6)"),
    )

    /**
     * Matching ignores case, so "VARCHAR" and "Text" both give 65535 and "MediumText" gives
     * 16777215. Every other type, longtext included, gets Int.MAX_VALUE.
     */
    override fun getMaxVarcharLength(sqlType: String): Int {
        if (sqlType.equals("varchar", true) || sqlType.equals("char", true) || sqlType.equals("text", true)) return 65535
        if (sqlType.equals("mediumtext", true)) return 16777215

        return Int.MAX_VALUE
    }

    override fun getSqlTypeSynonyms(sqlType: String): Collection<String> {
        // Types that carry a value list, such as "enum('a','b')", reduce to the bare ENUM or SET
        // key from getMappingTypes. Everything else is left to the base class.
        if (sqlType.startsWith("enum(", true)) return listOf("ENUM")
        if (sqlType.startsWith("set(", true)) return listOf("SET")

        return super.getSqlTypeSynonyms(sqlType)
    }

    /**
     * MySQL quotes identifiers with backticks, so the quote is the same whether or not it sits
     * inside a Java string.
     */
    override fun getWrapQuote(inJavaString: Boolean): String = "`"

    override fun getDbDialect(): DbDialect = MysqlDbDialect

    /**
     * "year" is grouped under DATE. Only datetime and its precision forms fall under TIMESTAMP.
     */
    override fun getTemporalTypeMappings() = mapOf(
        TemporalType.DATE to arrayOf("date", "year"),
        TemporalType.TIME to arrayOf("time"),
        TemporalType.TIMESTAMP to arrayOf("datetime", "datetime(1)", "datetime(2)", "datetime(3)", "datetime(4)", "datetime(5)", "datetime(6)")
    )

    override fun useColumnDefinition(sqlType: String): Boolean {
        // Returns true if the base class wants a column definition or if the type is one of the
        // three unsigned integers. For example, "int unsigned" uppercases to a listed name and so
        // yields true even when the base class says false.
        if (!super.useColumnDefinition(sqlType) && !arrayOf("TINYINT UNSIGNED", "SMALLINT UNSIGNED", "INT UNSIGNED").contains(sqlType.uppercase())) return false
        return true
    }

    override fun getLengthUnlessTypes(): Array<String> = arrayOf("TINYINT", "SMALLINT", "INT")
}
