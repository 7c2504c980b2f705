/*
 * Connects this client to a host and returns a ClientSession2. ConnectionOpener.connect produces
 * connection info, openTransport opens a transport and checks it against the connection registry,
 * and initializeSession starts a session on it, waits for the first settled state and registers
 * the result. initializeProtocol then builds an rd Protocol on that wire, registers app and
 * project client sessions, and runs the frontend extension points. Every step hangs off the
 * constructor's lifetime, so ending it tears all of them down together. Log texts and identifiers
 * come from decrypt, which decodes strings from a table and caches them.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.C.C.R.K
import com.jetbrains.rd.platform.codeWithMe.C.C.R.U
import com.jetbrains.rd.platform.codeWithMe.C.I
import com.jetbrains.rd.platform.codeWithMe.C.Z.A
import com.jetbrains.rd.platform.codeWithMe.C.Z.C.G
import com.jetbrains.rd.platform.codeWithMe.C.Z.D
import com.jetbrains.rd.platform.codeWithMe.C.Z.Z
import com.jetbrains.rd.platform.codeWithMe.C.Z.i
import com.jetbrains.rd.platform.codeWithMe.C.a
import com.jetbrains.rd.platform.codeWithMe.C.c
import com.jetbrains.rd.platform.codeWithMe.C.d
import com.jetbrains.rd.platform.codeWithMe.C.k
import com.jetbrains.rd.platform.codeWithMe.C.r
import com.jetbrains.rd.platform.codeWithMe.C.u
import com.jetbrains.rd.platform.codeWithMe.Z.H
import com.jetbrains.rd.platform.codeWithMe.Z.l
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException
import com.jetbrains.thinclient.connection.session.ConnectionRejectedException
import com.jetbrains.thinclient.connection.termination.receiveHostInfo
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler

import java.net.URI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * The lifetime bounds every resource created here. hostSettings is passed only to
 * ConnectionOpener, and payloadSink receives the raw bytes that the session hands to its byte
 * callback.
 */
class ThinClientConnector internal constructor(
    private val lifetime: Lifetime,
    private val hostSettings: ConnectionContext,
    private val payloadSink: PinListener
) {

    companion object {
        /**
         * encryptedStrings holds the encoded entries filled in init, and decryptedStrings caches
         * decoded results under the same index.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            // Both arrays have 36 slots, so every index that decrypt resolves must fall in 0..35.
            val strings = arrayOfNulls<String>(36)
            var count = 0
            // The second unpack starts at the slot count returned by the first, so the chunks of
            // both blocks land in consecutive slots.
            count = unpack("", 5, 112, strings, count)
            unpack("", 2, 72, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(36)
        }

        internal val LOG = thisLogger()

        // Splits a packed block into length-prefixed chunks and unmasks each of them into target.
        private fun unpack(data: String, firstChunkLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var chunkLength = firstChunkLength
            var index = -1
            while (true) {
                // index starts at -1, so this increment makes the first chunk begin at 0 and each
                // later chunk begin one past its length character.
                index++
                target[count++] = unmask(data.substring(index, index + chunkLength), key)
                index += chunkLength
                if (index >= data.length) return count
                chunkLength = data[index].code
            }
        }

        /**
         * Each character is XORed with key xor a salt picked by position modulo 7, so positions 0
         * and 7 share a salt.
         */
        private fun unmask(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            var i = 0
            do {
                val salt = when (i % 7) {
                    0 -> 30
                    1 -> 32
                    2 -> 105
                    3 -> 42
                    4 -> 17
                    5 -> 23
                    else -> 40
                }
                chars[i] = (chars[i].code xor (key xor salt)).toChar()
                i++
            } while (i < chars.size)
            // Interning lets equal decoded strings share one instance.
            return String(chars).intern()
        }

        // Decodes an encoded string constant by its id and caches the result.
        private fun decrypt(id: Int, mask: Int, seed: Int): String {
            val index = (id xor seed xor 0xffffdded.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first character selects a shift from this 256-way
                // table. That first character is then decoded like the rest.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 94; 1 -> 20; 2 -> 166; 3 -> 122; 4 -> 165; 5 -> 39; 6 -> 42; 7 -> 76
                    8 -> 128; 9 -> 206; 10 -> 185; 11 -> 83; 12 -> 55; 13 -> 152; 14 -> 192; 15 -> 36
                    16 -> 177; 17 -> 85; 18 -> 124; 19 -> 244; 20 -> 210; 21 -> 110; 22 -> 219; 23 -> 245
                    24 -> 123; 25 -> 224; 26 -> 79; 27 -> 150; 28 -> 107; 29 -> 201; 30 -> 106; 31 -> 86
                    32 -> 167; 33 -> 170; 34 -> 87; 35 -> 149; 36 -> 193; 37 -> 137; 38 -> 230; 39 -> 140
                    40 -> 228; 41 -> 136; 42 -> 161; 43 -> 127; 44 -> 52; 45 -> 142; 46 -> 46; 47 -> 95
                    48 -> 199; 49 -> 37; 50 -> 241; 51 -> 189; 52 -> 38; 53 -> 24; 54 -> 28; 55 -> 56
                    56 -> 147; 57 -> 141; 58 -> 102; 59 -> 250; 60 -> 131; 61 -> 187; 62 -> 194; 63 -> 70
                    64 -> 78; 65 -> 179; 66 -> 233; 67 -> 174; 68 -> 176; 69 -> 5; 70 -> 173; 71 -> 218
                    72 -> 139; 73 -> 98; 74 -> 88; 75 -> 61; 76 -> 103; 77 -> 113; 78 -> 63; 79 -> 252
                    80 -> 92; 81 -> 217; 82 -> 13; 83 -> 34; 84 -> 71; 85 -> 144; 86 -> 178; 87 -> 221
                    88 -> 90; 89 -> 12; 90 -> 23; 91 -> 51; 92 -> 207; 93 -> 89; 94 -> 40; 95 -> 197
                    96 -> 18; 97 -> 205; 98 -> 209; 99 -> 30; 100 -> 72; 101 -> 120; 102 -> 182; 103 -> 80
                    104 -> 204; 105 -> 44; 106 -> 108; 107 -> 146; 108 -> 114; 109 -> 73; 110 -> 43; 111 -> 91
                    112 -> 111; 113 -> 65; 114 -> 81; 115 -> 175; 116 -> 148; 117 -> 115; 118 -> 222; 119 -> 14
                    120 -> 22; 121 -> 190; 122 -> 74; 123 -> 117; 124 -> 237; 125 -> 168; 126 -> 172; 127 -> 125
                    128 -> 208; 129 -> 35; 130 -> 100; 131 -> 215; 132 -> 186; 133 -> 67; 134 -> 133; 135 -> 242
                    136 -> 156; 137 -> 171; 138 -> 16; 139 -> 109; 140 -> 25; 141 -> 203; 142 -> 27; 143 -> 130
                    144 -> 9; 145 -> 196; 146 -> 145; 147 -> 238; 148 -> 235; 149 -> 188; 150 -> 116; 151 -> 169
                    152 -> 162; 153 -> 82; 154 -> 234; 155 -> 213; 156 -> 11; 157 -> 132; 158 -> 225; 159 -> 183
                    160 -> 54; 161 -> 29; 162 -> 3; 163 -> 53; 164 -> 246; 165 -> 77; 166 -> 2; 167 -> 48
                    168 -> 138; 169 -> 1; 170 -> 243; 171 -> 97; 172 -> 101; 173 -> 229; 174 -> 248; 175 -> 19
                    176 -> 118; 177 -> 236; 178 -> 212; 179 -> 45; 180 -> 160; 181 -> 84; 182 -> 249; 183 -> 119
                    184 -> 153; 185 -> 69; 186 -> 126; 187 -> 4; 188 -> 96; 189 -> 0; 190 -> 49; 191 -> 231
                    192 -> 57; 193 -> 10; 194 -> 191; 195 -> 163; 196 -> 17; 197 -> 195; 198 -> 64; 199 -> 251
                    200 -> 60; 201 -> 159; 202 -> 135; 203 -> 184; 204 -> 211; 205 -> 254; 206 -> 220; 207 -> 200
                    208 -> 154; 209 -> 6; 210 -> 255; 211 -> 143; 212 -> 223; 213 -> 58; 214 -> 41; 215 -> 134
                    216 -> 180; 217 -> 7; 218 -> 33; 219 -> 226; 220 -> 151; 221 -> 247; 222 -> 164; 223 -> 21
                    224 -> 75; 225 -> 202; 226 -> 31; 227 -> 26; 228 -> 47; 229 -> 112; 230 -> 93; 231 -> 32
                    232 -> 99; 233 -> 157; 234 -> 68; 235 -> 227; 236 -> 216; 237 -> 239; 238 -> 253; 239 -> 240
                    240 -> 15; 241 -> 181; 242 -> 121; 243 -> 198; 244 -> 66; 245 -> 50; 246 -> 214; 247 -> 105
                    248 -> 62; 249 -> 104; 250 -> 232; 251 -> 129; 252 -> 158; 253 -> 59; 254 -> 8
                    else -> 155
                }
                // mask xor seed supplies two starting keys: the low byte for even positions and
                // the next byte for odd ones. Each has the shift subtracted, wrapped into 0..255.
                // For example, a low byte of 10 with a shift of 30 gives -20 + 256 = 236.
                val keys = mask xor seed
                var evenKey = (keys and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((keys and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions run two separate key streams, so each decoded character
                // depends on every earlier character of the same parity.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        // (k ushr 3) or (k shl 5), masked to 8 bits, rotates the key right by 3.
                        // For example, 1 becomes 32. The decoded character is mixed in after that.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

    /**
     * connectionId is built from clientId and sessionLabel is built from connectionId. The
     * declaration order must stay as it is, because Kotlin initializes properties top to bottom.
     */
    private val clientId: ClientId = ThinClientId.getInstance()
    private val connectionId = decrypt(1758304050 - 30937, 1758304050 - 10364, 1583084651444L.toInt()) + clientId.value
    private val sessionLabel = decrypt(1758304050 - 30938, 1758304050 - 35220, 1583084651444L.toInt()) + connectionId

    /**
     * It starts false and this class only ever sets it to true, so collectors see at most one
     * change.
     */
    val disconnected: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun markDisconnected() {
        LOG.info(decrypt(-1852936590 - -46885, -1852936590 - -43028, 28451716266104L.toInt()))
        disconnected.value = true
    }

    /**
     * The nested lifetime serves as the connection lifetime of the registry entry made in
     * initializeSession. onTerminationOrNow runs at once if the parent has already ended, and
     * disconnected then becomes true right away.
     */
    private fun createConnectionLifetime(): LifetimeDefinition {
        return lifetime.createNested().also {
            it.onTerminationOrNow {
                LOG.warn(decrypt(965330550 + 53357, -965330550 + -58394, 38391747267354L.toInt()))
                disconnected.value = true
            }
        }
    }

    /**
     * The steps must run in this order: transport, then session, then protocol. Each step needs
     * the previous step's output, and a ConnectionException or ConnectionRejectedException thrown
     * on the way propagates to the caller.
     */
    internal suspend fun connect(
        initialConnectionSettings: ConnectionState
    ): ClientSession2 {
        // The transport and the connection share the one constructor lifetime.
        val transportLifetime = lifetime
        val connectionInfo = ConnectionOpener.connect(
            transportLifetime,
            initialConnectionSettings,
            hostSettings
        )
        val transportInfo = openTransport(lifetime, transportLifetime, connectionId, connectionInfo)
        val wire = initializeSession(
            initialUrl = initialConnectionSettings.url,
            connectionInfo = connectionInfo,
            transportInfo = transportInfo
        )
        // The wire is registered for stats only after the session has reached a settled state.
        WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
        return initializeProtocol(wire, connectionInfo)
    }

    private suspend fun openTransport(
        connectionLifetime: Lifetime,
        transportLifetime: Lifetime,
        id: String,
        connectionInfo: H
    ): K {
        // One seed serves every decrypt call in this method, with the ids differing only by small
        // offsets.
        val seed = 109409510382720L.toInt()
        val open = U(transportLifetime)
        // The transport is configured from the connection info before it is opened under the
        // connection lifetime.
        open.C(connectionInfo.C())
        val connect = open.C(connectionLifetime)
        LOG.info(decrypt(486531840 - 24983, 486531840 + 5477, seed) + connect.name)
        val registry = ConnectionRegistryService.getInstance().registry
        // The registry check has three outcomes: A, which returns the transport, and i or null,
        // which both call connect.C().R() before throwing.
        return when (com.jetbrains.rd.platform.codeWithMe.C.Z.c.C(clientId, registry, connect)) {
            is A -> {
                LOG.info(connect.name + decrypt(486531840 - 24984, 486531840 + 2301, seed))
                connect
            }
            is i -> {
                connect.C().R()
                throw ConnectionException(
                    decrypt(486531840 - 24981, -486531840 - -18616, seed) + id +
                        decrypt(486531840 - 24982, 486531840 - 16648, seed)
                )
            }
            null -> {
                connect.C().R()
                throw ConnectionException(connect.name + decrypt(486531840 - 24987, -486531840 - -7711, seed))
            }
        }
    }

    private suspend fun initializeSession(
        initialUrl: URI,
        connectionInfo: H,
        transportInfo: K
    ): c {
        val seed = 11704971115766L.toInt()
        LOG.info(decrypt(-1185266010 - -39531, -1185266010 - -15229, seed) + connectionId)
        val connectionSettings = connectionInfo.C()
        // The password handler gets the nested value from the settings when it exists, and the
        // full initial URL text otherwise.
        val password = connectionSettings.Z()?.Z() ?: initialUrl.toString()
        // The callback drops the first two arguments and forwards only the bytes to payloadSink.
        val session = Z(
            lifetime,
            RdDispatcher(lifetime),
            connectionId,
            clientId,
            transportInfo,
            false,
            null,
            { _, _, bytes -> payloadSink.onPinReceived(bytes) },
            ThinClientPasswordAuthHandler(password),
            connectionSettings.C()
        )
        // Every state transition is logged. On the first emission there is no previous state, so a
        // decoded placeholder is logged in its place.
        session.C().adviseWithPrev(lifetime) { prev, current ->
            LOG.info(
                decrypt(1312010700 - 44105, -1312010700 - -24569, 103812342536309L.toInt()) +
                    (prev.asNullable ?: decrypt(1312010700 - 44106, 1312010700 - 40052, 103812342536309L.toInt())) +
                    decrypt(1312010700 - 44104, 1312010700 - 15041, 103812342536309L.toInt()) + current
            )
        }
        LOG.info(decrypt(-1185266010 - -39537, 1185266010 - 26708, seed))
        val clientSessionState = session.C().asFlow().filter { it != u }.first()
        LOG.info(sessionLabel + decrypt(-1185266010 - -39536, -1185266010 - -28233, seed) + clientSessionState)
        bindWireView(session)
        // Usage logging runs before the branch, so it also records attempts that end in an
        // exception below.
        logStateChange(clientSessionState, connectionSettings.unattended, clientId)
        return when (clientSessionState) {
            is d -> {
                LOG.info(sessionLabel + decrypt(-1185266010 - -39535, -1185266010 - -41867, seed))
                // The registry entry gets its own nested lifetime, which sets disconnected once it
                // ends.
                val registration = G(D(session, createConnectionLifetime()))
                // After registration, a return to d calls registry.Z on the entry, and any other
                // state calls registry.G on it.
                session.C().advise(lifetime) { state ->
                    if (state == d) {
                        ConnectionRegistryService.getInstance().registry.Z(registration)
                    } else {
                        ConnectionRegistryService.getInstance().registry.G(registration)
                    }
                }
                ConnectionRegistryService.getInstance().registry.C(clientId, registration)
                session
            }
            is r -> throw ConnectionException(decrypt(-1185266010 - -39534, 1185266010 - 15296, seed))
            is k -> throw ConnectionRejectedException(clientSessionState.C())
            is I -> throw clientSessionState.C()
            // The filter above excludes u. This branch exists only to keep the when exhaustive.
            u -> error(decrypt(-1185266010 - -39525, -1185266010 - -44827, seed))
        }
    }

    private fun bindWireView(wire: Z) {
        // The view gives each entry into d its own inner lifetime. A reconnect therefore starts a
        // new bracket after the previous task has run.
        if (!SystemInfoRt.isMac) return
        // On macOS, hold MacUtil's wake-up activity for as long as the wire stays connected.
        wire.C().view(lifetime) { connectLifetime, state ->
            if (state is d) {
                connectLifetime.bracketIfAliveEx(
                    { MacUtil.wakeUpNeo(decrypt(-243003780 - 18371, -243003780 - 10917, 139036924320586L.toInt())) },
                    { task -> task.run() }
                )
            }
        }
    }

    /**
     * This runs after the session has reached d. The protocol shares the wire's scheduler and the
     * connector's lifetime.
     */
    private fun initializeProtocol(wire: c, connectionInfo: H): ClientSession2 {
        val seed = 40769844409762L.toInt()
        val protocol = Protocol(
            decrypt(-2014808040 - 20410, 2014808040 + 905, seed),
            Serializers(IdeRootMarshallersProvider),
            Identities(IdKind.Client),
            wire.scheduler,
            wire,
            lifetime
        )

        // Startup serializers are registered before any other code touches the protocol.
        RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe {
            it.register(protocol.serializers)
        }

        val (sessionResult, hostCertificate) = receiveHostInfo(wire)
        // Flag 1 of the session result marks the session as unattended. In that case the stored
        // settings are a copy with unattended set to true.
        val isUnattendedSession = sessionResult.C(1)
        val updatedConnectionSettings = if (isUnattendedSession) {
            connectionInfo.C().C(unattended = true)
        } else {
            connectionInfo.C()
        }
        val application = ApplicationManager.getApplication()
        // Both user data values are set on the application before any session is created, so code
        // running during session setup can read them.
        application.putUserData(RuntimeFlags.settingsKey, updatedConnectionSettings)
        application.putUserData(
            FrontendApplicationInfo.getFrontendTypeDataKey(),
            FrontendType.RemoteDev(isUnattendedSession)
        )

        // Both client sessions are registered against this disposable, which is disposed when the
        // lifetime ends.
        val disposable = lifetime.createNestedDisposable()

        // The cast requires the application to be an ApplicationImpl and throws otherwise.
        val appSession = createAppSession(
            ThinClientId.fakeProtocolId,
            application as ApplicationImpl,
            protocol
        ).also {
            it.registerComponents()
            application.service<ClientSessionsManager>().registerSession(disposable, it)
        }

        // The default project session is built from the app session and registered with its own
        // project's manager.
        val clientProjectSession = createDefaultProjectSession(appSession)
        clientProjectSession.project.service<ClientSessionsManager>().registerSession(disposable, clientProjectSession)

        // The listener manager follows protocol.lifetime, not the connector lifetime directly.
        val clientStartupManager = FrontendProtocolExtListenerManager(
            protocol.lifetime,
            appSession,
            protocol,
            decrypt(-2014808040 - 20412, 2014808040 + 5102, seed)
        )
        // Services are preloaded in the lifetime's coroutine scope before the protocol
        // initializers run.
        appSession.preloadServices(lifetime.coroutineScope)

        FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe {
            it.initialize(protocol)
        }

        // Listeners hear about the app session only after every frontend initializer has run.
        application
            .messageBus
            .syncPublisher(ClientSessionListener.TOPIC)
            .appSessionInitialized(lifetime, appSession)

        // wire.Z() is called only after the sessions, initializers and listeners are set up.
        wire.Z()

        // The tracker reads the diagnostics model and the wire's connected state for the rest of
        // the lifetime.
        val pingTracker = ProtocolPingTracker(
            lifetime,
            protocol.codeWithMeDiagnosticsModel,
            wire.connected
        )

        return ClientSession2(
            lifetime,
            protocol,
            clientStartupManager,
            updatedConnectionSettings,
            hostCertificate,
            sessionResult,
            wire,
            pingTracker
        )
    }

    private fun logStateChange(
        state: a,
        isUnattended: Boolean,
        id: ClientId
    ) {
        if (!l.C().C()) return
        when (state) {
            is d -> CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
            is I, is r -> CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
            else -> Unit
        }
    }
}
