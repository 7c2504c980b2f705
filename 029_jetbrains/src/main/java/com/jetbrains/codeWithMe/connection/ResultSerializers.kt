/*
 * Hands out the shared Result serializer from ResultSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ResultSerializers {
  fun serializer(): KSerializer<Result> = ResultSerializerImpl.instance as KSerializer<Result>
}
