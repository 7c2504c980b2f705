// Stand-in for the host platform's StatusBarWidgetsManager: the project's status bar widgets by their factories.
package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.components.Service
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
class StatusBarWidgetsManager {
  /** The widget factory classes that were asked to update, in order. */
  val updated: MutableList<Class<*>> = CopyOnWriteArrayList()

  fun updateWidget(factoryExtension: Class<*>) {
    updated.add(factoryExtension)
  }
}
