package com.intellij.jpa.jpb.model.ui.util

import com.intellij.ui.JBColor
import java.awt.Color

/** The plug-in's text colours (light theme, dark theme). */
object HColor {
    /**
     * Each pair is (light, dark); JBColor picks one for the current theme.
     */
    @JvmField
    val GREEN: Color = JBColor(Color(0x067D17), Color(0x6AAB73))

    @JvmField
    val YELLOW: Color = JBColor(Color(0x9E880D), Color(0xBBB529))

    @JvmField
    val RED: Color = JBColor(Color(0xC7222D), Color(0xFF5261))
}
