/*
 * Pairs a name with a byte array; only this class can construct it.
 */
package com.jetbrains.codeWithMe.connection

class NamedBytes private constructor(
  val name: String,
  val data: ByteArray
) {

  companion object
}
