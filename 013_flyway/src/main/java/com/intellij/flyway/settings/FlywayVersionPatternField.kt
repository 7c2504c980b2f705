/*
 * Text field for the Flyway version pattern with a drop-down arrow that opens a popup of common
 * patterns. Clicking the arrow builds a map from each pattern to an example of the versions it
 * yields. The popup lists the patterns in a chooser with each example grayed beside it. Choosing
 * an entry replaces the field text with that pattern.
 */
package com.intellij.flyway.settings

import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.icons.AllIcons
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.fields.ExtendableTextComponent
import com.intellij.ui.components.fields.ExtendableTextField
import java.awt.Dimension
import java.awt.event.InputEvent
import java.text.SimpleDateFormat
import java.util.Date
import javax.swing.Icon
import javax.swing.JList
import javax.swing.ListSelectionModel

class FlywayVersionPatternField : ExtendableTextField {
    constructor() {
        addExtension(VersionPatternExtension())
    }

    /**
     * Delegates to the no-arg constructor first, so the extension exists before the text is set.
     */
    constructor(text: String) : this() {
        setText(text)
    }

    inner class VersionPatternExtension : ExtendableTextComponent.Extension {
        override fun getIcon(hovered: Boolean) = AllIcons.General.ArrowDown

        override fun getTooltip() = FlywayResourceBundle.message("flyway.version.pattern.variants")

        override fun getActionOnClick(inputEvent: InputEvent): Runnable = Runnable {
            // The date examples are formatted from the time of each click, so they show the
            // current moment in each layout.
            val currentDate = Date()
            // mapOf keeps insertion order, so the popup lists the patterns in the order written
            // here.
            val possibleValues = mapOf<String, String>(
                "#increment(1, 1, \"0\")" to "(1, 2, 3, 4)",
                "#increment(1, 1, \"00\")" to "(01, 02, 03, 04)",
                "#increment(1, 1, \"000\")" to "(001, 002, 003, 004)",
                "#increment(1, 1, \"0000\")" to "(0001, 0002, 0003, 0004)",
                "#increment(1.0, 0.1, \"#.0\")" to "(1.1, 1.2, 1.3, 1.4)",
                "#date(\"yyyyMMddHHmmss\")" to SimpleDateFormat("yyyyMMddHHmmss").format(currentDate),
                "#date(\"yyyy.MM.dd.HH.mm.ss\")" to SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(currentDate),
                "#date(\"yyyy_MM_dd_HH_mm_ss\")" to SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(currentDate),
                "\${semVer.getMajor()}_#increment(1, 1, \"000\")" to "1_001, 1_002, 2_001, 2_002",
                "\${semVer.getMajor()}.\${semVer.getMinor()}_#increment(1, 1, \"000\")" to "1.2_001, 1.2_002, 2.0_001, 2.0_002",
            )

            val popupBuilder = JBPopupFactory.getInstance().createPopupChooserBuilder(possibleValues.keys.toList())
                .setRenderer(PopupListCellRenderer(possibleValues))
                .setSelectionMode(ListSelectionModel.SINGLE_SELECTION)

            popupBuilder
                .setItemChosenCallback(this::popupItemChosenCallback)
                .setMinSize(Dimension(width, -1))
                .createPopup()
                .showUnderneathOf(this@FlywayVersionPatternField)
        }

        private fun popupItemChosenCallback(item: String) {
            // Choosing a pattern replaces the whole field text, not just the selection.
            text = item
        }

        inner class PopupListCellRenderer(
            private val commonVersionPatterns: Map<String, String>
        ) : ColoredListCellRenderer<String?>() {
            override fun customizeCellRenderer(
                list: JList<out String?>,
                @NlsSafe value: String?,
                index: Int,
                selected: Boolean,
                hasFocus: Boolean
            ) {
                // A null row renders nothing, and a pattern missing from the map would show
                // without an example.
                value?.let { pattern ->
                append(pattern)

                commonVersionPatterns[pattern]?.let { title ->
                    append(" $title", SimpleTextAttributes.GRAYED_ATTRIBUTES)
                }
            }
            }
        }
    }
}
