// Stand-in for Ktor's response body readers.
package io.ktor.client.statement

import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/**
 * Always UTF-8 here; Ktor takes the charset of the Content-Type first.
 */
suspend fun HttpResponse.bodyAsText(): String =
  runInterruptible(Dispatchers.IO) { body.readAllBytes().toString(Charsets.UTF_8) }

fun HttpResponse.bodyAsChannel(): ByteReadChannel = ByteReadChannel(body)
