package com.intellij.jpa.jpb.model.ui

import com.intellij.ui.components.panels.VerticalLayout
import javax.swing.JPanel

/** A panel that lays its components out in one column, verticalGap apart. */
open class VerticalLayoutPanel @JvmOverloads constructor(verticalGap: Int = 5.scaled) : JPanel(VerticalLayout(verticalGap))
