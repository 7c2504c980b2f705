package com.intellij.jpa.jpb.model.ui.swing

import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import java.awt.Dimension
import javax.swing.JList
import javax.swing.ListCellRenderer

/** A combo box whose items show a text and, in grey after it, a comment. */
class JpbComboBoxWithComment<T>(renderer: ListCellRenderer<in T>) : ComboBox<T>() {
    init {
        setRenderer(renderer)
    }

    /** What the renderer shows of an item. */
    class RenderSettings<T> {
        var textProvider: (T) -> String = { it.toString() }
        /**
         * The empty default shows nothing after the text.
         */
        var commentProvider: (T) -> String = { "" }
        var maximumSize: Dimension? = null
    }

    /** Renders an item as its text and, greyed, its comment. */
    class ItemWithCommentTextRenderer<T>(private val settings: RenderSettings<T>) : ColoredListCellRenderer<T>() {
        override fun customizeCellRenderer(list: JList<out T>, value: T, index: Int, selected: Boolean, hasFocus: Boolean) {
            append(settings.textProvider(value))
            val comment = settings.commentProvider(value)
            // The comment follows after one space, and only when it is not empty.
            if (comment.isNotEmpty()) append(" $comment", SimpleTextAttributes.GRAYED_ATTRIBUTES)
            // Applied on every render; null leaves the maximum size unchanged.
            settings.maximumSize?.let { maximumSize = it }
        }
    }

    companion object {
        /**
         * Settings not set in init keep their defaults: toString as text, no comment, no maximum
         * size.
         */
        fun <T> renderer(init: RenderSettings<T>.() -> Unit): ListCellRenderer<T> = ItemWithCommentTextRenderer(RenderSettings<T>().apply(init))
    }
}
