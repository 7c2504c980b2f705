/*
 * Default log highlighting patterns for the error, warning and info levels, each a
 * case-insensitive whole-word regex with a color.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.ui.JBColor

internal object DefaultSettingsStoreItems {

  /**
   * Matches e, err, error or severe as whole words.
   */
  val error = LogHighlightingPattern(true, "(?i)\\b(e(rr(or)?)?|severe)\\b", JBColor.RED.rgb, true, false)

  val warning = LogHighlightingPattern(true, "(?i)\\b(w(arn(ing)?)?)\\b", JBColor.ORANGE.rgb, true, true)

  val info = LogHighlightingPattern(true, "(?i)\\b(i(nfo)?)\\b", JBColor.GREEN.rgb, false, false)

  private val highlightingPatterns = listOf(error, warning, info)
}
