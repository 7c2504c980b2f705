/*
 * Keeps the registry of users in a shared session and the directed follow links between them, as
 * reactive maps that other code can observe. registerUser adds a user, its properties and a color
 * bucket, and ties their removal to the given lifetime; that removal also drops every follow link
 * to or from the user. registerFollower and unregisterFollower edit the links, and the isFollowing
 * family and getFollowers read them. The registration, lookup and link-editing methods call
 * assertIsDispatchThread first, so subclasses decide which thread they must run on. Log and
 * assertion texts come from a masked string table in the companion, which is unmasked on first use
 * and cached.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.ClientId.Companion.localId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(private val lifetime: Lifetime) {

  private var nextId = 0

  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  /**
   * Maps each follower to the one user it follows, so a user follows at most one other user at a
   * time.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  init {
    // Every user put into myUsers also gets a ConnectableUser entry under the same key, starting
    // with connected set to true.
    flowInto(myUsers, lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  /**
   * A list rather than a set, so two users may share a bucket; remove on termination drops only
   * one occurrence.
   */
  private val occupiedColorBuckets: MutableList<Int> = ArrayList()

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filter { it.value.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  protected abstract fun assertIsDispatchThread()

  /**
   * Called only from registerFollower, when a new link would point at a user who already follows a
   * third user.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId,
                                               who: ClientId,
                                               whomUser: RdUserModel)

  protected fun initializeHostUser(lifetime: Lifetime) {
    // The host is registered under the local client id, which is why isHostFollowingClient and
    // similar helpers pass localId.
    registerUser(lifetime, localId, BackendUserSettings.getHostUserName())
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    // Long.toInt keeps only the low 32 bits; the result only selects and unmasks this method's
    // message texts.
    val seedMix = 120012210445693L.toInt()
    assertIsDispatchThread()

    // A client id may be registered only once until its lifetime ends.
    assert(!myUsers.containsKey(clientId)) { decodeString(2060682540 + 8283, 2060682540 + 4272, seedMix) + clientId }

    // The bucket is chosen with the currently occupied buckets as input and then recorded, so
    // later users see it as taken until this lifetime ends.
    val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(colorBucket)

    val rdUserId = RdUserId(clientId.value)

    val userProps = RdUserProperties()

    // For the connectable entry whose key matches this user, its connected flag is copied into
    // userProps.connected for as long as that entry exists.
    connectableUsers.view(lifetime) { connectableUserLifetime, event ->
      if (event.key.value == rdUserId.clientIdValue) event.value.connected.flowInto(connectableUserLifetime, userProps.connected)
    }
    myUserProperties[rdUserId] = userProps

    val model = RdUserModel(rdUserId, userName, colorBucket)
    myUsers[clientId] = model

    LOG.info(decodeString(2060682540 + 8282, -2060682540 - 29749, seedMix) + userName +
             decodeString(2060682540 + 8281, -2060682540 - 9080, seedMix) + clientId.value)

    // Cleanup runs in this order: free the color bucket, remove the user and its properties, drop
    // the user's own link, then drop every link that points at the user.
    lifetime.onTermination {
      val terminationSeedMix = 114553898114687L.toInt()
      assertIsDispatchThread()
      assert(myUsers.containsKey(clientId)) {
        decodeString(1469556840 + 32308, 1469556840 + (-27628 and 0xffff), terminationSeedMix) + clientId.value
      }

      LOG.info(decodeString(1469556840 + 32311, 1469556840 + (-17416 and 0xffff), terminationSeedMix) + userName +
               decodeString(1469556840 + 32310, 1469556840 + (-27129 and 0xffff), terminationSeedMix) + clientId.value)
      occupiedColorBuckets.remove(colorBucket)
      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)
      myFollowers.remove(clientId)
      // Iterates over a toList snapshot so that removing entries does not disturb the loop.
      for ((key, value) in myFollowers.toList()) {
        if (value == clientId) {
          myFollowers.remove(key)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    val seedMix = 85093080448993L.toInt()
    assertIsDispatchThread()

    // Throws IllegalStateException for an unregistered id rather than returning null.
    return myUsers[clientId] ?: error(decodeString(-1188411690 - -16449, -1188411690 - -22428, seedMix) + clientId)
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()

    return myUserProperties[rdUserId];
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    val seedMix = 53586776987440L.toInt()
    assertIsDispatchThread()

    val rdUserId = RdUserId(clientId.value)
    // Unlike the RdUserId overload, this throws when no properties exist.
    return myUserProperties[rdUserId] ?: error(decodeString(1529980110 - 29962, -1529980110 - -27521, seedMix) + clientId)
  }

  fun registerFollower(who: ClientId, whom: ClientId) {
    val seedMix = 37022770872183L.toInt()
    assertIsDispatchThread()

    assert(who != whom) { decodeString(-152827620 - -32360, 152827620 - (-17989 and 0xffff), seedMix) + who }

    val owningUser = getUser(who)
    val currentUser = getUser(whom)
    LOG.info(decodeString(-152827620 - -32363, 152827620 - (-32431 and 0xffff), seedMix) + owningUser.name +
             decodeString(-152827620 - -32362, 152827620 - (-9353 and 0xffff), seedMix) + who +
             decodeString(-152827620 - -32381, -152827620 - -(-15265 and 0xffff), seedMix) + currentUser.name +
             decodeString(-152827620 - -32380, 152827620 - (-8864 and 0xffff), seedMix) + whom)
    // Example: A follows B while B follows C. prevCurrent is C, the link for A is rewritten to C,
    // and onFollowingRetargeted(C, A, B's model) runs. If B follows A instead, prevCurrent equals
    // who, and A simply keeps following B.
    val prevCurrent = myFollowers[whom]
    myFollowers[who] = whom

    // do not notify about retargeting if we are following ourselves
    if (prevCurrent == null) return
    if (prevCurrent == who) return

    myFollowers[who] = prevCurrent
    onFollowingRetargeted(prevCurrent, who, currentUser)
  }

  fun unregisterFollower(who: ClientId) {
    val seedMix = 36507428212975L.toInt()
    assertIsDispatchThread()

    val owningUser = getUser(who)
    LOG.info(decodeString(-206173110 - 9288, -206173110 - 14153, seedMix) + owningUser.name +
             decodeString(-206173110 - 9285, -206173110 - 24496, seedMix) + who +
             decodeString(-206173110 - 9286, -206173110 - 11297, seedMix))
    // Links from others to this user are left unchanged.
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId) = isFollowing(localId, whom)

  fun isClientFollowingHost(who: ClientId) = isFollowing(who, localId)

  /**
   * Returns false when who has no link, because the lookup yields null and whom is never null.
   */
  fun isFollowing(who: ClientId, whom: ClientId) = myFollowers[who] == whom

  fun isFullSyncBetween(user1: ClientId, user2: ClientId) =
    isFollowing(user1, user2) && isFollowing(user2, user1)

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean =
    isFollowing(localId, client) && isFollowing(client, localId)

  /**
   * Scans the whole link map on each call, so the cost grows with the number of followers.
   */
  fun getFollowers(whom: ClientId) = myFollowers.entries.filter { it.value == whom }.map { it.key }.toList()

  fun getFollowersWithoutHost(whom: ClientId) = getFollowers(whom).filter { it != localId }.toList()

  companion object {
    // 256 entries, indexed by the low byte of an encoded string's first character, so every index
    // is in range.
    private val keyOffsets = intArrayOf(
      6, 44, 48, 124, 23, 207, 253, 159, 31, 38,
      55, 75, 89, 142, 248, 69, 105, 12, 115, 104,
      72, 212, 235, 141, 234, 15, 50, 5, 118, 24,
      130, 154, 178, 151, 158, 107, 187, 42, 83, 108,
      27, 153, 0, 223, 214, 65, 132, 208, 20, 95,
      112, 133, 210, 249, 49, 125, 166, 144, 8, 232,
      43, 114, 244, 90, 122, 238, 56, 57, 180, 7,
      181, 129, 94, 152, 67, 45, 197, 149, 203, 250,
      79, 32, 239, 138, 157, 216, 40, 26, 198, 116,
      16, 247, 28, 77, 29, 200, 171, 221, 182, 39,
      66, 2, 52, 99, 196, 176, 123, 230, 240, 137,
      103, 255, 160, 162, 126, 82, 96, 80, 215, 177,
      195, 128, 150, 173, 14, 21, 19, 145, 37, 191,
      64, 146, 143, 252, 218, 220, 91, 199, 62, 193,
      131, 219, 59, 179, 76, 3, 121, 127, 119, 74,
      217, 184, 168, 98, 161, 163, 87, 53, 93, 156,
      172, 245, 148, 233, 237, 109, 10, 242, 164, 113,
      229, 205, 70, 101, 110, 136, 58, 4, 17, 34,
      186, 68, 188, 165, 54, 140, 204, 97, 231, 241,
      120, 71, 246, 226, 190, 88, 78, 63, 254, 202,
      167, 170, 222, 47, 213, 11, 228, 174, 139, 175,
      85, 169, 1, 155, 84, 13, 100, 22, 111, 201,
      25, 183, 224, 209, 46, 60, 194, 35, 192, 225,
      36, 92, 189, 206, 134, 106, 227, 236, 135, 18,
      33, 9, 86, 251, 51, 81, 243, 185, 102, 73,
      61, 41, 30, 117, 211, 147
    )

    private val encodedStrings: Array<String?> = unpackEncodedStrings()
    // Filled lazily by decodeString; each slot matches the same slot of encodedStrings.
    private val decodedStrings = arrayOfNulls<String>(33)

    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    fun getInstance(project: Project): FollowMeManager = project.service<FollowMeManager>()

    private var state: Any? = null

    /** A guard token of the obfuscated build; nothing sets it. */
    fun getState(): Any? = state

    // Splits the two packed tables into length-prefixed chunks and unmasks each chunk.
    private fun unpackEncodedStrings(): Array<String?> {
      val result = arrayOfNulls<String>(33)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var chunkLength = 8
      var key = 99
      var position = -1
      var secondPart = false
      while (true) {
        // Skips the length character that precedes each chunk.
        position++
        result[count++] = unmask(packed.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position < packedLength) {
          // The character just after a chunk gives the next chunk's length.
          chunkLength = packed[position].code
          continue
        }
        // After the first table is exhausted, the state is reset once for the second table with a
        // new chunk length and key.
        if (secondPart) break
        secondPart = true
        packed = ""
        packedLength = packed.length
        chunkLength = 13
        key = 77
        position = -1
      }
      return result
    }

    private fun unmask(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (index in chars.indices) {
        // The mask cycles with period 7, so characters 0 and 7 share one mask.
        val mask = when (index % 7) {
          0 -> 67
          1 -> 99
          2 -> 101
          3 -> 27
          4 -> 87
          5 -> 95
          else -> 110
        }
        // Each character is XORed with key xor mask; applying the same operation again restores
        // it.
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
      }
      return String(chars).intern()
    }

    // Unmasks one entry of the string table on first use and caches it.
    private fun decodeString(indexSeed: Int, keySeed: Int, seedMix: Int): String {
      // Combines the seeds and keeps the low 16 bits as the table index; the same three inputs
      // always give the same slot.
      val index = (indexSeed xor seedMix xor 0xffffb8fe.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offset = keyOffsets[chars[0].code and 0xff]
        val keys = keySeed xor seedMix
        // A negative difference wraps into 0..255, for example 10 - 20 = -10 becomes 246.
        var evenKey = (keys and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((keys and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the character just produced, so each
            // key depends on all earlier output; for example, key 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
