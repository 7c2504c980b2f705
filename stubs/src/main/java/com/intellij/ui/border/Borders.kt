// Stand-in for the host platform's borders: a titled border with its insets, and a border known by name.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.EmptyBorder
import javax.swing.border.TitledBorder

class IdeaTitledBorder(title: String, val indent: Int, val outsideInsets: Insets) : TitledBorder(title) {
  val insideInsets: Insets = Insets(0, indent, 0, 0)
}

class NamedBorder(val name: String, insets: Insets) : EmptyBorder(insets)
