package com.jetbrains.rdserver.execution.configurations

import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The consoles that clients show, each bound to a text control of the client while a lifetime lives. */
object BackendRunContentHost {
  private val next = AtomicInteger()
  private val consoles = ConcurrentHashMap<TextControlId, Pair<ClientProjectSession, ConsoleView>>()

  fun bindConsoleEditor(lifetime: Lifetime, session: ClientProjectSession, console: ConsoleView): TextControlId {
    // Ids are unique within the process across every session and project: console#1, console#2,
    // and so on.
    val id = TextControlId("console#" + next.incrementAndGet())
    consoles[id] = session to console
    // The console is kept only while the binding lifetime lives; after that getConsole returns
    // null for this id.
    lifetime.onTermination { consoles.remove(id) }
    return id
  }

  fun getConsole(id: TextControlId): ConsoleView? = consoles[id]?.second
}
