// Stand-in for the rd library's Swing drawing helpers.
package com.jetbrains.rd.swing

import java.awt.Color
import java.awt.Graphics2D
import java.awt.Rectangle

/** Fills [rect] with [color], keeping the graphics' colour. */
fun Graphics2D.fillRect(rect: Rectangle, color: Color) {
  val old = this.color
  this.color = color
  fillRect(rect.x, rect.y, rect.width, rect.height)
  this.color = old
}
