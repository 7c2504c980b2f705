/*
 * Finds the public address a NAT maps a local UDP socket to, by sending STUN binding requests to
 * one or more servers and reading the mapped address from their replies. getStunnedAddress starts
 * one sender thread per server through maintainStunServerConnection, all under a nested lifetime,
 * and returns whichever server answers first, or null. Each sender thread registers a reply
 * handler through addStunPacketsHandler before its first send, then resends on a fixed delay until
 * the lifetime ends. Log and thread-name text comes from decryptString, which reads a table built
 * once by unpackStringTable and caches each decoded entry.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive

import de.javawi.jstun.attribute.ChangeRequest
import de.javawi.jstun.attribute.MappedAddress
import de.javawi.jstun.attribute.MessageAttributeInterface
import de.javawi.jstun.header.MessageHeader
import de.javawi.jstun.header.MessageHeaderInterface

import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture

import kotlin.concurrent.thread

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout

object StunConnector {
  // Per-table-entry key offsets used when decrypting strings.
  private val stringShifts = intArrayOf(
    8, 83, 172, 84, 193, 228, 109, 234, 35, 44,
    127, 189, 48, 34, 78, 245, 67, 253, 70, 226,
    130, 72, 29, 114, 38, 164, 57, 251, 62, 196,
    169, 188, 51, 197, 239, 210, 195, 55, 36, 206,
    174, 15, 223, 121, 254, 183, 61, 76, 225, 154,
    142, 132, 173, 98, 74, 88, 208, 31, 99, 14,
    77, 156, 137, 53, 16, 91, 141, 138, 28, 90,
    235, 165, 158, 113, 47, 186, 216, 37, 134, 159,
    60, 96, 168, 222, 145, 104, 180, 21, 211, 152,
    94, 46, 167, 255, 73, 140, 246, 87, 80, 171,
    252, 41, 207, 64, 66, 198, 10, 185, 179, 250,
    120, 184, 69, 100, 236, 125, 23, 24, 5, 177,
    129, 26, 19, 133, 201, 218, 25, 105, 42, 20,
    150, 12, 3, 148, 131, 135, 95, 89, 166, 59,
    92, 18, 63, 50, 102, 7, 30, 229, 93, 181,
    11, 122, 232, 81, 160, 101, 149, 204, 238, 9,
    233, 117, 1, 191, 155, 116, 199, 97, 187, 65,
    139, 248, 147, 22, 244, 118, 202, 45, 162, 49,
    6, 107, 163, 79, 103, 209, 153, 119, 115, 170,
    241, 52, 151, 4, 249, 175, 106, 247, 205, 128,
    75, 237, 190, 123, 40, 227, 200, 243, 71, 33,
    194, 182, 43, 221, 214, 144, 68, 215, 176, 58,
    110, 13, 86, 146, 108, 124, 178, 192, 242, 231,
    82, 17, 32, 213, 136, 54, 56, 39, 112, 217,
    157, 85, 2, 111, 220, 212, 0, 240, 219, 126,
    230, 203, 143, 161, 27, 224)

  /**
   * Built during object initialization, after stringShifts. Both tables must exist before any
   * decryptString call.
   */
  private val encryptedStrings: Array<String?> = unpackStringTable()
  /**
   * Lazily filled cache of decoded entries, indexed like encryptedStrings. Its 36 slots match the
   * table size, so any index outside 0..35 throws.
   */
  private val decryptedStrings = arrayOfNulls<String>(36)

  private val logger = Logger.getInstance(StunConnector::class.java)

  /**
   * The returned future completes with the first mapped address this server reports. Later replies
   * call complete again, which has no effect on an already-completed future. Nothing here
   * completes it exceptionally, so it stays pending if no reply arrives. Sending goes on after
   * completion, until the lifetime ends or the thread is interrupted.
   */
  fun maintainStunServerConnection(lifetime: Lifetime,
                                   socket: IDatagramSocketWrapper,
                                   stunTurnUrl: StunTurnUrl,
                                   pingDelay: Duration = Duration.ofSeconds(1)): CompletableFuture<InetSocketAddress> {
    val result = CompletableFuture<InetSocketAddress>()

    // The same name is reused as a prefix in this thread's log lines.
    val threadName = decryptString(1465362600 - 7709, 1465362600 + 1258, 138857758062413L) + socket.localAddress
    val thread = thread(isDaemon = true, name = threadName) {
      try {
        logger.info(decryptString(-2059240770 + 42427, -2059240770 + 63242, 95341919821233L) + stunTurnUrl)
        // The DNS lookup blocks this thread. If it fails, the outer Throwable catch logs an error
        // and the future stays incomplete.
        val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // Checked after the possibly slow lookup, so a lifetime that ended meanwhile registers no
        // handler and sends nothing.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(-2059240770 + 42426, 2059240770 - 57069, 95341919821233L))
          return@thread
        }

        // Registered before the first send, so a reply to the very first request is not missed. It
        // is tied to the same lifetime as the loop.
        addStunPacketsHandler(lifetime,
                              socket,
                              stunTurnUrl,
                              handler = { stunnedAddress -> result.complete(stunnedAddress) })

        // Encoded once; the same byte array is resent on every round.
        val bindingRequestMessageHeader = MessageHeader(MessageHeaderInterface.MessageHeaderType.BindingRequest).apply {
          addMessageAttribute(ChangeRequest())
        }
        val bindingRequestBytes = bindingRequestMessageHeader.bytes

        // Thread.interrupted() also clears the flag, so an interrupt during the check ends the
        // loop quietly rather than through the catch.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-2059240770 + 42433, -2059240770 + 63956, 95341919821233L) + stunTurnUrl.protocol.name +
                         decryptString(-2059240770 + 42432, -2059240770 + 57958, 95341919821233L) + socket.localAddress +
                         decryptString(-2059240770 + 42431, 2059240770 - 35431, 95341919821233L) + stunServerAddress)
          }
          // A failed send is only logged at debug level. The loop keeps going and retries after
          // the next delay.
          try {
            socket.send(bindingRequestBytes, stunServerAddress)
          }
          catch (t: Throwable) {
            logger.debug(decryptString(-2059240770 + 42430, -2059240770 + 41821, 95341919821233L) + stunTurnUrl.protocol.name +
                         decryptString(-2059240770 + 42405, -2059240770 + 56693, 95341919821233L) + socket.localAddress +
                         decryptString(-2059240770 + 42404, -2059240770 + 51802, 95341919821233L) + stunServerAddress +
                         decryptString(-2059240770 + 42403, -2059240770 + 46278, 95341919821233L) + t.message, t)
          }
          // An interrupt during the sleep throws InterruptedException. The catch below treats that
          // as a normal stop and only traces it.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (ignored: InterruptedException) {
        if (logger.isTraceEnabled) {
          logger.trace(threadName + decryptString(-2059240770 + 42402, -2059240770 + 35972, 95341919821233L))
        }
      }
      catch (t: Throwable) {
        logger.error(threadName + decryptString(-2059240770 + 42409, -2059240770 + 53562, 95341919821233L) + t.message, t)
      }
    }
    // Registered after the thread has started, so ending the lifetime hands this thread to
    // ThreadUtil.gracefullyJoinThread.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(thread)
    }
    return result
  }

  /**
   * Races all servers and returns the first mapped address, or null on timeout or failure. With an
   * empty list, allOf completes normally at once and never completes the result, so the call waits
   * the full timeout (4 s by default) and returns null.
   */
  suspend fun getStunnedAddress(lifetime: Lifetime,
                                servers: List<StunTurnUrl>,
                                socket: IDatagramSocketWrapper,
                                timeout: Duration = Duration.ofSeconds(4)): InetSocketAddress? {
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()
    val getStunnedAddressStartTime = System.currentTimeMillis()
    // Every sender thread and handler runs under this nested lifetime, so the finally block stops
    // them all, whether the call returned, timed out or was cancelled.
    val nestedDefinition = lifetime.createNested()
    try {
      val nestedLifetime = nestedDefinition.lifetime
      // Each element is the future derived by whenComplete, and allOf below waits on those.
      servers.map { stunServer ->
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(1464576180 - 28696, -1464576180 + 21701, 53899009148251L) + stunServer)
        }
        val future = maintainStunServerConnection(nestedLifetime, socket, stunServer)

        // Runs on whichever thread completes the server's future, the thread delivering the reply.
        // Every server that answers is logged, but only the first complete call sets the result.
        future.whenComplete { stunnedAddress, throwable ->
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-505930200 - 13057, 505930200 + 15761, 4311641200368L) + stunnedAddress)
          }
          if (throwable != null) {
            logger.error(decryptString(-505930200 - 13060, -505930200 - 33189, 4311641200368L) + stunServer, throwable)
          }
          else {
            // Milliseconds since this call began. For example, a start at 1000 and a reply at 1350
            // give 350.
            val elapsedTime = System.currentTimeMillis() - getStunnedAddressStartTime
            logger.info(decryptString(-505930200 - 13059, -505930200 - 40012, 4311641200368L) + stunnedAddress +
                        decryptString(-505930200 - 13054, 505930200 + 35926, 4311641200368L) + stunServer +
                        decryptString(-505930200 - 13053, 505930200 + 8943, 4311641200368L) + elapsedTime +
                        decryptString(-505930200 - 13056, 505930200 + 35917, 4311641200368L))

            firstRespondedServerFuture.complete(stunnedAddress)
          }
        }
      }.let { CompletableFuture.allOf(*it.toTypedArray()) }
        .whenComplete { _, throwable ->
          if (throwable != null) {
            firstRespondedServerFuture.complete(null)
          }
        }

      val stunnedAddress = try {
        // withTimeout cancels the await when time runs out. Only that timeout is caught;
        // cancellation of the caller still propagates, and the finally block still runs.
        withTimeout(timeout) {
          firstRespondedServerFuture.await()
        }
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decryptString(1464576180 - 28693, -1464576180 + 11403, 53899009148251L) + Formats.formatDuration(timeout))
        null
      }
      // Reached with null after a timeout or after the failure path above.
      if (stunnedAddress == null) {
        logger.info(decryptString(1464576180 - 28694, -1464576180 + 30049, 53899009148251L) + servers)
      }

      return stunnedAddress
    }
    finally {
      nestedDefinition.terminate()
    }
  }

  /**
   * Resolves the host again, separately from the sender thread. The callback is registered with
   * the wrapper under lifetime, keyed on the resolved server address.
   */
  private fun addStunPacketsHandler(lifetime: Lifetime,
                                    socketWrapper: IDatagramSocketWrapper,
                                    stunTurnUrl: StunTurnUrl,
                                    handler: (InetSocketAddress) -> Unit) {
    // Captured by the callback, so only the first decoded reply per registration is logged at info
    // level and later ones at trace.
    var loggedMappedAddress = false
    val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, stunServerAddress) { packetBytes ->
      val bindingResponseMessageHeader = MessageHeader(MessageHeaderInterface.MessageHeaderType.BindingResponse).apply {
        try {
          // A reply that cannot be parsed is logged as a warning and dropped, and the handler is
          // not called for it.
          parseAttributes(packetBytes)
        }
        catch (t: Throwable) {
          logger.warn(decryptString(889047810 + 22760, 889047810 + 42093, 94704917962292L) + stunTurnUrl.protocol.name +
                      decryptString(889047810 + 22761, 889047810 + 22644, 94704917962292L) + stunTurnUrl.host +
                      decryptString(889047810 + 22752, 889047810 + 32123, 94704917962292L) + t.message, t)
          return@adviseOnSpecificAddressPackets
        }
      }
      val mappedAddress = bindingResponseMessageHeader.getMessageAttribute(MessageAttributeInterface.MessageAttributeType.MappedAddress) as MappedAddress
      val mappedInetSocketAddress = InetSocketAddress(mappedAddress.address.inetAddress, mappedAddress.port)

      if (loggedMappedAddress) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(889047810 + 22759, 889047810 + 21753, 94704917962292L) + stunTurnUrl.protocol.name +
                       decryptString(889047810 + 22740, -889047810 - 44486, 94704917962292L) + mappedInetSocketAddress)
        }
      }
      else {
        logger.info(decryptString(889047810 + 22741, -889047810 - 38612, 94704917962292L) + stunTurnUrl.protocol.name +
                    decryptString(889047810 + 22738, 889047810 + 29505, 94704917962292L) + mappedInetSocketAddress)
        loggedMappedAddress = true
      }
      // Called for every parsed reply, so the caller's completion logic sees repeated addresses.
      handler(mappedInetSocketAddress)
    }
  }

  // Builds the encrypted string table from packed chunks of length-prefixed, XOR-masked segments.
  private fun unpackStringTable(): Array<String?> {
    // XOR masks applied by character position, cycling every 7 characters.
    val positionMasks = intArrayOf(10, 23, 29, 17, 50, 84, 122)
    val strings = arrayOfNulls<String>(36)
    var count = 0
    var data = ""
    // Only the first segment's length is fixed here. Each later length is read from the character
    // that follows the previous segment.
    var segmentLength = 8
    var position = -1
    var key = 46
    var lastChunk = false
    while (true) {
      position++
      val chars = data.substring(position, position + segmentLength).toCharArray()
      var j = 0
      do {
        // Each character is XORed with the chunk key combined with the mask for its position
        // modulo 7.
        chars[j] = (chars[j].code xor (key xor positionMasks[j % 7])).toChar()
        j++
      }
      while (j < chars.size)
      strings[count++] = String(chars).intern()
      position += segmentLength
      if (position < data.length) {
        segmentLength = data[position].code
        continue
      }
      // There are two chunks, and the second one starts with its own key (32) and first segment
      // length (9).
      if (lastChunk) {
        break
      }
      lastChunk = true
      data = ""
      segmentLength = 9
      position = -1
      key = 32
    }
    return strings
  }

  // Decrypts an entry of the string table and caches the result.
  private fun decryptString(id: Int, key: Int, seed: Long): String {
    val seedBits = seed.toInt()
    // The slot comes from XORing id with the low 32 bits of seed and a constant, kept to 16 bits.
    // It must land in 0..35.
    val index = (id xor seedBits xor 0x7dc2) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first encrypted character selects the shift from stringShifts.
      val shift = stringShifts[chars[0].code and 0xff]
      val mixedKey = key xor seedBits
      // Even positions start from the low byte of mixedKey and odd positions from the next byte,
      // each minus the shift and wrapped into 0..255. For example, a low byte of 10 with shift 20
      // gives -10, which becomes 246.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits, then XORed with the character just
          // decoded. Each character therefore depends on the earlier ones of the same parity. For
          // example, key 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls for this slot skip decoding, and key only matters on
      // the first call.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
