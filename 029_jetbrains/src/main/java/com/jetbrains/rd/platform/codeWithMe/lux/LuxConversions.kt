package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

// AWT geometry and cursors as the remote UI protocol sends them.

fun Point.toLx(): LxPoint = LxPoint(x.toDouble(), y.toDouble())

/**
 * Unlike Point, which becomes doubles, sizes and rectangles keep their Int values.
 */
fun Dimension.toLx(): LxSize = LxSize(width, height)

fun Rectangle.toLx(): LxRectangle = LxRectangle(x, y, width, height)

/**
 * Only the cursor's type constant crosses over.
 */
fun Cursor.toLx(): LxCursor = LxCursor(type)
