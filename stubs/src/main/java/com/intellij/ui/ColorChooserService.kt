// Stand-in for the host platform's ColorChooserService: lets the user pick a color; the stand-in uses the Swing
// color chooser, and without a screen nothing is picked.
package com.intellij.ui

import com.intellij.openapi.project.Project
import com.intellij.ui.awt.RelativePoint
import java.awt.Color
import java.awt.GraphicsEnvironment
import javax.swing.JColorChooser

open class ColorChooserService {
  /** Shows a chooser of colors starting at [currentColor]; [listener] is told the color picked. */
  open fun showPopup(project: Project?, currentColor: Color?, listener: (Color, Any?) -> Unit, location: RelativePoint?) {
    if (GraphicsEnvironment.isHeadless()) return
    JColorChooser.showDialog(null, null, currentColor)?.let { listener(it, null) }
  }

  companion object {
    @JvmStatic
    val instance: ColorChooserService = ColorChooserService()
  }
}
