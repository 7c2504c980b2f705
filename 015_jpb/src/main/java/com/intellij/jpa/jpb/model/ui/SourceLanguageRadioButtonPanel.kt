package com.intellij.jpa.jpb.model.ui

import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.ui.component.RadioButtonPanel
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.project.Project

/** Radio buttons to choose the language (Java or Kotlin) that classes are generated in. */
class SourceLanguageRadioButtonPanel(private val project: Project) :
    RadioButtonPanel<SourceLanguage>(SourceLanguage.entries, { it.name.lowercase().replaceFirstChar(Char::titlecase) }) {

    /** The choice is offered only where Kotlin can be generated. */
    fun shouldBeAdded(): Boolean = JpaUtils.isKotlinSupport(project)
}
