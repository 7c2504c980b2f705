package com.intellij.jpa.jpb.model.db

import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype

/** Hibernate's own column types that the plug-in maps to. */
object HibernateTypes {
    /** Hibernate's type for long strings kept in a text column. */
    @JvmField
    val textType: BasicDatatype = BasicDatatype.createUnsafe("org.hibernate.type.TextType")
}
