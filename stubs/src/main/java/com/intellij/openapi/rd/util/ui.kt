// Stand-in for the host platform's UI context of rd helpers: runs a block on the event dispatch thread in any modality.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> withUiAnyModalityContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.EDT, action)
