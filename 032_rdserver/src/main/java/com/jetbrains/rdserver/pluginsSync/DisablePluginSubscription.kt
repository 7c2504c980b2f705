/*
 * Answers the model's disable requests by disabling the given plugin on the IO dispatcher.
 */
package com.jetbrains.rdserver.pluginsSync

import com.jetbrains.rd.util.threading.asRdScheduler
import kotlinx.coroutines.Dispatchers

internal fun BackendPluginSyncManager.subscribeDisable() {
  model.disable.set(Dispatchers.IO.asRdScheduler) { plugin ->
    disablePlugin(plugin)
  }
}
