package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Carried by a coroutine that must not run ahead of the patch engine: the last request it queued. */
class PatchEngineSynchronizationData(val lastQueuedRequest: Long) : AbstractCoroutineContextElement(Key) {
  /**
   * The companion is the context key, so context[PatchEngineSynchronizationData] finds the
   * element.
   */
  companion object Key : CoroutineContext.Key<PatchEngineSynchronizationData>
}

/**
 * Null when the coroutine carries no such element.
 */
fun CoroutineContext.getPatchEngineSynchronizationData(): PatchEngineSynchronizationData? = this[PatchEngineSynchronizationData]
