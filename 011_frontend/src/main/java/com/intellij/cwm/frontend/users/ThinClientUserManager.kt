/*
 * Keeps the thin client's view of users and following in step with a shared reactive UserModel.
 * bindWithModel subscribes to that model for the service lifetime. It mirrors users, followers and
 * the followed user into the base manager's registered users, follower list and lead property,
 * then enables the session. The outgoing operations jump, start or stop following, and request
 * following write to or fire on the same model. Request firings run inside
 * UserRequestFollowingCookie so the manager's own handlers skip their echoes. The companion holds
 * a lazily decoded table of log and error texts.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.state.ThinClientState
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {
    /**
     * Late-initialised by bindWithModel, so every override below that reads it throws
     * UninitializedPropertyAccessException if called before binding.
     */
    private lateinit var model: UserModel

    /**
     * Computed on each read, so it always reflects the current ThinClientState restriction rather
     * than a value captured at construction.
     */
    override val cwmActionsAllowed: Boolean get() = !ThinClientState.instance.isCwmActionsRestricted()

    /**
     * The suppression is needed because several handlers below declare a local `model` for the
     * looked-up user, which shadows this field inside those lambdas.
     */
    @Suppress("NAME_SHADOWING")
    internal fun bindWithModel(userModel: UserModel) {
        // Assigned before any subscription because every handler below reads the field.
        model = userModel

        // For each connectable user, its connected flag follows the server-side property until the
        // entry's lifetime `lt` ends. The properties lookup happens once when the user is added,
        // so if no entry exists at that moment the flag is never linked.
        connectableUsers.view(serviceLifetime) { lt, _, connectableUser ->
            val properties = model.userProperties[connectableUser.user.userId]
            // A missing properties entry is skipped silently instead of failing.
            if (properties != null) {
                properties.connected.flowInto(lt, connectableUser.connected)
            }
        }

        // Each user is registered under its map entry's lifetime, so removing the entry from
        // model.users ends that registration; the name is cleaned by sanitizeUser first.
        model.users.view(serviceLifetime) { lt, _, rdUserModel ->
            registerUser(lt, sanitizeUser(rdUserModel))
        }

        // A follower id must already be present in model.users, otherwise this throws with a
        // message from the string table. Inside this lambda `model` is the follower's RdUserModel,
        // not the UserModel field.
        model.followers.view(serviceLifetime) { lt, _, userId ->
            val model = model.users[userId] ?: throw IllegalStateException(
                decrypt(1536926820 + 35617, 1536926820 + 29100, 139789837534604L.toInt()) + userId +
                decrypt(1536926820 + 35638, -1536926820 - 37118, 139789837534604L.toInt()))
            // The debug guard avoids decoding and concatenating the message when debug logging is
            // off.
            if (logger.isDebugEnabled) {
                logger.debug(decrypt(1536926820 + 35639, 1536926820 + 33006, 139789837534604L.toInt()) +
                             model.userId.clientIdValue +
                             decrypt(1536926820 + 35636, -1536926820 - 50701, 139789837534604L.toInt()) +
                             model.name)
            }
            // The follower is added for the lifetime of its entry in model.followers; addUnique is
            // used so the same user is not listed twice.
            followersList.addUnique(lt, model)
        }

        // The follow property holds the id of the user this client follows, or null. Each change
        // is copied into leadProperty.
        model.follow.advise(serviceLifetime) { userId ->
            if (userId == null) {
                if (logger.isDebugEnabled) {
                    logger.debug(decrypt(191493270 - 53781, 191493270 - 55950, 87969711589524L.toInt()))
                }
                // Null means not following anyone, so the lead is cleared.
                leadProperty.value = null
            } else {
                if (logger.isDebugEnabled) {
                    logger.debug(decrypt(191493270 - 53776, -191493270 + 37961, 87969711589524L.toInt()) + userId)
                }
                // If the id is not in model.users, the lookup yields null and the lead is cleared
                // as well, rather than failing.
                leadProperty.value = model.users[userId]
            }
        }

        // Handles follow requests arriving from others. Requests fired by requestFollowing here
        // set the cookie, so this handler returns early for them and shows no prompt for the
        // client's own request.
        model.followingRequest.advise(serviceLifetime) { request ->
            if (UserRequestFollowingCookie.isLocalChange) {
                return@advise
            }
            // The requesting user must be known; an unknown id throws.
            val model = model.users[request.userId] ?: throw IllegalStateException(
                decrypt(412346220 - 38633, 412346220 - 44989, 59807831915155L.toInt()) + request.userId +
                decrypt(412346220 - 38634, 412346220 - 40070, 59807831915155L.toInt()))
            if (logger.isDebugEnabled) {
                logger.debug(decrypt(412346220 - 38623, -412346220 + 51673, 59807831915155L.toInt()) +
                             model.userId.clientIdValue +
                             decrypt(412346220 - 38624, -412346220 + 57733, 59807831915155L.toInt()) +
                             model.name)
            }
            // Shows the follow prompt and passes `force` through. Accepting it calls
            // startFollowing with the requester, which goes through the follow property and the
            // handler above.
            UserNotifications.askForFollowOtherUser(project, model, request.force) { startFollowing(model) }
        }

        // Handles requests to stop following. As with follow requests, locally fired ones are
        // skipped through the cookie.
        model.stopFollowingRequest.advise(serviceLifetime) { userId ->
            if (UserRequestFollowingCookie.isLocalChange) {
                return@advise
            }
            // A stop request must name this client's own user; any other id, or no current user,
            // throws.
            if (me.value?.userId != userId) {
                throw IllegalStateException(decrypt(-79821630 + 38151, -79821630 + 43131, 110346219992020L.toInt()))
            }
            // Acting only while a lead exists means repeated stop requests produce a single
            // stopFollowing call and a single notification.
            if (lead.value != null) { // If we are not already stopped
                if (logger.isDebugEnabled) {
                    logger.debug(decrypt(-79821630 + 38156, -79821630 + 46438, 110346219992020L.toInt()))
                }
                stopFollowing()
                GuestNotifications.showFollowingStoppedNotification(project)
            }
        }

        // A retarget only shows a notification and changes no state here.
        model.followingRetarget.advise(serviceLifetime) { retarget ->
            UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
        }

        // enable the session once the model is bound
        getApplication().invokeLater {
            // invokeLater defers the flag to the application's event thread after bindWithModel
            // returns, so it is set only once every subscription above is in place.
            sessionEnabledProperty.set(true)
        }
    }

    /**
     * Returns a new RdUserModel with the same id and colour bucket. Its name is the original with
     * every match of RdConstants.notAllowedNameCharactersRegex removed, so a name made only of
     * such characters becomes empty.
     */
    @Suppress("TestOnlyProblems")
    private fun sanitizeUser(user: RdUserModel): RdUserModel {
        val rawName = user.name
        val allowedName = rawName.replace(RdConstants.notAllowedNameCharactersRegex, "")
        return RdUserModel(user.userId, allowedName, user.colorBucket)
    }

    /**
     * Fires the user's id on the jumpTo signal without checking that the id is in model.users.
     */
    override fun jumpTo(user: RdUserModel) {
        if (logger.isDebugEnabled) {
            logger.debug(decrypt(375122340 + 2234, 375122340 + 2184, 139999129098333L.toInt()) + user.userId)
        }
        model.jumpTo.fire(user.userId)
    }

    override fun startFollowing(user: RdUserModel) {
        // Reverse lookup by value equality, scanning all entries. If no entry equals `user`,
        // userId is null and the write below clears the follow target, which stops following.
        val userId = model.users.entries.find { it.value == user }?.key
        // Writing the property triggers the follow handler in bindWithModel, which updates
        // leadProperty.
        model.follow.value = userId
        // Unlike stopFollowing, the snapshot is taken after the follow write, so recentLead wraps
        // whatever lead holds once the handler has run.
        recentLead = Property(lead.value)
    }

    override fun stopFollowing() {
        // The snapshot is taken before clearing, so recentLead keeps the user being followed even
        // though the write below leads the handler to set lead to null.
        val prev = Property(lead.value)
        model.follow.value = null
        recentLead = prev
    }

    /**
     * The cookie marks the firing as local, which makes the followingRequest handler in
     * bindWithModel return early for it.
     */
    override fun requestFollowing(user: RdUserModel, force: Boolean) {
        UserRequestFollowingCookie.using {
            model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
        }
    }

    /**
     * Uses the same cookie so the stopFollowingRequest handler skips this client's own request.
     */
    override fun requestStopFollowing(user: RdUserModel) {
        UserRequestFollowingCookie.using {
            model.stopFollowingRequest.fire(user.userId)
        }
    }

    /**
     * Returns null when the id is not in model.users.
     */
    override fun getUserById(id: RdUserId): RdUserModel? {
        return model.users[id]
    }

    /**
     * Returns null when no properties are held for the user's id.
     */
    override fun getUserProperties(user: RdUserModel): RdUserProperties? {
        return model.userProperties[user.userId]
    }

    /**
     * Adds a separator and a kick action to the base actions only while an unattended
     * remote-control session exists and the user is not the host. Otherwise the base list is
     * returned unchanged.
     */
    override fun createUserActions(user: RdUserModel): List<AnAction> {
        val unattendedHostControlHost = ThinClientUnattendedHostControlHost.getInstance()
        val unattendedSession = unattendedHostControlHost.session.value
        // Any null step in this chain means there is no remote-control session.
        val remoteControlSession = unattendedSession?.model?.session?.value

        if (remoteControlSession == null || isHost(user)) {
            return super.createUserActions(user)
        }
        return super.createUserActions(user) +
               listOf(Separator(), createKickAction(remoteControlSession, user))
    }

    companion object {
        /**
         * The two arrays run in parallel with 31 slots. The first is filled once in init, and the
         * second caches decoded texts by the same index.
         */
        private val encryptedStrings = arrayOfNulls<String>(31)
        private val decryptedStrings = arrayOfNulls<String>(31)

        /**
         * The two segments are unpacked in order. The first call returns the next free slot, and
         * the second starts from it, so the entries are stored one after another.
         */
        init {
            val count = unpackStrings("", 7, 30, 0)
            unpackStrings("", 8, 48, count)
        }

        /**
         * Declared after init; the init block does not log, so that order is harmless.
         */
        private val logger = Logger.getInstance(ThinClientUserManager::class.java)

        // Splits the packed table into length-prefixed segments and xors each char with its position key
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
            // count is the next slot to fill. The first segment's length is passed in, and every
            // later length is read from the character just before its segment.
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (j in chars.indices) {
                    // The position key repeats every 7 characters, so characters 0 and 7 of a
                    // segment are combined with the same value. Each is also combined with the
                    // caller's key.
                    val positionKey = when (j % 7) {
                        0 -> 125
                        1 -> 105
                        2 -> 32
                        3 -> 98
                        4 -> 50
                        5 -> 78
                        else -> 94
                    }
                    chars[j] = (chars[j].code xor (key xor positionKey)).toChar()
                }
                // Each segment becomes one interned table entry.
                encryptedStrings[count++] = String(chars).intern()
                offset += length
                // Returns the slot after the last one written, which the init block passes on as
                // the next start.
                if (offset >= packed.length) {
                    return count
                }
                // A length prefix is a single char code, so a segment can hold at most 65535
                // characters.
                length = packed[offset].code
                offset++
            }
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decrypt(selector: Int, seed: Int, key: Int): String {
            // The slot index comes from the selector and key combined with a fixed value and
            // masked to 16 bits. Only results from 0 to 30 reach a table slot; any other index
            // throws.
            val index = (selector xor key xor 0x2a06) and 0xffff
            // Each slot is decoded at most once; later calls return the cached text.
            if (decryptedStrings[index] == null) {
                // The slot must have been filled by init, or `!!` throws.
                val chars = encryptedStrings[index]!!.toCharArray()
                // The shift is picked from a fixed 256-entry table by the low byte of the entry's
                // first character.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 29
                    1 -> 49
                    2 -> 178
                    3 -> 158
                    4 -> 220
                    5 -> 210
                    6 -> 60
                    7 -> 200
                    8 -> 73
                    9 -> 204
                    10 -> 51
                    11 -> 141
                    12 -> 234
                    13 -> 150
                    14 -> 10
                    15 -> 139
                    16 -> 179
                    17 -> 140
                    18 -> 89
                    19 -> 192
                    20 -> 19
                    21 -> 39
                    22 -> 68
                    23 -> 222
                    24 -> 217
                    25 -> 43
                    26 -> 198
                    27 -> 137
                    28 -> 206
                    29 -> 129
                    30 -> 167
                    31 -> 69
                    32 -> 35
                    33 -> 104
                    34 -> 232
                    35 -> 65
                    36 -> 97
                    37 -> 79
                    38 -> 156
                    39 -> 166
                    40 -> 211
                    41 -> 72
                    42 -> 216
                    43 -> 95
                    44 -> 255
                    45 -> 233
                    46 -> 47
                    47 -> 186
                    48 -> 45
                    49 -> 148
                    50 -> 177
                    51 -> 17
                    52 -> 112
                    53 -> 241
                    54 -> 111
                    55 -> 76
                    56 -> 218
                    57 -> 131
                    58 -> 55
                    59 -> 6
                    60 -> 46
                    61 -> 34
                    62 -> 12
                    63 -> 160
                    64 -> 243
                    65 -> 62
                    66 -> 149
                    67 -> 80
                    68 -> 246
                    69 -> 135
                    70 -> 245
                    71 -> 93
                    72 -> 115
                    73 -> 136
                    74 -> 244
                    75 -> 32
                    76 -> 64
                    77 -> 85
                    78 -> 28
                    79 -> 57
                    80 -> 16
                    81 -> 161
                    82 -> 31
                    83 -> 58
                    84 -> 78
                    85 -> 38
                    86 -> 1
                    87 -> 230
                    88 -> 59
                    89 -> 203
                    90 -> 188
                    91 -> 196
                    92 -> 13
                    93 -> 130
                    94 -> 15
                    95 -> 125
                    96 -> 122
                    97 -> 187
                    98 -> 22
                    99 -> 70
                    100 -> 250
                    101 -> 228
                    102 -> 84
                    103 -> 110
                    104 -> 66
                    105 -> 173
                    106 -> 154
                    107 -> 205
                    108 -> 116
                    109 -> 11
                    110 -> 144
                    111 -> 213
                    112 -> 142
                    113 -> 54
                    114 -> 9
                    115 -> 240
                    116 -> 18
                    117 -> 237
                    118 -> 219
                    119 -> 152
                    120 -> 113
                    121 -> 36
                    122 -> 199
                    123 -> 20
                    124 -> 224
                    125 -> 181
                    126 -> 170
                    127 -> 190
                    128 -> 239
                    129 -> 223
                    130 -> 74
                    131 -> 254
                    132 -> 56
                    133 -> 103
                    134 -> 162
                    135 -> 96
                    136 -> 195
                    137 -> 42
                    138 -> 67
                    139 -> 147
                    140 -> 101
                    141 -> 87
                    142 -> 185
                    143 -> 238
                    144 -> 184
                    145 -> 226
                    146 -> 75
                    147 -> 176
                    148 -> 2
                    149 -> 194
                    150 -> 209
                    151 -> 189
                    152 -> 41
                    153 -> 24
                    154 -> 132
                    155 -> 171
                    156 -> 202
                    157 -> 3
                    158 -> 164
                    159 -> 191
                    160 -> 212
                    161 -> 124
                    162 -> 4
                    163 -> 248
                    164 -> 165
                    165 -> 253
                    166 -> 183
                    167 -> 105
                    168 -> 26
                    169 -> 207
                    170 -> 145
                    171 -> 83
                    172 -> 221
                    173 -> 88
                    174 -> 52
                    175 -> 143
                    176 -> 25
                    177 -> 77
                    178 -> 169
                    179 -> 30
                    180 -> 180
                    181 -> 175
                    182 -> 172
                    183 -> 231
                    184 -> 48
                    185 -> 5
                    186 -> 82
                    187 -> 163
                    188 -> 8
                    189 -> 208
                    190 -> 229
                    191 -> 236
                    192 -> 120
                    193 -> 247
                    194 -> 151
                    195 -> 94
                    196 -> 235
                    197 -> 23
                    198 -> 251
                    199 -> 242
                    200 -> 33
                    201 -> 0
                    202 -> 40
                    203 -> 100
                    204 -> 37
                    205 -> 106
                    206 -> 155
                    207 -> 193
                    208 -> 27
                    209 -> 225
                    210 -> 126
                    211 -> 109
                    212 -> 227
                    213 -> 71
                    214 -> 153
                    215 -> 146
                    216 -> 127
                    217 -> 61
                    218 -> 123
                    219 -> 119
                    220 -> 7
                    221 -> 114
                    222 -> 91
                    223 -> 138
                    224 -> 174
                    225 -> 107
                    226 -> 159
                    227 -> 86
                    228 -> 128
                    229 -> 133
                    230 -> 118
                    231 -> 157
                    232 -> 63
                    233 -> 214
                    234 -> 98
                    235 -> 182
                    236 -> 108
                    237 -> 117
                    238 -> 21
                    239 -> 215
                    240 -> 249
                    241 -> 168
                    242 -> 14
                    243 -> 90
                    244 -> 92
                    245 -> 252
                    246 -> 50
                    247 -> 102
                    248 -> 53
                    249 -> 81
                    250 -> 201
                    251 -> 44
                    252 -> 121
                    253 -> 197
                    254 -> 134
                    else -> 99
                }
                // The low byte of seed xor key starts the even-position key and the next byte
                // starts the odd-position key. Each one is reduced by the shift.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                // A negative result wraps into 0 to 255. For example, 10 minus a shift of 20 gives
                // -10, which becomes 246.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate rolling keys. After each character, its key
                // is rotated right by 3 within 8 bits and combined with the decoded character. For
                // example, a key of 1 rotates to 32 before the character is mixed in. Each output
                // therefore depends on the earlier characters of the same parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so every later call for this index returns the same
                // instance without decoding again.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
