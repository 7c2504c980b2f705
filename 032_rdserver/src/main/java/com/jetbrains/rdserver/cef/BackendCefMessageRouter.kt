/*
 * Routes browser queries that arrive through the backend model to registered CEF message router
 * handlers, and turns the outcome into a model response. handleQuery offers a query to each
 * handler in list order. The first handler whose onQuery returns true owns the query, and its
 * callback is parked in pendingQueries until await finishes. removeHandler and cancelPending reach
 * into that same map to cancel outstanding callbacks, and handleQuery's finally step takes its
 * callback back out however the wait ends. Log and cancel texts come from a companion-level table
 * that is decoded on first use and cached per slot.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

private val LOG: Logger = logger<BackendCefMessageRouter>()

class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {

  // Kept in offer order. A copy-on-write list lets handleQuery iterate a snapshot while handlers
  // are added or removed from other threads.
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  // Holds callbacks still awaiting a result, grouped by the handler that accepted them. Every
  // access goes through synchronized(pendingQueries), because the query path and both cancel paths
  // share this map.
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  // With first set, the handler goes to the front and is asked before all existing ones.
  // Duplicates are not checked, so adding the same handler twice makes it appear twice; success is
  // always reported.
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    }
    else {
      handlers.add(handler)
    }
    return true
  }

  // Queued callbacks are cancelled only when the handler was actually in the list. Their entries
  // are not removed here; handleQuery's finally block removes its own entry when its await ends.
  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val removed = handlers.remove(handler)
    if (removed) {
      synchronized(pendingQueries) {
        pendingQueries[handler].forEach { it.cancel(decrypt(671209470 - 57401, -671078400 - 44808, 62061606301821L.toInt())) }
      }
    }
    return removed
  }

  // A null browser or a null handler matches everything. For example, a null handler with browser
  // B cancels every callback of B under all handlers, while both null cancels every pending
  // callback.
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for ((key, value) in pendingQueries.entrySet()) {
        if (handler != null && handler != key) {
          continue
        }
        for (callback in value) {
          if (browser == null || browser == callback.browser) {
            callback.cancel(decrypt(2044298790 - 59443, 2044298790 - 37176, 64422465182286L.toInt()))
          }
        }
      }
    }
  }

  override fun dispose() {
  }

  // Suspends until the accepting handler's callback completes. On coroutine cancellation it calls
  // onQueryCanceled and rethrows; on OurCancellationException it also calls onQueryCanceled but
  // returns a failure with code -1 and that exception's message. If no handler accepts, the result
  // is a failure with code -1 and a null message.
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      "${decrypt(1575068190 - 21887, 1575068190 - 27734, 118569587100463L.toInt())}${query.persistent}${decrypt(1575068190 - 21894, -1575068190 + 37474, 118569587100463L.toInt())}${query.request}"
    }
    val frame = query.frame.fromModel()
    for (handler in handlers) {
      // Each handler gets a fresh callback, so a handler that declines leaves nothing to clean up.
      val callback = CompletableCefQueryCallback(browser)
      if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
        log(browser, query) {
          "${decrypt(-1988331900 + 1291, 1988331900 + 4865, 40520709831737L.toInt())}$handler"
        }
        // Registered only after onQuery accepts, so cancelPending and removeHandler can find it
        // while await is suspended.
        synchronized(pendingQueries) { pendingQueries.putValue(handler, callback) }
        val response = try {
          callback.await()
        }
        catch (ce: CancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) {
            decrypt(789041400 - 5868, -789041400 - 3058, 76634312424889L.toInt())
          }
          throw ce
        }
        catch (oce: OurCancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) {
            "${decrypt(2119532970 - 12577, 2119532970 - 9049, 86696090326845L.toInt())}${oce.message}"
          }
          return RdCefQueryFailure(
            code = -1,
            message = oce.message
          )
        }
        finally {
          // Runs on success, rethrow and failure alike, so a finished query is never left in the
          // map where a later cancel could reach it.
          synchronized(pendingQueries) { pendingQueries.remove(handler, callback) }
        }
        log(browser, query) {
          "${decrypt(-165672480 - 37152, -165672480 - 56675, 10505655746411L.toInt())}$response"
        }
        // Returns on the first accepting handler; later handlers are not offered the query.
        return response
      }
    }
    log(browser, query) {
      decrypt(1853985150 - 1454, -1853985150 - 18357, 29895413337210L.toInt())
    }
    return RdCefQueryFailure(
      code = -1,
      message = null
    )
  }

  private fun log(
    browser: CefBrowser,
    query: RdCefQuery,
    messageProvider: () -> String
  ) {
    // Returns before messageProvider is invoked, so the decoded strings and response text are
    // built only when debug logging is on.
    if (!LOG.isDebugEnabled) return

    // Each line carries the browser identifier and the query id, so interleaved queries can be
    // told apart.
    LOG.debug("${decrypt(-718132530 + 24876, 718132530 - 37796, 39866604522569L.toInt())}${browser.identifier}${decrypt(-718132530 + 24877, -718132530 + 40298, 39866604522569L.toInt())}${query.queryId}${decrypt(-718132530 + 24874, -718132530 + 39589, 39866604522569L.toInt())}${messageProvider.invoke()}")
  }

  companion object {
    /**
     * Raw per-slot text, filled once in init. decryptedStrings caches decoded results for the same
     * slots, with null meaning not yet decoded.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val table = arrayOfNulls<String>(18)
      // unpackStrings returns the next free slot, so the second batch lands right after the first
      // in the shared 18-slot table.
      val count = unpackStrings("", 7, 9, table, 0)
      unpackStrings("", 17, 53, table, count)
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(18)
    }

    // Splits the data into length-prefixed chunks, unmasks each chunk and stores it from the given position on
    private fun unpackStrings(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // The salt cycles with period seven over the character position. Each character is xored
          // with mask xor salt, so applying the same step again restores the input.
          val salt = when (i % 7) {
            0 -> 101
            1 -> 64
            2 -> 2
            3 -> 83
            4 -> 89
            5 -> 38
            else -> 88
          }
          chars[i] = (chars[i].code xor (mask xor salt)).toChar()
          i++
        } while (i < chars.size)
        // Interned so equal strings share one instance.
        target[count++] = String(chars).intern()
        position += length
        // Once the data is used up, count is returned as the next free slot.
        if (position >= data.length) {
          return count
        }
        // The character after a chunk holds the next chunk's length as its code, and it is skipped
        // before that chunk is read.
        length = data[position].code
        position++
      }
    }

    // Decodes the text stored in the slot picked by index and seed, caching the result
    private fun decrypt(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits pick the slot, which must fall inside the 18-entry tables or the
      // array lookup throws.
      val slot = (index xor seed xor 0xffff87bb.toInt()) and 0xffff
      // Decoding happens once per slot; later calls return the cached string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first character's low byte selects a shift from this 256-way table. The only byte
        // without a listed case, 255, gets the else value.
        val shift = when (chars[0].code and 0xff) {
          0 -> 252
          1 -> 41
          2 -> 11
          3 -> 15
          4 -> 165
          5 -> 167
          6 -> 177
          7 -> 73
          8 -> 110
          9 -> 200
          10 -> 74
          11 -> 91
          12 -> 109
          13 -> 145
          14 -> 251
          15 -> 192
          16 -> 105
          17 -> 179
          18 -> 60
          19 -> 197
          20 -> 186
          21 -> 159
          22 -> 227
          23 -> 141
          24 -> 76
          25 -> 56
          26 -> 29
          27 -> 152
          28 -> 151
          29 -> 184
          30 -> 253
          31 -> 102
          32 -> 158
          33 -> 131
          34 -> 63
          35 -> 204
          36 -> 238
          37 -> 123
          38 -> 97
          39 -> 78
          40 -> 196
          41 -> 143
          42 -> 28
          43 -> 140
          44 -> 45
          45 -> 20
          46 -> 98
          47 -> 134
          48 -> 118
          49 -> 205
          50 -> 119
          51 -> 103
          52 -> 127
          53 -> 68
          54 -> 92
          55 -> 33
          56 -> 93
          57 -> 87
          58 -> 243
          59 -> 9
          60 -> 233
          61 -> 128
          62 -> 126
          63 -> 96
          64 -> 125
          65 -> 111
          66 -> 230
          67 -> 222
          68 -> 16
          69 -> 173
          70 -> 225
          71 -> 4
          72 -> 101
          73 -> 180
          74 -> 32
          75 -> 12
          76 -> 169
          77 -> 139
          78 -> 84
          79 -> 61
          80 -> 7
          81 -> 5
          82 -> 248
          83 -> 31
          84 -> 77
          85 -> 150
          86 -> 100
          87 -> 58
          88 -> 199
          89 -> 206
          90 -> 232
          91 -> 35
          92 -> 43
          93 -> 107
          94 -> 0
          95 -> 202
          96 -> 162
          97 -> 24
          98 -> 34
          99 -> 210
          100 -> 187
          101 -> 25
          102 -> 146
          103 -> 47
          104 -> 108
          105 -> 176
          106 -> 161
          107 -> 72
          108 -> 23
          109 -> 221
          110 -> 57
          111 -> 234
          112 -> 13
          113 -> 37
          114 -> 121
          115 -> 247
          116 -> 79
          117 -> 124
          118 -> 244
          119 -> 168
          120 -> 153
          121 -> 59
          122 -> 185
          123 -> 64
          124 -> 194
          125 -> 26
          126 -> 53
          127 -> 1
          128 -> 219
          129 -> 201
          130 -> 136
          131 -> 49
          132 -> 6
          133 -> 190
          134 -> 223
          135 -> 66
          136 -> 117
          137 -> 212
          138 -> 209
          139 -> 218
          140 -> 90
          141 -> 254
          142 -> 207
          143 -> 255
          144 -> 174
          145 -> 42
          146 -> 237
          147 -> 113
          148 -> 83
          149 -> 224
          150 -> 239
          151 -> 220
          152 -> 21
          153 -> 51
          154 -> 22
          155 -> 54
          156 -> 231
          157 -> 135
          158 -> 195
          159 -> 17
          160 -> 44
          161 -> 67
          162 -> 236
          163 -> 191
          164 -> 137
          165 -> 50
          166 -> 182
          167 -> 2
          168 -> 38
          169 -> 215
          170 -> 99
          171 -> 181
          172 -> 246
          173 -> 240
          174 -> 46
          175 -> 27
          176 -> 144
          177 -> 245
          178 -> 249
          179 -> 229
          180 -> 172
          181 -> 228
          182 -> 36
          183 -> 85
          184 -> 242
          185 -> 138
          186 -> 114
          187 -> 71
          188 -> 213
          189 -> 112
          190 -> 156
          191 -> 211
          192 -> 55
          193 -> 115
          194 -> 30
          195 -> 155
          196 -> 18
          197 -> 81
          198 -> 193
          199 -> 163
          200 -> 129
          201 -> 250
          202 -> 198
          203 -> 40
          204 -> 203
          205 -> 178
          206 -> 75
          207 -> 148
          208 -> 208
          209 -> 147
          210 -> 10
          211 -> 171
          212 -> 39
          213 -> 104
          214 -> 120
          215 -> 160
          216 -> 65
          217 -> 69
          218 -> 189
          219 -> 70
          220 -> 48
          221 -> 217
          222 -> 214
          223 -> 226
          224 -> 86
          225 -> 183
          226 -> 170
          227 -> 157
          228 -> 164
          229 -> 14
          230 -> 62
          231 -> 216
          232 -> 166
          233 -> 142
          234 -> 3
          235 -> 8
          236 -> 175
          237 -> 149
          238 -> 88
          239 -> 80
          240 -> 52
          241 -> 116
          242 -> 19
          243 -> 106
          244 -> 241
          245 -> 133
          246 -> 188
          247 -> 94
          248 -> 82
          249 -> 132
          250 -> 95
          251 -> 130
          252 -> 235
          253 -> 122
          254 -> 154
          else -> 89
        }
        val mixed = key xor seed
        // The low byte of key xor seed, minus the shift and wrapped into 0..255, seeds the even
        // positions. For example, a low byte of 10 with shift 41 gives -31, which wraps to 225.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte of key xor seed seeds the odd positions the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by three bits within a byte, then takes in the decoded
            // character, so each output depends on all earlier characters of the same parity. For
            // a key of 16, (16 ushr 3) or (16 shl 5) is 514, which masks to 2 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and stored so the next call for this slot skips decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
