/*
 * Fills debugger tree nodes with children fetched from a remote model through an rd call. Both
 * public entry points move to the UI thread and stop early if the node is obsolete, the lifetime
 * has ended or the call is unbound. Otherwise they start the call and pass its result to
 * handleResult, which either hands the value on or shows an error on the node. Value lists go to
 * addChildrenWithGroups, which builds the tree children. The live variant loads children in
 * batches: it subscribes to added batches and to a flag that asks for the next batch.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.ModalityUiUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XValueChildrenList
import com.jetbrains.codeWithMe.model.CodeWithMeChildrenListLive
import com.jetbrains.codeWithMe.model.CodeWithMeValueGroupModel
import com.jetbrains.codeWithMe.model.CodeWithMeValueModel
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.IViewableList

internal object ThinClientValueContainerBase {
  fun <T> computeChildrenLive(
    call: RdCall<T, CodeWithMeChildrenListLive>, arg: T,
    session: XDebugSession,
    lifetime: Lifetime, node: XCompositeNode,
    logger: Logger,
  ) {
    // The checks sit inside the block, so they see the state at the moment it runs, not when it
    // was scheduled.
    ModalityUiUtil.invokeLaterIfNeeded(ModalityState.defaultModalityState()) {
      if (node.isObsolete) return@invokeLaterIfNeeded
      if (lifetime.isNotAlive) return@invokeLaterIfNeeded
      if (!call.isBound()) return@invokeLaterIfNeeded
      val future = call.start(lifetime, arg)
      // The subscription and every subscription nested in it are tied to this lifetime, so ending
      // the lifetime stops all updates to the node.
      future.result.advise(lifetime) { result ->
        handleResult(result, node) { list ->

          list.children.advise(lifetime) { event ->
            when (event) {
              is IViewableList.Event.Add -> addChildrenWithGroups(event.newValue.list, session, lifetime, node, logger)
              else -> throw IllegalArgumentException("Only Add event is allowed for live children list, received event: ${event}")
            }
          }

          // When the remote side flags too many children, the node shows a link; its callback
          // fires getNextChildren to request the next batch, which arrives as another Add event.
          list.tooManyChildren.advise(lifetime) { tooMany ->
            node.tooManyChildren(tooMany) {
              // The link can still be clicked after the lifetime has ended, and in that case
              // nothing is sent.
              if (lifetime.isNotAlive) return@tooManyChildren
              list.getNextChildren.fire(Unit)
            }
          }
        }
      }
    }
  }


  fun <T> computeChildren(
    call: RdCall<T, List<ValueEntityModelBase>>, arg: T,
    session: XDebugSession,
    lifetime: Lifetime, node: XCompositeNode,
    logger: Logger,
  ) {
    ModalityUiUtil.invokeLaterIfNeeded(ModalityState.defaultModalityState()) {
      if (node.isObsolete) return@invokeLaterIfNeeded
      if (lifetime.isNotAlive) return@invokeLaterIfNeeded
      if (!call.isBound()) return@invokeLaterIfNeeded
      val future = call.start(lifetime, arg)
      future.result.advise(lifetime) { result ->
        handleResult(result, node) { value ->
          addChildrenWithGroups(value, session, lifetime, node, logger)
        }
      }
    }
  }

  private fun <R> handleResult(
    result: RdTaskResult<R>,
    node: XCompositeNode,
    block: (R) -> Unit,
  ) {
    // Only a success adds children; a fault or a cancellation puts an error message on the node
    // instead.
    when (result) {
      is RdTaskResult.Success -> block(result.value)
      is RdTaskResult.Fault -> node.setErrorMessage(result.error.reasonMessage)
      is RdTaskResult.Cancelled -> node.setErrorMessage("Task was cancelled")
    }
  }

  private fun addChildrenWithGroups(
    fields: List<ValueEntityModelBase>,
    session: XDebugSession,
    lifetime: Lifetime,
    node: XCompositeNode,
    logger: Logger,
  ) {
    // This check is repeated because live batches can arrive long after the first check.
    if (node.isObsolete) return
    val xChildren = XValueChildrenList()
    // Groups before the first plain value go to topGroups and later ones to bottomGroups; for
    // example, [group A, value x, group B] gives top=[A], values=[x], bottom=[B]. Models of any
    // other type are logged and skipped.
    var bottom = false
    fields.forEach {
      when (it) {
        is CodeWithMeValueModel -> {
          bottom = true
          xChildren.add(ThinClientNamedValue(lifetime, session, it))
        }
        is CodeWithMeValueGroupModel -> {
          val group = ThinClientValueGroup(lifetime, session, it)
          if (bottom)
            xChildren.bottomGroups.add(group)
          else
            xChildren.topGroups.add(group)
        }
        else -> logger.error("Unknown type of model: ${it.javaClass}")
      }
    }
    // Each call passes true as the last flag, including every batch of a live list.
    node.addChildren(xChildren, true)
  }
}
