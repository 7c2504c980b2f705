/*
 * Displays the parallel stacks graph in a canvas with no scroll bars and zooms it through a
 * ZoomHandler. Callers set bounds to the content rectangle in graph coordinates. Every pan, drag,
 * resize and fit goes through setBoundedViewPoint2D, which first raises the zoom to the handler's
 * minimum and then clamps the view point to those bounds plus a 5% margin. Painting adds the empty
 * text and each node realizer's own drawing.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.Canvas
import diagram.view.Diagram
import diagram.view.Graph2
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.StatusText
import java.awt.Graphics
import java.awt.Point
import java.awt.geom.Point2D
import java.awt.geom.Rectangle2D
import javax.swing.ScrollPaneConstants
import kotlin.math.max
import kotlin.math.min

class UpdatableGraph2DView(graph: Graph2, val parentView: ParallelStacksView<*>) :
  Canvas(graph), ComponentWithEmptyText {
  /**
   * Shown only while the parent view is not stopped and the graph is empty; paint sets its text
   * again on every call.
   */
  private val statusText: StatusText = object : StatusText(this) {
    override fun isStatusVisible(): Boolean {
      return !parentView.isStopped && graph.isEmpty()
    }
  }
  private val zoomHandler = ZoomHandler(this)

  var bounds: Rectangle2D = Rectangle2D.Double(0.0, 0.0, 0.0, 0.0)
  /**
   * Read and cleared by the next setBounds, which centers the resized view on this point.
   */
  var activePoint: Point2D? = null

  init {
    setScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
  }

  override fun getEmptyText(): StatusText {
    return statusText
  }

  override fun setBounds(x: Int, y: Int, width: Int, height: Int) {
    val activePoint = this.activePoint
    if (activePoint != null) {
      // Passes the new width and height because the component keeps its old size until
      // super.setBounds runs; half the size divided by zoom gives the distance in graph units.
      setBoundedViewPoint2D(activePoint.x - width / zoom / 2, activePoint.y - height / zoom / 2, width, height)
      this.activePoint = null
    }
    else {
      setBoundedViewPoint2D(viewPoint2D.x, viewPoint2D.y, width, height)
    }
    super.setBounds(x, y, width, height)
  }

  override fun paint(g: Graphics) {
    super.paint(g)
    statusText.text = parentView.emptyText
    statusText.paint(this, g)
    // Drawn after the graph so node realizers paint on top; nodes with any other realizer are
    // skipped.
    graph.nodes().asSequence()
      .forEach {
        graph.getParallelStacksRealizer(it)?.paintOnGraph(g)
      }
  }

  fun zoomToRealizer(realizer: Diagram) = zoomHandler.zoomToRealizer(realizer)

  fun isDefaultZoom(): Boolean = zoomHandler.isDefaultZoom

  fun setDefaultZoom() = zoomHandler.resetZoom()

  fun zoomIn() = zoomHandler.zoomIn()

  fun zoomOut() = zoomHandler.zoomOut()

  fun canBeZoomedIn(): Boolean = zoomHandler.canBeZoomedIn()

  fun canBeZoomedOut(): Boolean = zoomHandler.canBeZoomedOut()

  fun zoomWithMouseWheel(rotations: Double, point: Point) = zoomHandler.zoomWithMouseWheel(rotations, point)

  /** The zoom, as the frames tables scale the hints they paint over the graph. */
  val scale: Double get() = zoom

  /** The world point at the upper left corner of the view. */
  val offset: Point2D get() = viewPoint2D

  /** Repaints the part of the view that shows the given world rectangle. */
  fun repaintRegion(region: Rectangle2D) = repaint(region.x, region.y, region.width, region.height)

  // 1. viewPoint represents top left corner of view in graph's coordinates
  // 2. anchorPoint is graph coordinate of graph point which should follow the mouse pointer
  // 3. viewBounds is bounds of the view in graph's coordinates
  // 4. eventPoint is event point
  fun drag(anchorPoint: Point2D, eventPoint: Point2D) {
    // eventPoint.x / width is the pointer's fraction across the view. For example, anchor x 500
    // with the pointer at 200 of 400 px and a visible world width of 800 gives view x 100, which
    // keeps the anchor under the pointer.
    setBoundedViewPoint2D(anchorPoint.x - (eventPoint.x / width) * visibleWorldRect.width, anchorPoint.y - (eventPoint.y / height) * visibleWorldRect.height)
    updateView()
  }

  fun moveTo(deltaX: Int, deltaY: Int) {
    val s = JBUI.pixScale(100.0f / zoom.toFloat()).toInt()
    setBoundedViewPoint2D(viewPoint2D.x + deltaX * s, viewPoint2D.y + deltaY * s)
    updateView()
  }

  fun resizeToFitContent() {
    val w = width.toDouble()
    val h = height.toDouble()
    // content bounds with a 5% margin
    val bW = bounds.width * 1.05
    val bH = bounds.height * 1.05
    // For example, a 1000x500 view with 2000x400 content gives 2100x420 with the margin, so the
    // zoom passed on is min(0.476, 1.19) = 0.476; content that fits keeps the default zoom.
    if (bW <= w && bH <= h) {
      zoomHandler.resetZoom()
    }
    else {
      zoomHandler.clampToMaxZoom(min(w / bW, h / bH))
    }
    val wc = bounds.x + bounds.width / 2
    val hc = bounds.y + bounds.height / 2
    setBoundedViewPoint2D(wc - width / 2 / zoom, hc - height / 2 / zoom)
    updateView()
  }

  fun setBoundedViewPoint2D(x: Double, y: Double, width: Int = this.width, height: Int = this.height) {
    val bW = bounds.width
    val bH = bounds.height
    // the view is kept within the content bounds enlarged by a 5% margin
    val left = bounds.x - bW * (1.05 - 1) / 2
    val top = bounds.y - bH * (1.05 - 1) / 2
    val marginW = bW * 1.05
    val marginH = bH * 1.05
    zoomHandler.clampToMinZoom(max(zoom, zoomHandler.getMinZoomFactor(width, height)))
    val w = width / zoom
    val h = height / zoom
    // For example, bounds x 0 and width 1000 give left -25 and a margin width of 1050. A view 500
    // units wide is clamped to x in [-25, 525], while a view 1200 units wide is centered at x
    // -100.
    val bX = if (marginW >= w) min(max(x, left), left + (marginW - w)) else left - (w - marginW) / 2
    val bY = if (marginH >= h) min(max(y, top), top + (marginH - h)) else top - (h - marginH) / 2
    super.setViewPoint2D(bX, bY)
  }

  override fun getHorizontalScrollBarPolicy(): Int {
    return ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
  }

  override fun getVerticalScrollBarPolicy(): Int {
    return ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER
  }

  override fun setHorizontalScrollBarPolicy(mode: Int) {
    super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
  }

  override fun setVerticalScrollBarPolicy(mode: Int) {
    super.setHorizontalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)
  }

  override fun setScrollBarPolicy(horizontalMode: Int, verticalMode: Int) {
    super.setScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)
  }

  override fun updateUI() {
    // Refreshes each parallel stacks realizer, then asks the parent view to lay out the graph
    // again.
    for (node in graph.nodes().asSequence()) {
      graph.getParallelStacksRealizer(node)?.updateUI() ?: continue
    }
    parentView.layoutGraph(true)
  }
}
