/*
 * Hands out the shared Notification serializer held by NotificationSerializerImpl.instance.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object NotificationSerializers {
  fun serializer(): KSerializer<Notification> = NotificationSerializerImpl.instance as KSerializer<Notification>
}
