package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.image.BufferedImage

/**
 * Paints a remote window for its client: into a back buffer the size of the window, counting the paint operations
 * since the last flush; a flush sends the buffer to the client and starts counting again.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val model: LxPanel, private var width: Int, private var height: Int) {
  /**
   * At least 1x1 because BufferedImage rejects a zero or negative size, which a window not yet
   * laid out can have.
   */
  var backBuffer: BufferedImage = BufferedImage(maxOf(width, 1), maxOf(height, 1), BufferedImage.TYPE_INT_ARGB)
    private set
  private var operations = 0
  private var color: Color = Color.BLACK
  private var background: Color = Color.WHITE
  private var font: Font? = null

  fun createGraphics(): Graphics2D {
    // Every graphics handed out counts as one operation, whether or not anything is drawn with it.
    operations++
    return backBuffer.createGraphics().also { g ->
      g.color = color
      g.background = background
      font?.let(g::setFont)
    }
  }

  /**
   * Uses a fresh graphics of the buffer; this does not count as an operation.
   */
  fun getFontMetrics(font: Font): FontMetrics = backBuffer.createGraphics().getFontMetrics(font)

  fun setColor(c: Color) { color = c }

  fun setBackground(c: Color) { background = c }

  fun setFont(f: Font) { font = f }

  /** Sends what was painted to the client. */
  fun flush() {
    // Nothing was painted since the last flush, so nothing is sent.
    if (operations == 0) return
    // The connection keeps this same image as the window's last frame; later painting goes into
    // it.
    connection.sendFrame(model, backBuffer)
    operations = 0
  }

  /** Takes the client's screen: the buffer is made again for its size. */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {
    // Takes the smaller of the screen size and the current size, never below 1. For example, a
    // window 1920 wide on a screen 1280 wide becomes 1280, so the buffer never grows here.
    width = maxOf(gc.bounds.width.coerceAtMost(width), 1)
    height = maxOf(gc.bounds.height.coerceAtMost(height), 1)
    // The new buffer is blank; whatever was painted before is not carried over.
    backBuffer = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  }

  fun drawOperationsCollected(): Int = operations

  fun clear() {
    operations = 0
  }

  fun dispose() {
    backBuffer.flush()
  }
}
