package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import java.awt.Graphics2D

/**
 * Callbacks invoked while the renderer applies draw operations to its bitmap buffer
 * and draws that buffer. All callbacks do nothing by default.
 */
abstract class LuxRendererListener {
    open fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {}
    open fun afterBitmapBufferDrawn(g: Graphics2D) {}
    open fun afterBitmapBufferCreated() {}
}
