/*
 * Builds the ORM tool window tree. The root section has one framework node for each ORM unit
 * provider of the project. Each node is made by that framework's node provider, or by the default
 * one.
 */
package com.intellij.jpa.jpb.model.orm.toolwindow.structure

import com.intellij.ide.projectView.TreeStructureProvider
import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.ProjectTreeStructure
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.ui.structure.HStringSection
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry

/**
 * A null project fails here with a NullPointerException before the base class receives it.
 */
class OrmStructureTreeStructure(project: Project?) : ProjectTreeStructure(project!!, "ormProjectView") {
  /**
   * No tree structure providers are applied, so nodes appear exactly as built.
   */
  override fun getProviders(): List<TreeStructureProvider> = emptyList()

  override fun createRoot(project: Project, settings: ViewSettings): AbstractTreeNode<*> {
    return object : HStringSection(project, "root", null) {
      override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
        val providers = OrmUnitsProvider.getAllForProject(project)
        val frameworkSections = providers.map {
          (OrmNodeProvider.getForProject(project, it.framework) ?: OrmNodeProvider.DEFAULT)
            .createFrameworkNode(project, it)
        }
        // With a single framework its nodes are shown directly under the root
        return if (providers.size == 1) {
          frameworkSections[0].children!!
        }
        else {
          // Also reached when there are no providers, which gives an empty root.
          frameworkSections
        }
      }
    }
  }

  /**
   * Background child building follows the same registry flag as the project view.
   */
  override fun isToBuildChildrenInBackground(element: Any): Boolean =
    Registry.`is`("ide.projectView.ProjectViewPaneTreeStructure.BuildChildrenInBackground")
}
