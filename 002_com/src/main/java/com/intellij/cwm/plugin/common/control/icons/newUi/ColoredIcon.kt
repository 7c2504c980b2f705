package com.intellij.cwm.plugin.common.control.icons.newUi

import java.awt.Color
import javax.swing.Icon

/** An icon drawn in one colour that its owner may change. */
interface ColoredIcon : Icon {
  /**
   * Both accept and return null, so callers must handle an icon with no colour.
   */
  fun getColor(): Color?
  fun setColor(color: Color?)
}
