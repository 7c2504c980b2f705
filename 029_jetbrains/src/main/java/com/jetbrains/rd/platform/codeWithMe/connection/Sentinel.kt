/*
 * Single session state object that ActionDispatcher emits for NoSessionState. Its equality and
 * hash code rest only on its identity.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

object Sentinel : SessionState() {
  // XOR-decoded display name
  private val name = buildString {
    "".toCharArray().forEachIndexed { i, v ->
      append((v.code xor (72 xor listOf(52, 55, 80, 67, 55, 93, 111)[i % 7])).toChar())
    }
  }.intern()

  override fun toString(): String = name

  /**
   * A fixed value agrees with equals, since only one instance exists.
   */
  override fun hashCode(): Int = 1366814699

  override fun equals(other: Any?): Boolean = this === other || other is Sentinel
}
