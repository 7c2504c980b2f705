package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope

/** Whether the project (or a module) can have its database versioned with Liquibase: the Liquibase library is on its class path. */
object DiffHelper {
    /**
     * Liquibase counts as present when this class resolves.
     */
    private const val LIQUIBASE_CLASS = "liquibase.Liquibase"

    @JvmStatic
    fun hasLiquibaseLibrary(project: Project): Boolean =
        JavaPsiFacade.getInstance(project).findClass(LIQUIBASE_CLASS, GlobalSearchScope.allScope(project)) != null

    /**
     * This is the same check as hasLiquibaseLibrary.
     */
    @JvmStatic
    fun isLiquibaseSupported(project: Project): Boolean = hasLiquibaseLibrary(project)

    /**
     * This is narrower than the project check: only what this module, its dependencies and its
     * libraries can see.
     */
    @JvmStatic
    fun isLiquibaseSupported(module: Module): Boolean =
        JavaPsiFacade.getInstance(module.project).findClass(LIQUIBASE_CLASS, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)) != null
}
