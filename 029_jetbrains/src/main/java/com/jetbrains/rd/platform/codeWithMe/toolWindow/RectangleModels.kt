package com.jetbrains.rd.platform.codeWithMe.toolWindow

import com.jetbrains.rd.ide.model.RectangleModel
import java.awt.Rectangle

/**
 * Copies the model's position and size field by field.
 */
fun RectangleModel.fromModel(): Rectangle = Rectangle(x, y, width, height)
