/*
 * Persistence-unit tree node for JPA that appends a converters section when the unit has converter
 * classes, and reports order 5 among OrderSection nodes.
 */
package com.intellij.jpa.jpb.model.orm.jpa.node

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmUnitNode
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.openapi.project.Project

open class JpaDefaultOrmUnitNode(
    project: Project,
    ormUnit: OrmUnit,
    presentationProvider: OrmNodeProvider
) : DefaultOrmUnitNode(project, ormUnit, presentationProvider), OrderSection {

    override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
        // The converters section runs its search on construction, so a new search happens on each
        // call. A section with no converters is dropped rather than shown empty.
        val converters = JpaConvertersNode(project, ormUnit)
        if (converters.children.isEmpty()) {
            return super.getChildrenImpl()
        }

        return super.getChildrenImpl() + converters
    }

    override fun getOrder(): Int {
        return 5
    }
}
