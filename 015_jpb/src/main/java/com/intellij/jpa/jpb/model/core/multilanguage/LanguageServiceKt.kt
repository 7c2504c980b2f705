/*
 * Shortcuts that fetch a language-specific service by its reified type through the project's
 * LanguageServiceManager.
 */
package com.intellij.jpa.jpb.model.core.multilanguage

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

/**
 * Returns null when no extension registered for this language declares T as its service interface.
 */
inline fun <reified T : HLanguageService> Project.languageService(language: Language): T? {
    return LanguageServiceManager.getInstance(this).getService(language, T::class.java)
}

/**
 * This and the next two variants throw LanguageServiceNotFoundException instead of null; they
 * differ only in where the language and project come from.
 */
inline fun <reified T : HLanguageService> Project.languageServiceNN(language: Language): T {
    return LanguageServiceManager.getInstance(this).getService(language, T::class.java) ?: throw LanguageServiceNotFoundException()
}

inline fun <reified T : HLanguageService> Language.getService(project: Project): T {
    return LanguageServiceManager.getInstance(project).getService(this, T::class.java) ?: throw LanguageServiceNotFoundException()
}

inline fun <reified T : HLanguageService> PsiElement.getLanguageService(project: Project): T {
    return LanguageServiceManager.getInstance(project).getService(this.language, T::class.java) ?: throw LanguageServiceNotFoundException()
}
