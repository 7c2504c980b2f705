package com.jetbrains.thinclient.connection.provider

import com.jetbrains.rd.platform.codeWithMe.Z.Z.G

/** The providers of the client's sessions; [provider] holds the one attached last. */
object SessionProviders {
  val provider: Holder = Holder()

  class Holder {
    // Volatile, so readers on any thread see the latest attach; each attach replaces the one
    // before.
    @Volatile
    var current: G? = null
      private set

    fun attach(provider: G) {
      current = provider
    }
  }
}
