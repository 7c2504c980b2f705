package com.intellij.quarkus.config

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.microservices.jvm.config.ConfigPlaceholderReference
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.ui.SimpleTextAttributes

/**
 * Base of the annotators of Quarkus config files: colours placeholders in values and parts of keys.
 */
abstract class QsConfigFileAnnotator : Annotator {
  /** How the `${...}` placeholders in values look. */
  protected abstract fun getPlaceholderTextAttributesKey(): TextAttributesKey

  /** Colours the placeholders of a value. */
  protected fun annotateValue(element: PsiElement, holder: AnnotationHolder) {
    val elementStartOffset = element.textRange.startOffset
    for (reference in element.references) {
      if (reference is ConfigPlaceholderReference) {
        // rangeInElement is relative to the element; shifting by its start gives file offsets.
        // Example: an element at 40 with a reference at 2..6 gives 42..46.
        doAnnotate(holder, reference.rangeInElement.shiftRight(elementStartOffset), getPlaceholderTextAttributesKey())
      }
    }
  }

  protected fun doAnnotate(holder: AnnotationHolder, range: TextRange, key: TextAttributesKey) {
    // An empty range has nothing to colour, so no annotation is made.
    if (range.isEmpty) return
    holder.newSilentAnnotation(HighlightSeverity.INFORMATION).range(range).textAttributes(key).create()
  }

  /** Colours a range with fixed attributes, under a key of the given name. */
  protected fun doAnnotateEnforced(holder: AnnotationHolder, range: TextRange, attributes: SimpleTextAttributes, name: String) {
    if (range.isEmpty) return
    // The enforced attributes decide the look; the key created from the name only labels the
    // annotation.
    holder.newSilentAnnotation(HighlightSeverity.INFORMATION).range(range)
      .textAttributes(TextAttributesKey.createTextAttributesKey(name))
      .enforcedTextAttributes(attributes.toTextAttributes()).create()
  }
}
