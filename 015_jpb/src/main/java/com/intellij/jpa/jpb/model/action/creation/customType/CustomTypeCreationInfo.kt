package com.intellij.jpa.jpb.model.action.creation.customType

import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.psi.PsiDirectory

/** A Hibernate type class to generate: its name, the Java type it maps, the SQL type it writes, where and in which language. */
data class CustomTypeCreationInfo(
    val className: String,
    val entityTypeFqn: String,
    val sqlType: String,
    val parametrized: Boolean,
    val directory: PsiDirectory,
    val language: SourceLanguage,
)
