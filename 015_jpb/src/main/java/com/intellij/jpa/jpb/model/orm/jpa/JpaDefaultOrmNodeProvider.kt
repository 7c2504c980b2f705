/*
 * Builds the JPA branch of the ORM tree: a section node for persistence units, then nodes for each
 * unit, entity and attribute. The section, unit and entity factories pass this provider into the
 * node they create, so those nodes can call back here when building their own children. Attribute
 * nodes get no provider reference.
 */
package com.intellij.jpa.jpb.model.orm.jpa

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.node.JpaDefaultOrmEntityAttributeNode
import com.intellij.jpa.jpb.model.orm.jpa.node.JpaDefaultOrmEntityNode
import com.intellij.jpa.jpb.model.orm.jpa.node.JpaDefaultOrmUnitNode
import com.intellij.jpa.jpb.model.orm.jpa.node.JpaPersistenceUnitsSection
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.openapi.project.Project

/**
 * Default implementation of OrmNodeProvider for JPA framework.
 */
open class JpaDefaultOrmNodeProvider : OrmNodeProvider, AbstractJpaOrmProvider {
    override fun createFrameworkNode(project: Project, ormUnitsProvider: OrmUnitsProvider): AbstractTreeNode<*> {
        return JpaPersistenceUnitsSection(project, ormUnitsProvider, this)
    }

    override fun createPersistenceUnitNode(project: Project, unit: OrmUnit): AbstractTreeNode<*> {
        return JpaDefaultOrmUnitNode(project, unit, this)
    }

    override fun createEntityNode(project: Project, unit: OrmUnit, entity: OrmEntity): DefaultOrmEntityNode {
        return JpaDefaultOrmEntityNode(project, unit, entity, this)
    }

    /**
     * Returns no nodes here. JpaDefaultOrmEntityNode calls this on every registered
     * JpaDefaultOrmNodeProvider extension and appends the results after the entity's other
     * children, so a subclass overrides this to add entity child nodes.
     */
    open fun createAdditionalEntityChildNodes(
        project: Project,
        entity: OrmEntity,
    ): Collection<AbstractTreeNode<*>> = emptyList()

    /**
     * This is the only factory here that does not hand this provider to the node it creates.
     */
    override fun createEntityAttributeNode(project: Project, attribute: OrmEntityAttribute): AbstractTreeNode<*> {
        return JpaDefaultOrmEntityAttributeNode(project, attribute)
    }
}
