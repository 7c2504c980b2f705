// Stand-in for the host platform's build descriptors and build views: what a build is, a place in a file that a
// build message points to, and the views that show each build's console.
package com.intellij.build

import com.intellij.execution.ui.ConsoleView
import com.intellij.pom.Navigatable
import java.io.File
import java.util.concurrent.ConcurrentHashMap

interface BuildDescriptor {
  val id: Any
  val title: String
  val workingDir: String
  val startTime: Long
}

open class DefaultBuildDescriptor(
  override val id: Any,
  override val title: String,
  override val workingDir: String,
  override val startTime: Long,
) : BuildDescriptor {
  var isActivateToolWindowWhenAdded: Boolean = false
  var isActivateToolWindowWhenFailed: Boolean = true
  var isAutoFocusContent: Boolean = false

  /** Makes the run content that shows the build's console, when the build view asks for it. */
  var contentDescriptorSupplier: (() -> com.intellij.execution.ui.RunContentDescriptor?)? = null

  fun withContentDescriptor(supplier: () -> com.intellij.execution.ui.RunContentDescriptor?): DefaultBuildDescriptor =
    apply { contentDescriptorSupplier = supplier }
}

class FilePosition(val file: File, val line: Int, val column: Int)

class FileNavigatable(val fileDescriptor: FilePosition?) : Navigatable

/** The view of one build: its console. */
class BuildView(val consoleView: ConsoleView?)

/** Keeps the view of each build by the build's id. */
abstract class AbstractViewManager {
  private val views = ConcurrentHashMap<Any, BuildView>()

  /**
   * Always null here, since no view is ever stored; the platform keeps one for each build it
   * shows.
   */
  fun getBuildView(buildId: Any): BuildView? = views[buildId]

  private val events = ConcurrentHashMap<Any, MutableList<com.intellij.build.events.BuildEvent>>()

  /** Shows one more event of the build [buildId]. */
  open fun onEvent(buildId: Any, event: com.intellij.build.events.BuildEvent) {
    events.computeIfAbsent(buildId) { java.util.concurrent.CopyOnWriteArrayList() }.add(event)
  }
}
