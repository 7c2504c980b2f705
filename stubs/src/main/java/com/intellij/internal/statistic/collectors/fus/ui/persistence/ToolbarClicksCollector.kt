// Stand-in for the host platform's toolbar click statistics: the stand-in host records the clicks in memory.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent
import java.util.concurrent.CopyOnWriteArrayList

object ToolbarClicksCollector {
  val clicks: MutableList<Pair<AnAction, String>> = CopyOnWriteArrayList()

  @JvmStatic
  fun record(action: AnAction, place: String, event: InputEvent?, dataContext: DataContext?) {
    clicks.add(action to place)
  }
}
