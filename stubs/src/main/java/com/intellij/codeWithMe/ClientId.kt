// Stand-in for the host platform's ClientId: which client (the local one or a remote guest) work is done for.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    private val current = ThreadLocal<ClientId?>()

    /** Runs [action] as work for [clientId]. */
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val previous = current.get()
      current.set(clientId)
      try {
        return action()
      }
      finally {
        current.set(previous)
      }
    }
  }
}
