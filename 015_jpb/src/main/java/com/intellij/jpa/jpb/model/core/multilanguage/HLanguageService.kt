package com.intellij.jpa.jpb.model.core.multilanguage

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

/**
 * A service with one implementation per source language (Java, Kotlin), registered on the
 * languageService extension point and found through LanguageServiceManager.
 */
interface HLanguageService {
    /** Finds the implementation of the service for an element's or a language's sources; null when none is registered. */
    open class Provider<T : HLanguageService>(private val serviceClass: Class<T>) {
        /**
         * The element's language picks the implementation; the second form asks the project's
         * manager for a given language.
         */
        fun getInstance(psiElement: PsiElement): T? = LanguageServiceManager.getService(psiElement, serviceClass)

        fun getInstance(project: Project, language: Language): T? =
            LanguageServiceManager.getInstance(project).getService(language, serviceClass)
    }
}
