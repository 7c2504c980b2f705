/*
 * Lays out a two-column form with MigLayout: labels go in the first column and growing components
 * in the second, with a wrap after each pair. Rows added with an id are stored as label-component
 * pairs, so callers can later show, hide, enable or query them by that id; rows added without an
 * id can't be reached this way. The adding methods return the form for chaining.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.ui.StudioMigLayout
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.components.JBLabel
import net.miginfocom.layout.AC
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Simple panel class for forms
 */
open class StudioForm : JPanel() {
    protected val rows: MutableMap<String, Pair<JBLabel, JComponent>> = mutableMapOf()
    /**
     * hideMode(3) makes hidden components take no space or gaps, so setVisible collapses a whole
     * row.
     */
    protected val layoutConstraints: LC = LC().insets("5px", "2px", "2px", "5px")
        .gridGap("5px", "10px")
        .fillX()
        .hideMode(3)
        .wrapAfter(2)
    /**
     * Only column 1, the component column, grows and fills, so column 0 stays as wide as its
     * labels.
     */
    protected val columnConstraints: AC = AC().index(1).grow().fill()
    protected val rowConstraints: AC = AC().align("center");

    init {
        this.layout = StudioMigLayout(layoutConstraints, columnConstraints, rowConstraints)
    }

    @JvmOverloads
    fun addLabeledComponent(
        @NlsContexts.Label caption: String,
        component: JComponent,
        id: String? = null,
        componentConstraints: CC? = null,
        labelConstraints: CC? = null
    ): StudioForm {
        val label = JBLabel(caption)
        if (labelConstraints != null) {
            this.add(label, labelConstraints)
        } else {
            this.add(label)
        }

        if (componentConstraints != null) {
            this.add(component, componentConstraints)
        } else {
            this.add(component)
        }

        if (id != null) {
            // A repeated id overwrites the stored pair, which leaves the earlier row on screen but
            // no longer reachable by id.
            this.rows[id] = Pair<JBLabel, JComponent>(label, component)
        }

        return this
    }

    /**
     * The default constraints span all remaining columns, so the component takes a full row.
     */
    fun addComponent(component: JComponent, componentConstraints: CC = CC().spanX().growX()): StudioForm {
        this.add(component, componentConstraints)
        return this
    }

    fun setVisible(id: String, visible: Boolean) {
        val rowIsVisible = rows[id]

        if (rowIsVisible != null) {
            rowIsVisible.first.isVisible = visible
            rowIsVisible.second.isVisible = visible
        }
    }

    fun setEnabled(id: String, enabled: Boolean) {
        val rowIsEnabled = rows[id]

        if (rowIsEnabled != null) {
            // Only the component is toggled; the label stays enabled.
            rowIsEnabled.second.isEnabled = enabled
        }
    }

    fun isVisible(id: String): Boolean {
        // Visibility is judged by the label alone, and an unknown id reports false.
        return rows[id]?.first?.isVisible ?: false
    }

    fun getLabel(id: String): JLabel? {
        return rows[id]?.first
    }
}
