package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.ui.EditorTextField
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

/**
 * A text field for comma-separated names (contexts, labels) with a button that offers the known names: choosing one adds
 * it to the text.
 */
open class TextFieldWithAutoCompletionWithPopupButton @JvmOverloads constructor(
    val project: Project,
    editorCustomizer: (EditorEx) -> Unit = {},
) : ComponentWithBrowseButton<EditorTextField>(
    EditorTextField(EditorFactory.getInstance().createDocument(""), project, null), null
) {
    private var items: List<String> = emptyList()

    val field: EditorTextField
        get() = childComponent

    var text: String
        get() = childComponent.text
        set(value) {
            childComponent.text = value
        }

    init {
        // The customizer runs for each editor the field creates, not only the first.
        field.addSettingsProvider { editorCustomizer(it) }
        addActionListener {
            val menu = JPopupMenu()
            // The menu is built on each click from the current items; with no items it opens
            // empty.
            items.forEach { item ->
                menu.add(JMenuItem(item).apply { addActionListener { field.text = if (field.text.isBlank()) item else "${field.text}, $item" } })
            }
            menu.show(button, 0, button.height)
        }
    }

    fun setAutoCompletionItems(items: Collection<String>) {
        // Copied, so later changes to the caller's collection do not reach the menu.
        this.items = items.toList()
    }

    fun addDocumentListener(listener: () -> Unit) {
        field.addDocumentListener(object : com.intellij.openapi.editor.event.DocumentListener {
            // Runs on every change to the document, typed or set through text.
            override fun documentChanged(event: com.intellij.openapi.editor.event.DocumentEvent) = listener()
        })
    }
}
