package com.intellij.jpa.jpb.model.db

import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype

/** Hibernate's own column types that the plug-in maps to. */
object HibernateTypes {
    /** Hibernate's type for long strings kept in a text column. */
    @JvmStatic
    val textType: BasicDatatype = BasicDatatype.createUnsafe("org.hibernate.type.TextType")

    /** Hibernate's type for bytes kept in a binary column. */
    @JvmStatic
    val binaryType: BasicDatatype = BasicDatatype.createUnsafe("org.hibernate.type.BinaryType")

    /** Hibernate's type for strings kept in a national character column. */
    @JvmStatic
    val nationalizedType: BasicDatatype = BasicDatatype.createUnsafe("org.hibernate.type.StringNVarcharType")

    /** Since Hibernate 6 a JSON or XML column maps to a map of its properties. */
    @JvmStatic
    val mapStringToObject: BasicDatatype = BasicDatatype.createUnsafe("java.util.Map<java.lang.String, java.lang.Object>")
}
