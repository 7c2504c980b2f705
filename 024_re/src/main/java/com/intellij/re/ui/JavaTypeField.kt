package com.intellij.re.ui

import com.intellij.ide.highlighter.JavaFileType
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.openapi.editor.Document
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.psi.PsiClass
import com.intellij.ui.EditorComboBox

/** A Java type field: an editable combo box over a type code document that offers the basic Java types; its button opens the list. */
internal object JavaTypeField {
    fun create(document: Document, contextClass: PsiClass): ComponentWithBrowseButton<EditorComboBox> {
        val comboBox = EditorComboBox(document, contextClass.project, JavaFileType.INSTANCE)
        // The history lists the fully qualified names of the basic types, which is what the
        // drop-down offers.
        comboBox.setHistory(Datatypes.BasicDatatype.values().map { it.fqn }.toTypedArray())
        // The button opens the combo box's own list rather than a class chooser.
        return ComponentWithBrowseButton(comboBox) { comboBox.showPopup() }
    }
}
