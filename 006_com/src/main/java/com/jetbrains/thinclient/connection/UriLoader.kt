/*
 * Prepares code references for a URI, launches a connection with the key and URI, waits for its
 * result, then runs the completion callback.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.coroutines.ConnectionParams
import com.jetbrains.thinclient.connection.util.CodeReferenceUtil
import java.net.URI

internal class UriLoader(
    private val uri: URI,
    private val key: String,
    private val onComplete: () -> Unit,
) {
    suspend fun load() {
        CodeReferenceUtil.prepare(uri)

        // Awaiting here means onComplete runs only after the launched connection's result is
        // ready.
        ConnectionLauncher.launch(ConnectionParams(key, uri)).await()
        onComplete()
    }
}
