/*
 * Works out how much horizontal space a property-table row needs, so that text can be cut to fit
 * its column. In the first column, the space taken by the indent and icon of an item is added
 * before the text is measured. That space is built the way a tree lays out a node: one indent step
 * per ancestor, found by walking the item's parent chain, plus a fixed scaled icon width and the
 * spacing around it. These values come from the tree child indents in UIUtil.
 */
package com.intellij.jpa.jpb.model.ui.ptable

import com.intellij.jpa.jpb.model.ui.getScaled
import com.intellij.util.ui.UIUtil

import javax.swing.JTable

import org.apache.commons.lang3.StringUtils
import org.jetbrains.annotations.Nls

object PTableRenderUtils {
    @JvmStatic
    @Nls
    fun getAbbreviatedText(table: JTable, col: Int, text: String, item: PTableItem<*>? = null): String {
        // Pads short text with spaces to getScaled(5) characters, so the loop below starts from at
        // least that length. Text that is already longer is left as it is.
        var abbreviatedText = StringUtils.rightPad(text, getScaled(5), " ")
        var length = abbreviatedText!!.length
        val iconWithSpacingWidth = if (col == 0 && item != null) getIconWithSpacingWidth(item) else 0

        val width = table.columnModel.getColumn(col).width
        // Cuts one character per pass and remeasures with the table font until the text fits. The
        // loop stops at length 4 because StringUtils.abbreviate rejects a maximum width below 4.
        // So text may still overflow a very narrow column.
        while (width < iconWithSpacingWidth + table.getFontMetrics(table.font).stringWidth(abbreviatedText) && length > 4) {
            abbreviatedText = StringUtils.abbreviate(abbreviatedText, --length)
        }

        return abbreviatedText
    }

    private val DEFAULT_ICON_WIDTH = getScaled(16)

    @JvmStatic
    fun getIconWithSpacingWidth(item: PTableItem<*>): Int {
        val indentAndIconWidth = getBeforeIconSpacing(getDepth(item), DEFAULT_ICON_WIDTH) + DEFAULT_ICON_WIDTH
        return indentAndIconWidth + getAfterIconSpacing(DEFAULT_ICON_WIDTH)
    }

    @JvmStatic
    fun getAfterIconSpacing(iconWidth: Int): Int {
        val nodeIndent = UIUtil.getTreeLeftChildIndent() + UIUtil.getTreeRightChildIndent()
        // Centres the icon on the left indent and never lets the offset go negative. For example,
        // a left indent of 7 and an icon width of 16 give 7 - 8 = -1, so the offset is 0.
        val leftIconOffset = 0.coerceAtLeast(UIUtil.getTreeLeftChildIndent() - iconWidth / 2)
        return 0.coerceAtLeast(nodeIndent - leftIconOffset - iconWidth)
    }

    @JvmStatic
    fun getBeforeIconSpacing(depth: Int, iconWidth: Int): Int {
        val nodeIndent = UIUtil.getTreeLeftChildIndent() + UIUtil.getTreeRightChildIndent()
        val leftIconOffset = 0.coerceAtLeast(UIUtil.getTreeLeftChildIndent() - iconWidth / 2)
        // Each ancestor adds one full indent. For example, depth 2 with nodeIndent 20 and offset 0
        // gives 40.
        return nodeIndent * depth + leftIconOffset
    }

    @JvmStatic
    fun getDepth(tableItem: PTableItem<*>): Int {
        var depth = 0
        var item: PTableItem<*>? = tableItem
        // A root item has depth 0. The `!!` cannot fail, because item starts non-null and only
        // moves to a parent that has already been checked as non-null.
        while (item!!.parent != null) {
            depth++
            item = item.parent
        }
        return depth
    }
}
