package com.intellij.xdebugger.impl.parallelStacks.base.view

import com.intellij.xdebugger.XDebugSession
import diagram.view.Diagram
import java.awt.Component
import java.awt.Container
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * A node of the parallel stacks view drawn as a Swing panel (a header and a frames table) at the node's place in the
 * graph. The node is as large as the panel wants to be; it is active (the realizer's active flag) when the selection
 * (of type [T]) lies in it, and then has the active border. The view's edit mode hands it the mouse in world coordinates, and it passes the events on
 * to the component under the pointer.
 */
abstract class ParallelStacksNodeRealizer<T : Any>(
  val session: XDebugSession,
  val graphView: UpdatableGraph2DView,
  open val parallelStacksView: ParallelStacksView<T>,
) : Diagram() {
  private var components: List<ParallelStacksNodeComponent> = emptyList()
  private var panel: JPanel? = null
  private var componentUnderMouse: ParallelStacksNodeComponent? = null

  /** The world position of the node, where its panel is drawn. */
  val nodeX: Double get() = x
  val nodeY: Double get() = y

  /** Builds the node's panel and gives the node its size. */
  fun initialize() {
    // Until this runs, painting falls back to the plain node and the mouse reaches no component.
    val (components, panel) = createComponentsAndPanel()
    this.components = components
    this.panel = panel
    panel.border = JBRoundedLineBorder.createInactive()
    // The node takes the panel's preferred size.
    fitToPanel()
  }

  /** The components the node hands the mouse to, and the panel that holds them. */
  protected abstract fun createComponentsAndPanel(): Pair<List<ParallelStacksNodeComponent>, JPanel>

  protected abstract fun checkIfActive(selection: T): Boolean

  fun updateActivity(selection: T?) {
    // A null selection leaves the node inactive.
    isActive = selection != null && checkIfActive(selection)
    // The border thickness changes with activity, so the panel is laid out again. The node's size
    // is not recomputed here.
    panel?.border = if (isActive) JBRoundedLineBorder.createActive() else JBRoundedLineBorder.createInactive()
    panel?.let { layOut(it) }
  }

  fun updateUI() {
    val panel = panel ?: return
    // The theme is applied to the whole panel tree before the components update themselves. The
    // node is then resized, since sizes may change.
    SwingUtilities.updateComponentTreeUI(panel)
    components.forEach { it.updateUI() }
    fitToPanel()
  }

  private fun fitToPanel() {
    val panel = panel ?: return
    val size = panel.preferredSize
    setSize(size.width.toDouble(), size.height.toDouble())
    panel.setSize(size)
    layOut(panel)
  }

  /** Lets the components paint what reaches over the node (hints), in view coordinates. */
  fun paintOnGraph(g: Graphics) {
    components.forEach { it.paintOnGraph(g) }
  }

  override fun paintNode(gfx: Graphics2D?) {
    // Without a panel, the node is drawn the default way.
    val panel = panel ?: return super.paintNode(gfx)
    // A null graphics paints nothing.
    val g = gfx?.create() as? Graphics2D ?: return
    try {
      // Moves the origin to the node's top-left corner so the panel paints at the node's world
      // place.
      g.translate(x, y)
      // The panel takes the node's current size, which may differ from its preferred size.
      panel.setSize(width.toInt(), height.toInt())
      layOut(panel)
      panel.paint(g)
    }
    finally {
      g.dispose()
    }
  }

  override fun paintSloppy(gfx: Graphics2D?) {
    paintNode(gfx)
  }

  /** The pointer moved to the world point (inside the node). */
  open fun mouseMoved(movedToX: Double, movedToY: Double) {
    // A point on no component clears the hovered component.
    val (component, point) = componentAt(movedToX, movedToY) ?: (null to null)
    if (component != componentUnderMouse) componentUnderMouse?.mouseLeft()
    componentUnderMouse = component
    if (component != null && point != null) component.mouseMoved(point)
    graphView.repaint()
  }

  open fun mousePressed(pressedX: Double, pressedY: Double) {
    val (component, point) = componentAt(pressedX, pressedY) ?: return
    component.mousePressed(point)
    graphView.repaint()
  }

  /** The pointer left the node. */
  open fun mouseLeft() {
    componentUnderMouse?.mouseLeft()
    componentUnderMouse = null
    graphView.repaint()
  }

  /** The node's component under the world point, with the point in its coordinates. */
  private fun componentAt(worldX: Double, worldY: Double): Pair<ParallelStacksNodeComponent, Point>? {
    val panel = panel ?: return null
    // World minus the node origin, truncated to int. For example, 15.7 - 10 becomes 5.
    val local = Point((worldX - x).toInt(), (worldY - y).toInt())
    var c: Component? = SwingUtilities.getDeepestComponentAt(panel, local.x, local.y)
    // Walks up to the nearest ancestor that is a node component.
    while (c != null && c !is ParallelStacksNodeComponent) c = c.parent
    // Only components this node registered receive events.
    if (c !is ParallelStacksNodeComponent || c !in components) return null
    return c to SwingUtilities.convertPoint(panel, local, c)
  }

  /**
   * Lays out parents before their children, then revalidates each JComponent.
   */
  private fun layOut(c: Component) {
    c.doLayout()
    if (c is Container) c.components.forEach { layOut(it) }
    if (c is JComponent) c.revalidate()
  }
}
