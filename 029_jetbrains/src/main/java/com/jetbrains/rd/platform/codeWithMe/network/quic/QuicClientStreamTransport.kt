/*
 * Runs a QUIC client connection to one peer over a shared datagram socket, moving bytes between
 * in-memory queues and a single native quiche connection. The constructor subscribes to the peer's
 * datagrams, which land in socketReceivedDatagrams and add a token to wakeupQueue, then creates
 * the connection and starts a dedicated daemon thread. That thread alone drives the native
 * connection. On each pass it waits on wakeupQueue up to quiche's timeout, feeds in the queued
 * datagrams and updates the connection state property. It then copies readable stream data into
 * receivedQueue, writes toSendQueue onto stream 4, and sends the generated packets to the peer.
 * Ending the lifetime joins the thread, and the thread frees the native connection on its way out.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.property.Closed
import com.jetbrains.rd.platform.codeWithMe.property.ClosedState
import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStateDisconnected
import com.jetbrains.rd.platform.codeWithMe.property.LockedProperty
import com.jetbrains.rd.platform.codeWithMe.property.NoSessionState
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Arrays
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * One logger shared by every instance; all messages are prefixed with the instance name so several
 * connections can be told apart.
 */
private val logger = Logger.getInstance(QuicClientStreamTransport::class.java)!!

class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {

  private companion object {
    /**
     * Seven masks cycled by character position during the unmasking in init, each combined with
     * the key of the block being read.
     */
    private val KEY_MASKS = intArrayOf(92, 48, 100, 110, 98, 23, 24)

    /**
     * A 256-entry table indexed by the low byte of an entry's first character; the value found is
     * subtracted from both starting keys in decryptString.
     */
    private val SHIFTS = intArrayOf(
      169, 126, 96, 71, 0, 152, 108, 42, 81, 18, 184, 190, 151, 28, 78, 115,
      142, 251, 180, 53, 72, 80, 67, 41, 146, 171, 26, 242, 239, 49, 219, 93,
      47, 31, 148, 201, 83, 27, 224, 176, 4, 43, 131, 144, 241, 124, 62, 237,
      194, 204, 173, 187, 116, 48, 6, 132, 230, 186, 82, 243, 227, 208, 55, 17,
      110, 166, 88, 175, 234, 197, 86, 94, 102, 218, 12, 22, 45, 76, 232, 98,
      225, 5, 103, 244, 50, 207, 177, 155, 7, 255, 199, 138, 15, 54, 157, 220,
      1, 60, 58, 223, 57, 215, 181, 100, 205, 182, 10, 174, 19, 167, 30, 189,
      156, 111, 198, 252, 147, 135, 149, 158, 2, 121, 95, 114, 65, 101, 222, 33,
      3, 248, 128, 59, 212, 235, 56, 211, 35, 119, 113, 125, 136, 52, 109, 8,
      188, 203, 253, 87, 32, 36, 213, 195, 154, 137, 254, 221, 162, 161, 68, 226,
      210, 140, 91, 200, 206, 145, 179, 70, 37, 34, 104, 249, 233, 117, 14, 107,
      112, 63, 139, 127, 133, 165, 25, 129, 16, 163, 170, 183, 191, 38, 168, 193,
      105, 61, 159, 150, 185, 89, 46, 40, 11, 178, 97, 73, 77, 69, 250, 231,
      21, 106, 229, 20, 141, 99, 44, 240, 79, 92, 84, 196, 130, 134, 209, 216,
      66, 75, 245, 85, 39, 64, 24, 13, 90, 120, 74, 123, 172, 246, 236, 247,
      192, 160, 153, 23, 228, 29, 143, 9, 164, 118, 214, 202, 217, 122, 51, 238,
    )

    /**
     * Holds the 59 masked entries built once in init; decryptedStrings caches the decoded text at
     * the same index and is filled lazily on first lookup.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the two encoded blocks into length-prefixed chunks and unmasks each chunk
    init {
      val strings = arrayOfNulls<String>(59)
      var count = 0
      var data = ""
      // The first chunk of each block has a fixed length (8, then 33). Every later chunk's length
      // is read from the character just after the previous chunk. position starts at -1 because
      // the loop increments it before reading, which also steps over that length character.
      var chunkLength = 8
      var position = -1
      var key = 78
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with key xor KEY_MASKS[j % 7]. For example, in the first block
          // (key 78) at j = 0 the mask is 92, so the character is XORed with 78 xor 92 = 18.
          chars[j] = (chars[j].code xor (key xor KEY_MASKS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // More data remains, so the character at position gives the length of the next chunk and
        // the loop continues in the same block.
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        // When the first block is exhausted the loop restarts on the second block with key 113 and
        // first length 33. Exhausting the second block ends the loop.
        if (secondBlock) {
          break
        }
        data = ""
        chunkLength = 33
        position = -1
        key = 113
        secondBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(59)
    }

    // Decrypts a string table entry on first use and caches the result
    private fun decryptString(id: Int, keySeed: Int, methodKey: Int): String {
      // The table index is id xor methodKey xor 0xffff8125, keeping only the low 16 bits. Callers
      // therefore pass pre-computed arithmetic expressions that land on a valid index from 0 to
      // 58.
      val index = (id xor methodKey xor 0xffff8125.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The shift depends on the entry's own first character, so two entries decoded with the
        // same seed still start from different keys.
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = keySeed xor methodKey
        // The even-position key is the low byte of keySeed xor methodKey minus the shift, wrapped
        // into 0..255. For example, a low byte of 10 with shift 169 gives -159, which becomes 97.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key is taken the same way from the second byte of the mixed value.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character its key is
        // rotated right by 3 bits within a byte and XORed with the character just decoded. Every
        // output character therefore depends on all earlier characters of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Caches the result, so each entry is decoded at most once; later calls only index the
        // array.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Log prefix for this instance: a fixed decoded prefix followed by the peer address.
   */
  private val name = decryptString(-945932190 - -25288, -945932190 - -44490, 14771338418698L.toInt()) + peer
  /**
   * Connection state observed by consumers through getConnected(); within this class only the
   * constructor's logging and the QUIC thread touch it.
   */
  private val myConnectionState = LockedProperty()
  /**
   * Datagrams handed over from the socket callback thread and drained only by the QUIC thread.
   */
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()
  private val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  private val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * Token queue whose only job is to end the QUIC thread's timed wait early; any producer adds
   * true after enqueuing work.
   */
  private val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  /**
   * Native socket addresses computed once and reused both for connecting and for each
   * quiche_recv_info.
   */
  private val localSockAddress = localSocket.localAddress!!.getQuicheSockAddr()
  private val peerSockAddr = peer.getQuicheSockAddr()
  /**
   * Assigned in init before the thread starts, because quicThread uses it without checks.
   */
  private val connection: PointerByReference

  override fun getName(): String {
    return name
  }

  override fun getReceivedQueue(): BlockingDeque<ByteArray> {
    return receivedQueue
  }

  override fun getToSendQueue(): BlockingDeque<ByteArray> {
    return toSendQueue
  }

  override fun getWakeupQueue(): BlockingDeque<Boolean> {
    return wakeupQueue
  }

  override fun getConnected(): LockedProperty {
    return myConnectionState
  }

  init {
    // Logs every state transition with both its previous and its new value, for the lifetime of
    // the transport.
    myConnectionState.adviseWithPrev(lifetime) { prev, next -> logger.info(describe(prev.asNullable, next)) }

    // Only datagrams from the configured peer are queued. Each one also adds a wakeup token, so
    // the thread's poll returns right away instead of waiting for quiche's timer.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) {
      logger.trace {
        "$name${decryptString(1568121480 - 47120, -1568121480 - -63479, 23925694753640L.toInt())}${peer.printToString()}${
          decryptString(1568121480 - 47117, 1568121480 - 63867, 23925694753640L.toInt())
        }${it.size}"
      }
      socketReceivedDatagrams.add(Pair(peer, it))
      wakeupQueue.add(true)
    }
    // Datagrams from any other address are only traced and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address, datagram ->
      // ignore packets from other addresses
      logger.trace {
        "$name${decryptString(-1340190750 + -55837, -1340190750 + -55309, 119410021037273L.toInt())}${address.printToString()}${
          decryptString(-1340190750 + -55832, -1340321820 - -59096, 119410021037273L.toInt())
        }${datagram.size}"
      }
    }
    // A token is added before the thread exists so the first pass skips the wait and the initial
    // handshake packets go out at once.
    wakeupQueue.add(true)
    // The connection is created after the socket subscriptions, so datagrams that arrive early are
    // already queued for the thread.
    connection = quicConnection()
    // Priority 10 is Thread.MAX_PRIORITY. The thread is a daemon so it cannot keep the JVM alive
    // by itself.
    val quicThread = thread(isDaemon = true,
                            name = decryptString(-945932190 - -25287, -945932190 - -34888, 14771338418698L.toInt()) + peer,
                            priority = 10) {
      quicThread()
    }

    // On termination the thread is joined. Its finally block frees the native connection, so
    // nothing else must use it afterwards.
    lifetime.onTermination {
      logger.trace { "$name${decryptString(-893504190 + -34014, 893504190 + 46270, 31886730735995L.toInt())}" }
      ThreadUtil.gracefullyJoinThread(quicThread)
    }
  }

  /**
   * Builds a fresh connection with a random 16-byte source connection ID, a config carrying the
   * idle timeout, and two decoded application protocol names offered for negotiation.
   */
  private fun quicConnection(): PointerByReference {
    val stringKey = 69901085206425L.toInt()
    val scid = Random.nextBytes(16)
    val config = QuicheConfig()
    config.setCommonSensibleOptions(idleTimeout)
    config.setSupportedProtocols(arrayOf(decryptString(-492429990 - 13983, 492429990 + 34825, stringKey),
                                         decryptString(-492429990 - 13990, -492429990 - 12403, stringKey)))
    return Quiche.library.quiche_connect(hostName,
                                         scid,
                                         NativeSize(scid.size.toLong()),
                                         localSockAddress.getQuicheSockAddr(),
                                         localSockAddress.getNativeSize(),
                                         peerSockAddr.getQuicheSockAddr(),
                                         peerSockAddr.getNativeSize(),
                                         config.getPointer())
  }

  /**
   * Event loop that owns the native connection from start to finish; every quiche call on it
   * happens on this thread.
   */
  private fun quicThread() {
    val stringKey = 49838700269592L.toInt()
    // 512 bytes of native memory backing the quiche_send_info passed to every send call; it is
    // cleared in the finally block.
    val memory = Memory(512)
    try {
      // One 64 KiB buffer is reused for stream reads and for outgoing packets. Every stream read
      // is copied out before the send loop overwrites it.
      val transportWriteByteBuffer = ByteBuffer.allocate(65536)
      val finRef = ByteBuffer.allocate(1)
      logger.info(name + decryptString(100268550 - 59599, -100268550 - -31936, stringKey))
      // Any Closed value, or ClosedState, ends the loop. The same checks are repeated after the
      // wait, because the state can change while the thread is blocked.
      mainLoop@ while (myConnectionState.value !is Closed) {
        if (myConnectionState.value == ClosedState) {
          break
        }
        logger.trace {
          "$name${decryptString(100268550 - 59600, 100268550 - 51990, stringKey)}${
            Quiche.library.quiche_conn_timeout_as_millis(connection)
          }${decryptString(100268550 - 59605, 100268550 - 62216, stringKey)}"
        }

        val quicheTimeout = Quiche.library.quiche_conn_timeout_as_nanos(connection)

        // negative timeout: wait for one second
        val nanos = if (quicheTimeout < 0) 1_000_000_000L else quicheTimeout
        // The token's value is ignored. Tokens can pile up, so later passes may not block at all.
        wakeupQueue.poll(nanos, TimeUnit.NANOSECONDS)

        // Rechecks after the wait so a terminated lifetime or a closed state stops the loop before
        // any native call is made.
        if (lifetime.isNotAlive
            || (myConnectionState.value is Closed)
            || (myConnectionState.value is ClosedState)
        ) {
          logger.info("$name${decryptString(100268550 - 59606, -100268550 - -50256, stringKey)}${myConnectionState.value}${
            decryptString(100268550 - 59603, -100268550 - -43453, stringKey)
          }${lifetime.isAlive}")
          break
        }

        // Read incoming UDP packets from the socket and feed them to quiche,
        // until there are no more packets to read.
        while (true) {
          val received = socketReceivedDatagrams.poll() ?: break
          logger.trace {
            "$name${decryptString(100268550 - 59604, 100268550 - 53803, stringKey)}${received.first.printToString()}${
              decryptString(100268550 - 59609, -100268550 - -45913, stringKey)
            }${QuicheCommon.toNativeSize(received.second.size)}"
          }
          // The peer address is used as the source because only the peer's datagrams are ever
          // queued.
          val quicheRecvInfo = quiche_recv_info(
            peerSockAddr.getQuicheSockAddr(),
            peerSockAddr.size(),
            localSockAddress.getQuicheSockAddr(),
            localSockAddress.size(),
          )
          val output = received.second
          val nativeSize = QuicheCommon.toNativeSize(output.size)

          // Each datagram is passed to quiche in full; if the error check throws, the outer
          // Throwable handler records the failure as Closed.
          QuicheCommon.assertQuicheError(decryptString(100268550 - 59610, -100268550 - -51433, stringKey),
                                         Quiche.library.quiche_conn_recv(connection,
                                                                         ByteBuffer.wrap(output),
                                                                         nativeSize,
                                                                         quicheRecvInfo).toLong())
        }

        // Called on every pass whether or not the wait actually timed out.
        Quiche.library.quiche_conn_on_timeout(connection)
        // While still disconnected, the state moves to NoSessionState as soon as the handshake
        // completes.
        if (myConnectionState.value == ConnectionStateDisconnected) {
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          logger.trace { "$name${decryptString(100268550 - 59607, 100268550 - 35618, stringKey)}$established" }
          if (established) {
            myConnectionState.set(NoSessionState)
          }
        }

        // Once quiche reports the connection closed, an established connection ends as
        // ClosedState. One still disconnected never finished its handshake and ends as Closed with
        // a timeout exception. Other states fall through.
        if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
          val state = myConnectionState.value
          if (state == NoSessionState) {
            myConnectionState.set(ClosedState)
            break
          }
          if (state == ConnectionStateDisconnected) {
            myConnectionState.set(Closed(QuicTimeoutException(decryptString(100268550 - 59608, 100268550 - 45045, stringKey))))
            break
          }
        }

        // Process all readable streams.
        if (LockedProperty.isConnected(myConnectionState)) {
          // The iterator is freed in finally, so it is released even after the fin break or a
          // thrown error.
          val streamIterator = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamIdOut = LongByReference()
              if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(streamIterator, streamIdOut))) {
                break
              }
              // Reads at most the buffer capacity from the stream; the fin flag is written into
              // the one-byte finRef.
              val recvLen = Quiche.library.quiche_conn_stream_recv(connection,
                                                                   streamIdOut.value,
                                                                   transportWriteByteBuffer,
                                                                   QuicheCommon.toNativeSize(
                                                                     transportWriteByteBuffer.capacity()),
                                                                   finRef).toLong()
              QuicheCommon.assertQuicheError(decryptString(100268550 - 59613, -100268550 - -35739, stringKey), recvLen)

              logger.trace {
                "$name${decryptString(100268550 - 59614, 100268550 - 49340, stringKey)}${streamIdOut.value} $recvLen${
                  decryptString(100268550 - 59611, -100268550 - -34322, stringKey)
                }"
              }
              // Copies exactly recvLen bytes, because the buffer is shared and is overwritten on
              // the next read or send.
              receivedQueue.add(Arrays.copyOf(transportWriteByteBuffer.array(), recvLen.toInt()))

              // A fin from the peer ends the whole connection with an application close using code
              // 0 and no reason. A failed close is only logged. After the break, the same pass
              // still runs the send loop, so the close packet goes out before the loop sees
              // ClosedState.
              if (QuicheCommon.toBoolean(finRef.get(0))) {
                // remote finished the stream: close the connection
                logger.info(name + decryptString(100268550 - 59612, -100268550 - -56030, stringKey))
                val result = Quiche.library.quiche_conn_close(connection,
                                                              QuicheCommon.toByte(true),
                                                              0,
                                                              Pointer.NULL,
                                                              QuicheCommon.toNativeSize(0))
                if (result < 0) {
                  logger.warn(decryptString(100268550 - 59617, 100268550 - 63655, stringKey) + QuicheCommon.getQuicheErrorName(result))
                }
                myConnectionState.set(ClosedState)
                break
              }
            }
          }
          finally {
            Quiche.library.quiche_stream_iter_free(streamIterator)
          }
        }

        // flush toSend once the connection is established or in early data
        val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val inEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        logger.trace {
          "$name${decryptString(100268550 - 59618, -100268550 - -49756, stringKey)}$established${
            decryptString(100268550 - 59615, -100268550 - -44178, stringKey)
          }$inEarlyData"
        }
        // Outgoing data is written only once the handshake is done or 0-RTT early data is allowed;
        // until then it stays queued.
        if (established || inEarlyData) {
          while (true) {
            val dataToSend = toSendQueue.poll() ?: break
            // All outgoing data goes to stream 4, a client-initiated bidirectional stream, without
            // fin.
            val streamSendResult = Quiche.library.quiche_conn_stream_send(connection,
                                                                          4,
                                                                          dataToSend,
                                                                          QuicheCommon.toNativeSize(
                                                                            dataToSend.size),
                                                                          QuicheCommon.toByte(false)).toLong()
            // No capacity right now: the chunk returns to the front of the queue and draining
            // stops until a later pass.
            if (QuicheCommon.isQuicheErrDone(streamSendResult)) {
              logger.trace { "${decryptString(100268550 - 59616, 100268550 - 48305, stringKey)}${dataToSend.size}" }
              addToSendQueue(dataToSend)
              break
            }
            QuicheCommon.assertQuicheError(decryptString(100268550 - 59621, 100268550 - 44397, stringKey), streamSendResult)
            // Quiche accepting more bytes than were offered is treated as fatal; the outer handler
            // turns the exception into Closed.
            if (streamSendResult > dataToSend.size) {
              throw IOException("${decryptString(100268550 - 59622, -100268550 - -57701, stringKey)}$streamSendResult${
                decryptString(100268550 - 59619, -100268550 - -45330, stringKey)
              }${dataToSend.size}")
            }
            // On a partial write the unsent tail goes back to the front so order is kept. For
            // example, if 600 of 1000 bytes are accepted, the remaining 400 are sent first next
            // time. Accepting nothing stops draining.
            if (streamSendResult < dataToSend.size) {
              logger.trace {
                "$name${decryptString(100268550 - 59620, -100268550 - -49323, stringKey)}$streamSendResult${
                  decryptString(100268550 - 59625, 100268550 - 32266, stringKey)
                }${dataToSend.size}"
              }
              addToSendQueue(dataToSend.copyOfRange(streamSendResult.toInt(), dataToSend.size))
              if (streamSendResult == 0L) {
                break
              }
            }
          }
        }

        // Generate outgoing QUIC packets and send them on the UDP socket,
        // until quiche reports that there are no more packets to be sent.
        while (true) {
          // Rewind only resets the position; the call below writes from the start of the backing
          // array.
          transportWriteByteBuffer.rewind()
          logger.trace {
            "$name${decryptString(100268550 - 59626, 100268550 - 32876, stringKey)}${transportWriteByteBuffer.capacity()}${
              decryptString(100268550 - 59623, 100268550 - 44592, stringKey)
            }${transportWriteByteBuffer.printToString()}"
          }
          val writtenLen = Quiche.library.quiche_conn_send(connection, transportWriteByteBuffer, QuicheCommon.toNativeSize(
            transportWriteByteBuffer.capacity()), quiche_send_info(memory)).toLong()
          logger.trace {
            "$name${decryptString(100268550 - 59624, -100268550 - -46030, stringKey)}$writtenLen${
              decryptString(100268550 - 59629, -100268550 - -63883, stringKey)
            }"
          }
          // Done means quiche has no more packets to send, so control returns to the outer loop to
          // wait again.
          if (QuicheCommon.isQuicheErrDone(writtenLen)) continue@mainLoop
          QuicheCommon.assertQuicheError(decryptString(100268550 - 59630, 100268550 - 57057, stringKey), writtenLen)
          logger.trace {
            "$name${decryptString(100268550 - 59627, 100268550 - 55033, stringKey)}$writtenLen${
              decryptString(100268550 - 59628, -100268550 - -60141, stringKey)
            }"
          }

          try {
            logger.trace {
              "$name${decryptString(100268550 - 59633, 100268550 - 56032, stringKey)}$writtenLen${
                decryptString(100268550 - 59634, 100268550 - 38606, stringKey)
              }${localSocket.localAddress.printToString()}${
                decryptString(100268550 - 59631, 100268550 - 56198, stringKey)
              }${peer.printToString()}"
            }
            // Only the written prefix is copied and sent to the peer.
            val dataToSend = Arrays.copyOf(transportWriteByteBuffer.array(), writtenLen.toInt())
            localSocket.send(dataToSend, peer)
          }
          catch (e: IOException) {
            logger.warn(name + decryptString(100268550 - 59638, -100268550 - -42090, stringKey) + e.message, e)
            break@mainLoop
          }
        }
      }
    }
    catch (e: InterruptedException) {
      logger.info(name + decryptString(100268550 - 59636, 100268550 - 48434, stringKey))
    }
    catch (e: Throwable) {
      logger.warn(name + decryptString(100268550 - 59642, 100268550 - 38146, stringKey) + e.message, e)
      myConnectionState.set(Closed(e))
    }
    finally {
      // The connection is freed exactly once, here, by the thread that owns it.
      Quiche.library.quiche_conn_free(connection)
      memory.clear()
      logger.info(name + decryptString(100268550 - 59641, 100268550 - 40636, stringKey))
    }
  }

  /**
   * Pushes a chunk back to the head of the queue so it is sent before anything queued later. It
   * also adds a wakeup so the next pass does not wait for the full timeout.
   */
  private fun addToSendQueue(dataToSend: ByteArray) {
    toSendQueue.addFirst(dataToSend)
    wakeupQueue.add(true)
  }
}
