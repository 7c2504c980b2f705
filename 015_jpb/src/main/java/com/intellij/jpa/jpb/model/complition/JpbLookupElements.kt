package com.intellij.jpa.jpb.model.complition

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import javax.swing.Icon

/** Completion items of the plug-in. */
object JpbLookupElements {
    /** An item that completes the text, shown with the icon (none when null). */
    @JvmStatic
    fun element(text: String, icon: Icon?): LookupElement = LookupElementBuilder.create(text).withIcon(icon)
}
