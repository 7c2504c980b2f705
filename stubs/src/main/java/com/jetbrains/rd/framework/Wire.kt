// Stand-in for the rd protocol library's wire, identities and tasks: the transport under a protocol, the id scheme of
// its side, and the answer of a call that arrives later.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.asRdScheduler
import kotlinx.coroutines.Dispatchers

/** The transport a protocol sends its messages over. */
interface IWire {
  val connected: IPropertyView<Boolean>
}

/** Which side of the protocol creates the ids. */
enum class IdKind { Client, Server }

/** The ids one side of a protocol creates. */
class Identities(val kind: IdKind)

/** A scheduler that runs its work in the background, one action at a time, while [lifetime] lives. */
fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler = Dispatchers.Default.limitedParallelism(1).asRdScheduler
