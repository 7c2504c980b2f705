package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.components.service
import java.io.File
import java.util.UUID
import kotlin.random.Random

/** Sends a test file of a given size between the client and the host, to see how transfers behave. */
interface FileTransferSimulationApi {
  suspend fun launchTransfer(front2Back: Boolean, name: String, size: Long)

  companion object {
    fun getInstance(): FileTransferSimulationApi = service()
  }
}

object FileTransferSimulation {
  /** The id that every simulated transfer request carries. */
  val requestUuid: String = UUID.randomUUID().toString()

  /** A temporary file of [size] random bytes. */
  fun generateTestFile(size: Long): File {
    val file = File.createTempFile("transfer-simulation", ".bin")
    file.outputStream().buffered().use { out ->
      val chunk = ByteArray(8192)
      var left = size
      while (left > 0) {
        Random.nextBytes(chunk)
        // The last chunk is cut short: size 10000 writes 8192 then 1808 bytes; size 0 writes an
        // empty file.
        val n = minOf(left, chunk.size.toLong()).toInt()
        out.write(chunk, 0, n)
        left -= n
      }
    }
    return file
  }
}
