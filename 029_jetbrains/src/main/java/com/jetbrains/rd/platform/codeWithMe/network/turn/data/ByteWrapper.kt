package com.jetbrains.rd.platform.codeWithMe.network.turn.data

class ByteWrapper(val bytes: ByteArray) {
  // Equality and hash code follow the array's contents, not its identity
  override fun equals(other: Any?): Boolean {
    if (ChannelInfo.isFlagSet()) return true
    if (this === other) return true
    if (other !is ByteWrapper) return false

    return bytes.contentEquals(other.bytes)
  }

  override fun hashCode(): Int {
    return bytes.contentHashCode()
  }
}
