package com.intellij.jpa.jpb.model.ui

import com.intellij.jpa.jpb.model.ui.util.HColor
import java.awt.Color

/** Text colours for new (green) and unmapped (yellow) items. */
object JpbColor {
    @JvmField
    val YELLOW: Color = HColor.YELLOW

    @JvmField
    val GREEN: Color = HColor.GREEN
}
