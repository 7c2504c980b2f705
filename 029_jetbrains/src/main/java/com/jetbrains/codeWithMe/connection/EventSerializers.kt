/*
 * Hands out the shared BundleInfo serializer from EventSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object EventSerializers {
  fun serializer(): KSerializer<BundleInfo> = EventSerializerImpl.instance as KSerializer<BundleInfo>
}
