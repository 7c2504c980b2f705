/*
 * Tracks one guest's connection to a host project session and reports it to two statistics sinks:
 * the lifecycle usage collector and the lobby session client. onGuestConnected must run before
 * onGuestDisconnected, because it captures the session id, the client wire, its transport info and
 * the lobby client into fields that the disconnect path reads back. Each handler gathers its
 * inputs synchronously, then reports in a background child coroutine of the supplied scope, and
 * finishes with a call on the project's CwmSessionStatisticsManager. The companion holds the text
 * table read through decodeString, a shared guard value and a helper that invokes a looked-up
 * static method for long values.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.lobby.LobbySessionClient
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.host.HostProjectContext
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.cwm.plugin.session.ProjectState
import com.intellij.cwm.plugin.session.poll
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.jetbrains.codeWithMe.model.InvocationTable
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.connection.TransportType
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.TerminatedState
import com.jetbrains.rd.platform.codeWithMe.connection.handshake.HandshakeWire
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.codeWithMe.util.getUserMoniker
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.ConnectionManager
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.InvocationTargetException

/**
 * Bound to a single ClientProjectSession, whose project and clientId drive every lookup; the
 * coroutine scope is used only to launch the background reporting.
 */
class CwmGuestsConnectionStatisticsManager(
  private val projectSession: ClientProjectSession,
  private val coroutineScope: CoroutineScope,
) : LifetimedService() {
  /**
   * Set on connect from the client session's connection. onGuestDisconnected dereferences it with
   * !!, so a disconnect without a prior connect throws before anything is reported.
   */
  private var wire: ClientWire? = null
  /**
   * Captured from the wire at connect time and read by both the connect FUS event and the
   * disconnect lobby report. When it is null the FUS path throws inside its try, and the lobby
   * path logs an error and returns.
   */
  var lastTransportInfo: TransportInfo? = null
  /**
   * Copied from ProjectState on connect; if it is null, onGuestDisconnected logs an error and
   * skips all reporting.
   */
  private var sessionId: String? = null
  /**
   * Lobby client taken from the lobby connection, if there is one; both lobby reports return early
   * when it is null.
   */
  private var sessionClient: LobbySessionClient? = null

  /**
   * Starts from an invokeLong result at construction and is reassigned in the connect coroutine
   * only after both connect reports return. onGuestDisconnected subtracts it from a fresh
   * invokeLong result to get the duration, so a disconnect before that reassignment uses the
   * construction-time value.
   */
  private var guestConnectedTimestamp: Long = invokeLong(4986461301071507784L, 77247029265484L)

  fun onGuestConnected() {
    val app = HostProjectContext.getInstance(projectSession.project)
    val connectionManager = app.connectionManager()
    val transportController = connectionManager.clients().session(projectSession.clientId)
    val projectState = ProjectState.getInstance(projectSession.project)

    sessionId = projectState.sessionId()

    // The wire is fetched once and kept here, while reportGuestConnectedLobby looks it up again
    // through the connection manager.
    wire = transportController.connection().wire()

    lastTransportInfo = wire?.transportInfo()

    sessionClient = projectState.lobbyState()?.lobbyConnection()?.sessionClient()

    // A missing lobby client is logged as an error unless running from sources, but handling
    // continues and the lobby reports return early later.
    if (sessionClient == null && !PluginManagerCore.isRunningFromSources()) logger.error(decodeString(-1244339444, 1244346679, 59329433878729L.toInt()))

    // Order inside the coroutine: FUS event, lobby event, timestamp, then the session-level count.
    // Both reports catch Throwable, so a failing report does not stop the later steps.
    coroutineScope.launchChildBackground {
      reportGuestConnectedFus()

      reportGuestConnectedLobby(connectionManager)

      guestConnectedTimestamp = invokeLong(7593694108069354777L, 7618556291101L)

      projectSession.project
        .service<CwmSessionStatisticsManager>()
        .guestConnected()
    }
  }

  fun onGuestDisconnected() {
    val app = HostProjectContext.getInstance(projectSession.project)
    val connectionManager = app.connectionManager()

    // The reason is one of two texts, picked by whether the wire's current state is a
    // TerminatedState.
    val disconnectReason = wire!!.state().value.let {
      when (it) {
        is TerminatedState -> decodeString(504631038, -504658505, 114469973011770L.toInt())
        else -> decodeString(504631033, -504642637, 114469973011770L.toInt())
      }
    }
    // Worked example: if invokeLong returns 500000 and the stored start is 350000, the duration is
    // 150000, which the FUS report turns into 2 minutes.
    val clientConnectionDurationInMillis = invokeLong(3190051015314380862L, 114469973011770L) - guestConnectedTimestamp
    // Read before the coroutine calls guestDisconnected, so the reported count reflects the moment
    // this handler ran.
    val currentGuests = projectSession.project.service<CwmSessionStatisticsManager>().currentGuestsCount

    val followMeManager = FollowMeManager.getInstance(projectSession.project)
    val user = followMeManager.getUser(projectSession.clientId)

    // The local copy keeps the non-null smart cast inside the coroutine. On null, nothing is
    // reported, guestDisconnected is not called and the guard step below is skipped as well.
    val sessionId = this.sessionId
    if (sessionId == null) {
      logger.error(decodeString(504631032, -504627580, 114469973011770L.toInt()))
      return
    }

    // The lobby report runs before the FUS report, the reverse of the connect order, and
    // guestDisconnected runs last.
    coroutineScope.launchChildBackground {
      reportGuestDisconnectedLobby(connectionManager, clientConnectionDurationInMillis, disconnectReason)

      reportGuestDisconnectedFus(clientConnectionDurationInMillis, currentGuests, user, sessionId)

      projectSession.project.service<CwmSessionStatisticsManager>().guestDisconnected()
    }
    // When ProjectState reports a nonzero guard state, the companion's guard value goes up by one;
    // from 0 it becomes 1, and guardToken switches from 91 to 0.
    if (ProjectState.guardState() != 0) {
      setGuardState(getGuardState() + 1)
    }
  }

  /**
   * Works from the transport info and wire captured at connect time rather than querying the
   * connection again.
   */
  private suspend fun reportGuestDisconnectedLobby(connectionManager: ConnectionManager, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    try {
      val lastInfo = lastTransportInfo
      if (lastInfo == null) {
        logger.error(decodeString(422813210, 422813976, 14199584701915L.toInt()))
        return
      }
      // If the wire is not a HandshakeWire, moniker and subject stay null and are passed on as
      // null.
      val lastGuestHandshake = wire as? HandshakeWire
      val lastGuestHandshakeRequest = lastGuestHandshake?.handshakeRequest()
      val connectedClientMoniker = lastGuestHandshakeRequest?.let { it.getUserMoniker() }
      val connectedUserSubject = lastGuestHandshakeRequest?.userSubject()

      // The anonymized install id comes from the connected client that the manager maps to this
      // transport info.
      val connectedToHostClient = connectionManager.connectedClient(lastInfo)

      onClientDisconnectedLobby(lastInfo.transportType(),
                                connectedToHostClient.anonymizedInstallId(),
                                clientConnectionDurationInMillis,
                                connectedClientMoniker,
                                disconnectReason,
                                connectedUserSubject)
    }
    catch (e: Throwable) {
      // Any failure, including one from the lobby call, ends here as a warning with the exception
      // message appended, so disconnect handling continues.
      logger.warn(decodeString(422813211, 422833769, 14199584701915L.toInt()) + e.message, e)
    }
  }

  private suspend fun reportGuestConnectedLobby(connectionManager: ConnectionManager) {
    try {
      val clientId = projectSession.clientId
      val clientSession = connectionManager.clients().session(clientId)
      // Queries the live session's wire instead of the stored field. A null transport info is
      // logged as an error and nothing is sent.
      val hostTransportController = clientSession.connection().wire()
      val connectedTransportInfo = hostTransportController.transportInfo()
      if (connectedTransportInfo == null) {
        logger.error(decodeString(1539595182, -1539575803, 70932924495968L.toInt()))
        return
      }
      val lastGuestHandshake = hostTransportController as? HandshakeWire
      val lastGuestHandshakeRequest = lastGuestHandshake?.handshakeRequest()
      val connectedClientMoniker = lastGuestHandshakeRequest?.let { it.getUserMoniker() }
      val connectedUserSubject = lastGuestHandshakeRequest?.userSubject()

      val connectedToHostClient = connectionManager.connectedClient(connectedTransportInfo)

      onClientConnectedLobby(connectedTransportInfo.transportType(),
                             connectedToHostClient.anonymizedInstallId(),
                             connectedClientMoniker,
                             connectedUserSubject)
    }
    catch (e: Throwable) {
      // Failures are only warned about, so the connect coroutine still goes on to set the
      // timestamp.
      logger.warn(decodeString(1539595181, 1539574395, 70932924495968L.toInt()) + e.message, e)
    }
  }

  private fun reportGuestConnectedFus() {
    try {
      // The number of GUEST project sessions of this project at the moment the report runs.
      val guestsCount = ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.GUEST).size
      val permissionModel = CwmSharedPermissionManager.getInstance(projectSession.project).getClientPermissionModel(projectSession)
      // This !! and the one on lastTransportInfo throw into the catch below when a value is
      // missing, so no event is logged in that case.
      val sessionId = ProjectState.getInstance(projectSession.project).sessionId()!!
      val clientId = projectSession.clientId
      val stats = permissionModel.toStatisticsData()

      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        sessionId,
        clientId,
        guestsCount,
        stats,
        lastTransportInfo!!.transportType(),
        UnattendedHostManager.getInstance().isUnattendedMode
      )
    } catch (e: Throwable) {
      logger.warn(decodeString(-1001918146, -1001914884, 138112261411573L.toInt()) + e.message, e)
    }
  }

  private fun reportGuestDisconnectedFus(
    clientConnectionDurationInMillis: Long,
    currentGuests: Int,
    user: RdUserModel,
    sessionId: String,
  ) {
    try {
      // Integer division truncates: 119999 ms gives 1 minute, and anything under 60000 gives 0.
      val clientConnectionDurationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      // The client id is rebuilt from the user model's id value rather than taken from
      // projectSession.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(sessionId,
                                                                                          ClientId(user.userId.clientIdValue),
                                                                                          currentGuests,
                                                                                          clientConnectionDurationInMinutes)
    }
    catch (e: Throwable) {
      logger.warn(decodeString(-29578686, 29570958, 116621217401224L.toInt()) + e.message, e)
    }
  }

  private suspend fun onClientConnectedLobby(transportType: TransportType,
                                             clientAnonymizedInstallId: String,
                                             connectedClientMoniker: String?,
                                             connectedUserSubject: String?) {
    // The null check runs on a snapshot, while the lambda below reads the field again with !!.
    val client = sessionClient

    if (client == null) {
      if (!PluginManagerCore.isRunningFromSources()) logger.error(decodeString(-1588688548, 1588670981, 56885253155477L.toInt()))
      return
    }

    // The lobby call is handed to ProjectState.poll with 2.0 and 3. Whatever it throws reaches the
    // catch in reportGuestConnectedLobby.
    ProjectState.poll(2.0, 3) {
      sessionClient!!.onClientConnected(transportType, clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
  }

  private suspend fun onClientDisconnectedLobby(transportType: TransportType,
                                                clientAnonymizedInstallId: String,
                                                clientConnectionDurationInMillis: Long,
                                                disconnectedClientMoniker: String?,
                                                disconnectReason: String,
                                                disconnectedUserSubject: String?
  ) {
    val client = sessionClient

    if (client == null) {
      if (!PluginManagerCore.isRunningFromSources()) logger.error(decodeString(-1360483037, -1360493193, 102923235790571L.toInt()))
      return
    }

    // Same pattern as the connect case; exceptions land in the catch of
    // reportGuestDisconnectedLobby.
    ProjectState.poll(2.0, 3) {
      sessionClient!!.onClientDisconnected(transportType, clientConnectionDurationInMillis, disconnectReason, clientAnonymizedInstallId, disconnectedClientMoniker, disconnectedUserSubject)
    }
  }

  companion object {
    /**
     * Filled once at class initialization with the unpacked texts and indexed by the slot that
     * decodeString computes.
     */
    private val packedStrings: Array<String?>

    init {
      // The 17 slots are filled in order through count across both segments; decodedStrings uses
      // the same size.
      val table = arrayOfNulls<String>(17)
      var count = 0
      // The first chunk of a segment has a fixed length; every later chunk is prefixed by its length.
      fun unpackSegment(data: String, firstLength: Int, seed: Int) {
        var chunkLength = firstLength
        var offset = 0
        while (true) {
          table[count++] = unpack(data.substring(offset, offset + chunkLength), seed)
          offset += chunkLength
          if (offset >= data.length) break
          chunkLength = data[offset].code
          offset++
        }
      }
      unpackSegment("", 14, 110)
      unpackSegment("", 71, 52)
      packedStrings = table
    }

    /**
     * Per-slot cache of decoded texts, so later calls for a slot return at once. Concurrent first
     * calls may each decode the slot and store the same interned value.
     */
    private val decodedStrings = arrayOfNulls<String>(17)

    private val logger = Logger.getInstance(CwmGuestsConnectionStatisticsManager::class.java)

    // Shared guard value behind getGuardState() and guardToken().
    private var guardValue = 0

    /**
     * Holds 256 entries, one for each possible low byte of a text's first char; decodeString
     * subtracts the chosen entry from both starting keys.
     */
    private val keyTable = intArrayOf(
      28, 70, 90, 136, 29, 33, 101, 95, 172, 217,
      111, 100, 20, 107, 51, 69, 224, 143, 133, 116,
      212, 73, 43, 0, 141, 250, 8, 3, 253, 142,
      120, 182, 82, 65, 207, 173, 167, 5, 205, 87,
      234, 235, 208, 231, 52, 140, 97, 192, 122, 132,
      47, 145, 226, 106, 146, 121, 55, 13, 177, 127,
      114, 76, 37, 175, 7, 187, 66, 157, 230, 25,
      180, 6, 197, 118, 109, 220, 19, 24, 78, 191,
      72, 83, 130, 206, 41, 22, 68, 233, 108, 147,
      36, 183, 171, 255, 198, 241, 193, 63, 79, 186,
      249, 57, 199, 201, 18, 80, 71, 85, 202, 211,
      126, 26, 89, 163, 223, 49, 131, 58, 103, 45,
      238, 91, 190, 204, 200, 50, 74, 152, 39, 98,
      156, 144, 247, 124, 62, 176, 213, 48, 128, 15,
      32, 110, 159, 179, 129, 168, 35, 139, 88, 123,
      96, 166, 236, 27, 170, 61, 219, 21, 254, 81,
      137, 60, 189, 113, 242, 10, 239, 75, 119, 30,
      1, 11, 9, 181, 17, 194, 94, 4, 64, 169,
      53, 174, 92, 34, 155, 237, 23, 117, 135, 46,
      2, 104, 149, 148, 40, 56, 14, 115, 209, 16,
      222, 214, 105, 232, 165, 164, 158, 210, 203, 12,
      151, 44, 243, 102, 54, 84, 125, 86, 215, 188,
      195, 229, 252, 240, 153, 162, 251, 38, 93, 134,
      150, 42, 228, 246, 248, 184, 225, 138, 178, 196,
      245, 31, 221, 160, 227, 185, 216, 112, 99, 161,
      59, 67, 218, 244, 154, 77
    )

    @JvmStatic
    fun setGuardState(value: Int) {
      guardValue = value
    }

    @JvmStatic
    fun getGuardState(): Int = guardValue

    /**
     * Besides setGuardState, the only writer of the guard value in this code is the increment in
     * onGuestDisconnected.
     */
    @JvmStatic
    fun guardToken(): Int = if (getGuardState() == 0) 91 else 0

    // Resolves a method by key and invokes it statically, rethrowing the exception it raised itself.
    private fun invokeLong(key: Long, salt: Long): Long {
      // The arguments come from InvocationTable independently of key and salt. The result must be
      // a Long, otherwise the cast throws.
      val arguments = InvocationTable.arguments()
      val method = InvocationTable.method(key, salt)
      try {
        return method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    /**
     * Each char is XORed with seed xor a mask chosen by position modulo 7, so positions 0 and 7
     * share a mask. Applying it twice returns the input.
     */
    private fun unpack(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        val mask = when (i % 7) {
          0 -> 63
          1 -> 127
          2 -> 60
          3 -> 86
          4 -> 100
          5 -> 99
          else -> 20
        }
        chars[i] = (chars[i].code xor (seed xor mask)).toChar()
      }
      return String(chars).intern()
    }

    private fun decodeString(id: Int, key: Int, salt: Int): String {
      // The slot comes from id and salt. With the 17-entry tables it must land in 0..16, or the
      // array access throws.
      val slot = (id xor salt xor 0x23c7) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = packedStrings[slot]!!.toCharArray()
      // The low byte of the first stored char picks an offset from keyTable.
      val offset = keyTable[chars[0].code and 0xff]
      val mixed = key xor salt
      // Even positions start from the low byte of key xor salt and odd ones from the next byte.
      // Negative results wrap into 0..255; for example, 10 minus an offset of 30 gives 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char is decoded, its parity's key is rotated right by 3 bits within a byte
          // and XORed with the decoded char. Every char therefore depends on all earlier chars of
          // the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
