// Stand-in for the host platform's coroutine helpers: read actions, the EDT dispatcher and modality as a context element.
@file:JvmName("CoroutinesKt")

package com.intellij.openapi.application

import javax.swing.SwingUtilities
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Runnable

/** Runs the computation under the read lock of the application. */
suspend fun <T> readAction(action: () -> T): T = runReadAction(action)

/** Runs coroutines on the Swing event dispatch thread. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext
  get() = EdtDispatcher

private object EdtDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !SwingUtilities.isEventDispatchThread()

  /**
   * Any modality in the context is ignored here, unlike the platform's EDT dispatcher, which runs
   * the block in that modality.
   */
  override fun dispatch(context: CoroutineContext, block: Runnable) = SwingUtilities.invokeLater(block)
}

/** The modality a coroutine runs in, carried in its context. */
fun ModalityState.asContextElement(): CoroutineContext.Element = ModalityStateElement(this)

/** The modality carried in this context, null when there is none. */
fun CoroutineContext.contextModality(): ModalityState? = this[ModalityStateElement]?.modalityState

private class ModalityStateElement(val modalityState: ModalityState) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ModalityStateElement>
}

/** Runs the computation under the read lock once indexes are ready (the stand-in host never indexes). */
suspend fun <T> smartReadAction(project: com.intellij.openapi.project.Project, action: () -> T): T = readAction(action)
