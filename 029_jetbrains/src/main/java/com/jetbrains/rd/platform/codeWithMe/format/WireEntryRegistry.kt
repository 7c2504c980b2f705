/*
 * Keeps one WireEntry per ClientId in a concurrent map. An entry leaves the map when its own
 * session lifetime ends, when a periodic heartbeat check finds it past the timeout, when a
 * periodic check finds its session weight above the limit, or when a caller removes it. register
 * adds an entry only while its session lifetime is alive, and removeEntry takes it out of the map
 * and schedules the session's disconnect on the EDT. touch stamps lastSeen with the current time,
 * and both periodic checks skip entries that were never stamped. The constructor starts the two
 * check loops on Dispatchers.IO, and log and error text comes from a string table in the companion
 * object.
 */
package com.jetbrains.rd.platform.codeWithMe.format

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.jetbrains.codeWithMe.model.FieldLookup
import com.jetbrains.rd.platform.codeWithMe.settings.transport.TransportSettings.SessionServices
import com.jetbrains.rd.platform.codeWithMe.client.transport.session.ClientSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.TestOnly
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration

/**
 * A null timeout has no fallback, while a null interval or limitMillis falls back to a
 * SessionServices setting that is read again on each use. heartbeatEnabled starts the timeout loop
 * and expiryEnabled starts the weight loop.
 */
class WireEntryRegistry(
    private val lifetime: Lifetime,
    private val heartbeatEnabled: Boolean = true,
    private val expiryEnabled: Boolean = false,
    private val timeout: Duration? = null,
    private val interval: Duration? = null,
    private val limitMillis: Long? = null,
) {
    /**
     * Keyed by the ClientId passed to register, but removeEntry removes by the entry's own session
     * clientId, so the two must match for that removal to take effect.
     */
    private val entries = ConcurrentHashMap<ClientId, WireEntry>()

    init {
        val seed = 96512315488470L
        // The lambda form builds the message only when debug logging is enabled.
        logger().debug {
            decrypt(-105380280 - -8891, -105380280 - -742, seed.toInt()) + heartbeatEnabled +
                    decrypt(-105380280 - -8888, -105380280 - -24467, seed.toInt()) + expiryEnabled +
                    decrypt(-105380280 - -8889, 105380280 - 6342, seed.toInt()) + timeout?.let { Formats.formatDuration(it) } +
                    decrypt(-105380280 - -8894, 105380280 - 12301, seed.toInt()) + interval?.let { Formats.formatDuration(it) } +
                    decrypt(-105380280 - -8895, 105380280 - 21309, seed.toInt()) + limitMillis
        }
        // Only logs when the registry lifetime ends; entries are not cleared here.
        lifetime.onTermination {
            logger().info(
                decrypt(-1235072610 - -(-23703).toChar().code, -1235072610 - -(-28757).toChar().code, 133518883372191L.toInt())
            )
        }

        // expiryEnabled starts the weight loop (runPeriodicLimit). The timeout check runs first,
        // so a registry configured without a timeout fails in the constructor before any coroutine
        // starts.
        if (expiryEnabled) {
            // fails early when no timeout is configured
            requireTimeout()
            lifetime.launch(Dispatchers.IO) { runPeriodicLimit(lifetime) }
        }

        if (heartbeatEnabled) {
            // heartbeatEnabled starts the timeout loop. Without a timeout, isInTimeout always
            // returns false, so this loop then removes nothing.
            lifetime.launch(Dispatchers.IO) { runPeriodicExpiry(lifetime) }
        }
    }

    /**
     * Throws IllegalStateException through error when timeout is null.
     */
    private fun requireTimeout(): Duration {
        val seed = 49050008009262L
        return timeout ?: error(decrypt(-1481484210 - -5038, 1481484210 - 4714, seed.toInt()))
    }

    /**
     * Read on each call, so a settings change affects the next loop that starts, not a loop that
     * is already running with its delay.
     */
    private fun effectiveInterval(): Duration =
        interval ?: SessionServices.checkInterval().value().toJavaDuration()

    /**
     * Compared against the session weight in checkWeight; a constructor value takes precedence
     * over the maxWeight setting.
     */
    private fun effectiveLimit(): Long =
        limitMillis ?: SessionServices.maxWeight().value().toLong()

    fun size(): Int = entries.size

    /**
     * Reads the map directly and logs the result at info level on every call.
     */
    fun contains(clientId: ClientId): Boolean {
        val seed = 98730819070202L
        val found = entries.containsKey(clientId)
        logger().info(
            decrypt(1889111910 + 27073, 1889111910 + 4247, seed.toInt()) + clientId.value +
                    decrypt(1889111910 + 27070, -1889111910 - 27128, seed.toInt()) + found
        )
        return found
    }

    /**
     * Throws when the id has no entry; disconnectById and isClientInTimeout use it where absence
     * counts as a caller error.
     */
    fun getOrFail(clientId: ClientId): WireEntry {
        val seed = 131531677012373L
        return findEntry(clientId) ?: error(
            decrypt(1696439010 - 23189, 1696439010 - 25164, seed.toInt()) + clientId.value +
                    decrypt(1696439010 - 23190, -1696439010 - -32555, seed.toInt())
        )
    }

    /**
     * A plain map read plus an info log of the result; many lookups in this class go through it
     * and so log as well.
     */
    fun findEntry(clientId: ClientId): WireEntry? {
        val seed = 4502470249032L
        return entries[clientId].also {
            logger().info(
                decrypt(-1344516060 - 13458, -1344516060 - 19806, seed.toInt()) + clientId.value +
                        decrypt(-1344516060 - 13457, 1344516060 + 5253, seed.toInt()) + it
            )
        }
    }

    fun filter(filter: (ClientId, WireEntry) -> Boolean): List<WireEntry> {
        // Iteration over a ConcurrentHashMap is weakly consistent, so entries added or removed
        // during the call may or may not appear. mapNotNull drops nothing, because the map holds
        // no null values.
        return entries.filter { filter(it.key, it.value) }.mapNotNull { it.value }
    }

    /**
     * Returns null both when the id has no entry and when the entry's session has no client
     * session; only the log tells the two cases apart.
     */
    fun findClientSession(clientId: ClientId): ClientSession? {
        val seed = 94695612527467L
        logger().info(
            decrypt(-173536680 + -(-22614).toChar().code, -173536680 + -(-601).toChar().code, seed.toInt()) + clientId.value
        )
        val entry = findEntry(clientId)
        if (entry == null) {
            logger().info(
                decrypt(-173536680 + -(-22613).toChar().code, 173667750 - (-210).toChar().code, seed.toInt()) + clientId.value +
                        decrypt(-173536680 + -(-22612).toChar().code, 173536680 + (-15774).toChar().code, seed.toInt())
            )
            return null
        }
        val clientSession = entry.session.session.clientSession
        if (clientSession == null) {
            logger().info(
                decrypt(-173536680 + -(-22611).toChar().code, 173536680 + (-3911).toChar().code, seed.toInt()) +
                        entry.session.session.name
            )
            return null
        }
        logger().info(
            decrypt(-173536680 + -(-22610).toChar().code, -173536680 + -(-25250).toChar().code, seed.toInt()) + clientId.value
        )
        return clientSession
    }

    /**
     * The tolerant counterpart of disconnectById: an unknown id is logged and ignored instead of
     * throwing.
     */
    fun remove(clientId: ClientId) {
        val seed = 101652814775220L
        logger().info(decrypt(471196650 - 20903, -471196650 - -18165, seed.toInt()) + clientId.value)
        val entry = findEntry(clientId)
        logger().info(
            decrypt(471196650 - 20862, 471196650 + 1741, seed.toInt()) + clientId.value +
                    decrypt(471196650 - 20902, 471196650 - 24638, seed.toInt()) + (entry != null)
        )
        entry?.let(::removeEntry)
    }

    /**
     * An unknown id throws through getOrFail; a known one is removed and disconnected just as
     * remove does.
     */
    fun disconnectById(id: ClientId) {
        val seed = 77130198198940L
        logger().info(decrypt(-1175435760 + -(-13639).toChar().code, -1175435760 + -(-8899).toChar().code, seed.toInt()) + id.value)
        val entry = getOrFail(id)
        removeEntry(entry)
    }

    private fun removeEntry(entry: WireEntry) {
        val seed = 85933883678871L
        val clientFacade = entry.session
        // null when another path, such as the termination block in register, removed the entry
        // first; disconnect then receives that null.
        val removed = entries.remove(clientFacade.session.clientId)
        val id = clientFacade.session.id
        logger().info(
            decrypt(-177993060 - 22841, -177993060 - 32422, seed.toInt()) + id +
                    decrypt(-177993060 - 22842, -177993060 - 19454, seed.toInt()) + entry.session.session.clientId.value
        )
        // The map no longer holds the entry when this method returns, but the disconnect runs
        // later on the EDT. ModalityState.any lets it run while a modal dialog is open, and
        // launching on the registry lifetime ties the job to it.
        lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            clientFacade.disconnect(removed)
        }
    }

    fun register(clientId: ClientId, wireEntry: WireEntry) {
        val seed = 56541269289451L
        val id = wireEntry.session.session.id
        logger().info(
            decrypt(1975224900 - (-11746).toChar().code, 1975224900 - (-21455).toChar().code, seed.toInt()) + id +
                    decrypt(1975224900 - (-11745).toChar().code, 1975224900 - (-10245).toChar().code, seed.toInt()) + clientId.value +
                    decrypt(1975224900 - (-11744).toChar().code, 1975224900 - (-6658).toChar().code, seed.toInt())
        )
        // The opening block runs only while the entry's session lifetime is alive, and the second
        // block removes the id when that lifetime terminates, so the map entry lives only as long
        // as its session lifetime.
        wireEntry.session.lifetime.lifetime.bracketIfAlive({
            putOrThrow(clientId, wireEntry)
        }) {
            removeAndLog(clientId)
        }
        logger().info(
            decrypt(1975224900 - (-11743).toChar().code, 1975224900 - (-26047).toChar().code, seed.toInt()) + id +
                    decrypt(1975224900 - (-11742).toChar().code, -1975224900 - -(-21390).toChar().code, seed.toInt()) + clientId.value +
                    decrypt(1975224900 - (-11741).toChar().code, -1975224900 - -(-6183).toChar().code, seed.toInt())
        )
    }

    /**
     * putIfAbsent checks and inserts in one atomic step, so two concurrent registrations for one
     * id cannot both succeed. The loser throws and the existing entry stays.
     */
    private fun putOrThrow(clientId: ClientId, wireEntry: WireEntry) {
        val seed = 78215194273925L
        val previous = entries.putIfAbsent(clientId, wireEntry)
        if (previous != null) {
            throw IllegalStateException(
                decrypt(455206110 - (-21566).toChar().code, -455206110 - -32439, seed.toInt()) + clientId.value +
                        decrypt(455206110 - (-21569).toChar().code, -455206110 - -28779, seed.toInt()) + previous.session.session.id +
                        decrypt(455206110 - (-21568).toChar().code, 455206110 - (-25634).toChar().code, seed.toInt())
            )
        }
    }

    /**
     * The termination side of the bracket in register; removing an absent key does nothing.
     */
    private fun removeAndLog(clientId: ClientId) {
        val seed = 12317043058281L
        entries.remove(clientId)
        logger().info(
            decrypt(923126010 + 28343, 923126010 + (-31120).toChar().code, seed.toInt()) + clientId.value +
                    decrypt(923126010 + 28403, 923126010 + (-20919).toChar().code, seed.toInt())
        )
    }

    /**
     * The lookup and the registration are separate steps. If another caller registers the same id
     * in between, register throws from putOrThrow and the newly created entry is not stored.
     */
    fun getOrCreate(clientId: ClientId, creator: () -> WireEntry): WireEntry {
        return findEntry(clientId) ?: creator().also {
            register(clientId, it)
        }
    }

    /**
     * Copies the values, so later map changes do not alter the returned list.
     */
    fun getAll(): List<WireEntry> = entries.values.toList()

    /** The connection of the client's wire, when the client has one. */
    fun findConnection(clientId: ClientId): WireConnection? = findEntry(clientId)?.lifetimeSession?.bridge?.getConnection()

    /**
     * Exposes the private lifetime, the effective interval and the heartbeat loop.
     * runPeriodicExpiryOf runs checkHeartbeats with a caller-chosen lifetime and delay.
     */
    fun lifetimeOf(): Lifetime = lifetime

    fun intervalOf(): Duration = effectiveInterval()

    suspend fun runPeriodicExpiryOf(lifetime: Lifetime, delay: Duration) = runPeriodicExpiry(lifetime, delay)

    /**
     * An unknown id is only logged; touch never creates an entry.
     */
    fun touch(id: ClientId) {
        val seed = 28868883222494L
        logger().info(
            decrypt(1886883720 + (-12633).toChar().code, 1886883720 + (-29870).toChar().code, seed.toInt()) + id.value +
                    decrypt(1886883720 + (-12636).toChar().code, 1886883720 + (-4780).toChar().code, seed.toInt())
        )
        val entry = findEntry(id)
        if (entry == null) {
            logger().info(
                decrypt(1886883720 + (-12674).toChar().code, 1886883720 + (-26795).toChar().code, seed.toInt()) + id.value +
                        decrypt(1886883720 + (-12635).toChar().code, 1886883720 + (-4558).toChar().code, seed.toInt())
            )
            return
        }
        entry.updateLastSeen()
    }

    fun WireEntry.updateLastSeen() {
        val seed = 67194378934559L
        // The current time comes from a method that FieldLookup resolves and that is invoked
        // statically with FieldLookup's arguments. Its result is used as epoch milliseconds.
        val args = FieldLookup.arguments()
        val method = FieldLookup.resolve(6368093720724794395L, seed)
        val now = try {
            method.invoke(null, *args) as Long
        } catch (e: InvocationTargetException) {
            // Unwraps the InvocationTargetException, so callers see the invoked method's own
            // exception instead of the reflection wrapper.
            throw e.targetException
        }
        val id = this.session.session.id
        // The zoned, formatted time is used only for the log; lastSeen keeps the raw milliseconds.
        val time = formatter.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(now))
        logger().info(
            decrypt(384428310 - 24628, -384428310 - -22830, seed.toInt()) + id +
                    decrypt(384428310 - 24629, -384428310 - -12857, seed.toInt()) + time +
                    decrypt(384428310 - 24630, 384428310 - 25284, seed.toInt()) + now
        )
        this.lastSeen = now
    }

    /**
     * Removes the entry only when isInTimeout reports that its deadline has passed.
     */
    private fun checkHeartbeat(wireEntry: WireEntry) {
        val seed = 13314977187020L
        val id = wireEntry.session.session.id
        logger().debug {
            decrypt(-578542980 + -(-29368).toChar().code, -578542980 + -(-24502).toChar().code, seed.toInt()) + id +
                    decrypt(-578542980 + -(-29369).toChar().code, -578542980 - 27494, seed.toInt())
        }
        if (!isInTimeout(wireEntry)) {
            logger().debug {
                decrypt(-578542980 + -(-29370).toChar().code, -578542980 - 10188, seed.toInt()) + id +
                        decrypt(-578542980 + -(-29371).toChar().code, -578542980 - 31478, seed.toInt())
            }
            return
        }
        // requireTimeout cannot throw here, because isInTimeout returned true and it returns true
        // only when timeout is set.
        logger().info(
            decrypt(-578542980 + -(-29370).toChar().code, -578542980 - 10188, seed.toInt()) + id +
                    decrypt(-578542980 + -(-29356).toChar().code, -578542980 - 28599, seed.toInt()) +
                    Formats.formatDuration(requireTimeout()) +
                    decrypt(-578542980 + -(-29357).toChar().code, -578542980 - 23116, seed.toInt())
        )
        removeEntry(wireEntry)
    }

    private fun checkWeight(wireEntry: WireEntry) {
        val seed = 39624910114702L
        val id = wireEntry.session.session.id
        logger().debug {
            decrypt(458089650 + (-1598).toChar().code, 458089650 + (-12992).toChar().code, seed.toInt()) + id +
                    decrypt(458089650 + (-1610).toChar().code, -458089650 + -(-25054).toChar().code, seed.toInt())
        }
        // only entries that have been touched at least once are checked
        if (wireEntry.lastSeen == null) {
            logger().debug {
                decrypt(458089650 + (-1598).toChar().code, 458089650 + (-12992).toChar().code, seed.toInt()) + id +
                        decrypt(458089650 + (-1609).toChar().code, -458089650 + -(-21520).toChar().code, seed.toInt())
            }
            return
        }
        // The weight is read from the session at check time, not stored in the entry.
        val weight = wireEntry.session.session.weight
        // Example: with a limit of 104857600 and a weight of 209715200, the log shows 200 MB and
        // the entry is removed. A weight equal to the limit is kept.
        if (weight <= effectiveLimit()) {
            logger().info(
                decrypt(458089650 + (-1598).toChar().code, 458089650 + (-12992).toChar().code, seed.toInt()) + id +
                        decrypt(458089650 + (-1604).toChar().code, 458089650 + (-19404).toChar().code, seed.toInt()) + formatSize(weight) +
                        decrypt(458089650 + (-1603).toChar().code, 458089650 + (-2213).toChar().code, seed.toInt()) + formatSize(effectiveLimit())
            )
            return
        }
        logger().info(
            decrypt(458089650 + (-1598).toChar().code, 458089650 + (-12992).toChar().code, seed.toInt()) + id +
                    decrypt(458089650 + (-1606).toChar().code, 458089650 + (-8011).toChar().code, seed.toInt()) + formatSize(weight) +
                    decrypt(458089650 + (-1605).toChar().code, 458089650 + (-13829).toChar().code, seed.toInt()) + formatSize(effectiveLimit())
        )
        removeEntry(wireEntry)
    }

    fun checkHeartbeats() {
        val seed = 139052371311863L
        logger().debug { decrypt(1489872690 + 1513, -1489872690 - -5393, seed.toInt()) + entries.size }
        // Iterates the live values view while checkHeartbeat may remove entries; ConcurrentHashMap
        // iteration tolerates this without ConcurrentModificationException.
        entries.values.forEach { checkHeartbeat(it) }
    }

    private fun checkWeights() {
        val seed = 34460883209832L
        logger().debug {
            decrypt(1934331060 + (-27950).toChar().code, 1934331060 + (-22818).toChar().code, seed.toInt()) + entries.size
        }
        // Same pattern as checkHeartbeats; removals during the pass are tolerated.
        entries.values.forEach { checkWeight(it) }
    }

    /**
     * Clearing lastSeen exempts the entry from both the timeout check and the weight check until
     * the next touch. An unknown id is ignored silently.
     */
    fun resetHeartbeat(id: ClientId) {
        val entry = findEntry(id) ?: return
        entry.clearLastSeen()
    }

    fun WireEntry.clearLastSeen() {
        val seed = 47169703389509L
        val id = this.session.session.id
        logger().info(
            decrypt(1922403690 + 27477, 1922403690 + 2511, seed.toInt()) + id +
                    decrypt(1922403690 + 27456, -1922403690 - 18336, seed.toInt())
        )
        this.lastSeen = null
    }

    @TestOnly
    fun checkInTimeout(clientId: ClientId): Boolean = isClientInTimeout(clientId)

    /**
     * Goes through getOrFail, so an unknown id throws instead of reporting false.
     */
    private fun isClientInTimeout(id: ClientId): Boolean = isInTimeout(getOrFail(id))

    private fun isInTimeout(g: WireEntry): Boolean {
        val seed = 46511213713157L
        val id = g.session.session.id
        // The prefix is decoded once and reused for every log line of this check.
        val prefix = decrypt(-1012908960 - -(-30049).toChar().code, -1012908960 - -27929, seed.toInt())
        logger().debug {
            prefix + id + decrypt(-1012908960 - -(-30067).toChar().code, 1012908960 - (-31400).toChar().code, seed.toInt())
        }
        // Without a timeout nothing ever expires.
        if (timeout == null) {
            logger().debug {
                prefix + id + decrypt(-1012908960 - -(-30068).toChar().code, -1012908960 - -29604, seed.toInt())
            }
            return false
        }
        val lastSeen = g.lastSeen
        // Entries never touched, or reset by resetHeartbeat, are never timed out.
        if (lastSeen == null) {
            logger().info(prefix + id + decrypt(-1012908960 - -(-30065).toChar().code, -1012908960 - -25376, seed.toInt()))
            return false
        }
        // Example: a lastSeen of 1000000 and a 30 s timeout give a deadline of 1030000. At now =
        // 1010000 the log shows 20 seconds and 0 minutes left (integer division) and the result is
        // false; from now = 1030000 on, the result is true.
        val deadline = lastSeen + requireTimeout().toMillis()
        // The current time comes from the same kind of reflective call that updateLastSeen uses.
        val args = FieldLookup.arguments()
        val method = FieldLookup.resolve(1619629204020339201L, seed)
        val now = try {
            method.invoke(null, *args) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        if (now < deadline) {
            val secondsLeft = (deadline - now) / 1000
            val minutesLeft = secondsLeft / 60
            logger().info(
                prefix + id +
                        decrypt(-1012908960 - -(-30066).toChar().code, -1012908960 - -(-30158).toChar().code, seed.toInt()) + secondsLeft +
                        decrypt(-1012908960 - -(-30159).toChar().code, -1012908960 - -(-22134).toChar().code, seed.toInt()) + minutesLeft +
                        decrypt(-1012908960 - -(-30160).toChar().code, 1012908960 - 25236, seed.toInt())
            )
            return false
        }
        logger().info(
            prefix + id + decrypt(-1012908960 - -(-30157).toChar().code, 1012908960 - (-31541).toChar().code, seed.toInt()) + g
        )
        return true
    }

    /**
     * The default delay is evaluated once, when the loop starts, and stays fixed for the life of
     * that loop.
     */
    private suspend fun runPeriodicExpiry(lifetime: Lifetime, delay: Duration = effectiveInterval()) {
        val seed = 24922905587520L
        runPeriodically(
            lifetime,
            delay,
            decrypt(789696750 - (-11753).toChar().code, 789565680 + (-20235).toChar().code, seed.toInt())
        ) {
            checkHeartbeats()
        }
    }

    /**
     * Drives checkWeights on the same schedule rules as the heartbeat loop.
     */
    private suspend fun runPeriodicLimit(lifetime: Lifetime, delay: Duration = effectiveInterval()) {
        val seed = 21338870217788L
        runPeriodically(
            lifetime,
            delay,
            decrypt(-1472702520 - -21988, -1472702520 - -(-32104).toChar().code, seed.toInt())
        ) {
            checkWeights()
        }
    }

    // Repeats the action with the given pause while the lifetime and the coroutine are alive; failures are logged
    private suspend fun runPeriodically(lifetime: Lifetime, delay: Duration, moniker: String, action: () -> Unit) {
        val seed = 65138258738446L
        logger().info(
            decrypt(-784716090 - 551, 784716090 + 8355, seed.toInt()) + moniker +
                    decrypt(-784716090 - 554, 784716090 + 10325, seed.toInt()) + delay
        )
        // The conditions are checked before each action, so the first pass runs as soon as the
        // loop starts. The loop stops at the first check after the lifetime ends or the coroutine
        // is cancelled, and delay also returns early on cancellation.
        while (lifetime.isAlive && coroutineContext.isActive) {
            try {
                action()
            } catch (e: CancellationException) {
                // Rethrowing cancellation lets the coroutine end. Catching it together with other
                // Throwables would keep a cancelled loop running.
                throw e
            } catch (e: Throwable) {
                logger().error(
                    decrypt(-784716090 - 553, -784716090 - -16400, seed.toInt()) + moniker +
                            decrypt(-784716090 - 564, -784716090 - -11452, seed.toInt()) + e.message,
                    e
                )
            }
            kotlinx.coroutines.time.delay(delay)
        }
    }

    /**
     * Shows the raw byte count followed by the whole number of megabytes from toMegabytes.
     */
    private fun formatSize(bytesSize: Long): String {
        val seed = 39080753621880L
        return bytesSize.toString() + decrypt(-846187920 - -2166, -846187920 - 4537, seed.toInt()) +
                toMegabytes(bytesSize) + decrypt(-846187920 - -2167, 846187920 + 4120, seed.toInt())
    }

    private fun toMegabytes(bytes: Long): Long {
        // Integer division truncates: 1572864 bytes give 1, and anything under 1048576 gives 0.
        return bytes / 1024L / 1024L
    }

    /**
     * Holds the string table shared by all instances and the formatter for lastSeen logs. This
     * init finishes during class initialization, before any instance init block calls decrypt.
     */
    companion object {
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>
        private val formatter: DateTimeFormatter

        /** A guard token of the registry's periodic tasks: a marker that nothing sets. */
        fun getMarker(): Any? = null

        /** The same guard token, as the expiry task asks for it. */
        fun toast(): Any? = getMarker()

        /**
         * Static mirrors of the instance accessors that take the registry explicitly.
         * runPeriodicLimitOf runs the weight loop with a caller-chosen lifetime and delay.
         */
        fun lifetimeOf(registry: WireEntryRegistry): Lifetime = registry.lifetime

        fun intervalOf(registry: WireEntryRegistry): Duration = registry.effectiveInterval()

        suspend fun runPeriodicLimitOf(registry: WireEntryRegistry, lifetime: Lifetime, delay: Duration) =
            registry.runPeriodicLimit(lifetime, delay)

        fun getTimeFormatter(): DateTimeFormatter = formatter

        init {
            val seed = 111979685622332L
            // The encoded strings are stored as length-prefixed chunks in two blocks, each masked with its own key
            val table = arrayOfNulls<String>(82)
            var count = 0
            var source = ""
            var length = source.length
            // The first block starts with chunk length 8 and key 66; the second block starts with
            // 26 and key 92.
            var chunkLength = 8
            var index = -1
            var key = 66
            var lastBlock = false
            while (true) {
                // index starts at -1, so this step lands on the first chunk. After that, it skips
                // the length character that precedes each chunk.
                index++
                val chars = source.substring(index, index + chunkLength).toCharArray()
                var pos = 0
                do {
                    // Each character is XORed with the block key combined with a mask that repeats
                    // every seven positions.
                    val mask = when (pos % 7) { 0 -> 28; 1 -> 14; 2 -> 28; 3 -> 98; 4 -> 124; 5 -> 42; else -> 76 }
                    chars[pos] = (chars[pos].code xor (key xor mask)).toChar()
                    pos++
                } while (pos < chars.size)
                // count places the decoded chunks in consecutive slots, first block then second.
                table[count++] = String(chars).intern()
                index += chunkLength
                if (index < length) {
                    // The character right after a chunk holds the next chunk's length.
                    chunkLength = source[index].code
                    continue
                }
                // The loop ends after the second block runs out; when the first block runs out, it
                // switches to the second.
                if (lastBlock) break
                source = ""
                length = source.length
                chunkLength = 26
                index = -1
                key = 92
                lastBlock = true
            }
            encodedStrings = table
            decodedStrings = arrayOfNulls(82)
            // Must run after both arrays are assigned, because decrypt reads them.
            formatter = DateTimeFormatter.ofPattern(
                decrypt(-1298248350 - 27049, -1298248350 + -(-14801).toChar().code, seed.toInt())
            )
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decrypt(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of id xor salt xor the constant select the slot, so different
            // argument triples can name the same entry.
            val slot = (id xor salt xor 0xffffd1d4.toInt()) and 0xffff
            // Each slot is decoded once; later calls return the cached, interned string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first character selects a shift from a fixed lookup table.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 208; 1 -> 52; 2 -> 200; 3 -> 175; 4 -> 139; 5 -> 184; 6 -> 161; 7 -> 62
                    8 -> 65; 9 -> 185; 10 -> 89; 11 -> 124; 12 -> 30; 13 -> 69; 14 -> 49; 15 -> 197
                    16 -> 43; 17 -> 231; 18 -> 126; 19 -> 216; 20 -> 228; 21 -> 212; 22 -> 160; 23 -> 168
                    24 -> 94; 25 -> 169; 26 -> 222; 27 -> 108; 28 -> 206; 29 -> 0; 30 -> 74; 31 -> 210
                    32 -> 237; 33 -> 241; 34 -> 6; 35 -> 183; 36 -> 47; 37 -> 176; 38 -> 244; 39 -> 9
                    40 -> 149; 41 -> 191; 42 -> 109; 43 -> 27; 44 -> 219; 45 -> 38; 46 -> 87; 47 -> 91
                    48 -> 118; 49 -> 51; 50 -> 240; 51 -> 10; 52 -> 114; 53 -> 205; 54 -> 204; 55 -> 234
                    56 -> 215; 57 -> 146; 58 -> 245; 59 -> 58; 60 -> 195; 61 -> 131; 62 -> 71; 63 -> 246
                    64 -> 59; 65 -> 193; 66 -> 26; 67 -> 151; 68 -> 134; 69 -> 13; 70 -> 79; 71 -> 70
                    72 -> 76; 73 -> 209; 74 -> 147; 75 -> 8; 76 -> 31; 77 -> 220; 78 -> 18; 79 -> 32
                    80 -> 218; 81 -> 88; 82 -> 142; 83 -> 35; 84 -> 103; 85 -> 56; 86 -> 85; 87 -> 235
                    88 -> 232; 89 -> 23; 90 -> 172; 91 -> 163; 92 -> 119; 93 -> 50; 94 -> 181; 95 -> 137
                    96 -> 145; 97 -> 101; 98 -> 106; 99 -> 90; 100 -> 53; 101 -> 224; 102 -> 64; 103 -> 92
                    104 -> 83; 105 -> 45; 106 -> 3; 107 -> 214; 108 -> 54; 109 -> 252; 110 -> 174; 111 -> 11
                    112 -> 97; 113 -> 127; 114 -> 236; 115 -> 251; 116 -> 82; 117 -> 111; 118 -> 140; 119 -> 177
                    120 -> 84; 121 -> 129; 122 -> 96; 123 -> 41; 124 -> 86; 125 -> 179; 126 -> 171; 127 -> 78
                    128 -> 105; 129 -> 4; 130 -> 133; 131 -> 63; 132 -> 24; 133 -> 153; 134 -> 29; 135 -> 48
                    136 -> 135; 137 -> 182; 138 -> 104; 139 -> 188; 140 -> 116; 141 -> 107; 142 -> 46; 143 -> 194
                    144 -> 81; 145 -> 143; 146 -> 229; 147 -> 249; 148 -> 198; 149 -> 55; 150 -> 37; 151 -> 68
                    152 -> 115; 153 -> 190; 154 -> 28; 155 -> 201; 156 -> 19; 157 -> 136; 158 -> 157; 159 -> 61
                    160 -> 73; 161 -> 66; 162 -> 57; 163 -> 192; 164 -> 99; 165 -> 113; 166 -> 21; 167 -> 248
                    168 -> 121; 169 -> 5; 170 -> 225; 171 -> 233; 172 -> 170; 173 -> 138; 174 -> 186; 175 -> 166
                    176 -> 173; 177 -> 250; 178 -> 203; 179 -> 128; 180 -> 207; 181 -> 40; 182 -> 156; 183 -> 242
                    184 -> 34; 185 -> 159; 186 -> 253; 187 -> 152; 188 -> 95; 189 -> 39; 190 -> 125; 191 -> 230
                    192 -> 100; 193 -> 112; 194 -> 243; 195 -> 122; 196 -> 148; 197 -> 226; 198 -> 239; 199 -> 227
                    200 -> 36; 201 -> 130; 202 -> 162; 203 -> 202; 204 -> 178; 205 -> 165; 206 -> 67; 207 -> 15
                    208 -> 75; 209 -> 12; 210 -> 72; 211 -> 150; 212 -> 2; 213 -> 254; 214 -> 217; 215 -> 22
                    216 -> 141; 217 -> 60; 218 -> 123; 219 -> 144; 220 -> 20; 221 -> 167; 222 -> 33; 223 -> 17
                    224 -> 213; 225 -> 120; 226 -> 155; 227 -> 223; 228 -> 80; 229 -> 211; 230 -> 187; 231 -> 158
                    232 -> 189; 233 -> 238; 234 -> 25; 235 -> 199; 236 -> 16; 237 -> 77; 238 -> 117; 239 -> 196
                    240 -> 110; 241 -> 7; 242 -> 221; 243 -> 14; 244 -> 44; 245 -> 42; 246 -> 98; 247 -> 132
                    248 -> 102; 249 -> 247; 250 -> 1; 251 -> 180; 252 -> 154; 253 -> 164; 254 -> 93
                    else -> 255
                }
                // The two running keys come from the low byte and the second byte of seed xor
                // salt. Each key is lowered by shift and wrapped back into 0..255.
                val mixed = seed xor salt
                var even = (mixed and 0xff) - shift
                if (even < 0) {
                    even += 256
                }
                var odd = ((mixed and 0xffff) ushr 8) - shift
                if (odd < 0) {
                    odd += 256
                }
                // Even and odd positions use separate keys. After each character, its key is
                // rotated right by 3 bits within a byte and XORed with the decoded character, so
                // each output depends on all earlier characters of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor even).toChar()
                        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interning lets repeated decodes of equal text share one String instance.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
