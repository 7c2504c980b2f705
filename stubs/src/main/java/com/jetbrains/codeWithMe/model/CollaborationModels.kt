// Stand-in for the host's generated collaboration protocol models of users and following: plain classes whose
// properties hold values and call their handlers in-process.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A user, named by the client id of the user's client. */
data class RdUserId(val clientIdValue: String)

/** A user of a session: the name and the colour bucket that tells the user apart. */
class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** What a user's client reports about the user. */
class RdUserProperties {
  val connected: IProperty<Boolean> = Property(false)
  val telephonyProperty: IProperty<TelephonyProperties?> = Property(null)
}

/** A user's part in the session's call. */
class TelephonyProperties {
  val isJoinedToCall: IProperty<Boolean> = Property(false)
  val microphoneEnabled: IProperty<Boolean> = Property(false)
  val cameraEnabled: IProperty<Boolean> = Property(false)

  /** Keeps [other] holding these values while [lifetime] lives. */
  fun synchronizeWith(lifetime: Lifetime, other: TelephonyProperties) {
    isJoinedToCall.advise(lifetime) { other.isJoinedToCall.set(it) }
    microphoneEnabled.advise(lifetime) { other.microphoneEnabled.set(it) }
    cameraEnabled.advise(lifetime) { other.cameraEnabled.set(it) }
  }
}

/** The users of a session as one client is told of them: their properties, who follows the client, whom it follows. */
class CwmUsersModel {
  val userProperties = com.jetbrains.rd.util.reactive.ViewableMap<RdUserId, RdUserProperties>()
  val users = com.jetbrains.rd.util.reactive.ViewableMap<RdUserId, RdUserModel>()
  val followers = com.jetbrains.rd.util.reactive.ViewableList<RdUserId>()
  val follow: IProperty<RdUserId?> = Property(null)
  val jumpTo = com.jetbrains.rd.util.reactive.Signal<RdUserId>()
  val followingRequest = com.jetbrains.rd.util.reactive.Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = com.jetbrains.rd.util.reactive.Signal<RdUserId>()
  val followingRetarget = com.jetbrains.rd.util.reactive.Signal<RdUserFollowingRetarget>()
}

/** The guest's name of the users model. */
typealias UserModel = CwmUsersModel

/** A request that the user [userId] be followed; [force] follows without asking. */
class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** The followed user [fromUser] follows [toUser] now, and so do their followers. */
class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

val com.jetbrains.rd.ide.model.Solution.cwmUsersModel: CwmUsersModel
  get() = getOrCreateExtension(CwmUsersModel::class.java) { CwmUsersModel() }
