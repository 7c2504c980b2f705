package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope

/** Tells whether the project uses Lombok. */
@Service(Service.Level.PROJECT)
class LombokService(private val project: Project) {
    /**
     * Any lombok.Data reachable from the project counts, libraries included. Lombok in one module
     * marks the whole project.
     */
    fun isLombokProject(): Boolean = JavaPsiFacade.getInstance(project).findClass(LOMBOK_DATA, GlobalSearchScope.allScope(project)) != null

    companion object {
        private const val LOMBOK_DATA = "lombok.Data"

        fun getInstance(project: Project): LombokService = project.service()
    }
}
