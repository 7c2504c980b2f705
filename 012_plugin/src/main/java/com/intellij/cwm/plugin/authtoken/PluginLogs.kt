/*
 * Holds one shared logger, created under PluginHost, for plugin code.
 */
package com.intellij.cwm.plugin.authtoken

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

object PluginLogs {
    val LOG: Logger = logger<PluginHost>()
}
