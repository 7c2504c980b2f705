/*
 * Hands out the ClientDescriptor serializer held by ClientDescriptorSerializer.instance, cast to
 * that type.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object FileSerializers {
  fun serializer(): KSerializer<ClientDescriptor> = ClientDescriptorSerializer.instance as KSerializer<ClientDescriptor>
}
