// Stand-in for the notebooks plug-in's gutter renderer of a cell: it paints beside the cell's inlay.
package com.intellij.notebooks.ui.visualization.markerRenderers

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.LineMarkerRenderer
import java.awt.Graphics
import java.awt.Rectangle

abstract class NotebookLineMarkerRenderer(val inlayId: Long? = null) : LineMarkerRenderer {
  override fun paint(editor: Editor, g: Graphics, r: Rectangle) {}
}
