// Stand-in for the host platform's UI DSL list cell renderers.
@file:JvmName("TextListCellRendererKt")

package com.intellij.ui.dsl.listCellRenderer

import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.ListCellRenderer

/** Shows each item as the text the extractor gives for it (nothing for null). */
fun <T> textListCellRenderer(textExtractor: (T) -> String?): ListCellRenderer<T> = object : ListCellRenderer<T> {
  private val delegate = DefaultListCellRenderer()

  override fun getListCellRendererComponent(list: JList<out T>?, value: T, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component =
    delegate.getListCellRendererComponent(list, textExtractor(value) ?: "", index, isSelected, cellHasFocus)
}
