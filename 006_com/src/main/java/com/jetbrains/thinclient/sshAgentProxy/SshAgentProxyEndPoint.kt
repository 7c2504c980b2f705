/*
 * Bridges SSH agent requests that arrive over the client's protocol model to an agent on this
 * machine, and asks the user for permission when needed. When an app session starts, handlers for
 * identity listing and signing are installed on a background scheduler, and the model's enabled
 * flag is kept in step with the forwarding setting. Each request first goes through
 * configureConnectionWithUserNotification, which either reuses valid saved parameters or shows a
 * blocking dialog on the UI thread. createConnectionFromParams then opens either the local agent
 * or an isolated agent loaded with one key file. Failures become user notifications and an empty
 * or failure result. Log and notification texts come from decodeString, which decodes them from a
 * shared table and caches them.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionStateHolder
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/**
 * Registered as a ClientSessionListener; the coroutineScope is used only to build the auth dialog.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Holds the encoded string table and decode cache, which are shared by every instance of the
   * endpoint.
   */
  companion object {
    // Per-position keys used when unpacking the encrypted string chunks
    private val CHUNK_KEYS = intArrayOf(92, 40, 113, 58, 26, 124, 115)

    // Substitution table selected by the first character of an encrypted string
    private val SHIFT_TABLE = intArrayOf(
      246, 189, 132, 69, 124, 114, 63, 217, 85, 173,
      36, 196, 0, 66, 197, 52, 135, 235, 147, 191,
      5, 21, 255, 123, 179, 34, 95, 146, 50, 158,
      184, 148, 226, 248, 241, 165, 131, 252, 103, 53,
      177, 250, 228, 27, 187, 32, 121, 182, 162, 188,
      111, 14, 11, 120, 30, 15, 46, 39, 234, 105,
      199, 77, 231, 141, 71, 23, 236, 110, 20, 134,
      157, 68, 245, 222, 67, 89, 93, 126, 24, 74,
      48, 176, 33, 99, 122, 113, 40, 75, 91, 206,
      216, 204, 9, 19, 254, 171, 116, 240, 229, 7,
      18, 29, 181, 88, 3, 225, 56, 4, 249, 102,
      6, 78, 42, 128, 211, 223, 145, 180, 207, 213,
      170, 58, 219, 156, 224, 153, 238, 100, 201, 166,
      152, 60, 55, 129, 242, 200, 76, 10, 47, 150,
      237, 101, 86, 16, 96, 139, 195, 109, 149, 186,
      62, 43, 160, 57, 218, 230, 168, 51, 221, 227,
      2, 164, 73, 192, 167, 38, 243, 92, 107, 82,
      41, 13, 31, 178, 205, 140, 1, 232, 81, 154,
      172, 143, 175, 159, 208, 194, 35, 174, 202, 70,
      115, 37, 244, 8, 253, 61, 220, 28, 142, 247,
      87, 83, 108, 209, 210, 239, 183, 12, 169, 155,
      84, 26, 17, 185, 203, 212, 215, 190, 112, 151,
      144, 65, 90, 137, 44, 163, 198, 161, 127, 119,
      136, 193, 72, 133, 117, 233, 64, 22, 118, 79,
      104, 251, 25, 45, 138, 125, 130, 214, 98, 97,
      59, 54, 80, 106, 94, 49,
    )

    /**
     * Companion properties initialize in declaration order, so this table and the cache below must
     * exist before the decodeString calls that follow.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache indexed by the same slot as encryptedStrings; both hold 43 entries, so callers must
     * pass arguments whose computed slot is below 43.
     */
    private val decodedStrings = arrayOfNulls<String>(43)
    /**
     * Decoded eagerly at class initialization, unlike the texts decoded inside methods.
     */
    private val notificationGroupId = decodeString(1525566802, -1525558925, 106924736381113L.toInt())
    private val unknownError = decodeString(1525566801, 1525564115, 106924736381113L.toInt())
    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Splits the two length-prefixed blobs into chunks and unmasks each chunk
    private fun loadEncryptedStrings(): Array<String?> {
      // Each decoded chunk fills the next slot in order, so slot numbers follow chunk order across
      // both blobs.
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var blob = ""
      var length = blob.length
      // The first chunk length is fixed; every later length is read from the character that
      // follows the previous chunk.
      var chunkLength = 14
      // Starts at -1 so the increment at the top of the loop lands on 0; later it steps past the
      // length character.
      var offset = -1
      // The per-blob key is combined with CHUNK_KEYS by position, so a character at index 8 is
      // XORed with 105 xor 40 in the first blob.
      var key = 105
      var secondBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor CHUNK_KEYS[i % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // While data remains, the character at offset holds the next chunk's length and is skipped
        // by the next increment.
        if (offset < length) {
          chunkLength = blob[offset].code
          continue
        }
        // Only two blobs are processed; after the second one is exhausted the table is returned.
        if (secondBlob) {
          break
        }
        // Resets position, length and first chunk size, and switches to key 107 for the second
        // blob.
        blob = ""
        length = blob.length
        chunkLength = 14
        offset = -1
        key = 107
        secondBlob = true
      }
      return strings
    }

    // Strings are decoded on first use and cached
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot is recovered by XOR with the key and a constant, so each call site's index and
      // key pair selects one table entry.
      val slot = (index xor key xor 0x4dc2) and 0xffff
      // Decoding happens once per slot; later calls return the cached interned string.
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded character's low byte picks the shift, so the shift differs from string
        // to string.
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        // The low byte of seed xor key seeds even positions and the second byte seeds odd
        // positions, each reduced by the shift and wrapped into 0..255, for example 10 - 20 = -10
        // becomes 246.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Two independent key streams alternate by position; after each character its stream's key
        // is rotated right by 3 within 8 bits and XORed with the decoded character, for example
        // key 5 rotates to 160 and with 'A' (65) becomes 225.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Created on first use by a SpecifiedKey request and reused afterwards; the agent directory is
   * supplied lazily through the lambda.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPass = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPass) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * Returns a proxy over the IDE's agent connector factory, or logs, shows an information
   * notification and returns null when no factory is available.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val sshConnectorFactory = SshConnectionService.getInstance().getAgentProxyConnectorFactory().get()
    if (sshConnectorFactory != null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(926402760 - 25886, 926402760 - 49284, 134291668807273L.toInt()) + sshConnectorFactory.second)
      }
      // The pair's first element is the connector; the second is used only in the trace message.
      return SshAgentConnectionOverProxy(AgentProxy(sshConnectorFactory.first))
    }
    if (logger.isDebugEnabled) {
      logger.debug(decodeString(926402760 - 25887, 926402760 - 25355, 134291668807273L.toInt()), null)
    }
    notify(PlatformFrontendSplitBundle.message(decodeString(926402760 - 25888, 926402760 - 33889, 134291668807273L.toInt())), NotificationType.INFORMATION)
    return null
  }

  override fun appSessionInitialized(
    appLifetime: Lifetime,
    session: ClientAppSession,
  ) {
    // The scheduler and the settings subscription are both bound to appLifetime, so they end with
    // the app session.
    val backgroundScheduler = createBackgroundScheduler(appLifetime, javaClass.name)
    val sshAgentProxyModel = session.getProtocol().sshAgentProxyModel

    // Handlers are set before the enabled flag is published, so the model has them by the time it
    // is switched on.
    initCallbacks(sshAgentProxyModel, backgroundScheduler)

    // Starts from the saved setting; the listener below mirrors later toggles into the model.
    sshAgentProxyModel.enabled.set(SshAgentForwardingSettings.instance.forwardingEnabled)

    application.messageBus.connect(appLifetime.createNestedDisposable()).subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
      override fun enabled() {
        sshAgentProxyModel.enabled.set(true)
      }

      override fun disabled() {
        sshAgentProxyModel.enabled.set(false)
      }
    })
  }

  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, backgroundScheduler: IScheduler) {
    // Runs on the background scheduler, so the blocking dialog wait inside does not occupy the UI
    // thread.
    sshAgentProxyModel.requestIdentities.set(null, backgroundScheduler) { _, it ->
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(837799440 + 58384, -837799440 - 54877, 88691912540159L.toInt()))
      }
      // A null connection can mean forwarding is off, the dialog was cancelled or the connection
      // failed; the remote side then gets an empty identity list rather than an error.
      val sshConnection = configureConnectionWithUserNotification(
        decodeString(837799440 + 58387, 837799440 + 45762, 88691912540159L.toInt()), it.requesterProcess)
        ?: return@set RdTask.fromResult(emptyList())
      try {
        RdTask.fromResult(sshConnection.requestIdentities(it))
      }
      catch (t: Throwable) {
        notify(PlatformFrontendSplitBundle.message(
          decodeString(837799440 + 58386, -837799440 - 53468, 88691912540159L.toInt()),
          t.message ?: decodeString(837799440 + 58399, 837799440 + 51870, 88691912540159L.toInt())),
               NotificationType.WARNING)
        logger.warn(decodeString(837799440 + 58381, 837799440 + 53758, 88691912540159L.toInt()), t)
        RdTask.fromResult(emptyList())
      }
    }
    sshAgentProxyModel.signRequest.set(null, backgroundScheduler) { _, signRequestArg ->
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-756404970 + 16508, -756404970 - 11377, 119824536182899L.toInt()) + signRequestArg)
      }
      // Follows the same path as requestIdentities, with FailureSignRequestResult as the result
      // when no connection is available.
      val sshConnection = configureConnectionWithUserNotification(
        decodeString(-756404970 + 16511, -756404970 + 11649, 119824536182899L.toInt()), signRequestArg.requesterProcess)
        ?: return@set RdTask.fromResult(FailureSignRequestResult())
      try {
        val result: SignRequestResult = sshConnection.sign(signRequestArg)
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-756404970 + 16510, -756404970 + 10704, 119824536182899L.toInt()))
        }
        RdTask.fromResult(result)
      }
      catch (t: Throwable) {
        notify(PlatformFrontendSplitBundle.message(
          decodeString(-756404970 + 16513, -756404970 - 9967, 119824536182899L.toInt()),
          t.message ?: decodeString(-756404970 + 16525, -756404970 + 6668, 119824536182899L.toInt())),
               NotificationType.WARNING)
        logger.warn(decodeString(-756404970 + 16512, 756404970 - 11086, 119824536182899L.toInt()), t)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Order of checks: disabled forwarding returns null; valid saved parameters connect without a
   * dialog; otherwise the user is asked, and a cancel returns null.
   */
  private fun configureConnectionWithUserNotification(messagePrefix: String, sshRequesterProcessInfo: SshRequesterProcessInfo?): SshAgentConnection? {
    // Written inside the UI-thread lambda and read only after invokeAndWait returns.
    var isDialogOk = false
    val sshConnectionSettings = SshAgentForwardingSettings.Companion.instance
    if (!sshConnectionSettings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1043317200 + 35838, -1043317200 + 40857, 61240895375339L.toInt()))
      }
      return null
    }
    // A missing connection is only traced; the method continues.
    if (ConnectionStateHolder.INSTANCE.getState().getConnection() == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1043317200 + 35825, -1043317200 + 20775, 61240895375339L.toInt()))
      }
    }
    // Prefills the dialog with the previous answer, or with defaults on first use.
    val dialogAuthState = sshConnectionSettings.lastDialogAuthState ?: AuthDialogState()
    val sshConnectionParams = sshConnectionSettings.connectionParams
    if (sshConnectionParams != null && isConnectionParametersValid(sshConnectionParams)) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1043317200 + 35824, 1043317200 - 29282, 61240895375339L.toInt()) + sshConnectionParams)
      }
      return createConnectionFromParams(sshConnectionParams)
    }
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-1043317200 + 35827, 1043317200 - 29720, 61240895375339L.toInt()))
    }
    // Blocks the calling background thread until the dialog closes on the UI thread.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, dialogAuthState, sshRequesterProcessInfo)
      // A zero result means the dialog was confirmed
      isDialogOk = dialog.show() == 0
      if (isDialogOk) {
        // Dialog edits reach the state only when the dialog is confirmed.
        dialog.applyChangesToState()
      }
    }
    if (!isDialogOk) {
      if (logger.isDebugEnabled) {
        logger.debug("" + messagePrefix + decodeString(-1043317200 + 35826, 1043317200 - 26309, 61240895375339L.toInt()), null)
      }
      return null
    }
    // Remembered so the next dialog opens with this answer.
    sshConnectionSettings.lastDialogAuthState = dialogAuthState
    when (dialogAuthState.accessType) {
      // Session access stores the parameters in currentSessionParams; per-request access stores
      // nothing beyond lastDialogAuthState.
      ProvideAccessType.AllowForSession -> {
        sshConnectionSettings.currentSessionParams = dialogAuthState.connectionParams
      }
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1043317200 + 35829, -1043317200 + 48865, 61240895375339L.toInt()))
        }
      }
    }
    return createConnectionFromParams(dialogAuthState.connectionParams)
  }

  /**
   * Maps a forwarding type to a connection; any exception is logged, shown as an information
   * notification and turned into null.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          // A null result here has already notified the user inside getSshAgentConnection.
          getSshAgentConnection() ?: return null
        }
        catch (t: Throwable) {
          logger.warn(decodeString(47840550 - 60990, -47840550 + 39998, 67907775709991L.toInt()), t)
          notify(PlatformFrontendSplitBundle.message(
            decodeString(47840550 - 60987, 47840550 - 43782, 67907775709991L.toInt()),
            t.message ?: decodeString(47840550 - 60988, -47840550 + 36397, 67907775709991L.toInt())),
                 NotificationType.INFORMATION)
          return null
        }
      }
      ForwardingType.SpecifiedKey -> {
        try {
          val connector = getIsolatedAgentConnector
          // Clearing first leaves the shared isolated connector holding only the key of the
          // current request.
          connector.clearKeys()
          connector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(connector))
        }
        catch (t: Throwable) {
          logger.warn(decodeString(47840550 - 60977, 47840550 - 34683, 67907775709991L.toInt()), t)
          notify(PlatformFrontendSplitBundle.message(
            decodeString(47840550 - 60978, -47840550 + 42846, 67907775709991L.toInt()),
            t.message ?: decodeString(47840550 - 60975, 47840550 - 55472, 67907775709991L.toInt())),
                 NotificationType.INFORMATION)
          return null
        }
      }
    }
  }

  /**
   * Posts an application-level notification, since the project is null, using a decoded group id
   * and title.
   */
  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    Notification(decodeString(2118615480 - 50697, -2118615480 + 52907, 115248976033406L.toInt()),
                 PlatformFrontendSplitBundle.message(decodeString(2118615480 - 50704, 2118615480 - 33677, 115248976033406L.toInt())),
                 message, notificationType).notify(null)
  }

  /**
   * LocalAgent parameters are always accepted; SpecifiedKey needs a non-blank key path that the
   * file system does not report as missing.
   */
  private fun isConnectionParametersValid(connectionParameters: ConnectionParams): Boolean {
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-1996982520 - 12626, 1996982520 + 3750, 5456906422369L.toInt()) + connectionParameters)
    }
    when (connectionParameters.forwardingType) {
      ForwardingType.SpecifiedKey -> {
        // A blank filePath is treated as absent, so a value of "  " falls back to
        // autodetectedKeyPath.
        val keyPath = connectionParameters.filePath.nullize(true) ?: connectionParameters.autodetectedKeyPath
        if (keyPath.isNullOrBlank()) {
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(-1996982520 - 12627, 1996982520 - 354, 5456906422369L.toInt()) + connectionParameters)
          }
          return false
        }
        // notExists is true only when the file is known to be absent, so a path whose existence
        // cannot be determined passes this check.
        if (Files.notExists(Path.of(keyPath))) {
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(-1996982520 - 12621, 1996982520 + 17245, 5456906422369L.toInt()) + keyPath)
          }
          return false
        }
      }
      ForwardingType.LocalAgent -> {}
    }
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-1996982520 - 12622, -1996982520 - 7670, 5456906422369L.toInt()))
    }
    return true
  }

}
