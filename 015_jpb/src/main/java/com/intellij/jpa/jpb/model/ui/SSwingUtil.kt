/*
 * Kotlin helpers that shorten common Swing and IntelliJ platform UI wiring. The listener helpers
 * wrap one lambda in a full listener interface, forward only the event kinds they name and ignore
 * the rest. The builder helpers create buttons, horizontally laid-out panels and action buttons,
 * and several return their receiver so calls can be chained. Pixel sizes go through JBUIScale, as
 * in the default panel gap.
 */
package com.intellij.jpa.jpb.model.ui

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.JBEmptyBorder
import com.intellij.util.ui.UIUtil
import org.jetbrains.annotations.Nls
import java.awt.Color
import java.awt.Component
import java.awt.ItemSelectable
import java.awt.event.ActionEvent
import java.awt.event.FocusEvent
import java.awt.event.FocusListener
import java.awt.event.ItemEvent
import java.awt.event.ItemListener
import javax.swing.CellEditor
import javax.swing.ComboBoxModel
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.border.Border
import javax.swing.event.CellEditorListener
import javax.swing.event.ChangeEvent
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

/**
 * The cast is unchecked, so an item of another type is not caught here and fails only where the
 * caller uses it as T; no selection gives null.
 */
var <T> JComboBox<T>.selectedItemTyped: T?
    get() = selectedItem as T
    set(value) {
        selectedItem = value
    }

/**
 * Same unchecked cast, applied to the model, so it also works on a model not attached to any combo
 * box.
 */
var <T> ComboBoxModel<T>.selectedItemTyped: T?
    get() = selectedItem as T
    set(value) {
        selectedItem = value
    }

/**
 * Insert, removal and attribute-change callbacks all reach the same lambda, so the listener must
 * inspect the event's type to tell them apart.
 */
inline fun JTextComponent.addDocumentListener(crossinline listener: (DocumentEvent) -> Unit) {
    document.addDocumentListener(object : DocumentListener {
        override fun changedUpdate(e: DocumentEvent) {
            listener(e)
        }

        override fun insertUpdate(e: DocumentEvent) {
            listener(e)
        }

        override fun removeUpdate(e: DocumentEvent) {
            listener(e)
        }
    })
}

/**
 * Only focus gain reaches the lambda; focus loss is ignored.
 */
inline fun Component.addFocusGainedListener(crossinline listener: (FocusEvent) -> Unit) {
    addFocusListener(object : FocusListener {
        override fun focusGained(e: FocusEvent) {
            listener(e)
        }

        override fun focusLost(e: FocusEvent) = Unit
    })
}

inline fun Component.addFocusLostListener(crossinline listener: (FocusEvent) -> Unit) {
    addFocusListener(object : FocusListener {
        override fun focusGained(e: FocusEvent) = Unit
        override fun focusLost(e: FocusEvent) {
            listener(e)
        }
    })
}

/**
 * Cancelled edits are ignored, so the lambda runs only when editing is stopped.
 */
inline fun CellEditor.addEditingStoppedListener(crossinline listener: (ChangeEvent) -> Unit) {
    addCellEditorListener(object : CellEditorListener {
        override fun editingStopped(e: ChangeEvent) {
            listener(e)
        }

        override fun editingCanceled(e: ChangeEvent) = Unit
    })
}

inline fun ItemSelectable.addItemSelectedListener(crossinline listener: (ItemEvent) -> Unit) {
    addItemListener(object : ItemListener {
        override fun itemStateChanged(e: ItemEvent?) {
            // A selection change fires a DESELECTED event for the old item and a SELECTED event
            // for the new one; only the latter passes. A null event throws on the !!.
            if (e!!.stateChange == ItemEvent.SELECTED) {
                listener(e)
            }
        }
    })
}

inline fun ItemSelectable.addItemDeselectedListener(crossinline listener: (ItemEvent) -> Unit) {
    addItemListener(object : ItemListener {
        override fun itemStateChanged(e: ItemEvent?) {
            if (e!!.stateChange == ItemEvent.DESELECTED) {
                listener(e)
            }
        }
    })
}

/**
 * Same filtering as addItemSelectedListener, but it returns the receiver with its own type so it
 * can sit inside a builder expression.
 */
inline fun <T : ItemSelectable> T.withItemSelectedListener(crossinline listener: (ItemEvent) -> Unit): T {
    addItemListener(object : ItemListener {
        override fun itemStateChanged(e: ItemEvent?) {
            if (e!!.stateChange == ItemEvent.SELECTED) {
                listener(e)
            }
        }
    })
    return this
}

fun JComponent.withRegularPanelInsets(): JComponent {
    return withBorder(JBEmptyBorder(UIUtil.getRegularPanelInsets()))
}

fun JComponent.withBorder(border: Border): JComponent {
    setBorder(border)
    return this
}

/**
 * Background goes into a client property rather than the component background; foreground is set
 * directly; null leaves either at its default. The listener is always added, and the default
 * handler does nothing.
 */
fun button(@Nls text: String, background: Color? = null, foreground: Color? = null, onClickHandler: (ActionEvent) -> Unit = {}): JButton {
    val button = JButton(text)
    background?.let {
        button.putClientProperty("JButton.backgroundColor", background)
    }
    if (foreground != null) {
        button.foreground = foreground
    }
    button.addActionListener {
        onClickHandler(it)
    }
    return button
}

/**
 * Components are added in argument order, left to right.
 */
fun horizontalLayoutPanel(horizontalGap: Int, vararg components: Component): JPanel =
    horizontalLayoutPanel(horizontalGap) {
        components.forEach { add(it) }
    }

fun horizontalLayoutPanel(horizontalGap: Int = 5.scaled, init: JPanel.() -> Unit = {}): JPanel =
    JPanel(HorizontalLayout(horizontalGap)).apply(init)

/**
 * Converts a pixel count to the current UI scale, e.g. 5 at a 2x scale becomes 10.
 */
val Int.scaled get() = JBUIScale.scale(this)

/**
 * Builds a button from the action's template presentation, placed as "ActionField" at the
 * toolbar's default minimum button size.
 */
fun AnAction.toJComponent(): ActionButton {
    return ActionButton(
        this,
        templatePresentation,
        "ActionField",
        ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE
    )
}

/**
 * The event is dropped, so the callback takes no arguments; the icon is the only presentation set.
 */
fun action(icon: Icon, actionPerformed: () -> Unit): AnAction = object : AnAction(icon) {
    override fun actionPerformed(e: AnActionEvent) {
        actionPerformed()
    }
}
