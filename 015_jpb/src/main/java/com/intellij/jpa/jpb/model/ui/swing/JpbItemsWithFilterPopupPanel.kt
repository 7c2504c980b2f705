package com.intellij.jpa.jpb.model.ui.swing

import com.intellij.ui.CollectionListModel
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBTextField
import java.awt.BorderLayout
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JPanel
import javax.swing.event.DocumentEvent

/** A list of items under a filter field; Enter or a double click chooses the selected item. */
class JpbItemsWithFilterPopupPanel<T>(private val items: List<T>) : JPanel(BorderLayout()) {
    val filterField = JBTextField()
    /**
     * Starts with every item. The filter replaces its contents, while items stays the full list.
     */
    private val listModel = CollectionListModel(items)
    private val list = JBList(listModel)
    /**
     * Does nothing until setApplyAction is called.
     */
    private var applyAction: (T) -> Unit = {}

    init {
        add(filterField, BorderLayout.NORTH)
        add(JBScrollPane(list), BorderLayout.CENTER)
        filterField.document.addDocumentListener(object : DocumentAdapter() {
            override fun textChanged(e: DocumentEvent) {
                val filter = filterField.text.trim()
                // Matches the trimmed text anywhere in an item's toString, ignoring case; an empty
                // filter shows every item.
                listModel.replaceAll(items.filter { it.toString().contains(filter, ignoreCase = true) })
                // Selecting the first match lets Enter choose it without moving focus to the list.
                if (listModel.size > 0) list.selectedIndex = 0
            }
        })
        filterField.addKeyListener(object : KeyAdapter() {
            override fun keyPressed(e: KeyEvent) {
                // Enter in the filter field chooses, so the list never needs focus.
                if (e.keyCode == KeyEvent.VK_ENTER) applySelected()
            }
        })
        list.addMouseListener(object : MouseAdapter() {
            override fun mouseClicked(e: MouseEvent) {
                if (e.clickCount == 2) applySelected()
            }
        })
    }

    fun setApplyAction(action: (T) -> Unit) {
        applyAction = action
    }

    private fun applySelected() {
        // Without a selected item nothing happens.
        list.selectedValue?.let(applyAction)
    }
}
