package com.intellij.cwm.frontend.session

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionRejectReason
import com.jetbrains.rd.platform.codeWithMe.launch.state.ExitedState
import com.jetbrains.rd.platform.codeWithMe.launch.state.LaunchState
import com.jetbrains.rd.platform.codeWithMe.launch.state.RejectedState
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.handler.ConnectionStateHandler
import com.jetbrains.thinclient.connection.text.RejectReasonMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestSessionHandler(scope: CoroutineScope) : ConnectionStateHandler(scope) {

  override val clientId: String =
    decryptString(-416586219, -416606050, 21182362111499L.toInt()) +
    ClientSessionsUtil.getCurrentSession(application).clientId.value

  public override suspend fun handleState(state: LaunchState) {
    when (state) {
      is ExitedState -> handleExit(state.exitCode, state.message)
      is RejectedState -> processState(state.toCloseInfo())
    }
  }

  public suspend fun handleExit(exitCode: Int, message: String?): Unit = withContext(
    Dispatchers.EDT + ModalityState.any().asContextElement()
  ) {
    showConnectionDialog(toConnectionCode(exitCode), message) {
      processExitCode(exitCode)
    }
  }

  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    val stringKey = 20032114158906L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ConnectionCode.NONE,
      ConnectionCode.WRONG_PROTOCOL_CWM -> {
      }
      ConnectionCode.CONNECTION_SUCCESS -> onClose?.invoke()
      ConnectionCode.INTERNET_PROBLEMS -> onClose?.invoke()
      ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      ConnectionCode.SESSION_NOT_FOUND -> Messages.showErrorDialog(
        PlatformFrontendSplitBundle.message(decryptString(386656500 + 23602, -386656500 - 29613, stringKey)),
        PlatformFrontendSplitBundle.message(decryptString(386656500 + 23597, -386656500 - 19889, stringKey))
      ).also { onClose?.invoke() }
      ConnectionCode.NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      ConnectionCode.SESSION_ID_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(
        requireNotNull(message) { decryptString(386656500 + 23596, -386656500 - 32371, stringKey) },
        onClose
      )
      ConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      ConnectionCode.KICKED_BY_HOST -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
      ConnectionCode.SESSION_ENDED_BY_HOST -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      ConnectionCode.CWM_HOST_EXITING -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      ConnectionCode.CWM_HOST_ERROR,
      ConnectionCode.CWM_ERROR -> GuestNotifications.showCwmErrorDialog(
        message = message ?: CodeWithMeCommonBundle.message(decryptString(386656500 + 23599, -386656500 - 17313, stringKey)),
        onClose = onClose,
      )
      else -> error(clientId + decryptString(386656500 + 23598, -386656500 - 13574, stringKey) + connectionCode)
    }
  }

  private fun RejectedState.toCloseInfo(): ExitedState {
    return when (this.reason) {
      ConnectionRejectReason.UserDeclined ->
        ConnectionCode.CONNECTION_DECLINED to RejectReasonMessage(ConnectionRejectReason.UserDeclined).text()
      ConnectionRejectReason.GuestLimitReached ->
        ConnectionCode.GUEST_LIMIT_REACHED to RejectReasonMessage(ConnectionRejectReason.GuestLimitReached).text()
      ConnectionRejectReason.OtherControllerLaunched ->
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to RejectReasonMessage(ConnectionRejectReason.OtherControllerLaunched).text()
      else -> error(decryptString(-1955040120 - 7290, 1955040120 + 19434, 99572566749209L.toInt()) + this.reason)
    }.let { ExitedState(it.first.exitCode, it.second) }
  }

  private companion object {
    // Per-position masks used when unpacking the string table
    private val SEGMENT_MASKS = intArrayOf(28, 44, 127, 58, 57, 76, 111)

    // Offset table selected by the first character of an encrypted string
    private val KEY_TABLE = intArrayOf(
      208, 181, 182, 82, 166, 102, 90, 2, 232, 132,
      0, 123, 198, 159, 161, 240, 122, 226, 96, 111,
      18, 254, 230, 97, 225, 86, 28, 211, 176, 185,
      106, 200, 41, 250, 72, 94, 152, 168, 241, 39,
      99, 57, 134, 76, 47, 169, 52, 17, 104, 59,
      227, 33, 248, 92, 247, 141, 212, 79, 43, 217,
      5, 143, 38, 204, 62, 95, 8, 24, 42, 160,
      214, 56, 12, 133, 27, 4, 35, 112, 105, 172,
      194, 188, 108, 189, 180, 144, 199, 229, 184, 249,
      124, 155, 239, 186, 15, 243, 136, 115, 118, 26,
      1, 215, 163, 153, 74, 46, 242, 22, 80, 156,
      75, 170, 157, 218, 151, 9, 131, 114, 69, 183,
      223, 195, 7, 65, 246, 234, 138, 179, 139, 98,
      119, 196, 220, 244, 236, 71, 34, 237, 60, 13,
      245, 45, 49, 207, 77, 253, 238, 203, 29, 127,
      70, 103, 54, 162, 32, 145, 187, 113, 233, 121,
      68, 50, 84, 101, 206, 48, 63, 255, 251, 109,
      30, 81, 128, 228, 219, 37, 40, 55, 44, 149,
      193, 6, 67, 88, 25, 93, 20, 23, 53, 117,
      202, 201, 150, 129, 147, 231, 221, 31, 178, 148,
      36, 91, 171, 224, 167, 85, 177, 130, 125, 175,
      209, 140, 51, 164, 235, 14, 216, 10, 252, 173,
      16, 87, 137, 222, 61, 210, 174, 3, 89, 21,
      158, 205, 154, 64, 66, 11, 116, 197, 165, 213,
      83, 58, 100, 192, 110, 19, 191, 78, 190, 135,
      126, 73, 120, 146, 107, 142
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      count = unpack("", 2, 59, strings, count)
      count = unpack("", 30, 75, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    // Splits length-prefixed segments out of the packed data and unmasks each one
    private fun unpack(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var index = -1
      while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        var pos = 0
        do {
          chars[pos] = (chars[pos].code xor (key xor SEGMENT_MASKS[pos % 7])).toChar()
          pos++
        } while (pos < chars.size)
        target[count++] = String(chars).intern()
        index += length
        if (index >= data.length) return count
        length = data[index].code
      }
    }

    // Decrypts and caches one entry of the string table
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x281f) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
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
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
