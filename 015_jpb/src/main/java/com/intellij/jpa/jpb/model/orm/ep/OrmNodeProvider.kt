package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.jpa.JpaDefaultOrmNodeProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityAttributeNode
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmUnitNode
import com.intellij.jpa.jpb.model.orm.toolwindow.node.PersistenceUnitsSection
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** Builds the nodes of one framework in the ORM structure tree; each factory method can be overridden. */
interface OrmNodeProvider : OrmProvider {
    /**
     * Each factory passes this provider on, so child nodes are also built by it and its overrides
     * apply down the tree.
     */
    fun createFrameworkNode(project: Project, ormUnitsProvider: OrmUnitsProvider): AbstractTreeNode<*> =
        PersistenceUnitsSection(project, ormUnitsProvider, this)

    fun createPersistenceUnitNode(project: Project, unit: OrmUnit): AbstractTreeNode<*> = DefaultOrmUnitNode(project, unit, this)

    /**
     * Returns the concrete node type, so callers can read its unit and entity.
     */
    fun createEntityNode(project: Project, unit: OrmUnit, entity: OrmEntity): DefaultOrmEntityNode =
        DefaultOrmEntityNode(project, unit, entity, this)

    fun createEntityAttributeNode(project: Project, attribute: OrmEntityAttribute): AbstractTreeNode<*> =
        DefaultOrmEntityAttributeNode(project, attribute)

    companion object {
        val EP_NAME: ExtensionPointName<OrmNodeProvider> = ExtensionPointName("com.intellij.jpa.ormNodeProvider")

        /** Used for a framework that registers no node provider of its own. */
        val DEFAULT: OrmNodeProvider by lazy { JpaDefaultOrmNodeProvider() }

        // Both the framework and its presence must match, and the first such provider wins.
        fun getForProject(project: Project, framework: OrmFramework): OrmNodeProvider? =
            EP_NAME.extensionList.firstOrNull { it.framework == framework && it.isFrameworkPresent(project) }

        // The first provider whose framework is present, in registration order, whatever that
        // framework is.
        fun getForProject(project: Project): OrmNodeProvider? = EP_NAME.extensionList.firstOrNull { it.isFrameworkPresent(project) }
    }
}
