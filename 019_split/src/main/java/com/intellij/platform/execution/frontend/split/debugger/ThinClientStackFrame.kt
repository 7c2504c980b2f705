/*
 * Presents a remote stack frame model as a debugger stack frame. Source position, locals,
 * evaluator and row rendering all read from the same frame model, and remote calls run under the
 * lifetime passed in. Locals load through the shared value-container helper, and each evaluator
 * request builds a new evaluator for this frame.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.ColoredTextContainer
import com.intellij.util.ui.UIUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.codeWithMe.model.CodeWithMeSourcePositionModel
import com.jetbrains.codeWithMe.model.CodeWithMeStackFrameModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.util.idea.ui.toSimpleTextAttributes
import javax.swing.JComponent

class ThinClientStackFrame(
  private val lifetime: Lifetime,
  private val session: XDebugSession,
  val frameModel: CodeWithMeStackFrameModel
) : XStackFrame() {

  companion object {
    private val LOG = Logger.getInstance(ThinClientStackFrame::class.java)
  }

  override fun getSourcePosition(): XSourcePosition? {
    val sourcePosition = frameModel.sourcePosition ?: return null
    // The position is cast to the source position model type; resolution returns null when its
    // file is not known locally.
    return ThinClientSourcePosition.create(sourcePosition as CodeWithMeSourcePositionModel)
  }

  override fun getEqualityObject(): Any {
    // Frames count as equal when their fragment texts match, e.g. parts "main" and "Foo.kt:3" join
    // to "main, Foo.kt:3"; icon and colors play no part.
    return frameModel.presentation.fragments.parts.joinToString { it.text }
  }

  override fun computeChildren(node: XCompositeNode) {
    // Skips the remote request when the tree node is already obsolete.
    if (node.isObsolete) return

    ThinClientValueContainerBase.computeChildren(frameModel.computeLocals, Unit, session, lifetime, node, LOG)
  }

  override fun getEvaluator(): XDebuggerEvaluator {
    return ThinClientDebuggerEvaluator(lifetime, session, frameModel)
  }

  override fun customizePresentation(component: ColoredTextContainer) {
    val coloredComponent = component as? JComponent
    if (coloredComponent != null) {
      // a selected row keeps its selection background
      val customBackground = coloredComponent.background == UIUtil.getListSelectionBackground(true) ||
        coloredComponent.background == UIUtil.getListSelectionBackground(false)

      if (!customBackground) {
        val backgroundColor = frameModel.presentation.backgroundColor
        // A null model color falls back to the default list background, which replaces any color
        // set on the component before.
        coloredComponent.background = backgroundColor?.toColor() ?: UIUtil.getListBackground()
      }
    }

    val presentation = frameModel.presentation
    component.setToolTipText(presentation.tooltipText)
    component.setIcon(presentation.icon?.fromModel())
    for (part in presentation.fragments.parts) {
      component.append(part.text, part.toSimpleTextAttributes())
    }
  }
}
