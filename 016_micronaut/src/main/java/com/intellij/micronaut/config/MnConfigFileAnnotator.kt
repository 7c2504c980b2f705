package com.intellij.micronaut.config

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.microservices.jvm.config.ConfigPlaceholderReference
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.ui.SimpleTextAttributes

/**
 * Base of the highlighting of Micronaut config files: placeholders in values, and styled ranges of keys.
 */
abstract class MnConfigFileAnnotator : Annotator {
  /** The colours of placeholders in values. */
  protected abstract fun getPlaceholderTextAttributesKey(): TextAttributesKey

  /** Colours the placeholders (`${name}`) of the value. */
  protected fun annotateValue(value: PsiElement, holder: AnnotationHolder) {
    // Reference ranges are relative to the element; adding its start offset turns them into file
    // offsets, e.g. 2..9 in a value at 40 becomes 42..49.
    val start = value.textRange.startOffset
    for (reference in value.references) {
      // Other references of the value are left uncoloured.
      if (reference !is ConfigPlaceholderReference) continue
      doAnnotate(holder, reference.rangeInElement.shiftRight(start), getPlaceholderTextAttributesKey())
    }
  }

  protected fun doAnnotate(holder: AnnotationHolder, range: TextRange, key: TextAttributesKey) {
    // An empty range is skipped, so a zero-width annotation is never created.
    if (range.isEmpty) return
    // Silent: it adds colour only, with no message.
    holder.newSilentAnnotation(HighlightSeverity.INFORMATION).range(range).textAttributes(key).create()
  }

  /** Styles the range whatever the colour scheme says; the name identifies the style in tests. */
  protected fun doAnnotateEnforced(holder: AnnotationHolder, range: TextRange, attributes: SimpleTextAttributes, debugName: String) {
    if (range.isEmpty) return
    holder.newSilentAnnotation(HighlightSeverity.INFORMATION).range(range).enforcedTextAttributes(attributes.toTextAttributes()).create()
  }
}
