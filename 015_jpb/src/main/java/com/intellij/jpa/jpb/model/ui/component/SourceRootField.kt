package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager

/** A combo box of the source roots to create classes in; the root that holds the given directory starts selected. */
class SourceRootField(project: Project, sourceRoots: List<VirtualFile>, directory: PsiDirectory?) : SourceRootComboBox(project) {
    init {
        val psiManager = PsiManager.getInstance(project)
        // Roots with no PSI directory are dropped.
        val directories = sourceRoots.mapNotNull { psiManager.findDirectory(it) }
        // With no directory, or none of the roots holding it, null is passed as the selection.
        setModel(directories, directories.firstOrNull { directory != null && VfsUtilCore.isAncestor(it.virtualFile, directory.virtualFile, false) })
    }

    companion object {
        /** The roots whose module passes the test; a root outside every module is left out. */
        fun filterSourceRoots(roots: List<VirtualFile>, project: Project, test: (Module) -> Boolean): List<VirtualFile> =
            roots.filter { root -> ModuleUtilCore.findModuleForFile(root, project)?.let(test) ?: false }
    }
}
