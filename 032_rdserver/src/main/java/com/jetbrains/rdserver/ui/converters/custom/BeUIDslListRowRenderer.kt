package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

/** Renders a row as a plain label of the row's texts, which converts to a client's label. */
class BeUIDslListRowRenderer<T>(private val renderContent: (LcrRow<T>) -> Unit) : ListCellRenderer<T> {
  /**
   * A new label is made for every cell, and it carries only the row's texts, joined by single
   * spaces.
   */
  override fun getListCellRendererComponent(list: JList<out T>, value: T, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component =
    JLabel(LcrRow(value, list, index, isSelected).also(renderContent).texts.joinToString(" "))
}
