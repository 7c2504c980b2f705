/*
 * Wraps a repository class as a standard class tree node with default view settings, ordered 5
 * like the RepositoriesNode that creates it.
 */
package com.intellij.jpa.jpb.model.orm.jpa.node

import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.nodes.ClassTreeNode
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

class RepositoryNode(
    project: Project,
    repositoryClass: PsiClass
) : ClassTreeNode(project, repositoryClass, ViewSettings.DEFAULT), OrderSection {
    override fun getOrder(): Int = 5
}
