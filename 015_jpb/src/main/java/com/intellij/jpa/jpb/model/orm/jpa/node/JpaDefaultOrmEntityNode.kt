/*
 * Entity tree node for JPA that adds a repositories node and extra nodes from every registered
 * JpaDefaultOrmNodeProvider to the default children. It also marks embeddables and mapped
 * superclasses with their own icons.
 */
package com.intellij.jpa.jpb.model.orm.jpa.node

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaDefaultOrmNodeProvider
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.jpa.jpb.model.ui.util.flatOptionalNode
import com.intellij.openapi.project.Project

open class JpaDefaultOrmEntityNode(
    myProject: Project,
    ormUnit: OrmUnit,
    entity: OrmEntity,
    protected val presentationProvider: JpaDefaultOrmNodeProvider
) : DefaultOrmEntityNode(myProject, ormUnit, entity, presentationProvider) {

    override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
        val children = super.getChildrenImpl()

        // Children come in this order: the default ones, then what flatOptionalNode yields for the
        // repositories node, then extension nodes in extension-list order.
        return children +
                flatOptionalNode(RepositoriesNode(project, entity)) +
                OrmNodeProvider.EP_NAME.extensionList
                    .filterIsInstance<JpaDefaultOrmNodeProvider>()
                    .flatMap { it.createAdditionalEntityChildNodes(project, entity) }
    }

    override fun update(presentation: PresentationData) {
        super.update(presentation)

        // The local copy gives a stable value, so the `is` check below can smart-cast it.
        val entity = entity
        if (entity is AbstractJpaOrmEntity) {
            val embeddable = entity.isEmbeddable()
            val superclass = entity.isMappedSuperclass()
            // If both flags are set, the embeddable icon wins. If neither is set, the icon from
            // super.update stays.
            if (embeddable) {
                presentation.setIcon(JpaIcons.Embeddable)
            } else if (superclass) {
                presentation.setIcon(JpaIcons.MappedSuperclass)
            }
        }
    }
}
