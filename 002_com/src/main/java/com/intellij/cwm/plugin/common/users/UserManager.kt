/*
 * Tracks the users of a shared session for one project and exposes them as reactive lists and
 * properties that subclasses fill and act on. Subclasses call registerUser with a lifetime: the
 * local user goes into the me property and everyone else into the user list, each entry scoped to
 * that lifetime. Every change to the user list recomputes hasGuests and flows into a parallel list
 * of connectable wrappers, while following, lookup and jumping stay abstract. The action name and
 * debug log text come from a packed string table that the companion decodes lazily and caches per
 * slot.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.control.following.CodeWithMeEditorMarkService
import com.intellij.cwm.plugin.common.toolbar.createFollowAction
import com.intellij.cwm.plugin.common.toolbar.createFullSyncAction
import com.intellij.cwm.plugin.common.toolbar.createJumpToAction
import com.intellij.cwm.plugin.common.toolbar.createStopFollowingAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.setValue

/**
 * Keeps the shared reactive state in the base class; subclasses supply user lookup, following and
 * jumping.
 */
abstract class UserManager(
  val project: Project
) : LifetimedService() {
  /**
   * These three are protected so that subclasses can write them, while the public views below are
   * read-only.
   */
  protected val followersList = ViewableList<RdUserModel>()
  protected val leadProperty = Property<RdUserModel?>(null)
  protected val sessionEnabledProperty = Property(false)

  private val usersList = ViewableList<RdUserModel>()
  /**
   * Filled only by the flowInto call in init, so it mirrors usersList entry for entry.
   */
  private val myConnectableUsersList = ViewableList<ConnectableUser>()

  private val meProperty = Property<RdUserModel?>(null)
  private val hasGuestsProperty = Property(false)

  val users: IViewableList<RdUserModel> = usersList
  val connectableUsers: IViewableList<ConnectableUser> = myConnectableUsersList
  val me: IPropertyView<RdUserModel?> = meProperty
  val followers: IViewableList<RdUserModel> = followersList
  val lead: IPropertyView<RdUserModel?> = leadProperty

  /**
   * Declared as a var, so a subclass can swap in its own property; until then it holds null.
   */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)

  val sessionEnabled: IPropertyView<Boolean> = sessionEnabledProperty
  val hasGuests: IPropertyView<Boolean> = hasGuestsProperty

  init {
    // Runs on every add or remove. A guest is a user who is neither the owner nor me, so a list
    // holding the owner and one other user gives true.
    usersList.advise(serviceLifetime) {
      hasGuestsProperty.value = usersList.any { !it.isOwner && !isMe(it) }
    }
    // Each wrapper starts with connected set to true, so connectedUsers equals users until
    // something clears that flag.
    usersList.flowInto(serviceLifetime, myConnectableUsersList) { ConnectableUser(it, Property(true)) }

    if (!ApplicationManager.getApplication().isHeadlessEnvironment) {
      // On the first change to the user list, this fetches the editor mark service once so that it
      // gets created. Headless runs skip this step.
      usersList.adviseOnce(serviceLifetime) {
        CodeWithMeEditorMarkService.getInstance(project)
      }
    }
  }

  abstract fun getUserById(userId: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()

  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)

  abstract fun jumpTo(user: RdUserModel)

  fun requestOtherToFollow() {
    // Drops our own lead first, then asks every listed user to follow us with force set to true.
    stopFollowing()
    users.forEach { requestFollowing(it, true) }
  }

  val connectedUsers: List<RdUserModel>
    get() = myConnectableUsersList.toList()
      .filter { it.connected.value }
      .map { it.user }

  /**
   * Full sync means mutual following: the user is our lead and is also among our followers.
   */
  fun isFullSyncWith(user: RdUserModel): Boolean {
    return lead.value == user && user in followers
  }

  /**
   * Open so that a subclass can change the set; the base order is jump, follow, stop following,
   * full sync.
   */
  open fun createUserActions(user: RdUserModel): List<AnAction> {
    return listOf(
      createJumpToAction(this, user),
      createFollowAction(this, user),
      createStopFollowingAction(this, user),
      createFullSyncAction(this, user)
    )
  }

  open val cwmActionsAllowed: Boolean = true

  val cWMActionName: String
    get() {
      // Chooses between two table entries: a host gets the first, while a guest or an unset me
      // gets the second.
      return if (me.value?.isHost == true) decryptString(-1752606796, 1752607176, 1752601293) else decryptString(-1752606795, 1752614045, 1752601293)
    }

  /**
   * When the lead is in full sync, it is first asked to stop following us. Our own following then
   * stops in every case.
   */
  fun stopFollowingOrSync() {
    lead.value?.takeIf { isFullSyncWith(it) }
      ?.let { requestStopFollowing(it) }

    stopFollowing()
  }

  /**
   * Matches by client id value rather than by instance, so a different model object for the same
   * client still counts. Returns false while there is no recent lead.
   */
  fun hasRecentLead(users: IViewableList<RdUserModel>): Boolean {
    if (recentLead.value == null) return false
    val recentClientId = recentLead.value?.userId?.clientIdValue
    return users.stream().anyMatch { it.userId.clientIdValue == recentClientId }
  }

  /**
   * The local user never enters usersList, so hasGuests and the connectable list only ever see
   * other users.
   */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    if (isMe(user)) {
      logger.debug {
        decryptString(-328528277, 328508467, 328518427) + user.userId.clientIdValue +
        decryptString(-328528276, 328518131, 328518427) + user.name
      }
      // Scoped to the lifetime, so me is tied to the registration that set it.
      meProperty.setValue(lifetime, user)
    }
    else {
      logger.debug {
        decryptString(-328528275, -328514007, 328518427) + user.userId.clientIdValue +
        decryptString(-328528274, -328516253, 328518427) + user.name
      }
      // Also scoped to the lifetime; addUnique keeps the same model from being listed twice.
      usersList.addUnique(lifetime, user)
    }
  }

  companion object {
    fun getInstance(project: Project) = project.service<UserManager>()

    /**
     * Filled when the companion initializes, which happens before any decryptString call can read
     * it; both arrays have 15 slots.
     */
    private val packedStrings = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(15)
    private val logger = logger<UserManager>()

    private fun unpackStrings(): Array<String?> {
      val unpacked = arrayOfNulls<String>(15)
      // The first segment fills slots from 0 and returns the next free index, and the second
      // segment continues from that index.
      val count = unpackSegment("", 7, 60, unpacked, 0)
      unpackSegment("", 2, 78, unpacked, count)
      return unpacked
    }

    // Each segment holds strings masked with the segment's seed; every string after the first is led by its length.
    private fun unpackSegment(packed: String, firstLength: Int, seed: Int, target: Array<String?>, offset: Int): Int {
      var count = offset
      var length = firstLength
      var start = 0
      while (true) {
        // Each pass decodes one string of the current length, then reads the next length from the
        // single character that follows it.
        val chars = packed.substring(start, start + length).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every 7 characters and is XORed with the segment seed before being
          // applied to each character.
          val mask = when (j % 7) { 0 -> 56; 1 -> 74; 2 -> 17; 3 -> 25; 4 -> 60; 5 -> 35; else -> 22 }
          chars[j] = (chars[j].code xor (seed xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        start += length
        // Stops once the read position reaches the end, returning the next free slot for the
        // caller.
        if (start >= packed.length) return count
        length = packed[start].code
        start++
      }
    }

    // Decodes the packed string picked by the first and third values, caching the result.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot comes from the index XORed with the seed and a fixed constant, keeping only the
      // low 16 bits; key plays no part in the choice.
      val slot = (index xor seed xor 0xffffc573.toInt()) and 0xffff
      // Each slot is decoded at most once, and later calls return the cached string.
      if (decryptedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // The low byte of the first stored character picks a shift from a 256-entry table, and the
        // else branch covers the one remaining value.
        val shift = when (chars[0].code and 0xff) {
          0 -> 40; 1 -> 71; 2 -> 107; 3 -> 52; 4 -> 223; 5 -> 45; 6 -> 245; 7 -> 142
          8 -> 156; 9 -> 69; 10 -> 85; 11 -> 74; 12 -> 67; 13 -> 253; 14 -> 82; 15 -> 102
          16 -> 190; 17 -> 3; 18 -> 89; 19 -> 120; 20 -> 48; 21 -> 218; 22 -> 148; 23 -> 57
          24 -> 2; 25 -> 207; 26 -> 178; 27 -> 11; 28 -> 124; 29 -> 194; 30 -> 185; 31 -> 159
          32 -> 26; 33 -> 108; 34 -> 19; 35 -> 192; 36 -> 175; 37 -> 177; 38 -> 166; 39 -> 145
          40 -> 201; 41 -> 84; 42 -> 164; 43 -> 65; 44 -> 112; 45 -> 228; 46 -> 199; 47 -> 115
          48 -> 154; 49 -> 138; 50 -> 25; 51 -> 232; 52 -> 63; 53 -> 249; 54 -> 215; 55 -> 240
          56 -> 78; 57 -> 160; 58 -> 101; 59 -> 79; 60 -> 206; 61 -> 47; 62 -> 18; 63 -> 127
          64 -> 150; 65 -> 118; 66 -> 244; 67 -> 213; 68 -> 77; 69 -> 51; 70 -> 86; 71 -> 5
          72 -> 255; 73 -> 242; 74 -> 20; 75 -> 33; 76 -> 168; 77 -> 55; 78 -> 96; 79 -> 208
          80 -> 28; 81 -> 16; 82 -> 94; 83 -> 70; 84 -> 216; 85 -> 152; 86 -> 197; 87 -> 38
          88 -> 95; 89 -> 29; 90 -> 32; 91 -> 34; 92 -> 122; 93 -> 167; 94 -> 15; 95 -> 133
          96 -> 13; 97 -> 211; 98 -> 161; 99 -> 1; 100 -> 200; 101 -> 189; 102 -> 169; 103 -> 110
          104 -> 97; 105 -> 204; 106 -> 146; 107 -> 60; 108 -> 252; 109 -> 225; 110 -> 42; 111 -> 135
          112 -> 158; 113 -> 153; 114 -> 184; 115 -> 186; 116 -> 226; 117 -> 92; 118 -> 27; 119 -> 173
          120 -> 62; 121 -> 203; 122 -> 212; 123 -> 182; 124 -> 233; 125 -> 196; 126 -> 222; 127 -> 172
          128 -> 88; 129 -> 221; 130 -> 235; 131 -> 46; 132 -> 117; 133 -> 64; 134 -> 214; 135 -> 83
          136 -> 157; 137 -> 141; 138 -> 61; 139 -> 219; 140 -> 137; 141 -> 75; 142 -> 136; 143 -> 36
          144 -> 165; 145 -> 68; 146 -> 9; 147 -> 35; 148 -> 109; 149 -> 31; 150 -> 123; 151 -> 241
          152 -> 187; 153 -> 53; 154 -> 119; 155 -> 237; 156 -> 90; 157 -> 80; 158 -> 143; 159 -> 210
          160 -> 54; 161 -> 7; 162 -> 128; 163 -> 247; 164 -> 147; 165 -> 140; 166 -> 188; 167 -> 12
          168 -> 66; 169 -> 99; 170 -> 230; 171 -> 155; 172 -> 4; 173 -> 121; 174 -> 114; 175 -> 56
          176 -> 8; 177 -> 205; 178 -> 24; 179 -> 179; 180 -> 21; 181 -> 73; 182 -> 125; 183 -> 239
          184 -> 49; 185 -> 183; 186 -> 126; 187 -> 10; 188 -> 251; 189 -> 113; 190 -> 116; 191 -> 131
          192 -> 59; 193 -> 224; 194 -> 58; 195 -> 227; 196 -> 14; 197 -> 23; 198 -> 130; 199 -> 250
          200 -> 87; 201 -> 162; 202 -> 229; 203 -> 151; 204 -> 180; 205 -> 176; 206 -> 134; 207 -> 139
          208 -> 171; 209 -> 72; 210 -> 246; 211 -> 103; 212 -> 81; 213 -> 181; 214 -> 111; 215 -> 17
          216 -> 37; 217 -> 105; 218 -> 91; 219 -> 144; 220 -> 209; 221 -> 248; 222 -> 170; 223 -> 30
          224 -> 98; 225 -> 163; 226 -> 195; 227 -> 0; 228 -> 43; 229 -> 193; 230 -> 104; 231 -> 22
          232 -> 132; 233 -> 44; 234 -> 129; 235 -> 220; 236 -> 191; 237 -> 106; 238 -> 202; 239 -> 41
          240 -> 238; 241 -> 100; 242 -> 76; 243 -> 254; 244 -> 236; 245 -> 198; 246 -> 93; 247 -> 174
          248 -> 234; 249 -> 231; 250 -> 217; 251 -> 243; 252 -> 6; 253 -> 50; 254 -> 39
          else -> 149
        }
        val mixed = key xor seed
        // The low byte of key xor seed, minus the shift, wrapped into 0..255. For example, a low
        // byte of 10 with a shift of 40 gives -30, which becomes 226.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte of the same mixed value, shifted and wrapped the same way, keys the odd
        // positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys. After each use, the key is rotated
        // right by 3 within a byte and XORed with the character just decoded, so each output
        // depends on earlier characters at the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached so that repeated calls return the same instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
