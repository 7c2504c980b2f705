/*
 * Keeps a numbered, acknowledged stream of byte frames alive across a transport that can be
 * swapped or lost. `send` numbers each `DataFrame` with the next outgoing sequence and attaches
 * the last sequence received, then queues it on an unbounded outbox. A coroutine tied to the
 * lifetime drains the outbox under `sendLock`, keeps every frame in `pendingFrames` and writes it
 * to the current transport if one is set. Incoming frames go through `acceptFrame`, which drops
 * pending frames the peer has confirmed and advances the receive counter. After `setTransport`
 * with a new session, `resume` swaps `ResumeRequest`/`ResumeResponse` and resends what is still
 * unconfirmed under the same lock.
 */
package com.jetbrains.rd.platform.codeWithMe.property

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.jetbrains.rd.platform.codeWithMe.core.settings.timeouts.TerminationTimeout
import com.jetbrains.rd.platform.codeWithMe.property.protocol.channel.ChannelFrame
import com.jetbrains.rd.platform.codeWithMe.property.protocol.channel.CloseFrame
import com.jetbrains.rd.platform.codeWithMe.property.protocol.channel.DataFrame
import com.jetbrains.rd.platform.codeWithMe.property.protocol.channel.ResumeRequest
import com.jetbrains.rd.platform.codeWithMe.property.protocol.channel.ResumeResponse
import com.jetbrains.rd.platform.codeWithMe.property.protocol.channel.SessionRequest
import com.jetbrains.rd.platform.codeWithMe.session.ClientConnection
import com.jetbrains.rd.platform.codeWithMe.session.Named
import com.jetbrains.rd.platform.codeWithMe.client.transport.session.ClientSession
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.io.IOException
import kotlin.coroutines.coroutineContext

public class SessionController(
lifetime: Lifetime,
name: String,
clientSide: Boolean
) : Named {

/**
 * Every log message in this class starts with this name, so log lines from different controllers
 * can be told apart.
 */
override val name = decodeString(803257792, -803273038, 48916185780649L.toInt()) + name
private val label = when (clientSide) {
true -> ""
false -> ""
}

/**
 * Fails with `IllegalStateException` while no transport is set, that is before `setTransport` or
 * after `disconnect()`, so every direct send and receive path depends on `setTransport` having
 * been called.
 */
private fun currentTransport(): ClientSession = transport.get()
?: throw IllegalStateException(
name + decodeString(-2147163392, 2147185091, 85875723915119L.toInt())
)

private val currentConnection: ClientConnection
get() = currentTransport().connectionInfo

/**
 * The outgoing count starts at 1 and the incoming count at 0, so the first frame sent has sequence
 * 1 and `acceptSequence` expects 0 + 1 = 1 as the first frame from the peer.
 */
private val sendCounter = AtomicInteger(1)
private val receivedCounter = AtomicInteger(0)
/**
 * Frames stay here from the moment the outbox consumer takes them until the peer confirms them;
 * `pendingBytes` tracks their total size and changes only in `dispatchData` and `pollFrame`.
 */
private val pendingFrames = LinkedBlockingQueue<DataFrame>()
private val pendingBytes = AtomicLong(0)

val pendingBytesCount: Long get() = pendingBytes.get()

/**
 * `lastTransport` is set as well; `resume` clears it only if it still holds the session it resumed
 * on.
 */
fun setTransport(transportInfo: ClientSession) {
lastTransport.set(transportInfo)
transport.set(transportInfo)
}

/**
 * The channel has no capacity limit, so `trySend` can only fail after `closeOutbox` has closed it.
 */
private val outbox = Channel<DataFrame>(Channel.UNLIMITED)
private val transport: AtomicReference<ClientSession?> = AtomicReference(null)
/**
 * Serializes the outbox consumer and the resend loop in `resume`, so new frames can't be stored or
 * written in the middle of a resend.
 */
private val sendLock = Mutex()

private val lastTransport: AtomicReference<ClientSession?> = AtomicReference(null)

init {
// On lifetime termination `closeOutbox` closes the channel; the loop then ends once the frames
// already queued are consumed, and the join waits at most the configured termination timeout.
lifetime.launchAndJoinOnTerminationWithSoftCancellation(
decodeString(803257793, 803256948, 48916185780649L.toInt()),
TerminationTimeout.getInstance().get(), this::closeOutbox, Dispatchers.IO) {
for (frame in outbox) {
sendLock.withLock {
// A frame is recorded as pending even with no transport, so a later `resume` can still deliver it.
dispatchData(frame)
if (transport.get() != null) sendToConnection(frame)
}
}
}
}

fun send(bytes: ByteArray) {
// Example: after two earlier sends, and having accepted peer frame 5, this frame gets sequence 3
// and confirms 5. The acknowledgment is read when the frame is built, not when it is written.
val sentFrame = DataFrame(sendCounter.getAndIncrement(), receivedCounter.get(), bytes)
// Data frames are not written here; `dispatch` routes them through `sendPayload` into the outbox,
// and the consumer coroutine sends them later.
dispatch(sentFrame)
}

/**
 * A close frame is dropped if the connection is down, and it is never kept for resending.
 */
private fun disconnect(frame: CloseFrame) {
if (currentConnection.isConnected) sendToConnection(frame)
}

/**
 * Requests skip the outbox and `pendingFrames`, so `resume` never resends them; one made while
 * disconnected is lost.
 */
private fun handleFrame(frame: SessionRequest) {
if (currentConnection.isConnected) {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(620718323, 620723419, 109810049565844L.toInt()) + label +
decodeString(620718322, -620699742, 109810049565844L.toInt()) + frame)
sendToConnection(frame)
}
}

/**
 * Data frames are queued; close frames and requests are written at once. Any other frame type is
 * logged as an error and dropped.
 */
fun dispatch(frame: ChannelFrame){
when (frame) {
is SessionRequest -> handleFrame(frame)
is DataFrame -> sendPayload(frame)
is CloseFrame -> disconnect(frame)
else -> sessionLogger.error(
decodeString(-2140981963, -2140967504, 73729562581334L.toInt()) + SessionRequest::class.simpleName +
decodeString(-2140981964, -2140970157, 73729562581334L.toInt()) + DataFrame::class.simpleName +
decodeString(-2140981961, 2140963058, 73729562581334L.toInt()) + frame +
decodeString(-2140981962, -2140973139, 73729562581334L.toInt())
)
}
}

/**
 * Reads exactly one frame from the current connection and fails if it is not a `SessionRequest`.
 * Failures other than cancellation are logged as warnings, and every failure is traced and
 * rethrown.
 */
suspend fun receiveRequest(): SessionRequest {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(-193276090, 193281694, 38761886579491L.toInt()) + transport.get()?.name)
val frame = try {
try {
val received = currentTransport().connectionInfo.receive()
if (received !is SessionRequest) throw IllegalStateException(
name + decodeString(-193276089, 193278727, 38761886579491L.toInt()) + received)
received
}
catch (e: Throwable) {
if (e !is CancellationException) sessionLogger.warn(e)
throw e
}
}
catch (e: Throwable) {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(-193276071, 193271340, 38761886579491L.toInt()))
throw e
}
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(-193276072, -193284120, 38761886579491L.toInt()))
return frame
}

/**
 * Returns true only for a `DataFrame` with a sequence newer than any accepted before; close frames
 * and other types return false.
 */
fun acceptFrame(frame: ChannelFrame): Boolean {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(-178243432, 178251438, 64007719359719L.toInt()) + label +
decodeString(-178243431, 178233216, 64007719359719L.toInt()) + frame)
if (frame is CloseFrame) return false
if (frame !is DataFrame) {
sessionLogger.warn(decodeString(-178243430, -178256262, 64007719359719L.toInt()) + frame)
return false
}
// The acknowledgment is applied before the sequence check, so a confirmation carried by a
// duplicate frame still trims `pendingFrames`.
processAcknowledge(frame)
return acceptSequence(frame).also {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(-178243429, 178226523, 64007719359719L.toInt()) + it)
}
}

fun disconnect() {
sessionLogger.info(name + decodeString(450954735, -450960446, 29008660081052L.toInt()))
clearTransport()
}

private fun sendPayload(frame: DataFrame) {
trySendFrame(frame)
}

private fun trySendFrame(frame: DataFrame) {
trySendResult(outbox.trySend(frame))
}

/**
 * A failed result with an exception rethrows it; a failed result without one returns quietly, and
 * the frame is dropped.
 */
private fun trySendResult(result: ChannelResult<Unit>) {
if (result.isSuccess) return
val throwable = result.exceptionOrNull() ?: return
throw throwable
}

/**
 * An `IOException` or `ClosedChannelException` is logged and swallowed, and any other error is
 * rethrown. A data frame that fails this way is still in `pendingFrames`, so `resume` can send it
 * again.
 */
private fun sendToConnection(frame: ChannelFrame) {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(-921794359, -921767911, 50207245903035L.toInt()) + label +
decodeString(-921794358, -921769232, 50207245903035L.toInt()) + frame)
try {
currentConnection.send(frame)
}
catch (e: Throwable) {
when (e) {
is ClosedChannelException,
is IOException -> {
sessionLogger.warn(name + decodeString(-921794357, 921794546, 50207245903035L.toInt()) + e.message, e)
sessionLogger.warn(name + decodeString(-921794356, 921786610, 50207245903035L.toInt()))
}

else -> {
sessionLogger.error(name + decodeString(-921794355, 921793095, 50207245903035L.toInt()) + e.message)
throw e
}
}
}

}

private fun processAcknowledge(frame: DataFrame) {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
decodeString(923537639, -923553479, 116566335962258L.toInt()) + frame)
confirmFrames(frame.confirmedSequence)
}

/**
 * A gap or repeat is only logged as a warning. A frame is accepted whenever its sequence is above
 * the last one, so gaps are skipped. Example: with 4 received, frame 6 logs "expected 5", is
 * accepted and sets the counter to 6; frame 3 is then rejected.
 */
private fun acceptSequence(frame: DataFrame): Boolean {
if (receivedCounter.get() + 1 != frame.sequence) {
sessionLogger.warn(
name + decodeString(-1220933785, 1220917685, 19145743280915L.toInt()) + label +
decodeString(-1220933800, -1220903702, 19145743280915L.toInt()) + (receivedCounter.get() + 1) +
decodeString(-1220933799, 1220917296, 19145743280915L.toInt()) + frame.sequence)
}

val current = receivedCounter.get()
return if (current < frame.sequence) {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(-1220933798, -1220904154, 19145743280915L.toInt()) + current +
decodeString(-1220933797, 1220906885, 19145743280915L.toInt()) + frame.sequence)
receivedCounter.set(frame.sequence)
true
}
else {
sessionLogger.warn(
name + decodeString(-1220933796, 1220925960, 19145743280915L.toInt()) + current +
decodeString(-1220933795, -1220924439, 19145743280915L.toInt()) + frame.sequence +
decodeString(-1220933794, -1220916242, 19145743280915L.toInt()))
false
}
}

// Asks the remote side to resume, then resends the frames it has not confirmed yet.
suspend fun resume(originalTransport: ClientSession) {
sessionLogger.info(name + decodeString(1742645719, -1742663317, 27287669867931L.toInt()) + pendingFrames.size)
// Sends the last sequence received so far, so the peer learns where this side stands.
dispatch(ResumeRequest.create(receivedCounter.get()))
val frame = receiveRequest()
// Any reply other than `ResumeResponse` aborts the resume.
if (frame !is ResumeResponse) throw IllegalStateException(
decodeString(1742645720, -1742639050, 27287669867931L.toInt()) + frame)
sessionLogger.debug {
name + decodeString(1742645721, -1742648911, 27287669867931L.toInt()) + frame.acknowledgedSequence
}
confirmFrames(frame.acknowledgedSequence)
// Holding the lock stops the outbox consumer from storing or writing new frames until all older
// pending frames have been resent.
sendLock.withLock {
pendingFrames.forEachIndexed { index, pending ->
sessionLogger.debug {
name + decodeString(1742645722, -1742636310, 27287669867931L.toInt()) + (index + 1) +
decodeString(1742645723, 1742645293, 27287669867931L.toInt()) + label +
decodeString(1742645724, 1742666857, 27287669867931L.toInt()) + pending
}
// This `return` leaves `resume` itself, not just one loop step, so `lastTransport` stays set when
// the transport was replaced or the coroutine is no longer active.
if (transport.get() != originalTransport || !coroutineContext.isActive) return
// A failing frame is logged and the loop goes on to the next one.
runCatching { sendToConnection(pending) }.getOrLogException(sessionLogger)
}
lastTransport.compareAndExchange(originalTransport, null)
}
}

// Drops pending frames up to the one the remote side has confirmed.
private fun confirmFrames(remoteFrameConfirmedNumber: Int) {
// Walks from the head of the queue. Example: pending 3, 4, 5 and confirmed 4: frame 3 is removed,
// frame 4 matches, is removed and the walk returns, and 5 stays. With confirmed 0, nothing
// received yet, head 1 is not below 0, so nothing is removed.
while (pendingFrames.size > 0) {
val frame = peekFrame()
if (frame.sequence == remoteFrameConfirmedNumber) {
pollFrame()
return
}
if (frame.sequence >= remoteFrameConfirmedNumber) {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(711949111, -711932443, 45265372272451L.toInt()) + label +
decodeString(711949080, -711938696, 45265372272451L.toInt()) + remoteFrameConfirmedNumber +
decodeString(711949081, 711919382, 45265372272451L.toInt()) + frame.sequence +
decodeString(711949065, -711932832, 45265372272451L.toInt()) + remoteFrameConfirmedNumber)
break
}
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(711949111, -711932443, 45265372272451L.toInt()) + label +
decodeString(711949062, 711922206, 45265372272451L.toInt()) + remoteFrameConfirmedNumber +
decodeString(711949063, 711942220, 45265372272451L.toInt()) + frame.sequence +
decodeString(711949065, -711932832, 45265372272451L.toInt()) + remoteFrameConfirmedNumber)
pollFrame()
}
}

private fun dispatchData(frame: DataFrame) {
if (sessionLogger.isTraceEnabled) sessionLogger.trace(
name + decodeString(2107146776, 2107153186, 5881917386305L.toInt()) + frame)
// Must happen while holding `sendLock`; here the outbox consumer holds it, which keeps the queue
// in outbox order.
pendingFrames.offer(frame)
pendingBytes.addAndGet(frame.size.toLong())
}

/**
 * Callers must make sure the queue is not empty; `confirmFrames` checks its size before each call.
 */
private fun pollFrame(): DataFrame {
val frame = pendingFrames.poll()
pendingBytes.addAndGet(-frame.size.toLong())
return frame!!
}

/**
 * Returns the head without removing it; it is called only after the size check in `confirmFrames`.
 */
private fun peekFrame(): DataFrame = pendingFrames.peek()

/**
 * After this, every path that needs `currentTransport` fails until `setTransport` is called again.
 */
private fun clearTransport() {
transport.set(null)
lastTransport.set(null)
}

/**
 * After this, `send` ends up on the failure path of `trySendResult`.
 */
private fun closeOutbox(job: Job) {
outbox.close()
}

companion object {

// Obfuscated string constants, unpacked from two packed data strings.
private val encodedStrings: Array<String?> = run {
val strings = arrayOfNulls<String>(53)
var count = 0
var data = ""
var key = 83
var chunkLength = 8
var pos = -1
var lastPart = false
// Each pass turns one chunk into one table entry. The character after a chunk gives the next
// chunk's length, and after the first data part is used up, one more pass runs on the second part
// with its own key and chunk length.
while (true) {
pos++
val chars = data.substring(pos, pos + chunkLength).toCharArray()
var j = 0
do {
chars[j] = (chars[j].code xor (key xor when (j % 7) {
0 -> 33
1 -> 63
2 -> 37
3 -> 23
4 -> 47
5 -> 57
else -> 69
})).toChar()
j++
} while (j < chars.size)
strings[count++] = String(chars).intern()
pos += chunkLength
if (pos < data.length) {
chunkLength = data[pos].code
continue
}
if (lastPart) break
data = ""
key = 47
chunkLength = 9
pos = -1
lastPart = true
}
strings
}

private val decodeTable = intArrayOf(11, 194, 131, 187, 6, 191, 12, 147, 4, 75, 30, 43, 128, 93, 211, 7,
193, 64, 23, 87, 176, 24, 109, 65, 67, 231, 213, 48, 179, 239, 199, 204,
25, 167, 40, 96, 55, 247, 240, 20, 116, 95, 90, 110, 223, 118, 171, 249,
232, 149, 61, 151, 0, 163, 123, 102, 214, 47, 153, 38, 1, 112, 52, 34,
28, 155, 77, 134, 237, 161, 14, 198, 189, 159, 74, 238, 68, 17, 44, 63,
252, 143, 71, 94, 248, 137, 89, 210, 54, 255, 169, 111, 45, 98, 175, 3,
41, 115, 201, 83, 225, 120, 158, 66, 173, 207, 114, 27, 56, 221, 132, 172,
135, 202, 2, 251, 245, 53, 154, 236, 18, 42, 178, 235, 106, 84, 99, 133,
39, 82, 49, 73, 146, 160, 156, 230, 21, 227, 226, 242, 119, 254, 152, 29,
32, 224, 140, 228, 209, 229, 212, 78, 186, 9, 197, 72, 121, 243, 122, 170,
97, 79, 142, 81, 15, 108, 69, 100, 138, 200, 86, 16, 220, 215, 144, 127,
5, 216, 57, 246, 190, 91, 181, 241, 205, 203, 168, 174, 182, 139, 37, 164,
177, 76, 85, 162, 157, 208, 166, 218, 192, 88, 188, 183, 22, 126, 180, 233,
145, 105, 36, 107, 141, 103, 10, 60, 80, 113, 217, 206, 222, 58, 234, 185,
92, 130, 125, 8, 46, 195, 101, 244, 150, 19, 33, 219, 184, 104, 136, 196,
124, 59, 117, 31, 250, 50, 51, 62, 35, 253, 129, 148, 13, 26, 70, 165)

// Decodes an obfuscated string constant once and caches it.
private fun decodeString(position: Int, seed: Int, key: Int): String {
// Both numbers are folded into a 16-bit index into the tables; each entry is decoded on first use
// and then served from `decodedStrings`.
val index = (position xor key xor 0x2c6b) and 0xffff
if (decodedStrings[index] == null) {
val chars = encodedStrings[index]!!.toCharArray()
val shift = decodeTable[chars[0].code and 0xff]
val mixed = seed xor key
var even = (mixed and 0xff) - shift
if (even < 0) {
even += 256
}
var odd = ((mixed and 0xffff) ushr 8) - shift
if (odd < 0) {
odd += 256
}
// Even and odd positions use separate running keys. Each starts from the mixed seed minus a table
// value, wrapped into 0..255, and after every character it is rotated and mixed with the character
// just produced.
for (i in chars.indices) {
if (i % 2 == 0) {
chars[i] = (chars[i].code xor even).toChar()
even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
}
else {
chars[i] = (chars[i].code xor odd).toChar()
odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
}
}
decodedStrings[index] = String(chars).intern()
}
return decodedStrings[index]!!
}
private val decodedStrings = arrayOfNulls<String>(53)

}
}
