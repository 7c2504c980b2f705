package com.jetbrains.rd.platform.codeWithMe.connection.model.session

import com.jetbrains.rd.util.lifetime.Lifetime

/** The session of one connected client, which runs once started and until its lifetime ends. */
class ClientSession(val lifetime: Lifetime, val name: String) {
  @Volatile
  var isStarted: Boolean = false
    private set

  suspend fun start(): ClientSession {
    // Starting after the lifetime ended leaves isStarted false; each call checks the lifetime
    // again.
    isStarted = lifetime.isAlive
    return this
  }
}
