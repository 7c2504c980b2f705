// Stand-in for the rd platform's colour conversion from the protocol: an rgb colour as it is, a theme colour by its name.
@file:JvmName("ModelColorsKt")

package com.jetbrains.rd.platform.colors

import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.ThemeColorId
import java.awt.Color
import javax.swing.UIManager

fun AbstractColor.toColor(): Color? = when (this) {
  is RgbColor -> Color(red, green, blue, alpha)
  is ThemeColorId -> UIManager.getColor(colorId.name)
  else -> null
}
