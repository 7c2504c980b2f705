package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/** Collecting logs from the other side failed. */
class LogTransmissionException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/**
 * Moves files between the two sides of a client's session, request by request: a file sent for a request reaches
 * whoever receives that request. Both sides of the in-process protocol share this service, so the file is copied.
 */
@com.intellij.openapi.components.Service
class FileTransmissionService(private val session: ClientAppSession) {
  /**
   * An entry is removed once the receiver's future completes.
   */
  private val pending = ConcurrentHashMap<String, CompletableFuture<File>>()

  /**
   * Whichever side comes first creates the future for the uuid and the other finds it, so send and
   * receive may come in either order.
   */
  private fun slot(request: FileTransmissionRequest) = pending.computeIfAbsent(request.uuid) { CompletableFuture() }

  /** The file that is sent for [request], once it arrived. */
  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File> =
    slot(request).whenComplete { _, _ -> pending.remove(request.uuid) }

  /** Sends a copy of [file] for [request]; completes when it arrived. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<File> =
    CompletableFuture.supplyAsync {
      // Keeps the last path segment of the request's name: "logs/a.zip" gives a temporary file
      // ending in "-a.zip".
      val copy = File.createTempFile("received-", "-" + request.name.substringAfterLast('/'))
      file.copyTo(copy, overwrite = true)
    }.thenApply { copy -> copy.also { slot(request).complete(it) } }
      .whenComplete { _, error -> if (error != null) slot(request).completeExceptionally(error) }

  companion object {
    fun getInstance(session: ClientAppSession): FileTransmissionService = session.service()
  }
}
