package io.ktor.ide.kotlin.debug.stacktrace

import com.intellij.ui.ColoredTextContainer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XStackFrame
import org.jetbrains.kotlin.idea.debugger.core.stackFrame.KotlinStackFrame
import org.jetbrains.kotlin.psi.KtFile

/**
 * A Kotlin frame that runs inside a Ktor plugin handler, shown as "plugin.handler" in the file of the handler; the
 * rest is the Kotlin frame's.
 */
class KtorXStackFrame(
  val file: KtFile,
  val frame: KotlinStackFrame,
  val pluginName: String,
  val handlerName: String,
) : XStackFrame() {
  /**
   * For plugin "Auth" and handler "onCall" this reads "Auth.onCall".
   */
  val presentableName: String
    get() = "$pluginName.$handlerName"

  /**
   * Position and children come from the wrapped Kotlin frame, so navigation and variables behave
   * as they do for it.
   */
  override fun getSourcePosition(): XSourcePosition? = frame.sourcePosition

  override fun computeChildren(node: XCompositeNode) = frame.computeChildren(node)

  override fun customizePresentation(component: ColoredTextContainer) {
    component.append(presentableName, SimpleTextAttributes.REGULAR_ATTRIBUTES)
    // For example "Auth.onCall (Application.kt)", with the file name grayed.
    component.append(" (${file.name})", SimpleTextAttributes.GRAYED_ATTRIBUTES)
  }
}
