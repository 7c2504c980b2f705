/*
 * Shows a debug session's parallel stacks as a read-only graph with a toolbar and a popup menu.
 * Subclasses rebuild the shared graph inside resume through the graphBuilder callback. layoutGraph
 * then runs the subclass doLayout, recomputes the view bounds, and either keeps the current view
 * point or zooms to the active frame. A subclass must call initialize once before the view is
 * used, because that is where the edit mode, the actions and the data provider are wired up. pause
 * records a time so that a resume shortly afterwards keeps the graph in place.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.BackgroundPainter
import diagram.view.Canvas
import diagram.view.Diagram
import diagram.view.Graph2

import com.intellij.ide.ActivityTracker
import com.intellij.ide.DataManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPopupMenu
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.ExperimentalUI
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.impl.parallelStacks.base.actions.MoveAction
import com.intellij.xdebugger.impl.parallelStacks.base.actions.ResizeToActualSizeAction
import com.intellij.xdebugger.impl.parallelStacks.base.actions.ResizeToFitContentAction
import com.intellij.xdebugger.impl.parallelStacks.base.actions.ToggleCollapseGraphAction
import com.intellij.xdebugger.impl.parallelStacks.base.actions.ZoomInAction
import com.intellij.xdebugger.impl.parallelStacks.base.actions.ZoomOutAction
import com.intellij.xdebugger.impl.parallelStacks.base.actions.ZoomToActiveFrameAction

import java.awt.event.KeyEvent
import java.awt.geom.Point2D
import java.awt.geom.Rectangle2D

import kotlin.math.max
import kotlin.math.min

import org.jetbrains.annotations.Nls

/**
 * A graph view of parallel stacks for different executions for easy comparison.
 */
abstract class ParallelStacksView<TSelection : Any>(protected val session: XDebugSession) : DataProvider,
                                                                                            Disposable.Default {
  /**
   * Graph model shared by the view. resume and stop clear it, and the subclass fills it from the
   * graphBuilder callback.
   */
  protected val graph: Graph2 = Graph2()
  protected val graphView: UpdatableGraph2DView = UpdatableGraph2DView(graph, this)
  val mainComponent: ParallelStacksViewPanel = ParallelStacksViewPanel()

  /**
   * Set only by pause and read by resume. While it is 0, a resume never keeps position unless the
   * caller forces it, because the elapsed time is far above the 2000 ms window.
   */
  private var lastPauseMillis = 0L

  /**
   * Starts true. Only resume sets it to false, and stop sets it back to true.
   */
  var isStopped : Boolean = true
    private set

  /**
   * Written only through changeSelection, which also pushes the new value to every node realizer.
   */
  protected var selection : TSelection? = null
    private set

  val isGraphCollapsed: Boolean get() = isCollapsed

  /**
   * Starts collapsed. Only expandGraph and collapseGraph change it, and each one then relayouts
   * while keeping the current position.
   */
  private var isCollapsed = true

  /**
   * All three conditions must hold, so zooming is disabled before the first resume, after stop,
   * and while the session is running.
   */
  val isReady: Boolean
    get() = session.isSuspended && !isStopped && !graph.isEmpty()

  fun zoomIn() {
    if (!canBeZoomedIn()) return

    graphView.zoomIn()
  }

  fun zoomOut() {
    if (!canBeZoomedOut()) return

    graphView.zoomOut()
  }

  /**
   * Node realizers receive the new selection, while edge realizers recompute their state from
   * their own data. Elements without a parallel-stacks realizer are skipped.
   */
  protected fun changeSelection(selection: TSelection?) {
    this.selection = selection
    graph.nodes().asSequence().forEach {
      val realizer = graph.getParallelStacksRealizerOf<TSelection>(it) ?: return@forEach
      realizer.updateActivity(selection)
    }
    graph.edges().asSequence().forEach {
      val realizer = graph.getParallelStacksRealizer(it) ?: return@forEach
      realizer.updateActivity()
    }
    mainComponent.repaint()
  }

  fun canBeZoomedIn(): Boolean {
    return isReady && graphView.canBeZoomedIn()
  }

  fun canBeZoomedOut(): Boolean {
    return isReady && graphView.canBeZoomedOut()
  }

  fun isDefaultZoom(): Boolean {
    return graphView.isDefaultZoom()
  }

  fun setDefaultZoom() {
    graphView.setDefaultZoom()
  }

  fun moveTo(deltaX: Int, deltaY: Int) {
    graphView.moveTo(deltaX, deltaY)
  }

  fun resizeToFitContent() {
    graphView.resizeToFitContent()
  }

  /**
   * Does nothing when already expanded, so repeated calls do not cause repeated layouts.
   */
  fun expandGraph() {
    if (!isCollapsed) return

    isCollapsed = false
    layoutGraph(true)
  }

  fun collapseGraph() {
    if (isCollapsed) return

    isCollapsed = true
    layoutGraph(true)
  }

  /**
   * Uses the active frame's realizer if there is one, otherwise the realizer of the graph's
   * current node.
   */
  fun zoomToActiveFrame() {
    zoomToRealizer(getActiveOrDefaultRealizer())
    graphView.updateView()
  }

  /**
   * Indicate that the debugger is paused,
   * so the next resume will maybe be very quick and
   * the position of the graph should be kept so that it won't jump every time you press Resume.
   */
  fun pause() {
    lastPauseMillis = System.currentTimeMillis()
    mainComponent.repaint()
  }

  /**
   * Clearing the graph makes isReady false until the next resume rebuilds it.
   */
  fun stop() {
    isStopped = true
    graphView.graph.clear()
    graphView.updateView()
  }

  /**
   * Returns early on an empty graph, so computeGraphBounds only runs when there is at least one
   * node.
   */
  fun layoutGraph(keepPosition: Boolean) {
    if (graph.isEmpty()) return

    doLayout(keepPosition)
    // Bounds must be recomputed after doLayout because the layout moves nodes.
    graphView.bounds = computeGraphBounds()

    if (keepPosition) {
      // Passes the current view point back through the bounded setter so it is re-applied against
      // the new bounds.
      graphView.setBoundedViewPoint2D(graphView.viewPoint2D.x, graphView.viewPoint2D.y)
    } else {
      // Without keepPosition, the view zooms to the active frame (or the current node) and marks
      // its centre as the active point.
      val m = getActiveOrDefaultRealizer()

      zoomToRealizer(m)
      graphView.activePoint = Point2D.Double(m.centerX, m.centerY)
    }
    // Bumps the activity counter so that toolbar actions refresh their enabled state for the new
    // graph.
    ActivityTracker.getInstance().inc()
  }

  /**
   * Must run once before the view is used. The graph view is customized before the edit mode is
   * attached, and the actions are created afterwards.
   */
  protected fun initialize() {
    val graphView = graphView
    customizeGraphView(graphView)

    // Every editing and mouse interaction is turned off, so the graph can only be changed through
    // the view's own actions.
    with(createEditMode(graphView)) {
      allowNodeCreation(false)
      allowEdgeCreation(false)
      allowBendCreation(false)
      allowMoveSelection(false)
      allowResizeNodes(false)
      allowMovePorts(false)
      allowMoveLabels(false)
      allowMoving(false)
      allowNodeEditing(false)
      allowLabelSelection(false)
      allowMouseInput(false)

      // The explicit label is needed because, inside the with block, plain this refers to the edit
      // mode.
      this@ParallelStacksView.graphView.attachMode(this)
      activate(true)
    }

    val actionGroup = createViewActions()
    // The same core actions are wrapped twice. The toolbar copy adds the extra toolbar group, and
    // the popup copy adds the freeze-thread-group and popup extra groups.
    val toolbarActionGroup = DefaultActionGroup(actionGroup)
    toolbarActionGroup.addAll(ActionManager.getInstance().getAction("XDebugger.ParallelStacks.ToolBar.Extra"))
    val toolbar = createToolbar(toolbarActionGroup)
    val popupMenuActionGroup = DefaultActionGroup(actionGroup)
    popupMenuActionGroup.addAll(ActionManager.getInstance().getAction("XDebugger.ParallelStacks.Popup.FreezeThreadGroup"))
    popupMenuActionGroup.addAll(ActionManager.getInstance().getAction("XDebugger.ParallelStacks.Popup.Extra"))
    val popupMenu = createPopupMenu(popupMenuActionGroup)
    this.graphView.componentPopupMenu = popupMenu.component

    mainComponent.addGraph(this.graphView)
    mainComponent.addToolbar(toolbar)

    // This lets the getData answers below reach actions whose data context comes from
    // mainComponent.
    DataManager.registerDataProvider(mainComponent, this)
  }

  /**
   * All shortcuts are registered on mainComponent, so they only fire while focus is inside that
   * panel.
   */
  private fun createViewActions(): DefaultActionGroup {
    val zoomIn = ZoomInAction()
    val zoomOut = ZoomOutAction()
    val resizeToActualSize = ResizeToActualSizeAction()

    val resizeToFitContent = ResizeToFitContentAction()
    val toggleCollapseGraph = ToggleCollapseGraphAction()
    val zoomToActiveFrame = ZoomToActiveFrameAction()
    // The arguments are unit deltas for x and y, in the same shape that moveTo accepts.
    val moveRight = MoveAction(1, 0)
    val moveLeft = MoveAction(-1, 0)
    val moveDown = MoveAction(0, 1)
    val moveUp = MoveAction(0, -1)

    zoomIn.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control ADD"),
                                                       KeyboardShortcut.fromString("control EQUALS")),
                                     mainComponent)
    zoomOut.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control SUBTRACT"),
                                                        KeyboardShortcut.fromString("control MINUS")),
                                      mainComponent)
    resizeToActualSize.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control DIVIDE"),
                                                                   KeyboardShortcut.fromString("control SLASH")),
                                                 mainComponent)
    resizeToFitContent.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control 0"),
                                                                   KeyboardShortcut.fromString("control NUMPAD0")),
                                                 mainComponent)
    toggleCollapseGraph.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control alt MULTIPLY"),
                                                                    KeyboardShortcut.fromString("control alt 8")),
                                                  mainComponent)
    zoomToActiveFrame.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control SPACE")), mainComponent)

    moveRight.registerCustomShortcutSet(KeyEvent.VK_RIGHT, 0, mainComponent)
    moveLeft.registerCustomShortcutSet(KeyEvent.VK_LEFT, 0, mainComponent)
    moveDown.registerCustomShortcutSet(KeyEvent.VK_DOWN, 0, mainComponent)
    moveUp.registerCustomShortcutSet(KeyEvent.VK_UP, 0, mainComponent)

    val actionGroup = DefaultActionGroup(zoomIn,
                                         zoomOut,
                                         resizeToActualSize,
                                         resizeToFitContent,
                                         zoomToActiveFrame,
                                         Separator(),
                                         toggleCollapseGraph,
                                         moveRight, moveLeft, moveDown, moveUp)
    // The frames top toolbar is appended only in the old UI, and only when the new tool window
    // layout registry flag is off.
    if (!ExperimentalUI.isNewUI() && !Registry.`is`("debugger.new.tool.window.layout")) {
      actionGroup.addAll(ActionManager.getInstance().getAction("XDebugger.Frames.TopToolbar"))
    }
    return actionGroup
  }

  protected open fun createEditMode(graph2DView: Canvas): ParallelStacksEditMode {
    return ParallelStacksEditMode(graphView)
  }

  /**
   * Turns on antialiasing, installs the background colour painter, and sets the parallel stacks
   * renderer.
   */
  protected open fun customizeGraphView(graph2DView: Canvas) {
    graph2DView.setAntialiasedPainting(true)

    with(BackgroundPainter(graph2DView)) {
      setColor(ParallelStacksColors.PARALLEL_STACKS_BACKGROUND_COLOR)
      graph2DView.setBackgroundRenderer(this)
    }
    graph2DView.setGraph2DRenderer(ParallelStacksGraphRenderer())
  }

  /**
   * Example: with a pause at t=10000 ms, a resume at 11500 gives 1500 < 2000, so the position is
   * kept. A resume at 12500 gives 2500, so the view zooms to the active frame instead.
   */
  protected fun resume(forceKeepPosition: Boolean, selection: TSelection? = null, graphBuilder: () -> Unit) {
    val now = System.currentTimeMillis()
    val keepPosition = forceKeepPosition || (now - lastPauseMillis) < 2000
    // Clearing first means graphBuilder always starts from an empty graph.
    graph.clear()
    graphBuilder()

    layoutGraph(keepPosition)

    // The view is marked as running and the selection is applied only after layout, so
    // changeSelection works on the realizers the layout produced.
    isStopped = false
    if (selection != null) {
      changeSelection(selection)
    }
    graphView.revalidate()
    graphView.repaint()
  }

  /**
   * When this is null, views fall back to the realizer of the graph's current node.
   */
  protected abstract val activeFrameRealizer: Diagram?

  @get:Nls
  open val emptyText : String get() = ""

  protected abstract fun doLayout(keepPosition: Boolean)

  /**
   * Returns the union of every node rectangle, skipping InvisibleNodeRealizer nodes. Example:
   * nodes at (0,0,100,50) and (150,80,60,40) give x2=210 and y2=120, so the bounds are 210x120 at
   * the origin.
   */
  private fun computeGraphBounds(): Rectangle2D {
    var x1 = Double.POSITIVE_INFINITY
    var y1 = Double.POSITIVE_INFINITY
    var x2 = Double.NEGATIVE_INFINITY
    var y2 = Double.NEGATIVE_INFINITY
    for (node in graph.nodes().asSequence()) {
      val m = graph.getRealizer(node)
      if (m is InvisibleNodeRealizer) continue

      x1 = min(x1, m.x)
      y1 = min(y1, m.y)
      x2 = max(x2, m.x + m.width)
      y2 = max(y2, m.y + m.height)
    }
    return Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1)
  }

  protected fun zoomToRealizer(realizer: Diagram) {
    graphView.zoomToRealizer(realizer)
  }

  private fun getActiveOrDefaultRealizer() : Diagram {
    return activeFrameRealizer ?: (graph.getRealizer(graph.nodes().current()))
  }

  private fun createToolbar(actionGroup: ActionGroup): ActionToolbar {
    // The toolbar takes its data context from mainComponent, which is answered by getData.
    val toolbar = ActionManager.getInstance().createActionToolbar("toolbar", actionGroup, true)
    toolbar.targetComponent = mainComponent
    return toolbar
  }

  private fun createPopupMenu(actionGroup: ActionGroup): ActionPopupMenu {
    return ActionManager.getInstance().createActionPopupMenu("ParallelStacksPopup", actionGroup)
  }

  /**
   * Exposes this view under PARALLEL_STACKS_VIEW, and the subclass's hoveredStacks as the selected
   * stacks. Every other key returns null.
   */
  override fun getData(dataId: String): Any? =
    when {
      PARALLEL_STACKS_VIEW.`is`(dataId) -> this
      XExecutionStack.SELECTED_STACKS.`is`(dataId) -> hoveredStacks
      else -> null
    }

  abstract val hoveredStacks: List<XExecutionStack>?

  companion object {
    val PARALLEL_STACKS_VIEW: DataKey<ParallelStacksView<*>> = DataKey.create("PARALLEL_STACKS_VIEW")
  }
}
