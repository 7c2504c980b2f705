/*
 * Serves one browser resource request by fetching both the response and its body from a remote
 * model. processRequest starts the model's resourceRequest task and, once it finishes on
 * callbackScheduler, stores the response and resumes or cancels CEF. getResponseHeaders copies
 * that stored response into CEF's response. readResponse hands CEF data from a local buffer and,
 * when the buffer is empty, asks the model for the next chunk sized to the buffer's capacity. Both
 * model calls share one lifetime that cancel ends, and the text for log messages and the registry
 * key comes from a companion string table filled once per class.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

/**
 * Shared by every handler instance; log() checks its debug level before building any message.
 */
private val LOG = Logger.getInstance(FrontendCefResourceHandler::class.java)

/**
 * Serves a CEF resource request by asking the model for the response and then reading its data chunk by chunk.
 */
internal class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val requestId: Long,
  private val callbackScheduler: IScheduler
) : CefResourceHandler {

  companion object {
    // Per-position keys used to unpack the encrypted string table
    private val CHUNK_KEYS = intArrayOf(63, 74, 91, 46, 48, 39, 48)

    // Key offsets selected by the first character of an encrypted string
    private val STRING_KEYS = intArrayOf(
      233, 228, 201, 65, 87, 184, 145, 109, 137, 89,
      86, 224, 177, 127, 68, 215, 121, 108, 248, 61,
      16, 101, 7, 251, 138, 50, 158, 8, 139, 22,
      189, 114, 212, 64, 169, 192, 165, 136, 66, 207,
      144, 229, 51, 91, 13, 150, 19, 196, 125, 135,
      211, 142, 206, 119, 73, 34, 247, 175, 124, 95,
      118, 77, 143, 115, 72, 225, 29, 30, 90, 253,
      236, 20, 162, 178, 12, 237, 187, 103, 230, 174,
      132, 159, 105, 217, 31, 40, 9, 176, 179, 54,
      117, 131, 168, 0, 245, 107, 2, 167, 4, 26,
      244, 153, 92, 254, 213, 5, 222, 97, 17, 23,
      141, 194, 134, 161, 183, 234, 3, 11, 62, 195,
      76, 100, 88, 6, 10, 14, 209, 110, 112, 59,
      219, 249, 188, 78, 27, 160, 67, 21, 45, 36,
      235, 242, 152, 111, 98, 197, 246, 1, 126, 202,
      241, 93, 129, 84, 39, 221, 46, 172, 214, 28,
      24, 151, 52, 99, 227, 238, 155, 147, 186, 193,
      56, 157, 220, 83, 47, 48, 32, 146, 164, 116,
      15, 226, 58, 203, 43, 240, 104, 148, 102, 252,
      79, 140, 191, 33, 35, 44, 133, 205, 82, 200,
      60, 122, 113, 208, 166, 70, 81, 130, 69, 232,
      210, 74, 239, 96, 37, 185, 182, 216, 171, 223,
      80, 180, 218, 163, 106, 18, 156, 120, 181, 38,
      49, 94, 243, 71, 250, 57, 198, 255, 154, 128,
      199, 41, 149, 53, 170, 231, 85, 204, 63, 75,
      25, 42, 190, 173, 55, 123
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Fills the 31 slots blob by blob. The characters of each chunk are XORed with the blob's salt
     * combined with CHUNK_KEYS, which cycles every 7 positions. The character right after a chunk
     * gives the length of the next chunk.
     */
    init {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      // Each blob holds chunks; the first chunk's length is given, every later one is prefixed by its length
      for ((blob, firstLength, salt) in listOf(Triple("", 5, 34), Triple("", 2, 64))) {
        var chunkLength = firstLength
        var pos = -1
        while (true) {
          // pos starts at -1 and is advanced before each substring, so the first chunk begins at 0
          // and each later chunk begins just past its length character.
          pos++
          val chars = blob.substring(pos, pos + chunkLength).toCharArray()
          var j = 0
          do {
            chars[j] = (chars[j].code xor (salt xor CHUNK_KEYS[j % 7])).toChar()
            j++
          } while (j < chars.size)
          strings[count++] = String(chars).intern()
          pos += chunkLength
          if (pos >= blob.length) break
          chunkLength = blob[pos].code
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(31)
    }

    // Decrypts the string in the slot chosen by index and key, caching the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The 16-bit mask alone does not bound the slot, so callers must pass an index and key whose
      // combination falls within the 31 slots.
      val slot = (index xor key xor 0x34a2) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first character selects an offset. The two running keys start from
        // the low and high bytes of seed xor key minus that offset, wrapped into 0..255; for
        // example, a byte of 10 with an offset of 20 gives 246.
        val offset = STRING_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character is XORed, its key is
        // rotated right by 3 within 8 bits and XORed with the character just produced, so each
        // output depends on earlier outputs of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  // Passed to both startAndAdviseOn calls, so the response request and every chunk request are
  // tied to this handler's cancel().
  private val lifetime: LifetimeDefinition = LifetimeDefinition()
  // Assigned only when resourceRequest succeeds. getResponseHeaders and readResponse read it, so
  // they depend on CEF calling them only after callback.Continue().
  private lateinit var responseModel: RdCefResponse
  // Registry.intValue clamps the setting to 1..1024 with a default of 16, so the buffer holds
  // between 1 KiB and 1 MiB, and 16 KiB by default.
  private val packetSize = Registry.intValue(decryptString(213119820 - 16540, 213119820 - 12487, 42181086905872L.toInt()), 16, 1, 1024) * 1024

  // A buffer used to read bytes received from the server.
  // The buffer ALWAYS is in a READ mode, unless it is manually transferred to a CLEAR mode.
  private val buffer = ByteBuffer.allocate(packetSize).flip()

  // Set once a chunk fails to fill the buffer; after that data is drained, readResponse reports
  // the end of the stream.
  private var eof = false

  // Returns true at once; the outcome reaches CEF later through the callback, from
  // callbackScheduler.
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(-1651482000 + 51006, -1651482000 + 46183, 12286249999644L.toInt()) + request }

    startAndAdviseOn(
      model.resourceRequest,
      lifetime,
      callbackScheduler,
      request.toModel(),
    ) { result ->
      // Resume or cancel the CEF request depending on the result
      when (result) {
        is RdTaskResult.Success<*> -> {
          responseModel = result.value as RdCefResponse
          log { decryptString(-1363259070 + 40850, 1363259070 - 20551, 18136283661415L.toInt()) + responseModel.printToString() }
          // A negative status from the model is treated as a signal to cancel instead of
          // continuing.
          if (responseModel.status < 0) callback.cancel() else callback.Continue()
        }

        is RdTaskResult.Cancelled -> {
          log { decryptString(-23461530 + 37245, -23461530 + 43987, 92517867103827L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(1236121170 + 13683, -1236121170 - -7921, 115553036263284L.toInt()) }
          callback.cancel()
        }
      }
    }

    // Return true if the request is handled.
    // Otherwise, return false and the application may request the resource from a different source (e.g. the network).
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(-1622646600 + 57520, -1622515530 - 57672, 4125840995807L.toInt()) }

    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType

    // Collected into a map, so when two headers share a name only the last value is kept.
    val headers = mutableMapOf<String, String>()

    responseModel.headers.forEach { header ->
      headers[header.name] = header.value
    }

    response.setHeaderMap(headers)

    // Set the resource response length here
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  // There are three cases: copy already-buffered bytes, report the end once eof is set and the
  // buffer is empty, or start an asynchronous fetch and report zero bytes for now.
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val remaining = buffer.remaining()
    if (remaining > 0) {
      // For example, if CEF asks for 8192 bytes while 3000 remain, 3000 are copied and the rest of
      // the buffer stays empty for the next call.
      val size = bytesToRead.coerceAtMost(remaining)
      buffer.get(dataOut, 0, size)
      bytesRead.set(size)
      log {
        decryptString(1984006590 - 38671, 1984006590 - 47085, 83796795901467L.toInt()) + size +
          decryptString(1984006590 - 38672, 1984006590 - 48903, 83796795901467L.toInt())
      }
      return true
    }

    // Returning true with zero bytes read tells CEF that more data will arrive via
    // callback.Continue().
    bytesRead.set(0)

    if (eof) {
      log { decryptString(-1583587740 - 11055, 1583587740 + 16100, 36544293111695L.toInt()) }
      return false
    }

    // Restore the buffer to the CLEAR mode to write data into it from the server
    buffer.clear()

    log { decryptString(881183610 - 40505, 881183610 - 50400, 37405751319034L.toInt()) }

    startAndAdviseOn(
      responseModel.nextDataChunk,
      lifetime,
      callbackScheduler,
      buffer.capacity()
    ) { result ->
      // Hand the received chunk to CEF or cancel the read
      when (result) {
        is RdTaskResult.Success<*> -> {
          val data = result.value as ByteArray
          buffer.put(data)
          // Relies on the model returning no more than the requested capacity. With a 16384-byte
          // buffer, a 5000-byte chunk leaves space and so sets eof. A chunk that fills the buffer
          // exactly keeps eof false, so another chunk is requested, and an empty one then ends the
          // stream.
          eof = buffer.hasRemaining() // Is there enough free space in the buffer for subsequent writing
          // Switching back to read mode before Continue lets the next readResponse call see the
          // new bytes.
          buffer.flip()
          log { decryptString(1701681810 + 3022, -1701681810 - 19559, 124491328754392L.toInt()) + eof + "" }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(731632740 + 31222, 731632740 + 20564, 131959306877667L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(-1146469290 + 56571, 1146338220 + 55967, 92602643453423L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  // Ends the lifetime shared by all model calls this handler started.
  override fun cancel() {
    log { decryptString(-1025884890 - -17769, 1025884890 - 28115, 19884672726579L.toInt()) }
    lifetime.terminate()
  }

  // The message lambda runs only when debug logging is on, and each line is prefixed with
  // browserId and requestId so that concurrent requests can be told apart.
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val key = 31072994062861L.toInt()
      LOG.debug(
        decryptString(-1094303430 - 31384, -1094303430 - 21839, key) + browserId +
          decryptString(-1094303430 - 31385, 1094303430 + 42703, key) + requestId +
          decryptString(-1094303430 - 31386, 1094303430 + 46116, key) + messageProvider()
      )
    }
  }
}
