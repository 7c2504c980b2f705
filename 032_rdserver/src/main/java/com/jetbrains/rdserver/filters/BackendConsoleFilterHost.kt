package com.jetbrains.rdserver.filters

import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.threading.coroutines.launch

/** Sends a client the text attribute keys of console hyperlinks and output, as the client's scheme knows them. */
@Service(Service.Level.PROJECT)
class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  /** The known keys of console text, by their external names. */
  val consoleKeys: IProperty<List<String>> = Property(emptyList())

  init {
    // The binding closure runs for as long as the service lives and stops when the service is
    // disposed.
    serviceLifetime.launch { BackendConsoleFilterHostClosure(this@BackendConsoleFilterHost).invoke(this) }
  }

  suspend fun bindWithModel() {
    // Keys are looked up in the global scheme, not a per-client one.
    val scheme = EditorColorsManager.getInstance().globalScheme
    val types = listOf(ConsoleViewContentType.NORMAL_OUTPUT, ConsoleViewContentType.ERROR_OUTPUT, ConsoleViewContentType.SYSTEM_OUTPUT)
    // A type whose attributes match no key of the scheme is left out, so the list can hold fewer
    // than three names.
    consoleKeys.set(types.mapNotNull { scheme.tryRecoverKey(it.attributes)?.externalName })
  }

  companion object {
    // The obfuscator's state array; nothing reads it.
    private var stateFlags: Array<Any?>? = null

    @JvmStatic
    fun setStateFlags(flags: Array<Any?>?) {
      stateFlags = flags
    }
  }
}
