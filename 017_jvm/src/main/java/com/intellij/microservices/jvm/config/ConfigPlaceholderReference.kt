package com.intellij.microservices.jvm.config

import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference

/**
 * A reference to a placeholder such as `${key}` inside a config value; such references are checked
 * on their own and never reported as unresolved values.
 */
interface ConfigPlaceholderReference : PsiReference {
  companion object {
    /**
     * A reference for each placeholder in the element's value, over the key between `${` and `}` (without a default
     * value after ':').
     */
    @JvmStatic
    fun createPlaceholderReferences(element: PsiElement, factory: (PsiElement, TextRange) -> PsiReference): Array<PsiReference> {
      val valueRange = ElementManipulators.getValueTextRange(element)
      val value = valueRange.substring(element.text)
      val result = ArrayList<PsiReference>()
      // Offsets found here are within the value text. They are shifted by the value's start in the
      // element when each range is built.
      var start = value.indexOf("\${")
      while (start >= 0) {
        val end = value.indexOf('}', start + 2)
        // An unclosed `${` ends the scan, and it gets no reference.
        if (end < 0) break
        val key = value.substring(start + 2, end)
        // The key stops at the first ':', so a default is left out. For `${port:8080}` at offset
        // 0, the range is 2 to 6.
        val keyEnd = start + 2 + (key.indexOf(':').takeIf { it >= 0 } ?: key.length)
        result.add(factory(element, TextRange(start + 2, keyEnd).shiftRight(valueRange.startOffset)))
        start = value.indexOf("\${", end + 1)
      }
      return result.toTypedArray()
    }
  }
}
