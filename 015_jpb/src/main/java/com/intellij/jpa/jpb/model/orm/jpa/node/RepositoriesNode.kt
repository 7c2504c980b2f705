/*
 * Tree section that lists the repositories of one ORM entity, built when its children are
 * requested. It resolves the entity class's qualified name, passes it to RepositorySearch over the
 * global all scope, and wraps each class found in a RepositoryNode.
 */
package com.intellij.jpa.jpb.model.orm.jpa.node

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.repository.RepositorySearch
import com.intellij.jpa.jpb.model.ui.structure.HStringSection
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

class RepositoriesNode(
    project: Project,
    private val ormEntity: OrmEntity
) : HStringSection(project, JpaModelBundle.message("repositories"), JpaIcons.Repository), OrderSection {

    private val repositorySearch: RepositorySearch = RepositorySearch.getInstance(project)

    override fun getOrder(): Int = 5

    override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
        // If the pointer is null, no longer resolves, or the class has no qualified name, the
        // section has no children and no search runs.
        val entityFqn: String = ormEntity.classPsiPointer?.element?.qualifiedName ?: return emptyList()
        return repositorySearch.getRepositories(GlobalSearchScope.allScope(project), entityFqn)
            .asSequence()
            .map { RepositoryNode(project, it) }
            .toList()
    }

}
