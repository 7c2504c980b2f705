package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.ProjectScope

/** The class of this name in the project's libraries (not its sources), or null. */
fun findLibraryClass(project: Project, fqn: String): PsiClass? =
    JavaPsiFacade.getInstance(project).findClass(fqn, ProjectScope.getLibrariesScope(project))

/** The PSI of the file, or null when it has none (a directory, a binary file). */
fun VirtualFile.toPsiFile(project: Project): PsiFile? = PsiManager.getInstance(project).findFile(this)
