/*
 * Builds the Liquibase section of the ORM structure tree. Its children are one node per XML
 * changelog file found in the project scope, and each node is a LiquibaseTreeAdapter around a file
 * tree element. The section also reports a fixed order value through OrderSection.
 */
package com.intellij.liquibase.orm

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.toolwindow.node.PersistenceUnitsSection
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.lang.xml.XMLLanguage
import com.intellij.liquibase.common.LiquibaseSearcher
import com.intellij.liquibase.structure.LiquibaseFileTreeElement
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.xml.XmlFile

open class LiquibaseSection(project: Project,
                            ormUnitsProvider: OrmUnitsProvider,
                            ormNodeProvider: OrmNodeProvider) : PersistenceUnitsSection(project, ormUnitsProvider, ormNodeProvider), OrderSection {

    override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
        // The searcher is looked up for the XML language only. When none is returned, the section
        // falls through to an empty child list.
        val finder: LiquibaseSearcher? = LiquibaseSearcher.getInstance(project, language = XMLLanguage.INSTANCE);
        if (finder != null) {
            val searchScope = GlobalSearchScope.projectScope(project)
            // Changelogs that are not XmlFile are dropped. Each remaining file becomes a
            // project-level, expanded root element with an empty liquibaseFileList, and deeper
            // levels come from the adapter's own children.
            return finder.collectChangelogFiles(searchScope).filterIsInstance<XmlFile>()
                    .map {
                        LiquibaseTreeAdapter(
                                LiquibaseFileTreeElement(
                                        it,
                                        liquibaseFileList = emptyList(), isProject = true, isExpanded = true
                                )
                        )
                    }.toList();
        }

        return emptyList();
    }

    /**
     * Order of this section in project structure.
     */
    override fun getOrder(): Int {
        // Fixed sort key that OrderSection uses to place this section relative to other sections
        // with their own order values.
        return 20;
    }
}
