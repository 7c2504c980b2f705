package com.intellij.jpa.jpb.model.repository

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.jpa.jpb.model.repository.BasicRepositoryAttribute.Nullability
import com.intellij.psi.PsiMethod

/** Reads what a repository method's declaration says beyond its name, in one source language. */
interface RepositoryModelParser : HLanguageService {
    /**
     * Each source language reads the declaration its own way and answers with one Nullability.
     */
    fun getReturnValueNullability(psiMethod: PsiMethod): Nullability

    companion object : HLanguageService.Provider<RepositoryModelParser>(RepositoryModelParser::class.java)
}
