/*
 * Adapts a Liquibase structure-view element into a node for the ORM tool window. Children, text,
 * icon and location string all come from the wrapped element. Child elements are wrapped
 * recursively, so the structure appears as nested adapters.
 */
package com.intellij.liquibase.orm

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.ui.structure.HSection
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.liquibase.structure.LiquibaseTreeElement
import com.intellij.liquibase.structure.sections.LiquibaseOrderedSection
import com.intellij.psi.PsiDirectory
import com.intellij.psi.xml.XmlElement

class LiquibaseTreeAdapter<T : XmlElement>(private val liquibaseElement: LiquibaseTreeElement<T>)
    : HSection<T>(liquibaseElement.project, liquibaseElement.value), OrderSection {

    /**
     * Returns children of this tree node.
     */
    override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {

        // Children that are not LiquibaseTreeElement are skipped. Each remaining child becomes a
        // new adapter, so every call builds only one level of the tree.
        return liquibaseElement.children.filterIsInstance<LiquibaseTreeElement<XmlElement>>().map {
            LiquibaseTreeAdapter(
                    it
            )
        };
    }

    /**
     * Update presentation.
     */
    override fun update(presentation: PresentationData) {
        presentation.presentableText = liquibaseElement.presentableText;
        presentation.setIcon(liquibaseElement.getIcon(false));
        presentation.locationString = liquibaseElement.locationString;
    }

    /**
     * An element that is a LiquibaseOrderedSection supplies its own order. Any other element gets
     * 0.
     */
    override fun getOrder() = (liquibaseElement as? LiquibaseOrderedSection)?.order ?: 0;

    /**
     * Exposes the wrapped element's changelog directory, which may be null.
     */
    fun getChangelogDirectory(): PsiDirectory? {
        return liquibaseElement.changelogDirectory
    }
}
