// Stand-in for the host platform's text helper: where a text first holds another.
package com.intellij.util.text

import com.intellij.openapi.util.TextRange

/** The range of the first [substring] in [text], null when there is none. */
fun findTextRange(text: CharSequence, substring: String): TextRange? =
  text.indexOf(substring).takeIf { it >= 0 }?.let { TextRange(it, it + substring.length) }
