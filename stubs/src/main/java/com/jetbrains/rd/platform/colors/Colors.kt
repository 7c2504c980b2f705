// Stand-in for the rd platform's colour conversion: a colour as the protocol sends it.
package com.jetbrains.rd.platform.colors

import com.jetbrains.rd.ide.model.RgbColor
import java.awt.Color

fun Color.toModel(): RgbColor = RgbColor(red, green, blue, alpha)
