/*
 * Handles the stream of gateway link events: a disconnect cancels and awaits the tracked
 * connection job and clears it, while a new connection either redirects the live connection to the
 * new URL or launches a fresh one. The latest connection process lives in a Ref shared with the
 * caller, so it persists between emitted events and holds at most one process. A successful launch
 * starts a tracker coroutine in the given scope, and every other launch outcome is logged before
 * the handler is closed. Log texts come from the companion, which unpacks masked strings when the
 * class is initialized and decodes each one on first use.
 */
package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.connection.ConnectionLauncher
import com.jetbrains.thinclient.connection.ConnectionState
import com.jetbrains.thinclient.connection.shownUrl
import com.jetbrains.thinclient.connection.client.services.ClientServices
import com.jetbrains.thinclient.coroutines.ConnectedResult
import com.jetbrains.thinclient.coroutines.ConnectionErrorResult
import com.jetbrains.thinclient.coroutines.ConnectionParams
import com.jetbrains.thinclient.connection.coroutines.ConnectionReadyResult
import com.jetbrains.thinclient.coroutines.ProjectOpenedResult
import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler.ConnectionProcess
import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler.Disconnect
import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler.NewConnection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The collector keeps no state of its own beyond the shared Ref, so whoever created that Ref sees
 * every update made here.
 */
internal class LaunchConnectionCollector(
    private val lastConnection: Ref.ObjectRef<ConnectionProcess?>,
    private val handler: GatewayLinkHandler,
    private val scope: CoroutineScope,
) : FlowCollector<GatewayLinkEvent> {
    /**
     * Flow collection calls emit sequentially, so a suspended cancelAndJoin delays the next event
     * until the old tracker job has finished.
     */
    override suspend fun emit(value: GatewayLinkEvent) {
        // Key shared by every packed log message of this class
        val key = 93652511030607L.toInt()
        when (value) {
            is Disconnect -> {
                GatewayLinkHandler.logger.info(decodeString(749138551, 749128407, key))
                // If there is no process, the safe calls skip the cancel. Clearing the Ref
                // afterwards makes the next NewConnection launch a fresh connection instead of
                // redirecting.
                lastConnection.element?.job?.cancelAndJoin()
                lastConnection.element = null
            }

            is NewConnection -> {
                val url = value.url
                // While a process exists, the new URL is pushed into its state and emit returns
                // early, so no second connection is launched.
                lastConnection.element?.let { process ->
                    val stateFlow = process.urlFlow
                    GatewayLinkHandler.logger.info(
                        decodeString(749138550, 749111899, key) +
                                shownUrl(stateFlow.value.url) + decodeString(749138549, -749110845, key) +
                                shownUrl(url)
                    )
                    // MutableStateFlow emits only when the new value differs from the current one,
                    // so redirecting to an equal state wakes no collectors.
                    stateFlow.value = stateFlow.value.newUrl(url)
                    return
                }
                // The launch uses the handler's user name with the requested URL; each of the four
                // result types below leads to a different outcome.
                when (val response =
                    ConnectionLauncher.launchNewConnection(ConnectionParams(handler.userName, url))) {
                    is ConnectedResult -> {
                        GatewayLinkHandler.logger.info(decodeString(749138544, 749137673, key))
                        // The same flow instance goes to the tracker and into the stored process,
                        // which is how a later redirect reaches the running tracker.
                        val state = MutableStateFlow(ConnectionState(url))
                        // The launched job is kept so that a later Disconnect can cancel and join
                        // it.
                        lastConnection.element = ConnectionProcess(
                            state, scope.launch(
                                block = LaunchConnectionTrackerLambda(
                                    handler,
                                    state,
                                    response
                                )
                            )
                        )
                    }

                    is ConnectionErrorResult -> {
                        // Error code and description are logged and the handler is closed;
                        // lastConnection is not touched on this path.
                        GatewayLinkHandler.logger.error(
                            decodeString(749138546, 749122846, key) + response.errorCode +
                                    decodeString(749138545, 749119996, key) + response.errorDescription
                        )
                        handler.close()
                    }

                    is ConnectionReadyResult -> {
                        // The session status is requested only to be logged, after which the
                        // handler is closed.
                        GatewayLinkHandler.logger.info(
                            decodeString(749138548, 749120598, key) +
                                    ClientServices.getInstance().sessionStatusService().requestStatus()
                        )
                        handler.close()
                    }

                    is ProjectOpenedResult -> {
                        // Logged as an error together with the displayed form of the URL, then the
                        // handler is closed.
                        GatewayLinkHandler.logger.error(decodeString(749138547, 749120230, key) + shownUrl(url))
                        handler.close()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Masked pieces filled once by init and read only by decodeString.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Cache of decoded messages, the same size as encryptedStrings and filled lazily by index.
         */
        private val decodedStrings: Array<String?>

        init {
            // Both calls write into the same nine slots; the count returned by the first call is
            // the start index for the second, so their pieces end up in consecutive slots.
            val strings = arrayOfNulls<String>(9)
            val count = unpackStrings("", ';'.code, 85, strings, 0)
            unpackStrings("", 'D'.code, 57, strings, count)
            encryptedStrings = strings
            decodedStrings = arrayOfNulls(9)
        }

        // Splits a blob of length-prefixed pieces and unmasks every piece with the given key
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var index = start
            var length = firstLength
            var position = -1
            while (true) {
                // Stepping past the length character before taking the substring; starting at -1
                // makes the first piece begin at 0.
                position++
                val chars = blob.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // The mask depends only on the index within the piece modulo 7, so the pattern
                    // repeats every seven characters and restarts with each piece.
                    val mask = when (i % 7) {
                        0 -> 15
                        1 -> 115
                        2 -> 54
                        3 -> 58
                        4 -> 124
                        5 -> 53
                        else -> 126
                    }
                    // XOR with the same value undoes itself, so applying key and mask here
                    // reverses the masking.
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                }
                target[index++] = String(chars).intern()
                position += length
                if (position >= blob.length) {
                    // Returns the next free slot, which the caller uses as the start for the
                    // following call.
                    return index
                }
                length = blob[position].code
            }
        }

        // Decodes one packed message on first use and caches it
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits are used, and the result must fall within the nine slots or the
            // array access fails.
            val index = (id xor key xor 0xf38) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the first masked character selects a starting offset from the
                // fixed table.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 14; 1 -> 200; 2 -> 181; 3 -> 116; 4 -> 128; 5 -> 246; 6 -> 95; 7 -> 103
                    8 -> 165; 9 -> 100; 10 -> 39; 11 -> 118; 12 -> 203; 13 -> 13; 14 -> 179; 15 -> 93
                    16 -> 164; 17 -> 7; 18 -> 138; 19 -> 217; 20 -> 187; 21 -> 22; 22 -> 150; 23 -> 191
                    24 -> 127; 25 -> 98; 26 -> 69; 27 -> 17; 28 -> 3; 29 -> 109; 30 -> 254; 31 -> 55
                    32 -> 119; 33 -> 34; 34 -> 147; 35 -> 47; 36 -> 166; 37 -> 168; 38 -> 153; 39 -> 157
                    40 -> 230; 41 -> 236; 42 -> 63; 43 -> 4; 44 -> 1; 45 -> 186; 46 -> 213; 47 -> 6
                    48 -> 161; 49 -> 132; 50 -> 129; 51 -> 123; 52 -> 108; 53 -> 249; 54 -> 151; 55 -> 68
                    56 -> 99; 57 -> 70; 58 -> 53; 59 -> 81; 60 -> 204; 61 -> 107; 62 -> 46; 63 -> 114
                    64 -> 255; 65 -> 90; 66 -> 27; 67 -> 135; 68 -> 37; 69 -> 176; 70 -> 243; 71 -> 210
                    72 -> 220; 73 -> 139; 74 -> 211; 75 -> 106; 76 -> 193; 77 -> 133; 78 -> 40; 79 -> 215
                    80 -> 115; 81 -> 49; 82 -> 250; 83 -> 50; 84 -> 9; 85 -> 241; 86 -> 92; 87 -> 194
                    88 -> 56; 89 -> 172; 90 -> 12; 91 -> 67; 92 -> 189; 93 -> 85; 94 -> 208; 95 -> 52
                    96 -> 84; 97 -> 45; 98 -> 201; 99 -> 202; 100 -> 240; 101 -> 104; 102 -> 207; 103 -> 18
                    104 -> 146; 105 -> 66; 106 -> 229; 107 -> 232; 108 -> 72; 109 -> 59; 110 -> 91; 111 -> 54
                    112 -> 65; 113 -> 124; 114 -> 30; 115 -> 149; 116 -> 239; 117 -> 171; 118 -> 182; 119 -> 41
                    120 -> 89; 121 -> 148; 122 -> 48; 123 -> 32; 124 -> 97; 125 -> 218; 126 -> 237; 127 -> 82
                    128 -> 233; 129 -> 61; 130 -> 0; 131 -> 24; 132 -> 224; 133 -> 62; 134 -> 170; 135 -> 134
                    136 -> 219; 137 -> 222; 138 -> 196; 139 -> 101; 140 -> 214; 141 -> 5; 142 -> 35; 143 -> 160
                    144 -> 20; 145 -> 231; 146 -> 175; 147 -> 155; 148 -> 190; 149 -> 71; 150 -> 216; 151 -> 238
                    152 -> 183; 153 -> 199; 154 -> 26; 155 -> 136; 156 -> 234; 157 -> 58; 158 -> 253; 159 -> 126
                    160 -> 21; 161 -> 209; 162 -> 247; 163 -> 141; 164 -> 159; 165 -> 43; 166 -> 152; 167 -> 137
                    168 -> 143; 169 -> 145; 170 -> 162; 171 -> 244; 172 -> 102; 173 -> 226; 174 -> 173; 175 -> 64
                    176 -> 163; 177 -> 94; 178 -> 36; 179 -> 113; 180 -> 112; 181 -> 44; 182 -> 10; 183 -> 51
                    184 -> 205; 185 -> 130; 186 -> 198; 187 -> 225; 188 -> 60; 189 -> 29; 190 -> 235; 191 -> 78
                    192 -> 120; 193 -> 251; 194 -> 158; 195 -> 33; 196 -> 77; 197 -> 195; 198 -> 228; 199 -> 184
                    200 -> 142; 201 -> 73; 202 -> 178; 203 -> 57; 204 -> 15; 205 -> 206; 206 -> 23; 207 -> 80
                    208 -> 75; 209 -> 242; 210 -> 248; 211 -> 154; 212 -> 117; 213 -> 79; 214 -> 167; 215 -> 144
                    216 -> 169; 217 -> 38; 218 -> 252; 219 -> 140; 220 -> 174; 221 -> 122; 222 -> 192; 223 -> 42
                    224 -> 31; 225 -> 111; 226 -> 76; 227 -> 110; 228 -> 105; 229 -> 16; 230 -> 125; 231 -> 86
                    232 -> 88; 233 -> 245; 234 -> 8; 235 -> 121; 236 -> 223; 237 -> 131; 238 -> 87; 239 -> 227
                    240 -> 156; 241 -> 74; 242 -> 212; 243 -> 11; 244 -> 19; 245 -> 180; 246 -> 96; 247 -> 2
                    248 -> 83; 249 -> 185; 250 -> 221; 251 -> 177; 252 -> 25; 253 -> 28; 254 -> 188
                    else -> 197
                }
                // The low byte of seed xor key seeds the even-position mask and the next byte
                // seeds the odd one; each has the offset subtracted and is wrapped into 0..255, so
                // a byte of 10 with offset 20 gives -10 + 256 = 246.
                val mixed = seed xor key
                var evenMask = (mixed and 0xff) - offset
                if (evenMask < 0) {
                    evenMask += 256
                }
                var oddMask = ((mixed and 0xffff) ushr 8) - offset
                if (oddMask < 0) {
                    oddMask += 256
                }
                for (i in chars.indices) {
                    // Even and odd positions keep separate rolling masks; after each character the
                    // mask is rotated right by 3 within eight bits and XORed with the just-decoded
                    // character, so each output depends on the earlier characters of the same
                    // parity.
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenMask).toChar()
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The decoded text is stored so later calls with the same index skip decoding.
                decodedStrings[index] = String(chars).intern()
            }
            // The slot was filled just above if it was empty, so the non-null assertion cannot
            // fail here.
            return decodedStrings[index]!!
        }
    }
}
