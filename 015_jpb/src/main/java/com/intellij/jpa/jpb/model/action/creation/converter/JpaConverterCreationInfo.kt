package com.intellij.jpa.jpb.model.action.creation.converter

import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.psi.PsiDirectory

/** A JPA attribute converter to generate: its name, the entity and database types it converts between, where and in which language. */
data class JpaConverterCreationInfo(
    val className: String,
    val entityTypeFqn: String,
    val dbTypeFqn: String,
    val autoApply: Boolean,
    val directory: PsiDirectory,
    val language: SourceLanguage,
)
