// Stand-in for the host platform's UI DSL renderer provider: renders each row as the texts its description puts in.
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider {
  open fun <T> getLcrRenderer(renderContent: (LcrRow<T>) -> Unit): ListCellRenderer<T> = object : ListCellRenderer<T> {
    private val delegate = DefaultListCellRenderer()

    override fun getListCellRendererComponent(list: JList<out T>, value: T, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
      val row = LcrRow(value, list, index, isSelected).also(renderContent)
      return delegate.getListCellRendererComponent(list, row.texts.joinToString(" "), index, isSelected, cellHasFocus)
    }
  }
}
