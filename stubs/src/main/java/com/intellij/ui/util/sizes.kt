// Stand-in for the host platform's size helpers: a component's preferred height.
package com.intellij.ui.util

import java.awt.Dimension
import javax.swing.JComponent

var JComponent.preferredHeight: Int
  get() = preferredSize.height
  set(value) {
    preferredSize = Dimension(preferredSize.width, value)
  }
