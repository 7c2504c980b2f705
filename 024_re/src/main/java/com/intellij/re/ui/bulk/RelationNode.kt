/*
 * Tree node for one table or view that pairs the relation with an entity and its optional
 * OrmEntity. It holds per-relation settings for id, sequence and parent entity, plus a column
 * store that the panel loads lazily.
 */
package com.intellij.re.ui.bulk

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.IdGeneratedStrategy
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.re.ui.DbColumnNodesStore
import com.intellij.ui.CheckedTreeNode
import liquibase.structure.core.Column
import liquibase.structure.core.Relation
import liquibase.structure.core.Sequence

class RelationNode(
    val relation: Relation, // Таблица или View
    val entity: Entity,
    val ormEntity: OrmEntity? = null
) : CheckedTreeNode() {
    /**
     * The setter also updates the class name of an EntityModel; for other entity types only the
     * node's label changes.
     */
    var className: String = entity.className
        set(value) {
            field = value
            (entity as? EntityModel)?.className = value
        }
    var parentEntity: Entity? = null
    val idColumns: MutableList<Column> = mutableListOf()
    var generatedValueStrategy: IdGeneratedStrategy? = null
    var idSequence: Sequence? = null
    var columnNodesStore: DbColumnNodesStore? = null

    init {
        isChecked = false // по умолчанию узел не выбран
    }

    /**
     * The tree shows the class name as the node label.
     */
    override fun toString(): String {
        return className
    }

    /**
     * True for nodes built around an EntityModel, as the panel does for unmapped relations; mapped
     * nodes carry an EntityPsi.
     */
    fun isNew() =
        entity is EntityModel
}
