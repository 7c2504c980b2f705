package com.intellij.jpa.jpb.model.ui.entity.attr

import com.intellij.ui.components.JBTextField

/** Edits the length of a column. */
class LengthField : JBTextField() {
    fun setLength(length: String?) {
        // Null shows as an empty field, never as the text "null".
        text = length.orEmpty()
    }
}
