/*
 * Picks which session users appear in the small user-circle panel and handles clicks on those
 * circles: left click toggles following, right click opens that user's action menu, and a balloon
 * offers to make everyone follow the current user. Panel slots are filled from the previous
 * selection, then me (new UI only), host and lead. Tooltip and counter text comes from the bundle
 * through keys returned by decryptString. That function decodes an entry of a table built once
 * when the file's state is first loaded, and caches the result.
 */
package com.intellij.cwm.plugin.common.control

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.toolbar.CodeWithMeUsersGroup
import com.intellij.cwm.plugin.common.toolbar.createActionGroup
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.getHost
import com.intellij.cwm.plugin.common.users.isMe
import com.intellij.ide.DataManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.NlsActions
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.GotItComponentBuilder
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger

fun getUsersForCirclePanel(prevVisibleUsers: List<RdUserModel>, userManager: UserManager): List<RdUserModel> {
  val connectedUsers = userManager.connectedUsers

  // Keeps the previous order for users still connected; me stays even when not in connectedUsers,
  // and anyone who left is dropped.
  var visibleUsers = prevVisibleUsers.filter { isMe(it) || connectedUsers.contains(it) }
  val result = ArrayList<RdUserModel?>(3)

  // Pads to exactly three slots, so with prev [A, B] the result is [A, B, null].
  repeat(3) {
    result.add(visibleUsers.getOrNull(it))
  }

  var index = 0

  // Fixed users overwrite slots from the front. Continuing the example in the new UI, me replaces
  // A, giving [me, B, null]; the host then replaces B, giving [me, host, null].
  if (ExperimentalUI.isNewUI()) {
    userManager.me.value?.let { result[index++] = it }
  }

  getHost(userManager)?.let { result[index++] = it }

  val lead = userManager.lead.value
  if (lead != null) {
    // The lead takes the next slot only if not already shown and still connected, so [me, host,
    // null] becomes [me, host, lead].
    if (!result.contains(lead) && connectedUsers.contains(lead)) {
      result[index++] = lead
    }
  }

  // Fill the remaining empty slots with connected users that are not shown yet
  var connectedIndex = 0
  // Stops when either all three slots are passed or all connected users are tried. A connected
  // user already on screen is skipped, but connectedIndex still advances. A slot that is already
  // filled only advances index.
  while (index in result.indices && connectedIndex in connectedUsers.indices) {
    if (result[index] == null) {
      val u = connectedUsers[connectedIndex]
      if (!result.contains(u)) {
        result[index++] = u
      }
      connectedIndex++
    } else {
      index++
    }
  }

  visibleUsers = result.filterNotNull()
  return visibleUsers
}

fun showMakeEveryoneFollowYouPopup(project: Project, point: RelativePoint) {
  val userManager = UserManager.getInstance(project)

  // Without a current user model, no balloon is shown.
  val me = userManager.me.value ?: return
  val name = CodeWithMeUsersGroup.getNameWithInfo(me, CodeWithMeUsersGroup.getAdditionText(me, CodeWithMeCommonBundle.message(decryptString(1792978157, -1792993206, 55784828224603L.toInt()))), false)
  // The only control is the link, which asks others to follow; setHideOnLinkClick closes the
  // balloon after it is used.
  GotItComponentBuilder {
    link(CodeWithMeCommonBundle.message(decryptString(1741634116, -1741626090, 79454341649126L.toInt()))) {
      userManager.requestOtherToFollow()
    }
  }
    .withHeader(name)
    .showButton(false)
    .build(project) {
      setHideOnClickOutside(true)
      setShowCallout(false)
      setHideOnLinkClick(true)
    }
    .show(point, Balloon.Position.below)
}

fun toggleCircleFollowState(project: Project, user: RdUserModel) {
  val userManager = UserManager.getInstance(project)

  // Clicking the circle of the current lead stops following; any other user is first jumped to and
  // then followed. The click is logged before the action.
  if (userManager.lead.value == user) {
    CodeWithMeLifecycleLogger.onCircleLeftClickStop(user)

    userManager.stopFollowingOrSync()
  } else {
    CodeWithMeLifecycleLogger.onCircleLeftClickStart(user)

    userManager.jumpTo(user)
    userManager.startFollowing(user)
  }
}

fun circleShowUserGroupPopup(project: Project, user: RdUserModel, point: RelativePoint) {
  CodeWithMeLifecycleLogger.onCircleRightClick(user)

  val userManager = UserManager.getInstance(project)
  val menu = createActionGroup(userManager, user)
  val title = CodeWithMeUsersGroup.getName(user)
  // Takes its data context from the component the point is relative to; there is no selection aid,
  // and disabled actions are hidden.
  val popup = JBPopupFactory.getInstance().createActionGroupPopup(
    title,
    menu,
    DataManager.getInstance().getDataContext(point.originalComponent),
    null,
    false
  )
  popup.show(point)
}

/**
 * Three texts: one for me, which wins even if me is the lead, one for the lead, and one for
 * everyone else.
 */
fun getCircleTooltipText(lead: RdUserModel?, user: RdUserModel): String = when {
  isMe(user) -> CodeWithMeCommonBundle.message(decryptString(815552218, 815537855, 90736294641249L.toInt()))
  else -> when (lead) {
    user -> CodeWithMeCommonBundle.message(decryptString(815552217, 815551906, 90736294641249L.toInt()))
    else -> CodeWithMeCommonBundle.message(decryptString(815552216, 815535390, 90736294641249L.toInt()))
  }
}

internal fun getUserCountForUserPane(userManager: UserManager): Int {
  // In the new UI with a session enabled, one is added to the connected count; for example, 2
  // connected users give 3.
  return if (!ExperimentalUI.isNewUI() || !userManager.sessionEnabled.value) {
    userManager.connectedUsers.size
  } else {
    userManager.connectedUsers.size + 1
  }
}

@NlsActions.ActionText
internal fun createMoreUsersIconText(moreUsers: Int): String {
  // Callers must pass a positive count; the check runs only when JVM assertions are enabled.
  assert(moreUsers > 0) { decryptString(-1453170504, 1453177258, 64650689513479L.toInt()) }
  // Counts 1 to 9 are shown as the digit, and any larger count, such as 12, collapses to one fixed
  // decoded text.
  return if (moreUsers > 9) {
    decryptString(-1453170501, -1453177009, 64650689513479L.toInt())
  } else {
    "$moreUsers"
  }
}

// Substitution table for the first character of an encoded entry (index 255 maps to 43)
private val stringKeyShifts = intArrayOf(
  155, 211, 189, 226, 126, 125, 79, 127, 87, 21,
  217, 152, 75, 109, 215, 35, 70, 114, 18, 228,
  185, 104, 37, 141, 94, 240, 61, 151, 23, 163,
  132, 3, 123, 17, 147, 36, 16, 160, 214, 149,
  91, 139, 106, 121, 122, 188, 30, 195, 62, 56,
  248, 20, 90, 137, 156, 183, 34, 77, 176, 216,
  100, 133, 19, 242, 232, 144, 220, 181, 44, 136,
  50, 246, 108, 205, 9, 59, 219, 150, 221, 120,
  247, 101, 130, 60, 12, 124, 117, 68, 237, 49,
  158, 15, 170, 200, 128, 73, 168, 32, 179, 42,
  233, 76, 45, 8, 254, 28, 92, 178, 86, 194,
  115, 112, 225, 249, 145, 52, 14, 47, 54, 118,
  191, 203, 235, 173, 105, 134, 1, 175, 193, 161,
  66, 7, 162, 245, 230, 2, 80, 206, 218, 5,
  27, 234, 85, 187, 26, 210, 207, 198, 213, 110,
  236, 111, 241, 98, 148, 167, 13, 212, 227, 81,
  102, 252, 157, 6, 89, 58, 131, 25, 99, 172,
  143, 119, 166, 231, 39, 53, 169, 97, 244, 140,
  65, 159, 138, 171, 46, 165, 31, 24, 255, 182,
  83, 192, 71, 113, 38, 82, 208, 223, 88, 74,
  253, 186, 250, 51, 93, 135, 55, 202, 116, 243,
  222, 251, 229, 199, 146, 40, 4, 78, 180, 103,
  224, 154, 164, 67, 142, 174, 190, 41, 239, 69,
  184, 96, 153, 209, 197, 238, 33, 177, 107, 84,
  48, 64, 11, 196, 63, 22, 0, 95, 204, 129,
  201, 72, 29, 10, 57, 43
)

/**
 * Built once when the file's state is first loaded; decryptedStrings is a cache with one slot per
 * entry.
 */
private val encryptedStrings: Array<String?> = decodeStringTable()
private val decryptedStrings: Array<String?> = arrayOfNulls(19)

// Unpacks two length-prefixed segments; every chunk is XOR-masked with its segment key
private fun decodeStringTable(): Array<String?> {
  val table = arrayOfNulls<String>(19)
  var count = 0
  var data = ""
  var length = data.length
  var chunk = 16
  var pos = -1
  var key = 68
  var firstSegment = true
  while (true) {
    // Steps past the length char that precedes every chunk after the first.
    pos++
    val chars = data.substring(pos, pos + chunk).toCharArray()
    var j = 0
    do {
      // The XOR value cycles through seven masks by position, each combined with the segment key.
      val mask = when (j % 7) {
        0 -> 51
        1 -> 13
        2 -> 107
        3 -> 89
        4 -> 1
        5 -> 100
        else -> 91
      }
      chars[j] = (chars[j].code xor (key xor mask)).toChar()
      j++
    } while (j < chars.size)
    table[count++] = String(chars).intern()
    pos += chunk
    // While data remains, the char at pos gives the next chunk's length; table entries are filled
    // in reading order.
    if (pos < length) {
      chunk = data[pos].code
      continue
    }
    // Returns after the second segment; the first segment instead resets the state with its own
    // first chunk length and key.
    if (!firstSegment) {
      return table
    }
    firstSegment = false
    data = ""
    length = data.length
    chunk = 11
    pos = -1
    key = 55
  }
}

// Decodes an entry of the string table on first use and caches the result
private fun decryptString(id: Int, salt: Int, key: Int): String {
  // Only the low 16 bits pick the slot, which must land within the 19 entries.
  val slot = (id xor key xor 0x68b2) and 0xffff
  if (decryptedStrings[slot] == null) {
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The first encoded char chooses a shift from stringKeyShifts.
    val shift = stringKeyShifts[chars[0].code and 0xff]
    val mixed = salt xor key
    // Each key is a byte of salt xor key minus the shift, wrapped into 0..255; for example, a low
    // byte of 10 with shift 30 gives 236.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate keys. After each char is decoded, its key is rotated
    // right by 3 within 8 bits and XORed with the decoded char, so each step depends on the chars
    // decoded before it.
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      } else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    decryptedStrings[slot] = String(chars).intern()
  }
  return decryptedStrings[slot]!!
}
