// Stand-in for the host platform's I/O helpers for coroutines: waiting for a future and copying streams.
package com.intellij.util.io

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await as awaitFuture
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CompletableFuture

suspend fun <T> CompletableFuture<T>.await(): T = awaitFuture()

suspend fun InputStream.copyToAsync(out: OutputStream): Long = withContext(Dispatchers.IO) { copyTo(out) }

/** The bytes from the buffer's position to its limit. */
fun java.nio.ByteBuffer.toByteArray(): ByteArray = ByteArray(remaining()).also { duplicate().get(it) }
