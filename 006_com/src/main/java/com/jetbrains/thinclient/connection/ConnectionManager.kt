/*
 * Reconnects a client session each time a new connection state arrives, running transport setup
 * and the handshake for it. The companion's watchConnection builds a manager for the session and
 * collects the state flow, and each value passes through applySettings, which takes a fresh
 * lifetime and hands it to connect. connect opens an offer from the settings, lets a negotiator
 * pick a channel from its candidates, performs the handshake, attaches the channel and waits until
 * the status leaves the idle value before marking the connection connected. Log texts come from a
 * packed table in the companion that decodeString decodes on first use and caches per index.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.thisLogger
import com.jetbrains.rd.platform.codeWithMe.guest.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.guest.PendingStatus as IdleStatus
import com.jetbrains.rd.platform.codeWithMe.session.handshake.HandshakeAccepted
import com.jetbrains.rd.platform.codeWithMe.session.handshake.HandshakeRejected
import com.jetbrains.rd.platform.codeWithMe.session.handshake.HandshakeService
import com.jetbrains.rd.platform.codeWithMe.session.transport.negotiation.TransportNegotiator
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException

import kotlin.time.Duration

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Built only through the companion's watchConnection from this file, and it holds one session for
 * its whole life; the fields below copy values from that session once, at construction.
 */
class ConnectionManager internal constructor(
    val session: ClientSession2,
) {

    /**
     * Each call to next() ends the lifetime it handed out before and returns a new one nested in
     * the session lifetime, so the previous attempt's transport is torn down before the next
     * attempt builds one.
     */
    private val connectionLifetimes = SequentialLifetimes(session.lifetime)
    private val connection = session.connection
    /**
     * The socket id becomes the prefix of every message written through log, so lines from
     * different sessions can be told apart.
     */
    private val sessionId = session.connection.connectSocketId
    private val clientId = session.connection.clientId
    /**
     * Read only by logReconnectionSucceeded.
     */
    private val clientType = session.appInfo.clientType

    // The receiver is not used; messages always go to the class logger.
    private fun Logger.log(message: String, exception: Throwable? = null) {
        // The message is placed after the session id and two decoded fragments, and the optional
        // exception is passed on to the logger unchanged.
        LOG.info(
            decodeString(
                -369284782,
                -369289895,
                71970397695629L.toInt()
            ) + sessionId + decodeString(
                -369284781,
                369284659,
                71970397695629L.toInt()
            ) + message, exception
        )
    }

    /**
     * Runs one connection attempt inside transportLifetime and returns normally only after a
     * handshake was accepted and the status has left the idle value. A rejected or absent
     * handshake result throws ConnectionException instead, and the code then never reaches
     * markConnected.
     */
    private suspend fun connect(
        transportLifetime: Lifetime,
        connectionSettings: ConnectionState,
    ) {
        // Every decodeString call in this method shares this salt, so only the id and key
        // arguments tell their entries apart.
        val key = 65935354441150L.toInt()
        // The negotiator is bound to the same lifetime as the transport, so it is ended together
        // with it when the next attempt starts.
        val negotiator = TransportNegotiator(transportLifetime)

        val offer = ConnectionOpener.connect(
            transportLifetime, connectionSettings, NoOpResponseListener
        )

        // The candidates must be set before negotiate is called, because negotiation picks its
        // channel from this list.
        val list = offer.candidates()
        negotiator.setCandidates(list)
        LOG.log(decodeString(-983487901, -983472569, key))
        val channel = negotiator.negotiate(transportLifetime)

        LOG.info("${decodeString(-983487902, 983491340, key)}${sessionId}${decodeString(-983487899, -983473820, key)}${channel.name}")
        val guestClientId = GuestRegistry.current().descriptor()
        // The handshake runs over the chosen channel and sends this side's client id together with
        // the descriptor of the current guest registry.
        val connectionResult = HandshakeService.perform(clientId, guestClientId, channel)
        when (connectionResult) {
            is HandshakeRejected -> {
                // A rejection is thrown before the channel is attached, so the connection keeps
                // whatever state it had before this attempt.
                throw ConnectionException("${connection.name}${decodeString(-983487900, 983481286, key)}")
            }
            is HandshakeAccepted -> {
                LOG.info("${connection.connectSocketId}${decodeString(-983487897, 983491633, key)}${clientId.value}")

                LOG.log("${decodeString(-983487895, -983491109, key)}${channel.name}")

                // The channel is attached only after acceptance, and the status wait below depends
                // on this attach to move the connection out of the idle state.
                connection.attach(channel)
                LOG.log(decodeString(-983487896, -983473466, key))

                // Wait until the connection leaves the idle state.
                connection.status.nextValue {
                    // nextValue suspends until a status satisfies this predicate, so a connection
                    // that stays idle keeps connect suspended until the transport lifetime ends.
                    isNotIdle(it)
                }
            }
            // With no handshake result the channel was never attached, so its endpoint is closed
            // here before the error is thrown, leaving no open endpoint behind.
            null -> {
                channel.endpoint().close()
                throw ConnectionException("${connection.name}${decodeString(-983487898, -983476538, key)}")
            }
        }

        // Reached only from the accepted branch, since the other two branches throw.
        connection.markConnected()
    }

    /**
     * Declared as returning Nothing because collecting a StateFlow never completes; the function
     * ends only through cancellation or an exception raised by applySettings.
     */
    private suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionState>): Nothing {
        coroutineScope {
            // Values are handled one at a time. A state that arrives while connect is suspended
            // waits, and because StateFlow is conflated, only the latest such state is applied
            // afterwards.
            connectionInfoFlow.collect { connectionInfo ->
                applySettings(connectionInfo)
            }
        }
    }

    private suspend fun applySettings(currentConnectionSettings: ConnectionState) {
        coroutineScope {
            // coroutineScope does not return until every child coroutine that connect starts has
            // finished, so each attempt is complete before the next state is taken.
            connect(connectionLifetimes.next(), currentConnectionSettings)
        }
    }

    /**
     * Reports a successful reconnection to the usage collector, together with the current direct
     * and UI-thread ping values and the duration rounded down to whole milliseconds.
     */
    private fun logReconnectionSucceeded(duration: Duration) {
        val pingTracker = session.pingTracker
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            session.appInfo.sessionMode,
            true,
            clientType,
            pingTracker.pingDirect.value,
            pingTracker.pingUiThread.value,
            duration.inWholeMilliseconds
        )
    }

    /**
     * Any status other than the one imported as IdleStatus counts, including failure states, so
     * the wait in connect also ends on those.
     */
    private fun isNotIdle(stateName: ConnectionStatus): Boolean {
        return stateName != IdleStatus
    }


    companion object {
        /**
         * Both arrays have 14 slots and share indices. encodedStrings is filled once in init, and
         * decodedStrings is filled lazily by decodeString.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            // Packed blocks: every entry is preceded by its length and masked with the block key.
            val strings = arrayOfNulls<String>(14)
            var count = 0
            var packed = ""
            var packedLength = packed.length
            // The first chunk length is the code of the quote character, 39. After that, every
            // length is read from the character just before its chunk.
            var chunkLength = '\''.code
            // Starts at -1 because the loop increments position before reading, so the first chunk
            // begins at offset 0.
            var position = -1
            var blockKey = 110
            var lastBlock = false
            while (true) {
                position++
                val chars = packed.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask cycles with period seven, and it is combined with blockKey before
                    // the XOR. For example, index 8 gives 8 % 7 = 1 and mask 34, so with blockKey
                    // 110 each such character is XORed with 110 xor 34 = 76.
                    val mask = when (index % 7) {
                        0 -> 93
                        1 -> 34
                        2 -> 114
                        3 -> 87
                        4 -> 102
                        5 -> 29
                        else -> 68
                    }
                    chars[index] = (chars[index].code xor (blockKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // count grows by one per chunk, so both blocks together must hold at most 14
                // chunks, or the write goes past the array.
                strings[count++] = String(chars).intern()
                // After this step position points at the next length character, and the continue
                // below moves it one past that character before the next substring.
                position += chunkLength
                if (position < packedLength) {
                    chunkLength = packed[position].code
                    continue
                }
                // The second block is the final one. On its first exhaustion lastBlock is false,
                // so the loop switches to the second block with key 59 and a first chunk length of
                // 5.
                if (lastBlock) {
                    break
                }
                lastBlock = true
                packed = ""
                packedLength = packed.length
                chunkLength = 5
                position = -1
                blockKey = 59
            }
            encodedStrings = strings
            // No entry is decoded here. decodeString decodes each entry the first time it is
            // needed.
            decodedStrings = arrayOfNulls(14)
        }

        private val LOG: Logger = thisLogger()

        /** Follows the session's connection requests: each one reconnects the session. */
        suspend fun watchConnection(connectionInfoFlow: StateFlow<ConnectionState>, session: ClientSession2): Nothing =
            ConnectionManager(session).observeConnectionInfo(connectionInfoFlow)

        /**
         * Takes the low byte of an entry's first character and returns a shift from this fixed
         * table. Because callers mask the argument with 0xff, the else branch is reached only for
         * 255.
         */
        private fun shiftFor(value: Int): Int {
            return when (value) {
                0 -> 74
                1 -> 73
                2 -> 112
                3 -> 178
                4 -> 35
                5 -> 250
                6 -> 231
                7 -> 39
                8 -> 24
                9 -> 194
                10 -> 8
                11 -> 53
                12 -> 251
                13 -> 155
                14 -> 65
                15 -> 44
                16 -> 151
                17 -> 69
                18 -> 54
                19 -> 98
                20 -> 157
                21 -> 81
                22 -> 46
                23 -> 48
                24 -> 175
                25 -> 118
                26 -> 125
                27 -> 136
                28 -> 27
                29 -> 187
                30 -> 215
                31 -> 208
                32 -> 56
                33 -> 119
                34 -> 75
                35 -> 167
                36 -> 184
                37 -> 1
                38 -> 130
                39 -> 111
                40 -> 205
                41 -> 114
                42 -> 104
                43 -> 235
                44 -> 82
                45 -> 19
                46 -> 132
                47 -> 182
                48 -> 83
                49 -> 89
                50 -> 5
                51 -> 183
                52 -> 6
                53 -> 237
                54 -> 211
                55 -> 72
                56 -> 142
                57 -> 221
                58 -> 165
                59 -> 177
                60 -> 170
                61 -> 11
                62 -> 101
                63 -> 126
                64 -> 31
                65 -> 90
                66 -> 217
                67 -> 127
                68 -> 252
                69 -> 120
                70 -> 3
                71 -> 77
                72 -> 192
                73 -> 106
                74 -> 225
                75 -> 152
                76 -> 240
                77 -> 196
                78 -> 115
                79 -> 84
                80 -> 190
                81 -> 199
                82 -> 88
                83 -> 253
                84 -> 242
                85 -> 223
                86 -> 59
                87 -> 128
                88 -> 76
                89 -> 191
                90 -> 171
                91 -> 213
                92 -> 41
                93 -> 80
                94 -> 133
                95 -> 204
                96 -> 147
                97 -> 78
                98 -> 135
                99 -> 216
                100 -> 61
                101 -> 107
                102 -> 71
                103 -> 20
                104 -> 209
                105 -> 49
                106 -> 123
                107 -> 121
                108 -> 110
                109 -> 198
                110 -> 60
                111 -> 2
                112 -> 169
                113 -> 138
                114 -> 166
                115 -> 232
                116 -> 87
                117 -> 148
                118 -> 206
                119 -> 197
                120 -> 43
                121 -> 57
                122 -> 214
                123 -> 116
                124 -> 37
                125 -> 0
                126 -> 12
                127 -> 15
                128 -> 145
                129 -> 243
                130 -> 160
                131 -> 226
                132 -> 146
                133 -> 236
                134 -> 210
                135 -> 108
                136 -> 91
                137 -> 144
                138 -> 64
                139 -> 92
                140 -> 105
                141 -> 244
                142 -> 150
                143 -> 109
                144 -> 139
                145 -> 97
                146 -> 255
                147 -> 38
                148 -> 149
                149 -> 17
                150 -> 140
                151 -> 103
                152 -> 33
                153 -> 212
                154 -> 67
                155 -> 23
                156 -> 188
                157 -> 47
                158 -> 134
                159 -> 179
                160 -> 95
                161 -> 168
                162 -> 222
                163 -> 238
                164 -> 245
                165 -> 158
                166 -> 172
                167 -> 10
                168 -> 99
                169 -> 16
                170 -> 220
                171 -> 13
                172 -> 202
                173 -> 224
                174 -> 62
                175 -> 42
                176 -> 239
                177 -> 34
                178 -> 9
                179 -> 55
                180 -> 161
                181 -> 180
                182 -> 18
                183 -> 154
                184 -> 159
                185 -> 186
                186 -> 143
                187 -> 156
                188 -> 248
                189 -> 185
                190 -> 176
                191 -> 207
                192 -> 30
                193 -> 86
                194 -> 36
                195 -> 141
                196 -> 40
                197 -> 153
                198 -> 85
                199 -> 163
                200 -> 254
                201 -> 32
                202 -> 234
                203 -> 45
                204 -> 96
                205 -> 22
                206 -> 66
                207 -> 230
                208 -> 162
                209 -> 200
                210 -> 246
                211 -> 218
                212 -> 50
                213 -> 28
                214 -> 52
                215 -> 21
                216 -> 219
                217 -> 227
                218 -> 4
                219 -> 131
                220 -> 94
                221 -> 181
                222 -> 203
                223 -> 7
                224 -> 174
                225 -> 193
                226 -> 63
                227 -> 241
                228 -> 79
                229 -> 201
                230 -> 247
                231 -> 51
                232 -> 100
                233 -> 124
                234 -> 93
                235 -> 26
                236 -> 68
                237 -> 25
                238 -> 113
                239 -> 122
                240 -> 195
                241 -> 173
                242 -> 29
                243 -> 228
                244 -> 129
                245 -> 70
                246 -> 189
                247 -> 117
                248 -> 14
                249 -> 233
                250 -> 137
                251 -> 229
                252 -> 164
                253 -> 58
                254 -> 102
                else -> 249
            }
        }

        // Decodes an entry of the packed string table on first use and caches it.
        private fun decodeString(id: Int, key: Int, salt: Int): String {
            // The index must fall within 0..13 to address the 14-entry arrays. XOR with the salt
            // and the constant spreads the ids, and the mask keeps only the low 16 bits.
            val index = (id xor salt xor 0x7df) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The first character selects the shift and is itself decoded in the loop below,
                // because the loop starts at index 0.
                val shift = shiftFor(chars[0].code and 0xff)
                val mixed = key xor salt
                // evenKey and oddKey wrap into 0..255. For example, a low byte of 10 with a shift
                // of 74 gives 10 - 74 = -64, and adding 256 makes it 192.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Characters at even positions are decoded with evenKey and those at odd positions
                // with oddKey, so the two positions form independent chains.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by three bits within eight bits, so 0x01
                        // becomes 0x20, and it is then XORed with the just-decoded character. Each
                        // output therefore depends on every earlier character of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Later calls with the same index return this cached value and skip decoding.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
