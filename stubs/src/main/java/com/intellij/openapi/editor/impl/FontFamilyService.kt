// Stand-in for the host platform's FontFamilyService: fonts by family and sub-family names.
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  /** The font of [family] in [style] and [size]; the stand-in host ignores the sub-families. */
  @JvmStatic
  fun getFont(family: String, regularSubFamily: String?, boldSubFamily: String?, style: Int, size: Float): Font =
    Font(family, style, 1).deriveFont(size)
}
