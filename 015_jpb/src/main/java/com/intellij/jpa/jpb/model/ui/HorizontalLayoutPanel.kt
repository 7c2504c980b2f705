package com.intellij.jpa.jpb.model.ui

import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.util.ui.JBUI
import javax.swing.JPanel
import javax.swing.border.Border

/** A panel that lays its components out in one row, horizontalGap apart, with verticalGap above and below (or the given border). */
open class HorizontalLayoutPanel @JvmOverloads constructor(horizontalGap: Int = 5.scaled, verticalGap: Int = 0, border: Border? = null) :
    JPanel(HorizontalLayout(horizontalGap)) {
    init {
        // A given border replaces the vertical gap, so verticalGap then has no effect.
        setBorder(border ?: JBUI.Borders.empty(verticalGap, 0))
    }
}
