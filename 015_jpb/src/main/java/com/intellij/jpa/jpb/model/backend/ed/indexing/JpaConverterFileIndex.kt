package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.util.indexing.ID

/** The name of the index of files that declare JPA converters. */
object JpaConverterFileIndex {
    /**
     * Key and value types must agree with the index registered under this name.
     */
    @JvmField
    val NAME: ID<Boolean, Void> = ID.create("com.intellij.jpa.converters")
}
