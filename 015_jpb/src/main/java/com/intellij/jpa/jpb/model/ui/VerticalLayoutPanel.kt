package com.intellij.jpa.jpb.model.ui

import com.intellij.ui.components.panels.VerticalLayout
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** A panel that lays its components out in one column, verticalGap apart. */
open class VerticalLayoutPanel @JvmOverloads constructor(verticalGap: Int = 5.scaled) : JPanel(VerticalLayout(verticalGap)) {
    /** Adds a row with the label in front of the component. */
    fun addLabeledComponent(label: String, component: JComponent) {
        val row = JPanel(BorderLayout(5.scaled, 0))
        row.isOpaque = false
        row.add(JLabel(label), BorderLayout.WEST)
        row.add(component, BorderLayout.CENTER)
        add(row)
    }
}
