/*
 * Hands out the shared Project serializer from ProjectSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ProjectSerializers {
  fun serializer(): KSerializer<Project> = ProjectSerializerImpl.instance as KSerializer<Project>
}
