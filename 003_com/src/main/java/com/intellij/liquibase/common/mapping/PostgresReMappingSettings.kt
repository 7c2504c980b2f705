/*
 * Maps PostgreSQL column types to Java datatypes for remapping, specializing the base
 * ReMappingSettings for this database. A lazily built table from type name to datatype is served
 * by getMappingTypes, and its entries depend on the project's Hibernate version and on whether the
 * vladmihalcea types library is present. Synonym tables list alternative spellings, such as int4,
 * for canonical names. getJavaType first asks the base class and only then handles timestamps with
 * precision and array columns, wrapping element types in java.util.List. Other overrides adjust
 * LOB detection, temporal mappings, JDBC type codes and converter types for PostgreSQL.
 */
package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.backend.ed.ddl.DbDialect
import com.intellij.jpa.jpb.model.backend.ed.ddl.PostgresDbDialect
import com.intellij.jpa.jpb.model.backend.ed.indexing.CustomTypeModel
import com.intellij.jpa.jpb.model.core.model.dbtype.PostgresType
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.db.VladmihalceaHibernateTypes
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.model.EntityAttribute.TemporalType
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project

import liquibase.structure.core.Column
import liquibase.structure.core.DataType

class PostgresReMappingSettings(project: Project, dbType: PostgresType) : ReMappingSettings(project, dbType) {
    /**
     * The table is built on first access and then kept for the life of this instance. Hibernate
     * and library detection therefore reflect the project as it was at that first access.
     */
    private val mappingTypesCache: Map<String, BasicDatatype> by lazy {
        val isHibernate5 = JpaUtils.isHibernateProject(project)
        val isHibernate6 = JpaUtils.isHibernate6Project(project)
        val hasVladmihalceaHibernateTypes = JpaUtils.hasVladMihalceaHibernateTypes(project)
        val vladmihalceaHibernateTypes = VladmihalceaHibernateTypes.getInstance(project)
        // These are the base entries. "text" resolves to the Hibernate text type only in a project
        // detected as Hibernate 5 and not as Hibernate 6; in every other project it resolves to
        // String.
        mutableMapOf(
            "bigint" to BasicDatatype.Long,
            "bigserial" to BasicDatatype.Long,
            "boolean" to BasicDatatype.Boolean,
            "bytea" to BasicDatatype.PByteArray,
            "varchar" to BasicDatatype.String,
            "char" to BasicDatatype.String,
            "date" to BasicDatatype.LocalDate,
            "double" to BasicDatatype.Double,
            "integer" to BasicDatatype.Integer,
            "money" to BasicDatatype.BigDecimal,
            "numeric" to BasicDatatype.BigDecimal,
            "real" to BasicDatatype.Float,
            "smallint" to BasicDatatype.Short,
            "smallserial" to BasicDatatype.Short,
            "serial" to BasicDatatype.Integer,
            "text" to (if (isHibernate5 && !isHibernate6) HibernateTypes.textType else BasicDatatype.String),
            "oid" to BasicDatatype.String,
            "time" to BasicDatatype.LocalTime,
            "time with time zone" to BasicDatatype.OffsetTime,
            "timestamp" to BasicDatatype.Instant,
            "timestamp with time zone" to BasicDatatype.OffsetDateTime,
            "uuid" to BasicDatatype.UUID,
            "year" to BasicDatatype.Integer,
        ).apply {
            // These entries are added only when the library is detected. All six range kinds share
            // the library's single range type.
            if (hasVladmihalceaHibernateTypes) {
                put("tsvector", vladmihalceaHibernateTypes.postgreSQLTSVectorType)
                put("citext", vladmihalceaHibernateTypes.postgreSQLCITextType)

                put("hstore", vladmihalceaHibernateTypes.postgreSQLHStoreType)

                put("int4range", vladmihalceaHibernateTypes.postgreSQLRangeType)
                put("int8range", vladmihalceaHibernateTypes.postgreSQLRangeType)
                put("numrange", vladmihalceaHibernateTypes.postgreSQLRangeType)
                put("tsrange", vladmihalceaHibernateTypes.postgreSQLRangeType)
                put("tstzrange", vladmihalceaHibernateTypes.postgreSQLRangeType)
                put("daterange", vladmihalceaHibernateTypes.postgreSQLRangeType)

                put("boolean[]", vladmihalceaHibernateTypes.booleanArrayType)
                put("date[]", vladmihalceaHibernateTypes.dateArrayType)
                put("decimal[]", vladmihalceaHibernateTypes.decimalArrayType)
                put("float8[]", vladmihalceaHibernateTypes.doubleArrayType)
                put("integer[]", vladmihalceaHibernateTypes.intArrayType)
                put("bigint[]", vladmihalceaHibernateTypes.longArrayType)
                put("text[]", vladmihalceaHibernateTypes.stringArrayType)
                put("uuid[]", vladmihalceaHibernateTypes.uuidArrayType)
                put("timestamp[]", vladmihalceaHibernateTypes.timestampArrayType)
                put("interval", vladmihalceaHibernateTypes.postgreSQLIntervalType)
                put("inet", vladmihalceaHibernateTypes.postgreSQLInetType)

                // A later block can replace this "json" entry.
                put("json", vladmihalceaHibernateTypes.jsonNodeBinaryType)
            }

            // This block runs after the vladmihalcea block. In a Hibernate 6 project that also has
            // the library, "json" and "inet" keep the Hibernate 6 values. For example, "inet"
            // becomes InetAddress instead of the library's inet type.
            if (isHibernate6) {
                put("xml", HibernateTypes.mapStringToObject)
                put("json", HibernateTypes.mapStringToObject)
                put("inet", BasicDatatype.InetAddress)
            }
        }
    }

    /**
     * Only json and xml are given explicit JDBC type codes here.
     */
    override fun getSqlTypeToJdbcTypeCode(): Map<String, HibernateSqlType> = mapOf(
        "json" to HibernateSqlType.JSON,
        "xml" to HibernateSqlType.SQLXML
    )

    /**
     * Keys are canonical names and values are their alternative spellings. "citext" is listed
     * under both varchar and text.
     */
    override fun getSqlSynonymTypes(): Map<String, Collection<String>> = mapOf(
            "bigint" to listOf("int8"),
            "bigserial" to listOf("serial8"),
            "boolean" to listOf("bool"),
            "varchar" to listOf("character varying", "citext"),
            "text" to listOf("citext"),
            "char" to listOf("character", "bpchar"),
            "double" to listOf("double precision", "float8", "float"),
            "integer" to listOf("int", "int4"),
            "json" to listOf("jsonb"),
            "numeric" to listOf("decimal"),
            "real" to listOf("float4"),
            "smallint" to listOf("int2"),
            "smallserial" to listOf("serial2"),
            "serial" to listOf("serial4"),
            "time with time zone" to listOf("timetz"),
            "time without time zone" to listOf("time"),
            "timestamp with time zone" to listOf("timestamptz"),
            "timestamp without time zone" to listOf("timestamp"),
            "bytea" to listOf("binary", "binary varying", "longvarbinary")
        )

    /**
     * The array suffix is stripped, the element name's synonyms are looked up, and the suffix is
     * added back. For "int4[]", each synonym s returned for "int4" comes back as "s[]".
     */
    override fun getSqlTypeSynonyms(sqlType: String): Collection<String> {
        if (sqlType.endsWith("[]")) {
            return super.getSqlTypeSynonyms(sqlType.substringBefore("[]")).map { it + "[]" }
        }
        return super.getSqlTypeSynonyms(sqlType)
    }

    override fun getMaxDecimalPrecision(): Int = 131089

    override fun getMappingTypes(): Map<String, BasicDatatype> = mappingTypesCache

    /**
     * The base mapping wins whenever it returns a value. The fallbacks below cover timestamps with
     * precision and array columns, and every other case gives null.
     */
    override fun getJavaType(column: Column): Datatype? {
        val defJavaName = super.getJavaType(column)
        if (defJavaName != null) return defJavaName

        val dataType = column.type
        // typeName is asserted non-null, so a column without a type name throws here.
        val sqlType = dataType.typeName!!
        // The precision is cut out. "timestamp(6) with time zone" becomes "timestamp with time
        // zone", and "timestamp(3)" becomes "timestamp", and both names are keys of the mapping
        // table. The prefix test ignores case, but the stripped name keeps its original case.
        if (sqlType.startsWith("timestamp(", ignoreCase = true)) {
            return findMappingType(sqlType.substringBefore('(') + sqlType.substringAfter(')'))
        }

        // This is non-null only in Hibernate 6.1 projects and only for names that contain "[]".
        val sourceArrayType = getTargetArrayType(sqlType)
        if (sourceArrayType != null) {
            val basicDatatype = findMappingTypeWithSynonyms(sourceArrayType)
            // Byte-array element types are rejected, so such an array column yields null instead
            // of a list of arrays. For any other resolved element type, the result is
            // java.util.List parameterized with that type's fqn.
            if (basicDatatype != null && !EXCLUDE_ARRAY_TYPES.contains(basicDatatype)) {
                return Datatypes.BasicDatatype.createUnsafe("java.util.List<${basicDatatype.fqn}>")
            }
        }
        return null
    }

    /**
     * The result is the text before the first "[]", so "integer[][]" gives "integer".
     */
    private fun getTargetArrayType(sqlType: String): String? {
        if (!(JpaUtils.isHibernate_6_1_Project(project))) {
            return null
        }
        val arrayDefIdx = sqlType.indexOf("[]")
        return if (arrayDefIdx == -1) {
            null
        } else sqlType.substring(0, arrayDefIdx)
    }

    /**
     * In Hibernate 6 projects these string types are never treated as LOBs. The type name is
     * lowercased before the check, and a null type name falls through to the base class.
     */
    override fun isLobStringType(dataType: DataType): Boolean {
        val lobStringTypes = listOf("text", "varchar", "character varying", "char", "citext", "character")
        if (lobStringTypes.contains(dataType.typeName?.lowercase()) && JpaUtils.isHibernate6Project(project)) {
            return false
        }
        return super.isLobStringType(dataType)
    }

    override fun getDbDialect(): DbDialect {
        return PostgresDbDialect.INSTANCE
    }

    /**
     * Each temporal kind lists both its long and its short PostgreSQL names. For example, TIME
     * includes both "time with time zone" and "timetz".
     */
    override fun getTemporalTypeMappings(): Map<TemporalType, Array<String>> {
        return mapOf(
            TemporalType.DATE to arrayOf(
                "date"
            ),
            TemporalType.TIME to arrayOf(
                "time",
                "time with time zone",
                "timetz"
            ),
            TemporalType.TIMESTAMP to arrayOf(
                "timestamp",
                "timestamp with time zone",
                "timestamptz"
            )
        )
    }

    /**
     * A custom type whose class is the library's tsvector type gets String as its converter Java
     * type. Every other type defers to the base class.
     */
    override fun getConverterJavaType(foundTypeModel: CustomTypeModel): String? {
        if (foundTypeModel.typeClass?.qualifiedName == VladmihalceaHibernateTypes.getInstance(project).postgreSQLTSVectorType.fqn) {
            return Datatypes.BasicDatatype.String.fqn
        }
        return super.getConverterJavaType(foundTypeModel)
    }

    companion object {
        /**
         * getJavaType uses this list to refuse byte-array element types inside a List.
         */
        val EXCLUDE_ARRAY_TYPES =
            arrayOf(BasicDatatype.PByteArray, BasicDatatype.ByteArray)
    }
}
