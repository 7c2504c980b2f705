/*
 * Hands out the shared Token serializer from TokenSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object TokenSerializers {
  fun serializer(): KSerializer<Token> = TokenSerializerImpl.instance as KSerializer<Token>
}
