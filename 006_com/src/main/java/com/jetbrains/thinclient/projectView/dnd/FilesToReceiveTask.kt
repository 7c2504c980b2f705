/*
 * Wraps one drag-and-drop request so that invoking the object starts the pane model's dnd call and
 * returns its pending rd task.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.intellij.openapi.rd.createLifetime

internal class FilesToReceiveTask(private val pane: ThinClientProjectViewPane, private val request: AbstractRdProjectViewDndAction) {
  operator fun invoke(): IRdTask<out AbstractRdProjectViewDndResult> {
    // The lifetime is created from the pane, so the call is bound to the pane's lifetime.
    return this.pane.binding.model.dnd.start(pane.createLifetime(), request)
  }
}
