// Stand-in for the host platform's main-toolbar header colours.
@file:JvmName("HeaderColorsKt")

package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.JComponent

/** The background of a header toolbar component in [state]: the pressed or hovered colour, else none. */
fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? = when (state) {
  ActionButtonComponent.PUSHED -> JBColor.namedColor("MainToolbar.Dropdown.pressedBackground", JBColor.foreground())
  ActionButtonComponent.POPPED -> JBColor.namedColor("MainToolbar.Dropdown.hoverBackground", JBColor.foreground())
  else -> null
}
