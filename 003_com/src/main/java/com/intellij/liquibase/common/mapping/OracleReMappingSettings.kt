/*
 * Maps Oracle column types to Java datatypes by extending ReMappingSettings with Oracle tables:
 * base type names, synonym spellings, JDBC type codes and temporal kinds. getJavaType first
 * honours an explicitly configured type. It then picks types for NUMBER, FLOAT and INTERVAL from
 * the column's size and scale, and hands everything else to the superclass. If that finds nothing,
 * a TIMESTAMP(n) name is retried with its precision removed. Temporal lookups accept the same
 * TIMESTAMP(n) forms.
 */
package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.backend.ed.ddl.DbDialect
import com.intellij.jpa.jpb.model.backend.ed.ddl.OracleDbDialect
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype.*
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype.Boolean
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype.Double
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype.Float
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype.Integer
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype.Long
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype.Short
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype.String
import com.intellij.jpa.jpb.model.model.EntityAttribute.TemporalType
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project

import liquibase.structure.core.Column

class OracleReMappingSettings(project: Project, dbType: OracleType) : ReMappingSettings(project, dbType) {

    companion object {
        /**
         * Types built from Oracle driver class names, used below for BFILE, ROWID and UROWID
         * columns.
         */
        val BFILE_TYPE = Datatypes.BasicDatatype.createUnsafe("oracle.sql.BFILE")
        val ROWID_TYPE = Datatypes.BasicDatatype.createUnsafe("oracle.sql.ROWID")

        const val NUMBER_1 = "NUMBER(1)"
        const val TIMESTAMP = "TIMESTAMP"
        const val INTERVAL = "INTERVAL"

        /**
         * Precision limits for NUMBER without decimals: up to 4 digits gives Short, up to 9 gives
         * Integer, more gives Long.
         */
        private const val INTEGER_PRECISION = 9
        private const val SHORT_PRECISION = 4
    }

    override fun getMappingTypes(): Map<String, Datatypes.BasicDatatype> {
        // Decided on each call, so XMLTYPE maps to String unless the project uses Hibernate 6,
        // where HibernateTypes.mapStringToObject is used instead.
        val isHibernate5 = !JpaUtils.isHibernate6Project(project)
        return mapOf(
            "CHAR" to String,
            "CHAR(1)" to Boolean,
            "VARCHAR2" to String,
            "NCHAR" to String,
            "NVARCHAR2" to String,
            "CLOB" to String,
            "NCLOB" to String,
            "LONG" to String,
            "INTEGER" to Integer,
            "SMALLINT" to Short,
            NUMBER_1 to Boolean,
            "NUMBER" to BigDecimal,
            "FLOAT" to Double,
            "DOUBLE" to Double,
            "BINARY_FLOAT" to Float,
            "BINARY_DOUBLE" to Double,
            "DATE" to LocalDate,
            TIMESTAMP to Instant,
            "TIMESTAMP WITH TIME ZONE" to OffsetDateTime,
            "TIMESTAMP WITH LOCAL TIME ZONE" to OffsetDateTime,
            "BFILE" to BFILE_TYPE,
            "RAW" to PByteArray,
            "INTERVAL" to String,
            "ROWID" to ROWID_TYPE,
            "UROWID" to ROWID_TYPE,
            "BLOB" to PByteArray,
            "XMLTYPE" to if (isHibernate5) String else HibernateTypes.mapStringToObject
        )
    }

    /**
     * XMLTYPE is the only type with an explicit JDBC type code, SQLXML.
     */
    private val sqlTypeToJdbcTypeCode: Map<String, HibernateSqlType> = mapOf(
        "XMLTYPE" to HibernateSqlType.SQLXML
    )

    override fun getSqlTypeToJdbcTypeCode(): Map<String, HibernateSqlType> = sqlTypeToJdbcTypeCode

    /**
     * Each key is a type name from getMappingTypes; its list holds alternative Oracle spellings of
     * that type.
     */
    override fun getSqlSynonymTypes(): Map<String, Collection<String>> =  mapOf(
        "raw" to listOf("long raw"),
        "char" to listOf("CHARACTER"),
        "INTEGER" to listOf("PLS_INTEGER", "INT", "SIGNTYPE", "POSITIVEN", "POSITIVE"),
        "NUMBER" to listOf("DECIMAL", "DEC", "NUMERIC"),
        "TIMESTAMP WITH TIME ZONE" to listOf("TIMESTAMP WITH TZ"),
        "TIMESTAMP WITH LOCAL TIME ZONE" to listOf("TIMESTAMP WITH LOCAL TZ"),
        "VARCHAR2" to listOf("VARCHAR"),
        "NVARCHAR2" to listOf("NVARCHAR")
    )

    override fun getJavaType(column: Column): Datatype? {
        // An explicitly configured type overrides every rule below.
        getExplicitConfiguredJavaType(column)?.let { return it }

        val dataType: String = column.type.typeName
        // A missing size or scale counts as 0, so a bare NUMBER falls through every branch to
        // Long.
        val columnSize: Int = column.type.columnSize?:0
        val decimalDigits: Int = column.type.decimalDigits?:0

        // For an unmatched name such as TIMESTAMP(6) WITH TIME ZONE, the fallback keeps the text
        // before '(' and after ')', giving TIMESTAMP WITH TIME ZONE, and looks that up. Unlike the
        // other checks, this prefix test is case-sensitive.
        return when {
            dataType.equals("number", true) -> {
                when {
                    // NUMBER(1,0) uses the configured NUMBER(1) mapping, which defaults to
                    // Boolean.
                    columnSize == 1 && decimalDigits == 0 -> findMappingType(NUMBER_1)?: Boolean
                    decimalDigits > 0 -> BigDecimal
                    // The ranges overlap, so order matters: NUMBER(3) gives Short, NUMBER(9) gives
                    // Integer, NUMBER(10) gives Long, and NUMBER(10,2) has already become
                    // BigDecimal above.
                    columnSize in 1..SHORT_PRECISION -> Short
                    columnSize in 1..INTEGER_PRECISION -> Integer
                    else -> Long
                }
            }
            dataType.equals("float", true) -> {
                // A FLOAT size of 24 or more gives Double, so FLOAT(126) is Double. FLOAT(10), or
                // a FLOAT with no size, is Float.
                if (columnSize >= 24) Double else Float
            }
            // Covers every INTERVAL variant, such as INTERVAL DAY TO SECOND, and defaults to
            // String.
            dataType.startsWith(INTERVAL, true) -> findMappingType(INTERVAL) ?: String
            else -> super.getJavaType(column)?.let{return it}
                    ?: if (dataType.startsWith("TIMESTAMP(")) findMappingType(dataType.substringBefore('(') + dataType.substringAfter(')')) else null
        }
    }

    override fun getDbDialect(): DbDialect = OracleDbDialect.INSTANCE

    /**
     * If the superclass finds no match, any TIMESTAMP(n) type is treated as TIMESTAMP.
     */
    override fun findTemporalTypeByColumnType(sqlType: String?): TemporalType? =
        super.findTemporalTypeByColumnType(sqlType)
            ?: if (sqlType?.startsWith("TIMESTAMP(") == true) TemporalType.TIMESTAMP else null

    /**
     * Both the long and short time-zone spellings are listed, matching the synonyms above.
     */
    override fun getTemporalTypeMappings(): Map<TemporalType, Array<String>> = mapOf(
        TemporalType.DATE to arrayOf("date"),
        TemporalType.TIMESTAMP to arrayOf(
            "timestamp",
            "TIMESTAMP WITH TIME ZONE",
            "TIMESTAMP WITH TZ",
            "TIMESTAMP WITH LOCAL TIME ZONE",
            "TIMESTAMP WITH LOCAL TZ"
        )
    )

}
