package com.intellij.jpa.jpb.model.repository

import com.intellij.jpa.jpb.model.model.PartTree
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager

/** Keeps the parsed name of each repository method until the method changes. */
@Service(Service.Level.PROJECT)
class RepositoryMethodCacheProvider {
    /**
     * Cached on the method itself and dropped when the method's PSI changes, so a renamed method
     * is parsed again.
     */
    fun getPartTree(psiMethod: PsiMethod): PartTree = CachedValuesManager.getCachedValue(psiMethod) {
        CachedValueProvider.Result.create(PartTree(psiMethod.name), psiMethod)
    }

    companion object {
        fun getInstance(project: Project): RepositoryMethodCacheProvider = project.service()
    }
}
