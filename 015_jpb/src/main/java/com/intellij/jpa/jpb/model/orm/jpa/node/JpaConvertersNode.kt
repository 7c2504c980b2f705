/*
 * Section node listing the JPA converter classes visible to one ORM unit, with one
 * JpaConverterNode per class. The search scope and the child list are both computed in the
 * constructor, so every new instance repeats the search. getOrder returns 15 to place this section
 * among other OrderSection nodes.
 */
package com.intellij.jpa.jpb.model.orm.jpa.node

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.backend.ed.indexing.JpaConverterService
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.structure.HStringSection
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

class JpaConvertersNode(project: Project, val ormUnit: OrmUnit) :
    HStringSection(
        project,
        JpaModelBundle.message("jpa.converters"),
        JpaIcons.Converter
    ),
    OrderSection {

    private val converterService = JpaConverterService.getInstance(project)

    private val childrenImpl: Collection<AbstractTreeNode<*>>

    init {
        // When library classes are shown, the scope is the unit's module plus its libraries;
        // otherwise it is only the module. Without a module, the scope widens to the whole project
        // or its sources. The elvis fallbacks also cover a null module scope.
        val includeLibraries = JpaPluginProjectConfig.getState(project).isShowLibraryClassesInOrmView
        val scope = if (includeLibraries) {
            val module = ormUnit.module
            if (module != null) {
                GlobalSearchScope.moduleWithLibrariesScope(module) ?: GlobalSearchScope.allScope(project)
            } else {
                GlobalSearchScope.allScope(project)
            }
        } else {
            val module = ormUnit.module
            if (module != null) {
                GlobalSearchScope.moduleScope(module) ?: GlobalSearchScope.projectScope(project)
            } else {
                GlobalSearchScope.projectScope(project)
            }
        }

        // The converter lookup runs here, at construction, so JpaDefaultOrmUnitNode pays this cost
        // each time it builds its children.
        childrenImpl = converterService.getConverterClassesInScope(scope).map {
            JpaConverterNode(
                project,
                it
            )
        }
    }

    override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
        return childrenImpl
    }

    override fun getOrder(): Int {
        return 15
    }
}
