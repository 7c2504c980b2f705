/*
 * Forwards every TtyConnector call to the wrapped connector. It also publishes each chunk read as
 * UTF-8 bytes through output and fires closed after close. Its lifetime is nested in the
 * project's, so it ends when the project ends or after close.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.util.application
import com.intellij.util.io.toByteArray
import com.jediterm.core.util.TermSize
import com.jediterm.terminal.TtyConnector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import org.jetbrains.plugins.terminal.ProxyTtyConnector

internal open class BackendTtyConnector(
  project: Project,
  override val connector: TtyConnector,
) : ProxyTtyConnector {

  var sessionId: String? = null
    set(value) {
      // Changing one non-null id to a different one logs an error but still stores the new value.
      // Setting null clears it silently.
      if (field != null && value != null && field != value) {
        LOG.error("Terminal already has $field as session id, force reset session id to $value")
      }
      field = value
    }

  private val lifetimeDef: LifetimeDefinition = project.defineNestedLifetime()
  val output = Signal<List<Byte>>()
  val closed = Signal<Unit>()

  val lifetime: Lifetime = lifetimeDef.lifetime

  override fun getName(): String {
    return connector.name
  }

  override fun isConnected(): Boolean {
    return connector.isConnected
  }

  override fun waitFor(): Int {
    return connector.waitFor()
  }

  override fun ready(): Boolean {
    return connector.ready()
  }

  override fun write(bytes: ByteArray) {
    connector.write(bytes)
  }

  override fun write(string: String) {
    connector.write(string)
  }

  override fun close() {
    connector.close()
    application.invokeLater {
      // The isNotAlive check means a repeated close, or a project that is already gone, fires
      // nothing. Closed fires before terminate, so subscribers bound to this lifetime still
      // receive it.
      if (lifetime.isNotAlive) return@invokeLater
      closed.fire()
      lifetimeDef.terminate()
    }
  }

  override fun read(buf: CharArray, offset: Int, length: Int): Int {
    val result = connector.read(buf, offset, length)
    if (result > 0) {
      // Only the chars just read are encoded. For example, reading the 3 chars "aé" plus a newline
      // yields the 4 bytes 97, 195, 169, 10. A result of 0 or -1 fires nothing.
      val bytes = Charsets.UTF_8.encode(buf.concatToString(offset, offset + result)).toByteArray().toList()
      output.fire(bytes)
    }
    return result
  }

  override fun resize(termSize: TermSize) {
    connector.resize(termSize)
  }
}
