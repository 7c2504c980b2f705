/*
 * Border panel that puts the action toolbar along the top and the graph canvas in the centre, each
 * added once during the view's initialization.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.Canvas

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.util.ui.components.BorderLayoutPanel

class ParallelStacksViewPanel: BorderLayoutPanel() {
  private var graph2DView: Canvas? = null

  /**
   * Reading this before addToolbar has run throws, because it is lateinit.
   */
  lateinit var toolbar: ActionToolbar
    private set

  fun addToolbar(toolbar: ActionToolbar) {
    this.toolbar = toolbar
    addToTop(toolbar.component)
  }

  fun addGraph(graph2DView: Canvas) {
    this.graph2DView = graph2DView
    addToCenter(graph2DView)
  }
}
