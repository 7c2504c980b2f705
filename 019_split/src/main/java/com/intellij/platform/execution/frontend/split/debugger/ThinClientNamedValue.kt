/*
 * Shows a debugger value on the thin client by asking a remote value model for its data, with each
 * request tied to the given lifetime. When the UI asks for a presentation, the properties come
 * either straight from the model or from a live remote task that runs on the UI thread. Either way
 * the marker state is cached, the node is drawn and a full-value evaluator is attached. Children,
 * source positions, the evaluation expression and inline debugger data are also remote requests
 * whose answers arrive later through callbacks. Pinning data is read from the model once, when the
 * object is built.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.ModalityUiUtil
import com.intellij.util.ThreeState
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XExpression
import com.intellij.xdebugger.evaluation.EvaluationMode
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.intellij.xdebugger.frame.XNamedValue
import com.intellij.xdebugger.frame.XNavigatable
import com.intellij.xdebugger.frame.XValueModifier
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.impl.pinned.items.PinToTopMemberValue
import com.intellij.xdebugger.impl.pinned.items.PinToTopParentValue
import com.jetbrains.codeWithMe.model.CWMInlineDebuggerDataCallback
import com.jetbrains.codeWithMe.model.CodeWithMeSourcePositionModel
import com.jetbrains.codeWithMe.model.CodeWithMeValueModel
import com.jetbrains.codeWithMe.model.CodeWithMeValuePropertiesModel
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.ComputeChildrenEmptyArg
import com.jetbrains.rd.platform.util.toAsyncPromise
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.debugger.computePresentation
import org.jetbrains.concurrency.Promise

/**
 * Every subscription made here is advised with lifetime, so it stops when that lifetime
 * terminates.
 */
class ThinClientNamedValue(
  val lifetime: Lifetime,
  val session: XDebugSession,
  val model: CodeWithMeValueModel,
) : XNamedValue(model.name), PinToTopMemberValue, PinToTopParentValue {
  /**
   * Stays null until properties are known; computePresentation sets it, together with canMark,
   * from the properties' valueMarker and canMarkValue.
   */
  var marker: Int? = null
  var canMark: Boolean = false
  override val customMemberName: String? = model.customMemberName
  override val customParentTag: String? = model.customParentTag
  override val isPinned: Boolean? = model.isPinned
  override val tag: String? = model.tag

  override fun computePresentation(node: XValueNode, place: XValuePlace) {
    val properties = model.properties as? CodeWithMeValuePropertiesModel

    // When the model has no properties yet, they are fetched with a remote task instead.
    if (properties == null) {
      // The task is started on the UI thread with the default modality, queued only if the caller
      // is on another thread.
      ModalityUiUtil.invokeLaterIfNeeded(ModalityState.defaultModalityState()) {
        // A successful result holds a live property, so the presentation is redrawn each time its
        // value changes. A Fault or Cancelled result leaves the node as it is.
        model.computeObjectPropertiesLive.start(lifetime, Unit).result.advise(lifetime) { result ->
          when (result) {
            is RdTaskResult.Success -> result.value.value.advise(lifetime) { properties ->
              val propertiesModel = properties as CodeWithMeValuePropertiesModel

              marker = propertiesModel.valueMarker
              canMark = propertiesModel.canMarkValue

              val icon = propertiesModel.icon?.fromModel()
              computePresentation(node, icon, properties)
              // Each evaluator the model publishes replaces the node's current one.
              model.fullValueEvaluator.advise(lifetime) {
                node.fullValueEvaluator = ThinClientFullValueEvaluator(it, this@ThinClientNamedValue)
              }
            }

            is RdTaskResult.Fault -> {}
            is RdTaskResult.Cancelled -> {}
          }
        }
      }
    }
    else {
      marker = properties.valueMarker
      canMark = properties.canMarkValue

      val icon = properties.icon?.fromModel()
      computePresentation(node, icon, properties)
      model.fullValueEvaluator.advise(lifetime) {
        node.fullValueEvaluator = ThinClientFullValueEvaluator(it, this@ThinClientNamedValue)
      }
    }
  }

  override fun computeChildren(node: XCompositeNode) {
    // Child computation is handed to the shared container helper, which gets this value's session,
    // lifetime and logger.
    ThinClientValueContainerBase.computeChildrenLive(model.computeChildrenLive, ComputeChildrenEmptyArg(), session, lifetime, node, logger)
  }

  // can be not on EDT
  override fun computeInlineDebuggerData(callback: XInlineDebuggerDataCallback): ThreeState {
    ModalityUiUtil.invokeLaterIfNeeded(ModalityState.defaultModalityState()) {
      model.inlineDebuggerDataCallback.set(CWMInlineDebuggerDataCallback().apply {
        computed.set { value: CodeWithMeSourcePositionModel ->
          callback.computed(value.fromModel())
        }
      })
    }
    // YES is returned right away; the data comes later, when the remote side calls the registered
    // computed handler, which converts the position and passes it to callback.
    return ThreeState.YES
  }

  // can be not on EDT
  override fun computeSourcePosition(navigatable: XNavigatable) {
    ModalityUiUtil.invokeLaterIfNeeded(ModalityState.defaultModalityState()) {
      // A failed or cancelled request sets a null position, so the navigatable still gets an
      // answer.
      model.computeSourcePosition.start(lifetime, Unit).result.advise(lifetime) { result ->
        when (result) {
          is RdTaskResult.Success -> {
            navigatable.setSourcePosition(result.value?.run { fromModel() })
          }
          else -> navigatable.setSourcePosition(null)
        }
      }
    }
  }

  // can be not on EDT
  override fun computeTypeSourcePosition(navigatable: XNavigatable) {
    ModalityUiUtil.invokeLaterIfNeeded(ModalityState.defaultModalityState()) {
      model.computeTypeSourcePosition.start(lifetime, Unit).result.advise(lifetime) { result ->
        when (result) {
          is RdTaskResult.Success -> {
            navigatable.setSourcePosition(result.value?.run { fromModel() })
          }
          else -> navigatable.setSourcePosition(null)
        }
      }
    }
  }

  override fun getModifier(): XValueModifier {
    return ThinClientValueModifier(lifetime, this)
  }

  override fun canNavigateToTypeSource(): Boolean {
    // This is a property that may not have a value yet; until it does, it counts as false.
    return model.canNavigateToTypeSource.valueOrNull == true
  }

  override fun canNavigateToSource(): Boolean {
    return model.canNavigateToSource
  }

  override fun calculateEvaluationExpression(): Promise<XExpression?> {
    return model.calculateEvaluationExpression
      .start(lifetime, Unit)
      .toAsyncPromise(lifetime)
      .then {
        // A null expression from the remote side passes through as null rather than being wrapped.
        if (it == null) return@then null
        val expression = ThinExpression(it, null, EvaluationMode.EXPRESSION)
        expression.isNew = true
        expression
      }
  }

  override fun canBePinned(): Boolean {
    return model.canBePinned
  }

  companion object {
    private val logger = Logger.getInstance(ThinClientNamedValue::class.java)
  }
}
