package com.intellij.kubernetes.api.settings

import com.intellij.ui.JBColor
import com.intellij.util.xmlb.annotations.Attribute
import com.intellij.util.xmlb.annotations.Tag

import org.intellij.lang.annotations.Language

/**
 * The tag and attribute names set the persisted XML shape. Renaming them stops stored patterns
 * from loading.
 */
@Tag("KubernetesLogHighlightingPattern")
data class LogHighlightingPattern(
  @Attribute("enabled")
  var enabled: Boolean = false,
  @Attribute("pattern")
  @Language("RegExp")
  var pattern: String = "",
  @Attribute("fg")
  var fgRgb: Int = JBColor.BLACK.rgb,
  @Attribute("bold")
  var bold: Boolean = false,
  @Attribute("italic")
  var italic: Boolean = false) : Cloneable {
  /**
   * Builds a new instance from the five fields. Strings and primitives can be shared between the
   * copy and the original.
   */
  public override fun clone(): LogHighlightingPattern {
    // No need to do a full deep clone because all fields are primitive or immutable types
    return LogHighlightingPattern(enabled, pattern, fgRgb, bold, italic)
  }
}
