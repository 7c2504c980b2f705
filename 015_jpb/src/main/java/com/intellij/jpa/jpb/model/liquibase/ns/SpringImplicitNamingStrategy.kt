package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn
import com.intellij.openapi.project.Project

/**
 * Implicit names as Spring Boot gives them: a join table is named after the owning table and the
 * attribute (orders_items); a join column is the referring name, an underscore and the referenced
 * column; a collection table is the entity name, an underscore and the attribute.
 */
class SpringImplicitNamingStrategy(private val project: Project) : ImplicitNamingStrategy {
    /**
     * Looked up on every use, so changed settings apply without a new instance.
     */
    private val physical get() = PhysicalNamingStrategy.getInstance(project)

    /**
     * Falls back to the entity name, then to an empty name.
     */
    private fun tableOf(entity: Entity): String = physical.toTableName(entity.table ?: entity.name ?: "").orEmpty()

    /**
     * An id attribute without a column uses its attribute name.
     */
    private fun idColumns(entity: Entity?): List<String> =
        entity?.idAttributes.orEmpty().map { it.column ?: it.name }

    /**
     * The table name is converted but the attribute name is not; e.g. table orders and attribute
     * items give orders_items.
     */
    override fun determineJoinTableName(entity: Entity, attribute: EntityAttribute): String = tableOf(entity) + "_" + attribute.name

    override fun determineJoinColumnName(entity: Entity, attribute: EntityAttribute): List<JoinColumn> {
        val owner = entity.name ?: ""
        // One column per id column, prefixed with the entity name; e.g. entity Order with id
        // column id gives Order_id referring to id.
        return idColumns(entity).map { JoinColumn(determineJoinColumnName(owner, it), it) }
    }

    override fun determineInverseJoinColumn(entity: Entity, attribute: EntityAttribute): List<JoinColumn> {
        // A target that is not an entity gives no inverse columns.
        val target = attribute.type as? Entity ?: return emptyList()
        return idColumns(target).map { JoinColumn(determineJoinColumnName(attribute.name, it), it) }
    }

    override fun determineCollectionTableName(entity: Entity, attribute: EntityAttribute): String = (entity.name ?: "") + "_" + attribute.name

    override fun determineJoinColumnName(attributeName: String, referencedColumnName: String): String = attributeName + "_" + referencedColumnName

    companion object {
        @JvmStatic
        fun getInstance(project: Project): SpringImplicitNamingStrategy = SpringImplicitNamingStrategy(project)
    }
}
