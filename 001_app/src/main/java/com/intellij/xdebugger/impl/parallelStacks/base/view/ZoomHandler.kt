package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.Diagram
import java.awt.Point
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * The zoom of the parallel stacks view: steps in and out, the wheel, and its limits. Zooming out stops where the whole
 * content (with a 5% margin) fits the view, and never goes below [MIN_ZOOM]; zooming in stops at [MAX_ZOOM].
 */
internal class ZoomHandler(private val view: UpdatableGraph2DView) {
  /**
   * Compares the zoom for exact equality with the default.
   */
  val isDefaultZoom: Boolean get() = view.zoom == DEFAULT_ZOOM

  fun resetZoom() {
    view.zoom = DEFAULT_ZOOM
  }

  fun canBeZoomedIn(): Boolean = view.zoom < MAX_ZOOM

  fun canBeZoomedOut(): Boolean = view.zoom > getMinZoomFactor(view.width, view.height)

  fun zoomIn() = zoomAtCenter(min(view.zoom * STEP, MAX_ZOOM))

  /**
   * One step out divides by 1.25, for example 1.0 to 0.8, but not below the content fit.
   */
  fun zoomOut() = zoomAtCenter(max(view.zoom / STEP, getMinZoomFactor(view.width, view.height)))

  fun clampToMaxZoom(zoom: Double) {
    view.zoom = min(zoom, MAX_ZOOM)
  }

  /**
   * The floor here is MIN_ZOOM alone, not the content fit.
   */
  fun clampToMinZoom(zoom: Double) {
    view.zoom = max(zoom, MIN_ZOOM)
  }

  /** The smallest zoom for a view of this size: the one at which the content with its margin fills it, at most the default. */
  fun getMinZoomFactor(width: Int, height: Int): Double {
    val bounds = view.bounds
    // An empty view or empty content falls back to MIN_ZOOM.
    if (width <= 0 || height <= 0 || bounds.width <= 0 || bounds.height <= 0) return MIN_ZOOM
    // A view of 800x600 with content of 2000x1000 gives min(800/2100, 600/1050), about 0.381.
    return max(MIN_ZOOM, min(DEFAULT_ZOOM, min(width / (bounds.width * MARGIN), height / (bounds.height * MARGIN))))
  }

  /** The default zoom, with the realizer in the middle of the view. */
  fun zoomToRealizer(realizer: Diagram) {
    resetZoom()
    // The view point is the world top-left, so half the view, in world units, is subtracted from
    // the center.
    view.setBoundedViewPoint2D(realizer.centerX - view.width / 2 / view.zoom, realizer.centerY - view.height / 2 / view.zoom)
    view.updateView()
  }

  /** Zooms by a step per wheel notch (in for notches away from the user), keeping the world point under the pointer. */
  fun zoomWithMouseWheel(rotations: Double, point: Point) {
    val worldX = view.toWorldX(point.x)
    val worldY = view.toWorldY(point.y)
    // Each notch toward the user divides by 1.25 and each notch away multiplies by it. The result
    // is clamped between the content fit and MAX_ZOOM.
    val zoom = max(getMinZoomFactor(view.width, view.height), min(MAX_ZOOM, view.zoom * STEP.pow(-rotations)))
    view.zoom = zoom
    // Places the view so the world point stays under the pointer at the new zoom.
    view.setBoundedViewPoint2D(worldX - point.x / zoom, worldY - point.y / zoom)
    view.updateView()
  }

  private fun zoomAtCenter(zoom: Double) {
    // The center is read before the zoom changes, and the view is placed around it again.
    val center = view.center
    view.zoom = zoom
    view.setBoundedViewPoint2D(center.x - view.width / 2 / zoom, center.y - view.height / 2 / zoom)
    view.updateView()
  }

  companion object {
    const val DEFAULT_ZOOM = 1.0
    const val MIN_ZOOM = 0.1
    const val MAX_ZOOM = 2.0
    private const val STEP = 1.25
    private const val MARGIN = 1.05
  }
}
