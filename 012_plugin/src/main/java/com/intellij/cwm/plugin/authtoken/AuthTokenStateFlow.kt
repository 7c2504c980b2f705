package com.intellij.cwm.plugin.authtoken

import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

// Shares the plugin host's auth token flow as a StateFlow in the host's coroutine scope.
internal suspend fun EnterpriseAuthHost.authTokenStateFlow(): StateFlow<EnterpriseAuthTokenResult> {
  return try {
    pluginHost().authTokenFlow.stateIn(scope())
  }
  catch (error: IllegalStateException) {
    throw unwrapIllegalState(error)
  }
}

private fun unwrapIllegalState(error: IllegalStateException): IllegalStateException {
  return error
}
