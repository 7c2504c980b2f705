/*
 * Sends session lifecycle calls (connect, disconnect, keep-alive), submissions and one-time token
 * exchanges to a server over HTTP, and holds a small string table that supplies the log and error
 * messages. ConnectionClient builds a request spec for each call from the session's URL and a
 * payload, then passes it to the inherited execute. Most calls go through the invoke extension,
 * which turns a 404 into ClientException. Connect and disconnect need a SecureServerInfo session
 * and retry once with a legacy payload when the main request throws an IOException. Every message
 * comes from decrypt, which reads a table built while the file's top-level properties are
 * initialized and caches each entry on first use.
 */
package com.intellij.cwm.plugin.common.connection

import com.intellij.cwm.plugin.common.connection.request.ConnectRequest
import com.intellij.cwm.plugin.common.connection.request.DisconnectFallbackSpec
import com.intellij.cwm.plugin.common.connection.request.DisconnectRequest
import com.intellij.cwm.plugin.common.connection.request.FallbackConnectRequest
import com.intellij.cwm.plugin.common.connection.request.KeepAliveSpec
import com.intellij.cwm.plugin.common.connection.request.RequestSpec
import com.intellij.cwm.plugin.common.connection.request.SubmitCheckSpec
import com.intellij.cwm.plugin.common.connection.request.SubmitRequestSpec
import com.intellij.cwm.plugin.common.connection.request.TokenSpec
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.ConnectionData
import com.jetbrains.codeWithMe.model.DisconnectionData
import com.jetbrains.codeWithMe.model.Identifier
import com.jetbrains.codeWithMe.model.JsonSerialization
import com.jetbrains.codeWithMe.model.KeepAliveData
import com.jetbrains.codeWithMe.model.LegacyConnectionData
import com.jetbrains.codeWithMe.model.LegacyDisconnectionData
import com.jetbrains.codeWithMe.model.OneTimeTokenResult
import com.jetbrains.codeWithMe.model.SubmitCheckBody
import com.jetbrains.codeWithMe.model.SubmitCheckResult
import com.jetbrains.codeWithMe.model.SubmitRequestBody
import com.jetbrains.codeWithMe.model.SubmitRequestResult
import com.jetbrains.codeWithMe.connection.TransportType as Transport
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * The same session goes to BaseClient; because it is a private val, the is-checks below smart-cast
 * it, giving access to sessionId and secret.
 */
class ConnectionClient(private val session: ServerInfo) : BaseClient(session), ConnectionApi {

  /**
   * Every request method calls this first, so a malformed session URL fails before anything is
   * sent; the annotation declares the checked exception for Java callers.
   */
  @Throws(URISyntaxException::class)
  override fun getUri(): URI {
    return URI(session.url())
  }

  override fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    // This runs before the try, so a session of the wrong type is reported to the caller and not
    // swallowed by the catch-all below.
    require(session is SecureServerInfo) { decrypt(1473002287, 1472988294, 107319820833601L.toInt()) }
    try {
      ConnectRequest(getUri(), ConnectionData(session.sessionId(), session.secret(), transport, connectionClientId, connectedClientMoniker?.let { Identifier(it) }, connectedUserSubject?.let { Identifier(it) })).invoke<EmptyResponse>()
    }
    catch (e: IOException) {
      // Only IOExceptions lead to the fallback; an exception thrown by the fallback request itself
      // leaves this block and reaches the caller, since the later catch covers only the try.
      BaseClient.logger.info(decrypt(1473002280, 1473004431, 107319820833601L.toInt()), e)
      // The legacy payload carries only the transport and client id, without the session id,
      // secret, moniker or user subject.
      val fallback = FallbackConnectRequest(getUri(), LegacyConnectionData(transport, connectionClientId))
      execute(
          fallback.endpoint().url(),
          fallback.path(), fallback.httpMethod(),
          fallback.body(), fallback.headers(),
          InvokeCallback<EmptyResponse>(JsonSerialization.mapper()), EmptyResponse::class,
          fallback.tag()
      )
    }
    catch (e: Throwable) {
      // Any other failure is logged and swallowed, so connect returns normally.
      BaseClient.logger.warn(decrypt(1473002281, 1473006581, 107319820833601L.toInt()), e)
    }
  }

  override fun disconnect(transport: Transport,
                          connectionTimeMs: Long,
                          disconnectReason: String,
                          connectionClientId: String,
                          disconnectedClientMoniker: String?,
                          disconnectedUserSubject: String?) {
    // Same rule as connect: a wrong session type is an error for the caller, and only an
    // IOException from the main request triggers the legacy retry.
    require(session is SecureServerInfo) { decrypt(-1218591041, 1218599718, 49854761774811L.toInt()) }
    try {
      DisconnectRequest(getUri(), DisconnectionData(session.sessionId(), session.secret(), transport, connectionTimeMs, disconnectReason, connectionClientId, disconnectedClientMoniker?.let { Identifier(it) }, disconnectedUserSubject?.let { Identifier(it) } )).invoke<EmptyResponse>()
    }
    catch (e: IOException) {
      BaseClient.logger.info(decrypt(-1218591044, 1218583048, 49854761774811L.toInt()), e)
      // The legacy payload keeps the timing, reason and client id but drops the session
      // credentials and identifiers.
      val fallback = DisconnectFallbackSpec(getUri(), LegacyDisconnectionData(transport, connectionTimeMs, disconnectReason, connectionClientId))
      execute(
          fallback.endpoint().url(),
          fallback.path(), fallback.httpMethod(),
          fallback.body(), fallback.headers(),
          InvokeCallback<EmptyResponse>(JsonSerialization.mapper()), EmptyResponse::class,
          fallback.tag()
      )
    }
    catch (e: Throwable) {
      BaseClient.logger.warn(decrypt(-1218591043, -1218607489, 49854761774811L.toInt()), e)
    }
  }

  override fun submitRequest(request: SubmitRequestBody): SubmitRequestResult {
    return SubmitRequestSpec(getUri(), request).invoke()
  }

  override fun submitCheck(request: SubmitCheckBody): SubmitCheckResult {
    return SubmitCheckSpec(getUri(), request).invoke()
  }

  override fun sendKeepAlive() {
    // Keep-alive has no fallback or catch, so any failure, including a ClientException from a 404,
    // reaches the caller.
    require(session is SecureServerInfo) { decrypt(1310077413, -1310086020, 24259285375361L.toInt()) }
    KeepAliveSpec(getUri(), KeepAliveData(session.sessionId(), session.secret())).invoke<EmptyResponse>()
  }

  override fun exchangeOneTimeToken(oneTimeToken: String): OneTimeTokenResult {
    // Only token sessions may exchange tokens. This call uses execute directly, not invoke, so a
    // 404 is not converted to ClientException.
    return when (session) {
      is TokenServerInfo -> {
        val spec = TokenSpec(getUri(), oneTimeToken)
        execute(
            spec.endpoint().url(),
            spec.path(), spec.httpMethod(),
            spec.body(), spec.headers(),
            InvokeCallback<OneTimeTokenResult>(JsonSerialization.mapper()), OneTimeTokenResult::class,
            spec.tag()
        ).first
      }
      else -> {
        throw IllegalArgumentException(decrypt(156716168, 156720525, 88369108821226L.toInt()))
      }
    }
  }

  /**
   * Reified so that TResp::class can be passed to execute; the response decoded by InvokeCallback
   * is the first element of the returned pair.
   */
  private inline fun <reified TResp> RequestSpec.invoke(): TResp {
    try {
      return execute(
          endpoint().url(),
          path(), httpMethod(),
          body(), headers(),
          InvokeCallback<TResp>(JsonSerialization.mapper()), TResp::class,
          tag()
      ).first
    } catch (e: ErrorHttpResponseException) {
      // Only a 404 is rewrapped, keeping the presentable message and the cause; every other HTTP
      // error is rethrown unchanged.
      if (e.responseCode == 404) {
        throw ClientException(e.presentableMessage, e)
      }
      throw e
    }
  }
}

/**
 * Cycled by position modulo 7 in decodeSegment. It must be declared above encodedStrings, because
 * top-level properties are initialized in file order and the table is decoded during that
 * initialization.
 */
private val segmentKeys = intArrayOf(97, 93, 14, 106, 65, 52, 60)
private val encodedStrings: Array<String?> = decodeStringTable()
/**
 * Cache for decrypt, with one slot per table entry; a slot stays null until its first lookup.
 */
private val decodedStrings = arrayOfNulls<String>(17)

private fun decodeStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(17)
    // The second segment starts at the count returned by the first, so together they fill one
    // table.
    val count = decodeSegment("", 13, 78, table, 0)
    decodeSegment("", 54, 71, table, count)
    return table
}

// A segment is a run of chunks: the first chunk has the given length, every following one is preceded by a char holding its length.
private fun decodeSegment(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
    var count = start
    var offset = 0
    var length = firstLength
    while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
            // Each character is XORed with the segment key combined with the positional key, so
            // the same character encodes differently at different positions.
            chars[i] = (chars[i].code xor (key xor segmentKeys[i % 7])).toChar()
        }
        table[count++] = chars.concatToString().intern()
        offset += length
        // Returns the next free table index so a later segment can continue from it.
        if (offset >= data.length) return count
        // One character holds the length of the next chunk and is skipped before that chunk is
        // read.
        length = data[offset].code
        offset++
    }
}

// Decodes one entry of the string table on first use and caches it.
private fun decrypt(index: Int, salt: Int, key: Int): String {
    // The caller's index and key must give a slot below 17, or the array lookups below fail.
    val slot = (index xor key xor 0x686D) and 0xFFFF
    decodedStrings[slot]?.let { return it }
    val chars = encodedStrings[slot]!!.toCharArray()
    // The low byte of the first character selects the shift taken from keyTable.
    val shift = keyTable[chars[0].code and 0xFF]
    val mixed = salt xor key
    // The two running keys start from the low and high bytes of salt xor key minus the shift,
    // wrapped into 0..255; for mixed 0x1234 and shift 0x10, s1 is 0x24 and s2 is 0x02, and a low
    // byte of 0x05 gives 0x05 - 0x10 + 256 = 245.
    var s1 = (mixed and 0xFF) - shift
    if (s1 < 0) s1 += 256
    var s2 = ((mixed and 0xFFFF) ushr 8) - shift
    if (s2 < 0) s2 += 256
    for (i in chars.indices) {
        val ch = chars[i]
        // Even and odd positions use separate keys. Each key is rotated and then mixed with the
        // character just decoded, so later characters depend on earlier ones, and the final mask
        // keeps the key within 0..255.
        if (i % 2 == 0) {
            chars[i] = (ch.code xor s1).toChar()
            s1 = ((s1 ushr 3) or (s1 shl 5)) xor chars[i].code and 0xFF
        } else {
            chars[i] = (ch.code xor s2).toChar()
            s2 = ((s2 ushr 3) or (s2 shl 5)) xor chars[i].code and 0xFF
        }
    }
    val result = chars.concatToString().intern()
    decodedStrings[slot] = result
    return result
}

/**
 * Read only when decrypt runs, which happens after all top-level initializers have finished, so
 * declaring it last is safe.
 */
private val keyTable = intArrayOf(156, 68, 252, 32, 127, 105, 208, 19, 224, 138, 219, 122, 190, 199, 5, 157, 22, 229, 216, 67, 110, 51, 160, 200, 230, 81, 203, 153, 173, 215, 18, 210, 44, 46, 244, 98, 39, 119, 184, 195, 87, 102, 143, 42, 189, 238, 80, 209, 226, 100, 26, 10, 27, 232, 108, 0, 167, 213, 218, 124, 193, 192, 159, 83, 235, 6, 78, 29, 101, 246, 251, 253, 97, 182, 222, 247, 55, 28, 144, 178, 61, 225, 135, 11, 162, 197, 132, 212, 16, 188, 90, 89, 41, 57, 40, 48, 241, 66, 214, 152, 172, 126, 70, 234, 23, 38, 240, 113, 53, 163, 36, 63, 239, 120, 14, 149, 148, 50, 86, 31, 65, 25, 43, 231, 233, 136, 164, 145, 79, 114, 112, 72, 133, 59, 166, 82, 85, 248, 146, 154, 9, 76, 204, 13, 45, 131, 125, 24, 74, 37, 129, 181, 179, 227, 176, 117, 165, 242, 118, 250, 207, 155, 206, 107, 139, 52, 142, 211, 236, 202, 96, 64, 60, 56, 185, 191, 140, 8, 183, 220, 47, 77, 151, 73, 33, 177, 121, 180, 123, 94, 158, 175, 71, 249, 111, 92, 34, 217, 161, 54, 106, 186, 21, 141, 255, 7, 171, 237, 170, 15, 99, 2, 12, 88, 20, 104, 254, 30, 95, 58, 69, 91, 4, 84, 194, 228, 130, 1, 3, 223, 103, 115, 205, 75, 35, 221, 93, 128, 245, 109, 150, 243, 196, 137, 169, 168, 134, 62, 174, 147, 187, 49, 198, 17, 201, 116)
