package com.intellij.jpa.jpb.model.model

import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.idea.KotlinLanguage

/** A language the plug-in generates sources in, with its file extension. */
enum class SourceLanguage(val language: Language, val extension: String) {
    /**
     * Declaration order is the order allExtensions returns: "java", then "kt".
     */
    JAVA(JavaLanguage.INSTANCE, "java"),
    KOTLIN(KotlinLanguage.INSTANCE, "kt");

    companion object {
        @JvmStatic
        fun allExtensions(): List<String> = entries.map { it.extension }

        /** The language of the element's source; Java for anything that is not Kotlin. */
        @JvmStatic
        fun from(element: PsiElement): SourceLanguage =
            if (element.navigationElement.language.isKindOf(KOTLIN.language)) KOTLIN else JAVA

        /** The source language of this language: Kotlin for Kotlin and its dialects, Java for anything else. */
        @JvmStatic
        fun from(language: Language): SourceLanguage = if (language.isKindOf(KOTLIN.language)) KOTLIN else JAVA
    }
}
