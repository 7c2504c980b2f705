// Stand-in for the rd protocol library's IRdWireableDispatchHelper: delivers a message of the wire to its entity.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

interface IRdWireableDispatchHelper {
  val lifetime: Lifetime
  val rdId: RdId

  /** Runs [action] on [scheduler], or where the entity's messages are handled when it is null. */
  fun dispatch(scheduler: IScheduler?, action: () -> Unit)
}
