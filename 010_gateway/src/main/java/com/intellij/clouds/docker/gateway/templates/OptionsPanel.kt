package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.model.DevcontainerFeature
import com.intellij.openapi.ui.ComboBox
import java.awt.BorderLayout
import javax.swing.BoxLayout
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

/**
 * The options of a template, one editor each: a checkbox for a boolean, a list for a fixed set of values (editable when the
 * values are only proposals), a text field otherwise. Each starts at the option's default.
 */
internal class OptionsPanel : JPanel() {
  val editors: MutableList<OptionEditor> = mutableListOf()

  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  fun setup(options: Map<String, DevcontainerFeature.Option>) {
    // Clears old editors first, so calling setup again replaces the options instead of adding to
    // them.
    removeAll()
    editors.clear()
    for ((id, option) in options) {
      val editor = OptionEditor(id, option)
      editors += editor
      add(editor)
    }
    // A panel that is already shown needs these calls to lay out and paint the new children.
    revalidate()
    repaint()
  }

  class OptionEditor(private val id: String, option: DevcontainerFeature.Option) : JPanel(BorderLayout(8, 0)) {
    private val field: JComponent = when {
      // Only the exact text "true" starts the box checked.
      option.type == "boolean" -> JCheckBox().apply { isSelected = option.default == "true" }
      // A fixed set takes precedence over proposals. Being uneditable, the list ignores a default
      // that is not among its values and keeps its current selection.
      option.enum != null -> ComboBox(option.enum!!.toTypedArray()).apply { selectedItem = option.default }
      option.proposals != null -> ComboBox(option.proposals!!.toTypedArray()).apply { isEditable = true; selectedItem = option.default }
      else -> JTextField(option.default.orEmpty())
    }

    init {
      add(JLabel(id), BorderLayout.WEST)
      add(field, BorderLayout.CENTER)
      toolTipText = option.description
    }

    fun getOptionId(): String? = id

    /**
     * Null when the list has nothing selected.
     */
    fun getOptionValue(): String? = when (val component = field) {
      is JCheckBox -> component.isSelected.toString()
      is ComboBox<*> -> component.selectedItem?.toString()
      is JTextField -> component.text
      else -> null
    }
  }
}
