package com.intellij.jpa.jpb.model.core.multilanguage

import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.psi.PsiElement

/** The source languages whose classes the plug-in reads and writes. */
object SupportedLanguagesManager {
    @JvmStatic
    fun isElementSupported(element: PsiElement): Boolean {
        // The navigation element stands in for compiled classes; isKindOf also accepts dialects of
        // a supported language.
        val language = element.navigationElement.language
        return SourceLanguage.entries.any { language.isKindOf(it.language) }
    }
}
