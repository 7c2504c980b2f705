/*
 * Shows a message next to an icon, by default the platform warning icon: the icon label sits on
 * the left and the caller's editor pane fills the center of a border layout with 10 px horizontal
 * and 4 px vertical gaps.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.icons.AllIcons
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import org.jetbrains.annotations.Nls
import java.awt.Color
import javax.swing.Icon
import javax.swing.JEditorPane

open class InfoWithIconPanel(
    val textPanel: JEditorPane,
    infoIcon: Icon? = AllIcons.General.Warning
) : BorderLayoutPanel(10, 4) {

    private val iconLabel: JBLabel = JBLabel().apply { icon = infoIcon }

    init {
        border = JBUI.Borders.empty(4, 4, 0, 0)
        addToLeft(iconLabel)
        addToCenter(textPanel)
    }

    fun setIconLabel(newIcon: Icon?) {
        iconLabel.icon = newIcon
    }

    /**
     * Writes into the same pane exposed as textPanel, so both routes change one shown text.
     */
    fun setText(@Nls str: String?) {
        textPanel.text = str
    }

    fun setTextForeground(color: Color) {
        textPanel.foreground = color
    }
}
