/*
 * Hands out the Platform serializer from PlatformSerializer.instance.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object WorkspaceSerializers {
  fun serializer(): KSerializer<Platform> = PlatformSerializer.instance as KSerializer<Platform>
}
