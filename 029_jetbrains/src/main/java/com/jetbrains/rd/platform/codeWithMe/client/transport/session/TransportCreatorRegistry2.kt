/*
 * Races every registered transport creator to build a client session and returns the first session
 * whose transport reports ready. createTransports launches one coroutine per creator on the
 * session dispatcher. Each one either registers its session and completes a shared
 * CompletableFuture, or calls finishCreator, which fails that future once every creator has given
 * up. The caller waits on the future under a configured creation timeout, while
 * awaitTransportReady limits each creator's own readiness wait. Log and error texts come from a
 * string table unpacked once in the companion and decoded on demand by decryptString.
 */
package com.jetbrains.rd.platform.codeWithMe.client.transport.session

import com.intellij.openapi.diagnostic.debug
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.codeWithMe.connection.TransportType
import com.jetbrains.rd.platform.codeWithMe.client.transport.session.RegistryHolder
import com.jetbrains.rd.platform.codeWithMe.client.protocol.state.TransportState
import com.jetbrains.rd.platform.codeWithMe.client.protocol.state.TransportStateFactory
import com.jetbrains.rd.platform.codeWithMe.client.transport.errors.TransportException
import com.jetbrains.rd.platform.codeWithMe.core.coroutines.sessionCoroutines
import com.jetbrains.rd.platform.codeWithMe.core.coroutines.sessionDispatcher
import com.jetbrains.rd.platform.codeWithMe.settings.transport.TransportSettings.SessionServices
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Keeps creators in a concurrent list so they can be added while an attempt runs; the constructor
 * lifetime is the parent of every attempt's nested creation lifetime.
 */
class TransportCreatorRegistry2(private val lifetime: Lifetime) : TransportCreatorRegistry {
  companion object {
    /**
     * Filled once by the init block and only read afterwards; decryptString indexes it by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache of the same size as the table; a null entry means that slot has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      count = unpackChunks("", 87, strings, count)
      // Takes the count returned by the first call as its start index, so the second blob's
      // strings follow the first's in the same array.
      unpackChunks("", 48, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(27)
    }

    /**
     * Lives in the companion, so all registry instances share one run of attempt numbers;
     * createTransports takes its value with getAndIncrement.
     */
    private val createdCounter = AtomicInteger(0)

    /**
     * Registered on the caller's lifetime, so it runs when that lifetime terminates, not when the
     * attempt returns.
     */
    private fun logCreatorDone(creatorName: String) {
      LoggerHolder.logger.debug {
        creatorName + decryptString(710006190 + 8492, 710006190 - 9261, 77954366433739L.toInt())
      }
    }

    /**
     * Called from a creator's coroutine when it produced no session or a session that never became
     * ready; one counter is shared by all creators of the same attempt.
     */
    private fun finishCreator(
      finishedCounter: AtomicInteger,
      creators: TransportCreatorRegistry2,
      resultFuture: CompletableFuture<ClientSession>,
      creatorName: String,
      attemptNumber: Int,
      creationName: String,
      creator: TransportCreator,
    ) {
      val stringKey = 90654703727338L.toInt()
      LoggerHolder.logger.debug {
        creationName + decryptString(829017750 - 8348, -829017750 - -14797, stringKey) + creator.name
      }
      // incrementAndGet gives each failing creator a distinct count, so only one of them can meet
      // the equality below; with three creators, the third failure sees 3.
      val finishedCreators = finishedCounter.incrementAndGet()

      // Check if all creators have finished without a result
      if (finishedCreators == creators.creatorList.size) {
        // If a session already completed the future, the exceptional completion below has no
        // effect, because a CompletableFuture keeps its first result.
        val size = creators.creatorList.size
        // Complete the main future exceptionally
        resultFuture.completeExceptionally(
          TransportException(
            creatorName + decryptString(829017750 - 8353, -829017750 - -11410, stringKey) + size +
              decryptString(829017750 - 8354, -829017750 - -13305, stringKey) + attemptNumber +
              decryptString(829017750 - 8351, 829017750 - 6480, stringKey)
          )
        )
      }
    }

    // Splits a blob into length-prefixed chunks and XOR-decodes each one into the string table
    private fun unpackChunks(blob: String, blobKey: Int, target: Array<String?>, start: Int): Int {
      var count = start
      // Starting at -1 makes the increment at the top of the loop land on 0, so the first chunk
      // has no length prefix and uses the fixed length 21.
      var offset = -1
      var chunkLength = 21
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The mask cycles through seven values by position within the chunk and is combined with
          // blobKey before each char is XORed.
          val mask = when (j % 7) {
            0 -> 2
            1 -> 57
            2 -> 86
            3 -> 61
            4 -> 85
            5 -> 15
            else -> 46
          }
          chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        offset += chunkLength
        // Returns the next free index in target so that a following call can append after it.
        if (offset >= blob.length) {
          return count
        }
        // The char at the new offset gives the next chunk's length and is skipped by the next
        // increment: a first chunk at 0..21 followed by a char of code 5 gives a next chunk at
        // 22..27.
        chunkLength = blob[offset].code
      }
    }

    // Decodes an entry of the encrypted string table and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot must fall inside the 27-entry table, or the array access throws.
      val slot = (id xor key xor 0x1f07) and 0xffff
      // Each slot is decoded once; later calls return the cached string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first char picks a shift from a table covering all 256 byte values;
        // the first char is then decoded along with the rest.
        val shift = when (chars[0].code and 0xff) {
          0 -> 220
          1 -> 97
          2 -> 199
          3 -> 171
          4 -> 181
          5 -> 80
          6 -> 26
          7 -> 102
          8 -> 203
          9 -> 158
          10 -> 77
          11 -> 20
          12 -> 198
          13 -> 144
          14 -> 55
          15 -> 249
          16 -> 56
          17 -> 195
          18 -> 238
          19 -> 15
          20 -> 164
          21 -> 154
          22 -> 211
          23 -> 116
          24 -> 61
          25 -> 125
          26 -> 130
          27 -> 135
          28 -> 75
          29 -> 185
          30 -> 173
          31 -> 216
          32 -> 45
          33 -> 237
          34 -> 152
          35 -> 10
          36 -> 117
          37 -> 37
          38 -> 76
          39 -> 36
          40 -> 248
          41 -> 59
          42 -> 19
          43 -> 232
          44 -> 229
          45 -> 63
          46 -> 109
          47 -> 146
          48 -> 136
          49 -> 98
          50 -> 74
          51 -> 113
          52 -> 9
          53 -> 93
          54 -> 95
          55 -> 193
          56 -> 66
          57 -> 103
          58 -> 205
          59 -> 224
          60 -> 18
          61 -> 17
          62 -> 8
          63 -> 197
          64 -> 121
          65 -> 54
          66 -> 251
          67 -> 107
          68 -> 142
          69 -> 207
          70 -> 88
          71 -> 212
          72 -> 190
          73 -> 161
          74 -> 235
          75 -> 162
          76 -> 27
          77 -> 129
          78 -> 187
          79 -> 215
          80 -> 50
          81 -> 83
          82 -> 115
          83 -> 33
          84 -> 127
          85 -> 96
          86 -> 106
          87 -> 69
          88 -> 139
          89 -> 166
          90 -> 156
          91 -> 49
          92 -> 226
          93 -> 87
          94 -> 228
          95 -> 242
          96 -> 169
          97 -> 47
          98 -> 180
          99 -> 206
          100 -> 160
          101 -> 101
          102 -> 5
          103 -> 2
          104 -> 118
          105 -> 184
          106 -> 85
          107 -> 52
          108 -> 213
          109 -> 217
          110 -> 124
          111 -> 62
          112 -> 150
          113 -> 4
          114 -> 132
          115 -> 153
          116 -> 137
          117 -> 72
          118 -> 111
          119 -> 243
          120 -> 60
          121 -> 22
          122 -> 168
          123 -> 123
          124 -> 209
          125 -> 94
          126 -> 67
          127 -> 43
          128 -> 57
          129 -> 244
          130 -> 65
          131 -> 188
          132 -> 255
          133 -> 25
          134 -> 254
          135 -> 90
          136 -> 176
          137 -> 16
          138 -> 191
          139 -> 196
          140 -> 71
          141 -> 177
          142 -> 221
          143 -> 236
          144 -> 31
          145 -> 170
          146 -> 86
          147 -> 99
          148 -> 159
          149 -> 240
          150 -> 32
          151 -> 157
          152 -> 53
          153 -> 82
          154 -> 105
          155 -> 148
          156 -> 41
          157 -> 104
          158 -> 1
          159 -> 239
          160 -> 201
          161 -> 35
          162 -> 231
          163 -> 208
          164 -> 58
          165 -> 84
          166 -> 230
          167 -> 149
          168 -> 30
          169 -> 163
          170 -> 0
          171 -> 44
          172 -> 165
          173 -> 51
          174 -> 119
          175 -> 110
          176 -> 225
          177 -> 223
          178 -> 141
          179 -> 131
          180 -> 11
          181 -> 183
          182 -> 138
          183 -> 14
          184 -> 186
          185 -> 247
          186 -> 202
          187 -> 192
          188 -> 253
          189 -> 112
          190 -> 39
          191 -> 23
          192 -> 175
          193 -> 155
          194 -> 246
          195 -> 210
          196 -> 92
          197 -> 89
          198 -> 214
          199 -> 48
          200 -> 126
          201 -> 21
          202 -> 234
          203 -> 134
          204 -> 245
          205 -> 222
          206 -> 227
          207 -> 120
          208 -> 151
          209 -> 174
          210 -> 128
          211 -> 100
          212 -> 133
          213 -> 233
          214 -> 70
          215 -> 145
          216 -> 219
          217 -> 140
          218 -> 241
          219 -> 29
          220 -> 78
          221 -> 73
          222 -> 13
          223 -> 182
          224 -> 3
          225 -> 218
          226 -> 167
          227 -> 7
          228 -> 172
          229 -> 81
          230 -> 194
          231 -> 38
          232 -> 28
          233 -> 179
          234 -> 46
          235 -> 64
          236 -> 79
          237 -> 178
          238 -> 122
          239 -> 24
          240 -> 42
          241 -> 34
          242 -> 252
          243 -> 108
          244 -> 114
          245 -> 147
          246 -> 91
          247 -> 250
          248 -> 200
          249 -> 6
          250 -> 189
          251 -> 143
          252 -> 12
          253 -> 68
          254 -> 40
          else -> 204
        }
        val mixed = seed xor key
        // Both keys subtract the shift modulo 256: a low byte of 10 with a shift of 200 gives
        // -190, which the wrap below turns into 66.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key uses the second byte of the mixed value instead of the first.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys, so each key only sees every other
        // char.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key rotates right by three bits within a byte and is then mixed with the char
            // just decoded, so each output depends on the earlier outputs in its lane; a key of
            // 0x01 rotates to 0x20 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning lets repeated decodes share one String instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Insertion order is the order in which coroutines are launched; duplicates are kept, and each
   * copy would run.
   */
  private val creatorList: ConcurrentList<TransportCreator> = ContainerUtil.createConcurrentList()

  /**
   * Reads the shared companion counter, so it counts attempts started by all registries, including
   * attempts still running.
   */
  val attemptCount: Int
    get() = createdCounter.get()

  /**
   * Returns a copy, so callers don't see creators added later.
   */
  override val creators: List<TransportCreator>
    get() = creatorList.toList()

  /**
   * Returns an empty list when no creator matches; results keep insertion order.
   */
  override fun getCreatorsFor(transportType: TransportType): List<TransportCreator> {
    return creatorList.filter {
      it.transport == transportType
    }
  }

  /**
   * Throws TransportException at once when no creator is registered, and later when every creator
   * fails; error() throws IllegalStateException if the creation timeout passes first. The nested
   * lifetime comes from the registry's own lifetime, not from the parameter, which only triggers
   * the completion log.
   */
  override suspend fun createTransports(lifetime: Lifetime): ClientSession {
    val stringKey = 28483222767633L.toInt()

    LoggerHolder.logger.info(decryptString(-1000326240 - 9357, -1000326240 - 11993, stringKey) + creatorList.size)
    if (creatorList.isEmpty()) {
      throw TransportException(decryptString(-1000326240 - 9360, 1000326240 + 66, stringKey))
    }

    val resultFuture = CompletableFuture<ClientSession>()
    val creationLifetime = this.lifetime.createNested()

    // getAndIncrement numbers the first attempt 0 and gives concurrent calls distinct numbers.
    val attemptNumber = createdCounter.getAndIncrement()
    val creatorName = decryptString(-1000326240 - 9359, 1000326240 - 16826, stringKey) + attemptNumber

    lifetime.onTermination { logCreatorDone(creatorName) }
    // Counts creators that finished without providing a ready session
    val finishedCount = AtomicInteger(0)
    // Iterates a snapshot, so creators added during the attempt don't join it.
    for (creator in creatorList.toList()) {
      val creationName = decryptString(-1000326240 - 9346, -1000326240 - -9481, stringKey) + creator.transport.id +
        decryptString(-1000326240 - 9345, -1000326240 - -5995, stringKey) + attemptNumber
      LoggerHolder.logger.debug {
        creationName + decryptString(-1000326240 - 9348, -1000326240 - -2205, stringKey) + creator.name
      }
      // Launching rather than awaiting lets all creators run at the same time; the loop finishes
      // without waiting for any of them.
      sessionCoroutines.scope.launch(sessionDispatcher) {
        val session = creator.createSession(creationLifetime)
        // A null session skips the readiness wait and counts as a failure.
        if (session != null && awaitTransportReady(creationName, session)) {
          // Registration happens before the future is completed, and every creator whose session
          // becomes ready registers it, even after another has won; only the first complete() call
          // sets the result.
          registerTransport(creationName, session)
          resultFuture.complete(session)
        } else {
          finishCreator(
            finishedCount,
            this@TransportCreatorRegistry2,
            resultFuture,
            creatorName,
            attemptNumber,
            creationName,
            creator
          )
        }
      }
    }

    // Limits the whole race, separately from readyTimeout, which limits each creator's readiness
    // wait.
    val timeout = SessionServices.creationTimeout.value
    LoggerHolder.logger.info(
      creatorName + decryptString(-1000326240 - 9347, -1000326240 - 819, stringKey) + timeout +
        decryptString(-1000326240 - 9350, 1000326240 + 3156, stringKey)
    )
    // await rethrows an exceptional completion from finishCreator; withTimeoutOrNull yields null
    // only on timeout, which the elvis turns into an error.
    val session = withTimeoutOrNull(timeout) {
      resultFuture.await()
    } ?: error(decryptString(-1000326240 - 9349, 1000326240 + 12875, stringKey) + timeout)

    LoggerHolder.logger.info(creatorName + decryptString(-1000326240 - 9352, -1000326240 - 2427, stringKey) + session.name)
    return session
  }

  private fun registerTransport(creatorName: String, transportInfo: ClientSession) {
    LoggerHolder.logger.info(
      creatorName + decryptString(1213839270 - 35734, 1213839270 - 22238, 104051091518215L.toInt()) + transportInfo.name
    )
    // Attaches a transport state built from the session's transport to the session's target.
    val state = TransportStateFactory.create(transportInfo.transport)
    transportInfo.target.add(state)
  }

  override fun addCreator(creator: TransportCreator) {
    creatorList.add(creator)
  }

  /**
   * Adds each creator in list order through addCreator.
   */
  override fun addCreators(creators: List<TransportCreator>) {
    for (creator in creators) {
      addCreator(creator)
    }
  }

  /**
   * Returns true only when the awaited state arrives within readyTimeout, is a RegistryHolder and
   * reports isReady; a timeout or any other state type gives false, and the latter is logged as a
   * warning.
   */
  private suspend fun awaitTransportReady(creatorName: String, transportInfo: ClientSession): Boolean {
    val stringKey = 44690442279859L.toInt()
    val timeout = SessionServices.readyTimeout.value
    LoggerHolder.logger.info(
      creatorName + decryptString(1307554320 + 4757, 1307554320 + 405, stringKey) + transportInfo.name +
        decryptString(1307554320 + 4758, -1307554320 - -689, stringKey) + timeout
    )
    // On timeout the awaitState call is cancelled and the result is null.
    val state: TransportState? = withTimeoutOrNull(timeout) {
      transportInfo.awaitState()
    }
    if (state == null) {
      LoggerHolder.logger.debug {
        creatorName + decryptString(1307554320 + 4759, 1307554320 + 10552, stringKey) + timeout
      }
      return false
    }
    if (state !is RegistryHolder) {
      LoggerHolder.logger.warn(creatorName + decryptString(1307554320 + 4752, -1307554320 - 137, stringKey) + state)
      return false
    }
    return state.isReady
  }
}
