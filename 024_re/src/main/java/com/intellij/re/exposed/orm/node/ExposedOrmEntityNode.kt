/*
 * Extends the default ORM entity tree node so an entity backed by an Exposed table class gets one
 * extra child node for that class.
 */
package com.intellij.re.exposed.orm.node

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.re.exposed.orm.model.ExposedOrmEntity

class ExposedOrmEntityNode(
    myProject: Project,
    ormUnit: OrmUnit,
    entity: OrmEntity,
    presentationProvider: OrmNodeProvider
) : DefaultOrmEntityNode(myProject, ormUnit, entity, presentationProvider) {

    /**
     * If the entity is an ExposedOrmEntity with a non-null tablePsiClass, the return inside let
     * exits early with the default children plus one ExposedTableNode at the end. Otherwise only
     * the default children are returned.
     */
    override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
        (entity as? ExposedOrmEntity)?.tablePsiClass?.let {
            return super.getChildrenImpl() + ExposedTableNode(it)
        }
        return super.getChildrenImpl()
    }
}
