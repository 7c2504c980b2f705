package com.intellij.xdebugger.impl.parallelStacks.base.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.xdebugger.impl.parallelStacks.base.XDebuggerParallelStacksBundle
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksView

/** The parallel stacks view of the action's context; null outside one. */
private val AnActionEvent.parallelStacksView: ParallelStacksView<*>?
  get() = getData(ParallelStacksView.PARALLEL_STACKS_VIEW)

/** An action on the parallel stacks view of its context: enabled while the view is ready and the action can run. */
abstract class ParallelStacksViewAction(textKey: String) : AnAction(XDebuggerParallelStacksBundle.message(textKey)) {
  // Update runs on the EDT because it reads the view's state.
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun update(e: AnActionEvent) {
    val view = e.parallelStacksView
    // Disabled with no view in the context, before the view is ready, or when the subclass check
    // fails.
    e.presentation.isEnabled = view != null && view.isReady && isEnabled(view)
  }

  override fun actionPerformed(e: AnActionEvent) {
    // With no view in the context, the action does nothing.
    e.parallelStacksView?.let { perform(it) }
  }

  // By default a ready view is enough to enable the action.
  protected open fun isEnabled(view: ParallelStacksView<*>): Boolean = true

  protected abstract fun perform(view: ParallelStacksView<*>)
}

class ZoomInAction : ParallelStacksViewAction("action.zoom.in") {
  override fun isEnabled(view: ParallelStacksView<*>): Boolean = view.canBeZoomedIn()

  override fun perform(view: ParallelStacksView<*>) = view.zoomIn()
}

class ZoomOutAction : ParallelStacksViewAction("action.zoom.out") {
  override fun isEnabled(view: ParallelStacksView<*>): Boolean = view.canBeZoomedOut()

  override fun perform(view: ParallelStacksView<*>) = view.zoomOut()
}

class ResizeToActualSizeAction : ParallelStacksViewAction("action.actual.size") {
  /**
   * Enabled only when the zoom differs from the default.
   */
  override fun isEnabled(view: ParallelStacksView<*>): Boolean = !view.isDefaultZoom()

  override fun perform(view: ParallelStacksView<*>) = view.setDefaultZoom()
}

class ResizeToFitContentAction : ParallelStacksViewAction("action.fit.content") {
  override fun perform(view: ParallelStacksView<*>) = view.resizeToFitContent()
}

class ZoomToActiveFrameAction : ParallelStacksViewAction("action.zoom.to.active.frame") {
  override fun perform(view: ParallelStacksView<*>) = view.zoomToActiveFrame()
}

/** Moves the view one step in the direction (-1, 0 or 1 on each axis). */
class MoveAction(private val deltaX: Int, private val deltaY: Int) : ParallelStacksViewAction("action.move") {
  /**
   * The deltas are passed to moveTo as they stand.
   */
  override fun perform(view: ParallelStacksView<*>) = view.moveTo(deltaX, deltaY)
}

/** Collapses the graph (each node right above its parent) or expands it again. */
class ToggleCollapseGraphAction : ToggleAction(XDebuggerParallelStacksBundle.message("action.collapse.graph")) {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  /**
   * A missing view counts as not collapsed.
   */
  override fun isSelected(e: AnActionEvent): Boolean = e.parallelStacksView?.isGraphCollapsed == true

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val view = e.parallelStacksView ?: return
    if (state) view.collapseGraph() else view.expandGraph()
  }

  override fun update(e: AnActionEvent) {
    // super.update runs first so the toggle's selected state is set. Enabling is then decided
    // here.
    super.update(e)
    e.presentation.isEnabled = e.parallelStacksView?.isReady == true
  }
}
