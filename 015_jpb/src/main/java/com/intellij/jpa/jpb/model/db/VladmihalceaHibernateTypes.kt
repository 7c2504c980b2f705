package com.intellij.jpa.jpb.model.db

import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project

/**
 * The column types of the hibernate-types library by Vlad Mihalcea, in the package of the variant the project uses:
 * io.hypersistence.utils.hibernate.type (Hypersistence Utils) or com.vladmihalcea.hibernate.type (the older name).
 */
class VladmihalceaHibernateTypes private constructor(private val basePackage: String) {
    /**
     * Joins the name to the package chosen at construction; e.g. "json.JsonBinaryType" under the
     * Hypersistence package gives io.hypersistence.utils.hibernate.type.json.JsonBinaryType.
     */
    private fun type(name: String) = BasicDatatype.createUnsafe("$basePackage.$name")

    @JvmField val range = type("range.Range")
    @JvmField val postgreSQLRangeType = type("range.PostgreSQLRangeType")
    @JvmField val postgreSQLGuavaRangeType = type("range.guava.PostgreSQLGuavaRangeType")
    @JvmField val jsonBinaryType = type("json.JsonBinaryType")
    @JvmField val jsonNodeBinaryType = type("json.JsonNodeBinaryType")
    @JvmField val JsonStringType = type("json.JsonStringType")
    @JvmField val jsonNodeStringType = type("json.JsonNodeStringType")
    @JvmField val postgreSQLCITextType = type("basic.PostgreSQLCITextType")
    @JvmField val postgreSQLHStoreType = type("basic.PostgreSQLHStoreType")
    @JvmField val postgreSQLInetType = type("basic.PostgreSQLInetType")
    @JvmField val postgreSQLIntervalType = type("interval.PostgreSQLIntervalType")
    @JvmField val postgreSQLPeriodType = type("interval.PostgreSQLPeriodType")
    @JvmField val oracleIntervalDayToSecondType = type("interval.OracleIntervalDayToSecondType")
    @JvmField val postgreSQLTSVectorType = type("search.PostgreSQLTSVectorType")
    @JvmField val booleanArrayType = type("array.BooleanArrayType")
    @JvmField val dateArrayType = type("array.DateArrayType")
    @JvmField val decimalArrayType = type("array.DecimalArrayType")
    @JvmField val doubleArrayType = type("array.DoubleArrayType")
    @JvmField val intArrayType = type("array.IntArrayType")
    @JvmField val longArrayType = type("array.LongArrayType")
    @JvmField val stringArrayType = type("array.StringArrayType")
    @JvmField val timestampArrayType = type("array.TimestampArrayType")
    @JvmField val uuidArrayType = type("array.UUIDArrayType")

    /** A time zone id, which the library stores as a string. */
    @JvmField val ZoneId: BasicDatatype = BasicDatatype.createUnsafe("java.time.ZoneId")

    companion object {
        const val HYPERSISTENCE_PACKAGE = "io.hypersistence.utils.hibernate.type"
        const val VLADMIHALCEA_PACKAGE = "com.vladmihalcea.hibernate.type"

        // The package is decided by whether Hypersistence's JsonBinaryType is found. When it is
        // not found, the older package is used even if that library is absent too. Each call
        // builds a new instance.
        @JvmStatic
        fun getInstance(project: Project): VladmihalceaHibernateTypes = VladmihalceaHibernateTypes(
            if (JpaUtils.getLibraryClassInAllScope(project, "$HYPERSISTENCE_PACKAGE.json.JsonBinaryType") != null) HYPERSISTENCE_PACKAGE
            else VLADMIHALCEA_PACKAGE
        )
    }
}
