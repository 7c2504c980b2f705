/*
 * Turns a diff scope choice into an IntelliJ search scope. Each constant's localized label is its
 * display text and, by default, its id, so findById matches against labels. SelectedEntities needs
 * customScopeFiles assigned first.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopesCore

enum class DiffScope(val presentation: String, val id: String = presentation) {
    AllPlaces(JpaModelBundle.message("diff.scope.all.places")),
    Project(JpaModelBundle.message("diff.scope.project")),
    ProjectAndLibraries(JpaModelBundle.message("diff.scope.project.and.libraries")),
    ProjectAndTests(JpaModelBundle.message("diff.scope.project.and.tests")),
    TestOnly(JpaModelBundle.message("diff.scope.test")),
    SelectedEntities(JpaModelBundle.message("diff.scope.selected.entities"));

    /**
     * Read only by SelectedEntities. Because it sits on an enum singleton, every caller shares it,
     * so assign it right before calling toSearchScope.
     */
    var customScopeFiles: List<VirtualFile> = emptyList()

    override fun toString(): String {
        return presentation
    }

    fun toSearchScope(project: Project): GlobalSearchScope {
        return when (this) {
            AllPlaces -> GlobalSearchScope.allScope(project)
            Project -> GlobalSearchScopesCore.projectProductionScope(project)
            // Everything except the project's test sources
            ProjectAndLibraries -> GlobalSearchScope.allScope(project)
                .intersectWith((GlobalSearchScope.notScope(GlobalSearchScopesCore.projectTestScope(project))))

            // Covers both production and test sources, whereas Project keeps production sources
            // only.
            ProjectAndTests -> GlobalSearchScope.projectScope(project)
            TestOnly -> GlobalSearchScopesCore.projectTestScope(project)
            SelectedEntities -> GlobalSearchScope.filesScope(project, customScopeFiles)
        }
    }

    companion object {
        fun findById(id: String?): DiffScope? {
            // A null or unmatched id yields null. If two labels coincide, the earlier constant
            // wins.
            return entries.firstOrNull { it.id == id }
        }
    }
}
