/*
 * Hands out the shared User serializer from UserSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object UserSerializers {
  fun serializer(): KSerializer<User> = UserSerializerImpl.instance as KSerializer<User>
}
