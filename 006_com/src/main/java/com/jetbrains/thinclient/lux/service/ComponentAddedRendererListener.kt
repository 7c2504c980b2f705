/*
 * Paints a full-panel overlay in the highlighter's color over every drawn bitmap buffer, only
 * while the highlighter reports being highlighted.
 */
package com.jetbrains.thinclient.lux.service

import com.jetbrains.rd.swing.fillRect
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import java.awt.Graphics2D
import java.awt.Rectangle

class ComponentAddedRendererListener(
    private val highlighter: LuxHighlighterService,
    private val holder: LuxFrontendComponentHolder,
) : LuxRendererListener() {
    override fun afterBitmapBufferDrawn(g: Graphics2D) {
        // highlight after each frame render
        if (!highlighter.isHighlighted) {
            return
        }
        // Size is read from the panel on each frame, so the overlay follows resizes.
        g.fillRect(Rectangle(0, 0, holder.panel.width, holder.panel.height), highlighter.color)
    }
}
