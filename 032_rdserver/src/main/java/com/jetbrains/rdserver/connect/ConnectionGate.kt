/*
 * Arbitrates between several guest wires that try to join under one client's settings, and turns a
 * single host decision into a ConnectionResult for each wire. connect registers a wire, records
 * the first authenticated wire as currentWire, and asks the host for confirmation once; the host
 * later completes stateFuture. onStateReady turns that state into decisionFuture, and every
 * connect call derives its own result from that one future. Once the decision exists, the chosen
 * wire's status flow is watched, and terminating the lifetime notifies the host on the UI thread.
 * Debug text comes from strings kept masked in the companion and decoded on first use.
 */
package com.jetbrains.rdserver.connect

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.jetbrains.codeWithMe.session.ConnectionToken
import com.jetbrains.rd.platform.codeWithMe.guest.ActiveStatus
import com.jetbrains.rd.platform.codeWithMe.guest.ConnectionResult
import com.jetbrains.rd.platform.codeWithMe.guest.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.guest.GuestWire
import com.jetbrains.rd.platform.codeWithMe.guest.PendingStatus
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.auth.ConnectionSettings
import com.jetbrains.rdserver.auth.NewSharedAuthenticator
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class ConnectionGate(
  val host: NewSharedAuthenticator,
  val settings: ConnectionSettings,
  private val guest: Boolean
) {
  val clientName: String = settings.clientName
  val projectId: String = settings.projectId
  /**
   * Terminating this runs closeOnUiThread and also ends the status-flow subscription made in
   * adviseFlow, since that subscription is bound to its lifetime.
   */
  private val lifetimeDefinition = LifetimeDefinition()
  /**
   * Completed by the host through askForConfirmationIfNeeded; its value flows into onStateReady.
   */
  private val stateFuture = CompletableFuture<ConnectionState>()
  /**
   * Holds the one decision shared by all wires; the wire half is null when the state applies to
   * everyone (Declined, GuestLimitReached).
   */
  private val decisionFuture = CompletableFuture<Pair<GuestWire?, ConnectionState>>()
  /**
   * Every wire passed to connect, in arrival order; handleState falls back to the earliest one
   * when no authenticated wire has appeared.
   */
  private val pendingWires = ArrayList<GuestWire>()
  /**
   * Flipped by the first askForConfirmation so the host is asked at most once per gate, even under
   * concurrent connect calls.
   */
  private val askingConfirmation = AtomicBoolean(false)
  /**
   * Set only while null, so it keeps the first authenticated wire for the gate's whole life.
   */
  private var currentWire: GuestWire? = null

  /**
   * Callbacks are attached in the constructor so that a state or decision completed at any later
   * time, on any thread, still triggers them.
   */
  init {
    stateFuture.thenAccept { onStateReady(it) }
    lifetimeDefinition.onTermination {
      closeOnUiThread()
    }

    // handle runs adviseFlow whether decisionFuture completes normally or exceptionally.
    decisionFuture.handle { pair, e -> adviseFlow(pair, e) }
  }

  fun terminate() {
    lifetimeDefinition.terminate()
  }

  /**
   * Precondition: pendingWires is non-empty unless currentWire is set. This holds because connect
   * adds the wire before the host is asked, and the only earlier call (from connect) happens after
   * currentWire is assigned.
   */
  private fun handleState(state: ConnectionState) {
    // Long.toInt keeps the low 32 bits; the result is used only to select and unmask log strings.
    val salt = 67166368476571L.toInt()
    // Makes repeat calls harmless: a delayed retry that arrives after connect has already decided
    // returns here.
    if (decisionFuture.isDone) return
    val wireToReport = currentWire ?: pendingWires.first()
    LOG.debug {
      decodeString(-1669962870 + 62269, 1669962870 - 59570, salt) + wireToReport.name +
      decodeString(-1669962870 + 62268, -1669962870 + 56499, salt) + clientName
    }
    decisionFuture.complete(wireToReport to state)
  }

  /**
   * compareAndSet lets only the first caller through, so the settings and token of later connect
   * calls are never passed to the host.
   */
  private fun askForConfirmation(request: ConnectionSettings, token: ConnectionToken?) {
    if (!askingConfirmation.compareAndSet(false, true)) return
    host.askForConfirmationIfNeeded(clientName, request, token, stateFuture)
  }

  /**
   * A wire with no handshake or no credentials counts as unauthenticated.
   */
  private fun isAuthenticated(wire: GuestWire): Boolean =
    wire.handshake?.credentials?.isAuthenticated ?: false

  fun connect(
    wire: GuestWire,
    settings: ConnectionSettings,
    token: ConnectionToken?
  ): CompletableFuture<ConnectionResult> {
    val salt = 106724143292005L.toInt()

    // The host may already have answered before any authenticated wire arrived, so the decision is
    // made here at once rather than waiting for the two-second retry.
    if (isAuthenticated(wire) && currentWire == null) {
      // the first authenticated wire becomes the current one
      LOG.debug {
        decodeString(1499047590 - 361, 1499047590 - 4357, salt) + wire.name +
        decodeString(1499047590 - 362, -1499047590 - 16583, salt)
      }
      currentWire = wire
      if (stateFuture.isDone) {
        LOG.debug { decodeString(1499047590 - 371, 1499047590 + 14631, salt) + stateFuture.get() }
        handleState(stateFuture.get())
      }
    }

    // The lock covers only the add; handleState reads the list without it.
    synchronized(pendingWires) {
      pendingWires.add(wire)
    }
    LOG.debug {
      decodeString(1499047590 - 373, 1499047590 + 10215, salt) + wire.name +
      decodeString(1499047590 - 374, 1499047590 - 84, salt) +
      clientName +
      ""
    }

    // Called after the add so the host's answer can never find pendingWires empty.
    askForConfirmation(settings, token)

    // Each caller gets its own derived future, so one shared decision yields a different result
    // per wire.
    return decisionFuture
      .handle { pair, e -> decideConnection(wire, pair, e) }
  }

  /**
   * invokeLater moves host.onGateTerminated onto the application's UI thread, whichever thread
   * ended the lifetime.
   */
  private fun closeOnUiThread() {
    val salt = 106545965165983L.toInt()
    LOG.debug {
      decodeString(-711447960 - 5017, 711447960 + 5083, salt) + clientName + decodeString(-711447960 - 5018, 711447960 - 7994, salt)
    }
    application.invokeLater { host.onGateTerminated(this) }
  }

  /**
   * The non-null assertion relies on onStateReady passing the state it was called with.
   */
  private fun onDelayElapsed(v: ConnectionState?) {
    handleState(v!!)
  }

  /**
   * Active and Pending keep the gate alive; any other status ends the lifetime, which also drops
   * this subscription.
   */
  private fun onDecisionEvent(event: ConnectionStatus) {
    if (event == ActiveStatus) return
    if (event == PendingStatus) return
    lifetimeDefinition.terminate()
  }

  /**
   * Example: Declined yields (null, Declined), so every connect gets USER_DECLINED. Accepted with
   * no authenticated wire yet waits two seconds, then decides once with currentWire if one arrived
   * meanwhile, or else with the first pending wire; there is no further retry.
   */
  private fun onStateReady(ready: ConnectionState?) {
    when (ready) {
      ConnectionState.Declined, ConnectionState.GuestLimitReached -> {
        decisionFuture.complete(null to ready!!)
      }
      else -> {
        if (currentWire == null) {
          // no wire has been chosen yet, decide again after a short delay
          val delay = Duration.ofSeconds(2L)

          delayFuture(delay).thenAccept {
            onDelayElapsed(ready)
          }
        } else {
          handleState(ready!!)
        }
      }
    }
  }

  /**
   * With no wire (a decision meant for everyone), the gate ends at once and the host is told
   * through closeOnUiThread; otherwise it lives until the chosen wire leaves Active/Pending.
   */
  private fun adviseFlow(pair: Pair<GuestWire?, ConnectionState>, e: Throwable?): Any {
    val (wire) = pair
    val statusFlow = wire?.statusFlow ?: return lifetimeDefinition.terminate()
    statusFlow.advise(lifetimeDefinition.lifetime) { event -> this.onDecisionEvent(event) }
    return Unit
  }

  /**
   * Example: unauthenticated wire A then authenticated wire B; currentWire is B, so an Accepted
   * decision is (B, Accepted). B's call returns ACCEPTED and A's returns DECLINED.
   */
  private fun decideConnection(
    wire: GuestWire,
    pair: Pair<GuestWire?, ConnectionState>,
    e: Throwable?
  ): ConnectionResult {
    val salt = 47354185560177L.toInt()
    val (connectedWire, currentState) = pair
    LOG.debug {
      decodeString(2123858280 - 13866, -2123858280 + 27895, salt) + wire.name +
      decodeString(2123858280 - 13867, -2123858280 + 15715, salt) + connectedWire?.name +
      decodeString(2123858280 - 13868, 2123858280 - 11345, salt) + currentState + ""
    }
    // a state decided without any wire applies to every wire
    val areWiresSame = connectedWire === wire || connectedWire == null
    LOG.debug { decodeString(2123858280 - 13869, 2123858280 - 25880, salt) + areWiresSame }
    if (!areWiresSame) {
      // someone took our spot
      return ConnectionResult.DECLINED
    }

    // The when is used as an expression, so adding a ConnectionState requires a new branch here.
    return when (currentState) {
      ConnectionState.Accepted -> {
        ConnectionResult.ACCEPTED
      }
      ConnectionState.AuthenticationRequired -> {
        ConnectionResult.PASSWORD_REQUIRED
      }
      ConnectionState.GuestLimitReached -> {
        ConnectionResult.GUEST_LIMIT_REACHED
      }
      ConnectionState.Declined -> {
        ConnectionResult.USER_DECLINED
      }
    }
  }

  companion object {
    // strings are kept masked and decoded on first use
    private val encryptedStrings: Array<String?> = arrayOfNulls(22)
    /**
     * Caches each decoded string by index, so each slot is decoded only once; both arrays fix the
     * valid index range at 0 to 21.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(22)

    init {
      // The second call continues at the slot count returned by the first, so the two blobs fill
      // consecutive slots.
      val count = unpackStrings("", 0x11, 27, 0)
      unpackStrings("", 0x24, 99, count)
    }

    private val LOG = Logger.getInstance(ConnectionGate::class.java)

    // a blob is a sequence of masked pieces, each after the first prefixed by its length
    private fun unpackStrings(blob: String, firstLength: Int, mask: Int, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the mask combined with a key that cycles every seven
          // positions. The length prefixes read below are taken raw, not unmasked.
          chars[i] = (chars[i].code xor (mask xor pieceMask(i % 7))).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        position += length
        // Stops as soon as the position reaches the blob's end, so the final piece must end
        // exactly at the end of the blob.
        if (position >= blob.length) break
        length = blob[position].code
        position++
      }
      return count
    }

    /**
     * Supplies the per-position key for unpackStrings; callers pass a position reduced modulo 7.
     */
    private fun pieceMask(position: Int): Int = when (position) {
      0 -> 99
      1 -> 6
      2 -> 88
      3 -> 75
      4 -> 73
      5 -> 114
      else -> 6
    }

    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits form the index, which must land in 0 to 21. Once a slot is cached,
      // later calls with the same index return the cached string whatever seed they pass.
      val index = (id xor salt xor 0xfffffb5e.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first masked character selects the offset subtracted from both
        // starting keys.
        val offset = keyOffset(chars[0].code and 0xff)
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        // Adds 256 so the key wraps back into 0 to 255 after the subtraction.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and XORs in the just-unmasked character, so
            // each even position's key depends on all earlier even characters; odd positions form
            // a separate chain.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps the first character's low byte, 0 to 255, to an offset; every input other than 0 to 254
     * falls to the default.
     */
    private fun keyOffset(first: Int): Int = when (first) {
      0 -> 100
      1 -> 168
      2 -> 228
      3 -> 238
      4 -> 153
      5 -> 40
      6 -> 231
      7 -> 113
      8 -> 164
      9 -> 52
      10 -> 31
      11 -> 104
      12 -> 36
      13 -> 205
      14 -> 28
      15 -> 210
      16 -> 160
      17 -> 248
      18 -> 0
      19 -> 50
      20 -> 152
      21 -> 193
      22 -> 49
      23 -> 64
      24 -> 179
      25 -> 19
      26 -> 234
      27 -> 139
      28 -> 186
      29 -> 243
      30 -> 34
      31 -> 90
      32 -> 76
      33 -> 201
      34 -> 229
      35 -> 115
      36 -> 203
      37 -> 68
      38 -> 67
      39 -> 16
      40 -> 236
      41 -> 39
      42 -> 105
      43 -> 197
      44 -> 176
      45 -> 109
      46 -> 35
      47 -> 202
      48 -> 24
      49 -> 26
      50 -> 198
      51 -> 142
      52 -> 53
      53 -> 199
      54 -> 78
      55 -> 162
      56 -> 85
      57 -> 95
      58 -> 29
      59 -> 145
      60 -> 165
      61 -> 178
      62 -> 212
      63 -> 98
      64 -> 5
      65 -> 9
      66 -> 155
      67 -> 80
      68 -> 18
      69 -> 4
      70 -> 42
      71 -> 86
      72 -> 96
      73 -> 247
      74 -> 3
      75 -> 73
      76 -> 183
      77 -> 235
      78 -> 62
      79 -> 255
      80 -> 41
      81 -> 241
      82 -> 87
      83 -> 140
      84 -> 130
      85 -> 154
      86 -> 182
      87 -> 253
      88 -> 138
      89 -> 227
      90 -> 13
      91 -> 83
      92 -> 224
      93 -> 141
      94 -> 82
      95 -> 240
      96 -> 1
      97 -> 37
      98 -> 219
      99 -> 216
      100 -> 146
      101 -> 12
      102 -> 214
      103 -> 131
      104 -> 206
      105 -> 217
      106 -> 43
      107 -> 128
      108 -> 180
      109 -> 127
      110 -> 254
      111 -> 119
      112 -> 126
      113 -> 189
      114 -> 45
      115 -> 107
      116 -> 59
      117 -> 147
      118 -> 188
      119 -> 208
      120 -> 65
      121 -> 27
      122 -> 225
      123 -> 23
      124 -> 57
      125 -> 63
      126 -> 190
      127 -> 195
      128 -> 159
      129 -> 150
      130 -> 181
      131 -> 149
      132 -> 38
      133 -> 204
      134 -> 245
      135 -> 174
      136 -> 172
      137 -> 137
      138 -> 99
      139 -> 144
      140 -> 117
      141 -> 101
      142 -> 196
      143 -> 33
      144 -> 103
      145 -> 218
      146 -> 244
      147 -> 111
      148 -> 112
      149 -> 55
      150 -> 124
      151 -> 32
      152 -> 166
      153 -> 72
      154 -> 237
      155 -> 110
      156 -> 7
      157 -> 169
      158 -> 20
      159 -> 79
      160 -> 21
      161 -> 136
      162 -> 54
      163 -> 194
      164 -> 133
      165 -> 74
      166 -> 88
      167 -> 220
      168 -> 249
      169 -> 48
      170 -> 161
      171 -> 44
      172 -> 66
      173 -> 22
      174 -> 215
      175 -> 46
      176 -> 148
      177 -> 118
      178 -> 173
      179 -> 135
      180 -> 93
      181 -> 6
      182 -> 246
      183 -> 167
      184 -> 116
      185 -> 114
      186 -> 77
      187 -> 171
      188 -> 143
      189 -> 108
      190 -> 213
      191 -> 2
      192 -> 60
      193 -> 75
      194 -> 56
      195 -> 106
      196 -> 121
      197 -> 226
      198 -> 91
      199 -> 14
      200 -> 125
      201 -> 71
      202 -> 81
      203 -> 185
      204 -> 233
      205 -> 30
      206 -> 251
      207 -> 177
      208 -> 221
      209 -> 70
      210 -> 61
      211 -> 134
      212 -> 157
      213 -> 200
      214 -> 223
      215 -> 102
      216 -> 17
      217 -> 222
      218 -> 89
      219 -> 92
      220 -> 192
      221 -> 15
      222 -> 242
      223 -> 250
      224 -> 11
      225 -> 252
      226 -> 123
      227 -> 10
      228 -> 209
      229 -> 69
      230 -> 230
      231 -> 47
      232 -> 94
      233 -> 97
      234 -> 120
      235 -> 84
      236 -> 156
      237 -> 175
      238 -> 132
      239 -> 151
      240 -> 239
      241 -> 25
      242 -> 232
      243 -> 170
      244 -> 122
      245 -> 184
      246 -> 187
      247 -> 51
      248 -> 207
      249 -> 158
      250 -> 129
      251 -> 191
      252 -> 58
      253 -> 163
      254 -> 8
      else -> 211
    }
  }
}
