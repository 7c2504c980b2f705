package com.intellij.jpa.jpb.model.ui.validation

import com.intellij.jpa.jpb.model.ui.propertyform.FormValidator
import com.intellij.openapi.ui.ValidationInfo
import javax.swing.JComponent

/** A field that must be filled: null and blank text fail with the message, shown at the component. */
class RequiredValidator(private val message: String, private val component: JComponent?) : FormValidator {
    override fun validate(value: Any?): ValidationInfo? {
        // Whitespace-only text and empty collections count as missing too. Any other value passes,
        // including zero and false.
        val empty = value == null || (value is CharSequence && value.isBlank()) || (value is Collection<*> && value.isEmpty())
        return if (empty) ValidationInfo(message, component) else null
    }
}
