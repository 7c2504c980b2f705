// Stand-in for the host platform's ClientId: which client (the local one or a remote guest) work is done for.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    private val onThread = ThreadLocal<ClientId?>()

    internal fun set(clientId: ClientId?) = onThread.set(clientId)

    /** Runs [action] as work for [clientId]. */
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val previous = onThread.get()
      onThread.set(clientId)
      try {
        return action()
      }
      finally {
        onThread.set(previous)
      }
    }

    /** The local client: the one that works at this machine's own IDE. */
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    fun getCurrentOrNull(): ClientId? = onThread.get()

    /** The client that work on this thread is done for; the local one unless a caller said otherwise. */
    @JvmStatic
    val current: ClientId get() = onThread.get() ?: localId

    @JvmStatic
    val isCurrentlyUnderLocalId: Boolean get() = current == localId

    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = withClientId(clientId, action)
  }
}

/** A coroutine context element that makes work in the coroutine run for this client. */
fun ClientId.asContextElement(): kotlin.coroutines.CoroutineContext = object : kotlinx.coroutines.ThreadContextElement<ClientId?> {
  override val key: kotlin.coroutines.CoroutineContext.Key<*> get() = ClientIdElementKey
  override fun updateThreadContext(context: kotlin.coroutines.CoroutineContext): ClientId? = ClientId.getCurrentOrNull().also { ClientId.set(this@asContextElement) }
  override fun restoreThreadContext(context: kotlin.coroutines.CoroutineContext, oldState: ClientId?) = ClientId.set(oldState)
}

private object ClientIdElementKey : kotlin.coroutines.CoroutineContext.Key<kotlinx.coroutines.ThreadContextElement<ClientId?>>
