package com.intellij.jpa.jpb.model.repository

/** A collection property that a JPQL query joins, with the kind of join. */
data class JoinProperty(val propertyName: String, val type: Type) {
    /**
     * LEFT keeps owners whose collection is empty, and INNER drops them.
     */
    enum class Type { INNER, LEFT }
}
