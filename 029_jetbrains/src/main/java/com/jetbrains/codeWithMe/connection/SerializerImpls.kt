package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

// The generated serializer of each descriptor type, as the *Serializers accessors look it up.

internal object AccessSerializerImpl {
  /**
   * A getter, so serializer() is called on each access instead of being stored.
   */
  val instance: KSerializer<*> get() = Access.serializer()
}

internal object ClientInfoSerializerImpl {
  val instance: KSerializer<*> get() = ClientInfo.serializer()
}

internal object ClientSerializerImpl {
  val instance: KSerializer<*> get() = Client.serializer()
}

internal object EventSerializerImpl {
  val instance: KSerializer<*> get() = BundleInfo.serializer()
}

internal object ClientDescriptorSerializer {
  val instance: KSerializer<*> get() = ClientDescriptor.serializer()
}

/**
 * Only the flags map is written; the enabled switch lives in the companion and is never
 * serialized.
 */
internal object FeatureFlagsSerializerImpl {
  val instance: KSerializer<*> get() = FeatureFlags.serializer()
}

internal object GuestSerializerImpl {
  val instance: KSerializer<*> get() = ConnectionParams.serializer()
}

internal object HandshakeSerializerImpl {
  val instance: KSerializer<*> get() = Handshake.serializer()
}

internal object ItemSerializerImpl {
  val instance: KSerializer<*> get() = Item.serializer()
}

internal object MessageSerializerImpl {
  val instance: KSerializer<*> get() = Message.serializer()
}

internal object ModelSerializerImpl {
  val instance: KSerializer<*> get() = Model.serializer()
}

internal object NotificationSerializerImpl {
  val instance: KSerializer<*> get() = Notification.serializer()
}

internal object OptionSerializerImpl {
  val instance: KSerializer<*> get() = ConnectionInfo2.serializer()
}

internal object PayloadSerializerImpl {
  val instance: KSerializer<*> get() = Payload.serializer()
}

internal object ProjectSerializerImpl {
  val instance: KSerializer<*> get() = Project.serializer()
}

internal object RequestSerializerImpl {
  val instance: KSerializer<*> get() = Request.serializer()
}

internal object ResultSerializerImpl {
  val instance: KSerializer<*> get() = Result.serializer()
}

internal object SessionSerializerImpl {
  val instance: KSerializer<*> get() = Session.serializer()
}

internal object TokenSerializerImpl {
  val instance: KSerializer<*> get() = Token.serializer()
}

internal object UpdateSerializerImpl {
  val instance: KSerializer<*> get() = Update.serializer()
}

internal object UserSerializerImpl {
  val instance: KSerializer<*> get() = User.serializer()
}

internal object ConnectionInfoSerializerImpl {
  val instance: KSerializer<*> get() = ConnectionInfo.serializer()
}

internal object ModuleEntrySerializerImpl {
  val instance: KSerializer<*> get() = ModuleEntry.serializer()
}

/**
 * The generated enum serializer writes each constant by its name, so renaming a constant changes
 * the encoded value.
 */
internal object PlatformSerializer {
  val instance: KSerializer<*> get() = Platform.serializer()
}

internal object ZoneSerializerImpl {
  val instance: KSerializer<*> get() = Zone.serializer()
}

