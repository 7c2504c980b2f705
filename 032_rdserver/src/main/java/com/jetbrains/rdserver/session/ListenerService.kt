/*
 * Opens a server socket channel on a given or loopback address, then runs a daemon thread that
 * accepts TCP connections and hands each one to the connection manager on an IO coroutine. listen
 * fills in defaults and calls startListening, which either searches for a free port with retries
 * or binds one exact port, then registers lifetime callbacks that close the channel and stop the
 * thread. When a bind fails, bindChannel first runs a Linux-only diagnostic that logs the
 * processes holding the port, then rethrows. Log text comes from a string table built in the
 * companion's init block and decoded lazily, so that block must finish before any decode call.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.util.SystemInfo
import com.jetbrains.rd.platform.codeWithMe.util.NetUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.connection.acceptance.SessionAcceptor

import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.StandardSocketOptions
import java.nio.channels.AsynchronousCloseException
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException

import kotlin.concurrent.thread

import kotlinx.coroutines.Dispatchers

@Service
class ListenerService {

  companion object {
    /**
     * Raw table entries filled once by unpackStrings, paired slot for slot with decodedStrings,
     * which caches each entry after its first decode.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>
    private val logger: Logger

    init {
      // Both unpack calls write into one 42-slot array; the second starts at the index the first
      // returned, so its entries follow the first call's entries.
      val strings = arrayOfNulls<String>(42)
      val count = unpackStrings("", 8, 114, strings, 0)
      unpackStrings("", 31, 123, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(42)
      logger = Logger.getInstance(ListenerService::class.java)
    }

    // Splits a packed blob of length-prefixed chunks into the string table, unmasking each chunk.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // Only the first chunk takes its length from firstLength; every later chunk is preceded by
      // one character whose code is its length. Each character is XORed with key xor a mask
      // cycling every 7 positions, and the return value is the next free slot.
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) { 0 -> 16; 1 -> 96; 2 -> 29; 3 -> 40; 4 -> 72; 5 -> 6; else -> 87 }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        into[count++] = String(chars).intern()
        pos += length
        if (pos >= length.let { blob.length }) return count
        // Reads the length prefix of the next chunk and steps past it, so the next substring
        // starts at the chunk's first character.
        length = blob[pos].code
        pos++
      }
    }

    // Decodes a string constant from the table; results are cached per slot.
    private fun decode(id: Int, mix: Int, seed: Int): String {
      // The slot comes from id xor seed xor 0x1acf, kept to 16 bits; callers must pass values that
      // land in 0 until 42, or the array access throws.
      val slot = ((id xor seed) xor 0x1acf) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first character's low byte picks a shift from a fixed lookup; the listed cases cover
        // 0 to 254 and else covers 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 243; 1 -> 140; 2 -> 122; 3 -> 151; 4 -> 95; 5 -> 172; 6 -> 155; 7 -> 157; 8 -> 188; 9 -> 147
          10 -> 176; 11 -> 247; 12 -> 23; 13 -> 37; 14 -> 33; 15 -> 131; 16 -> 139; 17 -> 241; 18 -> 167; 19 -> 75
          20 -> 192; 21 -> 61; 22 -> 7; 23 -> 184; 24 -> 49; 25 -> 158; 26 -> 233; 27 -> 136; 28 -> 187; 29 -> 107
          30 -> 249; 31 -> 211; 32 -> 78; 33 -> 169; 34 -> 226; 35 -> 137; 36 -> 44; 37 -> 71; 38 -> 225; 39 -> 17
          40 -> 164; 41 -> 43; 42 -> 207; 43 -> 237; 44 -> 231; 45 -> 57; 46 -> 175; 47 -> 173; 48 -> 98; 49 -> 45
          50 -> 14; 51 -> 102; 52 -> 54; 53 -> 163; 54 -> 27; 55 -> 2; 56 -> 115; 57 -> 135; 58 -> 242; 59 -> 123
          60 -> 202; 61 -> 152; 62 -> 82; 63 -> 145; 64 -> 190; 65 -> 67; 66 -> 180; 67 -> 224; 68 -> 101; 69 -> 39
          70 -> 234; 71 -> 40; 72 -> 203; 73 -> 166; 74 -> 112; 75 -> 200; 76 -> 114; 77 -> 255; 78 -> 92; 79 -> 104
          80 -> 125; 81 -> 146; 82 -> 229; 83 -> 1; 84 -> 124; 85 -> 239; 86 -> 83; 87 -> 129; 88 -> 36; 89 -> 63
          90 -> 227; 91 -> 212; 92 -> 121; 93 -> 215; 94 -> 118; 95 -> 103; 96 -> 68; 97 -> 201; 98 -> 38; 99 -> 219
          100 -> 97; 101 -> 208; 102 -> 8; 103 -> 217; 104 -> 96; 105 -> 246; 106 -> 84; 107 -> 142; 108 -> 108; 109 -> 111
          110 -> 141; 111 -> 5; 112 -> 144; 113 -> 99; 114 -> 34; 115 -> 59; 116 -> 64; 117 -> 222; 118 -> 46; 119 -> 86
          120 -> 210; 121 -> 223; 122 -> 74; 123 -> 58; 124 -> 106; 125 -> 24; 126 -> 62; 127 -> 161; 128 -> 41; 129 -> 105
          130 -> 165; 131 -> 66; 132 -> 70; 133 -> 10; 134 -> 253; 135 -> 214; 136 -> 198; 137 -> 236; 138 -> 119; 139 -> 134
          140 -> 193; 141 -> 116; 142 -> 221; 143 -> 89; 144 -> 183; 145 -> 177; 146 -> 153; 147 -> 160; 148 -> 90; 149 -> 113
          150 -> 18; 151 -> 73; 152 -> 199; 153 -> 170; 154 -> 240; 155 -> 179; 156 -> 174; 157 -> 149; 158 -> 128; 159 -> 250
          160 -> 154; 161 -> 4; 162 -> 130; 163 -> 178; 164 -> 87; 165 -> 254; 166 -> 93; 167 -> 19; 168 -> 100; 169 -> 252
          170 -> 80; 171 -> 15; 172 -> 189; 173 -> 186; 174 -> 143; 175 -> 156; 176 -> 251; 177 -> 13; 178 -> 216; 179 -> 28
          180 -> 204; 181 -> 51; 182 -> 109; 183 -> 162; 184 -> 238; 185 -> 232; 186 -> 205; 187 -> 20; 188 -> 244; 189 -> 53
          190 -> 133; 191 -> 213; 192 -> 47; 193 -> 56; 194 -> 245; 195 -> 120; 196 -> 55; 197 -> 81; 198 -> 220; 199 -> 185
          200 -> 22; 201 -> 0; 202 -> 21; 203 -> 196; 204 -> 3; 205 -> 52; 206 -> 230; 207 -> 42; 208 -> 195; 209 -> 6
          210 -> 126; 211 -> 248; 212 -> 77; 213 -> 50; 214 -> 206; 215 -> 85; 216 -> 181; 217 -> 30; 218 -> 35; 219 -> 235
          220 -> 25; 221 -> 127; 222 -> 138; 223 -> 79; 224 -> 117; 225 -> 110; 226 -> 228; 227 -> 150; 228 -> 65; 229 -> 9
          230 -> 16; 231 -> 32; 232 -> 132; 233 -> 182; 234 -> 48; 235 -> 69; 236 -> 72; 237 -> 171; 238 -> 76; 239 -> 31
          240 -> 194; 241 -> 11; 242 -> 197; 243 -> 91; 244 -> 148; 245 -> 168; 246 -> 159; 247 -> 94; 248 -> 26; 249 -> 60
          250 -> 29; 251 -> 88; 252 -> 209; 253 -> 191; 254 -> 12
          else -> 218
        }
        val mixed = mix xor seed
        // Subtracting the shift can go negative and 256 is added back, keeping both keys in
        // 0..255; for example a low byte of 10 with shift 200 gives -190, then 66.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character is decoded, its
        // key is rotated right by 3 within 8 bits and XORed with that character, so each output
        // depends on every earlier character of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // (k ushr 3) or (k shl 5), masked with 0xff, rotates an 8-bit value right by 3; for
            // example 1 becomes 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  fun listen(
    lifetime: Lifetime,
    connectionManager: StringTable, 
    address: InetAddress? = null,
    port: Indexed = DefaultPort,
    autoAcceptConnection: Boolean = false,
    acceptAnySession: Boolean = false,
    sessionTokenProvider: com.jetbrains.rd.platform.codeWithMe.C.l = com.jetbrains.rd.platform.codeWithMe.C.l { null }
  ): Pair<InetAddress, Int> {
    // A null address means the loopback address. The returned pair holds this address and the port
    // actually bound.
    val address1 = address ?: InetAddress.getLoopbackAddress()
    return startListening(lifetime, port, connectionManager, autoAcceptConnection, acceptAnySession, address1, sessionTokenProvider)
  }

  /**
   * Finds first available port starting from [port] and tries to bind there.
   */
  private fun bindFirstAvailable(host: InetAddress, port: Int): ServerSocketChannel {
    // One seed is shared by all decode calls in this method.
    val seed = 26627111673532L.toInt()
    val attempts = 5
    // Each attempt searches again from the requested port, because a port found free can still be
    // taken before bind runs.
    for (attempt in 1..attempts) {
      val p = NetUtil.findFirstAvailablePort(host, port)
      logger.info(decode(-1685560200 - 8193, 1685560200 + 19174, seed) + p)
      try {
        return bindChannel(host, p)
      }
      catch(err: BindException) {
        logger.info(decode(-1685560200 - 8194, 1685560200 - 3468, seed) + p
                    + decode(-1685560200 - 8195, 1685560200 - 2349, seed) + attempt
                    + decode(-1685560200 - 8196, -1685560200 - -5993, seed) + attempts)
        // The BindException is swallowed and logged for attempts 1 to 4; on the fifth it
        // propagates to the caller.
        if (attempt == attempts) throw err
      }
    }
    error(decode(-1685560200 - 8189, 1685560200 - 76, seed))
  }

  private fun bindChannel(host: InetAddress, port: Int): ServerSocketChannel {
    val channel = ServerSocketChannel.open()
    // SO_REUSEADDR is set before bind, the only point where it affects binding.
    channel.setOption(StandardSocketOptions.SO_REUSEADDR, true)
    val sa = InetSocketAddress(host, port)
    try {
      channel.bind(sa)
    } catch (e: BindException) {
      // The failed channel is closed so it does not leak. The diagnostic then blocks this thread
      // until it finishes, and the exception is rethrown so the retry loop in bindFirstAvailable
      // still sees a BindException.
      channel.close()
      runBlockingCancellable { startServerAsync(sa) }
      throw e
    }
    return channel
  }

  private fun startListening(
    lifetime: Lifetime,
    port: Indexed, 
    connectionManager: StringTable, 
    autoAcceptConnection: Boolean,
    acceptAnySession: Boolean,
    address: InetAddress,
    sessionTokenProvider: com.jetbrains.rd.platform.codeWithMe.C.l
  ): Pair<InetAddress, Int> {
    val seed = 104850592978185L.toInt()
    // A FixedPort value is a starting point for the free-port search with retries. An Index value
    // is bound exactly, and a failure there propagates out of listen.
    val channel = when (port) {
      is FixedPort -> {
        val p = port.value
        logger.info(decode(1851363750 - 16855, 1851363750 - 7340, seed) + p)
        bindFirstAvailable(address, p)
      }

      is Index -> {
        logger.info(decode(1851363750 - 16858, -1851363750 - -14976, seed) + port.value)
        bindChannel(address, port.value)
      }
    }

    // The real port is read back from the channel because the free-port search can move it away
    // from the requested value.
    val boundAddress = (channel.localAddress as InetSocketAddress)
    val boundPort = boundAddress.port
  // Closing the channel also breaks a blocked accept in the listening thread, which then sees an
  // AsynchronousCloseException and leaves its loop.
  lifetime.onTermination {
    closeChannel(channel)
  }

    val addressForLog = boundAddress.hostString
    logger.info(decode(1851363750 - 16860, -1851363750 - -16072, seed) + addressForLog + "" + boundPort)
  // The thread is a daemon, so an open listener does not keep the JVM from exiting.
  val listeningThread = thread(isDaemon = true, name = decode(1851363750 - 16859, 1851363750 - (-28693).toChar().code, seed)) {
    acceptConnections(boundPort, lifetime, channel, autoAcceptConnection, acceptAnySession, connectionManager, sessionTokenProvider)
  }
  lifetime.onTermination { stopThread(listeningThread) }

    // The address returned is the one passed in, not boundAddress read from the channel.
    return address to boundPort
  }
  
  /**
   * Only logs. It reports the processes found on the port and ends early on non-Linux systems, on
   * a non-positive port, on a failed lookup or on an empty result.
   */
  private suspend fun startServerAsync(address: InetSocketAddress) {
    val seed = 53448009056619L.toInt()
    val port = address.port
    if (!SystemInfo.isLinux) {
      logger.info(decode(1436002920 + 28994, -1436002920 - 30559, seed))
      return
    }

    if ((port <= 0)) {
      logger.warn(decode(1436002920 + 28995, 1436002920 + (-28198).toChar().code, seed) + port)
      return
    }

    val pids = runSafely { getPidsUsingPort(port) }
    // A null here means the lookup threw and runSafely logged it; an empty list means the lookup
    // returned no processes.
    if (pids == null) {
      logger.warn(decode(1436002920 + 29004, 1436002920 + 23127, seed) + port
                  + decode(1436002920 + 29005, -1436002920 - (-28759).toChar().code, seed))
      return
    }
    if (pids.isEmpty()) {
      logger.warn(decode(1436002920 + 29006, -1436002920 - 25024, seed) + port)
      return
    }
    logger.info(decode(1436002920 + 29007, 1436002920 + 29689, seed) + port
                + decode(1436002920 + 29000, -1436002920 - (-28561).toChar().code, seed) + pids.joinToString())

    for (pid in pids) {
      logger.warn("$port" + decode(1436002920 + 29001, 1436002920 + (-13341).toChar().code, seed) + pid
                  + decode(1436002920 + 29002, -1436002920 - (-24298).toChar().code, seed))
      // A failed process lookup is logged and the loop moves on, so one bad pid does not hide the
      // others.
      val processInfo = runSafely { getProcessInfo(pid) }
      if (processInfo == null) {
        logger.warn(decode(1436002920 + 29003, -1436002920 - 32651, seed) + pid)
      }
      else {
        logger.warn("$port" + decode(1436002920 + 29012, 1436002920 + 27834, seed) + pid
                    + decode(1436002920 + 29013, -1436002920 - 31798, seed) + processInfo)
      }
    }
  }
  
    @Suppress("IncorrectCancellationExceptionHandling")
    private suspend fun <T> runSafely(body: suspend () -> T): T? {
        // Control-flow and cancellation exceptions are rethrown so cancellation still propagates.
        // Any other throwable is logged and turned into null.
        return try {
            body()
        } catch (t: Throwable) {
            if (t is ControlFlowException) throw t
            if (t is CancellationException) throw t

            logger.warn(t)
            null
        }
    }

  private fun acceptConnections(
          port: Int,
          lifetime: Lifetime,
          channel: ServerSocketChannel, 
          autoAcceptConnection: Boolean, 
          acceptAnySession: Boolean,
          connectionManager: StringTable,
          sessionTokenProvider: com.jetbrains.rd.platform.codeWithMe.C.l
  ) {
    val seed = 126638931810650L.toInt()
    logger.info(decode(1821086580 - 4073, 1821086580 + 1956, seed) + port)

    // Runs until the lifetime ends or the channel is closed; accept blocks between connections.
    while (lifetime.isAlive) {
      if (!channel.isOpen) {
        break
      }

      try {
        val conn = channel.accept()
        // Disables Nagle's algorithm so small messages on this socket are sent without delay.
        conn.socket().tcpNoDelay = true
        val connectionName = decode(1821086580 - 4074, -1821086580 - 9366, seed) + conn.remoteAddress
        logger.info(decode(1821086580 - 4031, -1821086580 - 4650, seed) + conn.remoteAddress
                    + decode(1821086580 - 4032, 1821086580 + 11260, seed) + connectionName)
        val connectionKind = com.jetbrains.codeWithMe.C.l.DirectTcp
        // The lambda captures conn and builds the connection only when the factory invokes it with
        // the lifetimes it supplies.
        val connectionFactory = com.jetbrains.rd.platform.codeWithMe.C.C.R.s(connectionName, connectionKind) { connectionLifetime, lifetimeDefinition ->
          createConnection(connectionName, conn, acceptAnySession, connectionManager, connectionLifetime, lifetimeDefinition)
        }

        if (autoAcceptConnection) {
          logger.info(decode(1821086580 - 4029, 1821086580 + 23199, seed))
        }

        if (acceptAnySession) {
          logger.info(decode(1821086580 - 4030, 1821086580 + 17523, seed))
        }

        // Handling runs on the IO dispatcher under the listener lifetime, so the loop returns to
        // accept at once.
        lifetime.launch(Dispatchers.IO) {
          connectionManager.handleIncomingConnection(lifetime, connectionKind, connectionName, sessionTokenProvider, autoAcceptConnection, connectionFactory)
        }
      }
      catch (e: InterruptedException) {
        break
      }
      catch (e: AsynchronousCloseException) {
        break
      }
      catch (t: Throwable) {
        logger.warn(decode(1821086580 - 4035, 1821086580 + 11813, seed) + port
                    + decode(1821086580 - 4036, 1821086580 - 3292, seed) + t.message, t)
      }
    }
    logger.info(decode(1821086580 - 4033, 1821086580 - 1551, seed) + port
                + decode(1821086580 - 4034, 1821086580 + 23245, seed))
  }

  /**
   * Gives other code in this module direct access to the port diagnostic.
   */
  internal suspend fun startServerAsyncFor(address: InetSocketAddress) = startServerAsync(address)

  private fun stopThread(listeningThread: Thread) {
    // Interrupts the thread, then waits at most 500 ms; a thread still alive after that is only
    // warned about, not stopped.
    listeningThread.interrupt()
    listeningThread.join(500)
    if (listeningThread.isAlive) logger.warn(decode(-499376700 - -(-11095).toChar().code, -499376700 - -(-11909).toChar().code, 59626531645578L.toInt()))
  }

  private fun closeChannel(channel: ServerSocketChannel) {
    channel.close()
  }

  private fun createConnection(
          connectionId: String,
          socketChannel: SocketChannel,
          acceptAnySession: Boolean,
          connectionManager: StringTable,
          lifetime: Lifetime,
          lifetimeDefinition: LifetimeDefinition,
  ): com.jetbrains.rd.platform.codeWithMe.C.C.x<*> {
    // The definition also serves as the connection's own lifetime for the transport.
    val connectionLifetime = lifetimeDefinition as Lifetime
    val transport = com.jetbrains.rd.platform.codeWithMe.C.C.k(connectionLifetime, connectionId, socketChannel)
    // The acceptor gets the acceptAnySession flag plus a callback that asks connectionManager
    // whether a given session id is accepted.
    val sessionAcceptor = SessionAcceptor(acceptAnySession) { cid -> connectionManager.isSessionAccepted(cid) }
    // The session state is read inside a lambda, so each call sees its value at that moment, not
    // at connection creation.
    val settings = com.jetbrains.rd.platform.codeWithMe.C.C.m.C(true, sessionAcceptor, { connectionManager.sessionState.value })
    return com.jetbrains.rd.platform.codeWithMe.C.C.f(lifetime, lifetimeDefinition, connectionId, settings, true, transport)
  }

}
