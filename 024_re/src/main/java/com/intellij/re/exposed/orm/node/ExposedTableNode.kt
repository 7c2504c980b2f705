/*
 * A childless tree section labelled "Table Class" that points at an Exposed table PsiClass. It
 * shows the class name as its location string and a data-table icon.
 */
package com.intellij.re.exposed.orm.node

import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.ui.structure.HSection
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.psi.PsiClass

internal class ExposedTableNode(tablePsiClass: PsiClass) : HSection<PsiClass>(tablePsiClass.project, tablePsiClass), OrderSection {

    /**
     * Always empty, so the node is a leaf.
     */
    private val childrenImpl: Collection<AbstractTreeNode<*>> = emptyList()

    override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> = childrenImpl

    override fun update(presentation: PresentationData) {
        presentation.presentableText = "Table Class"
        // The class name is taken from the wrapped value each time the node is updated.
        presentation.setLocationString(value.name)
        presentation.setIcon(AllIcons.Nodes.DataTables)
    }

    /**
     * A fixed key of 5, used through OrderSection to place this section among sibling sections.
     */
    override fun getOrder(): Int = 5
}
