package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope

/** Questions about the project's class path. */
object HProjectUtils {
    /** The class is in the libraries of the module, or of the whole project without one. */
    @JvmStatic
    fun isClassAvailableInLibraries(project: Project, module: Module?, fqn: String): Boolean {
        // This module scope covers the module and its libraries but not the modules it depends on.
        // That is narrower than the scope JpaUtils uses.
        val scope = module?.let { GlobalSearchScope.moduleWithLibrariesScope(it) } ?: GlobalSearchScope.allScope(project)
        return JavaPsiFacade.getInstance(project).findClass(fqn, scope) != null
    }

    /**
     * This overload searches the whole project.
     */
    @JvmStatic
    fun isClassAvailableInLibraries(project: Project, fqn: String): Boolean = isClassAvailableInLibraries(project, null, fqn)
}
