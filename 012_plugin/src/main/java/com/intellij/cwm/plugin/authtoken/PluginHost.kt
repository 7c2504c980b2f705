package com.intellij.cwm.plugin.authtoken

import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Where the enterprise service's tokens come from. */
interface PluginHost {
  /**
   * A failure is an item of the flow, so a collector has to check each result.
   */
  val authTokenFlow: Flow<EnterpriseAuthTokenResult>
}

/** A user of the enterprise service's tokens: their source, and the scope it shares them in. */
interface EnterpriseAuthHost {
  fun pluginHost(): PluginHost
  fun scope(): CoroutineScope
}

/** The plug-in's per-project session service. */
@Service(Service.Level.PROJECT)
class CwmSessionService

/** A guard token of the obfuscated build; nothing sets it. */
object RuntimeFlags {
  private var flags: Any? = null

  fun current(): Any? = flags
}
