// Stand-in for the host platform's antialiasing settings: the AWT text-antialiasing hint of the IDE or the editor.
package com.intellij.ide.ui

import java.awt.RenderingHints

object AntialiasingType {
  /** The text-antialiasing hint of the editor ([inEditor]) or the IDE: the stand-in host uses greyscale antialiasing. */
  @JvmStatic
  fun getKeyForCurrentScope(inEditor: Boolean): Any = RenderingHints.VALUE_TEXT_ANTIALIAS_ON
}
