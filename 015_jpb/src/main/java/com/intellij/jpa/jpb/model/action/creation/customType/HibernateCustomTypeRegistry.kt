package com.intellij.jpa.jpb.model.action.creation.customType

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/**
 * The Hibernate SQL type descriptors by SQL type name. A descriptor ending in DEFAULT is a constant
 * instance; the others are classes whose INSTANCE is used.
 */
@Service(Service.Level.PROJECT)
class HibernateCustomTypeRegistry {
    /** The SQL type names a custom type can write, in the order offered. */
    val sqlTypes: List<String>
        get() = DESCRIPTORS.keys.toList()

    /**
     * Input is upper-cased because the keys are upper case. "varchar" gives the
     * VarcharTypeDescriptor name; an unknown type gives null.
     */
    fun getSqlDescriptorByDbType(sqlType: String): String? = DESCRIPTORS[sqlType.uppercase()]

    companion object {
        private const val PACKAGE = "org.hibernate.type.descriptor.sql"

        /**
         * A linked map keeps insertion order, which sqlTypes and so the dialog's combo rely on.
         * The BLOB and CLOB values name a DEFAULT constant, not a class.
         */
        private val DESCRIPTORS: Map<String, String> = linkedMapOf(
            "VARCHAR" to "$PACKAGE.VarcharTypeDescriptor",
            "CHAR" to "$PACKAGE.CharTypeDescriptor",
            "INTEGER" to "$PACKAGE.IntegerTypeDescriptor",
            "BIGINT" to "$PACKAGE.BigIntTypeDescriptor",
            "SMALLINT" to "$PACKAGE.SmallIntTypeDescriptor",
            "BOOLEAN" to "$PACKAGE.BooleanTypeDescriptor",
            "NUMERIC" to "$PACKAGE.NumericTypeDescriptor",
            "DECIMAL" to "$PACKAGE.DecimalTypeDescriptor",
            "DOUBLE" to "$PACKAGE.DoubleTypeDescriptor",
            "DATE" to "$PACKAGE.DateTypeDescriptor",
            "TIME" to "$PACKAGE.TimeTypeDescriptor",
            "TIMESTAMP" to "$PACKAGE.TimestampTypeDescriptor",
            "BINARY" to "$PACKAGE.BinaryTypeDescriptor",
            "BLOB" to "$PACKAGE.BlobTypeDescriptor.DEFAULT",
            "CLOB" to "$PACKAGE.ClobTypeDescriptor.DEFAULT",
        )

        fun getInstance(project: Project): HibernateCustomTypeRegistry = project.service()
    }
}
