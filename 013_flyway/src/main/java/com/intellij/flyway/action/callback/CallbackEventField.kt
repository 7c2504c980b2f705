package com.intellij.flyway.action.callback

import com.intellij.flyway.FlywayCallbackEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JList

/** Chooses the Flyway event a callback is named after; each entry shows its id and, greyed, what it is. */
class CallbackEventField(val project: Project, events: List<FlywayCallbackEvent>) : ComboBox<FlywayCallbackEvent>(events.toTypedArray()) {
  init {
    // Nothing is selected at first, so singleCallback stays null until the user picks an event.
    selectedItem = null
    renderer = object : ColoredListCellRenderer<FlywayCallbackEvent>() {
      override fun customizeCellRenderer(list: JList<out FlywayCallbackEvent>, value: FlywayCallbackEvent?, index: Int,
                                         selected: Boolean, hasFocus: Boolean) {
        // A null entry, drawn when nothing is selected, is left blank.
        value ?: return
        append(value.id)
        // Two spaces separate the id from its greyed description.
        append("  " + value.description, SimpleTextAttributes.GRAYED_ATTRIBUTES)
      }
    }
  }

  /** The chosen event, or null before one is chosen. */
  val singleCallback: FlywayCallbackEvent?
    get() = selectedItem as? FlywayCallbackEvent
}
