package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn

/** The names JPA gives to join tables, join columns and collection tables that the mapping does not name. */
interface ImplicitNamingStrategy {
    /**
     * The name of the attribute's join table when the mapping gives none.
     */
    fun determineJoinTableName(entity: Entity, attribute: EntityAttribute): String

    /** The join table's columns that refer to the owning entity. */
    fun determineJoinColumnName(entity: Entity, attribute: EntityAttribute): List<JoinColumn>

    /** The join table's columns that refer to the target entity. */
    fun determineInverseJoinColumn(entity: Entity, attribute: EntityAttribute): List<JoinColumn>

    /**
     * The name of the attribute's collection table when the mapping gives none.
     */
    fun determineCollectionTableName(entity: Entity, attribute: EntityAttribute): String

    /** The foreign key column of an association attribute that refers to the given column. */
    fun determineJoinColumnName(attributeName: String, referencedColumnName: String): String
}
