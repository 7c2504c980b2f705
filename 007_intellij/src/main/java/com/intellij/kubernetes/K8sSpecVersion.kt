/*
 * Holds a two-part "major.minor" spec version that sorts by major and then by minor. Instances
 * come only from fromString or the MAX_VERSION constant, because the constructor is private.
 * Equality and hashing use the same two fields as the ordering.
 */
package com.intellij.kubernetes

class K8sSpecVersion private constructor(val major: Int, val minor: Int) : Comparable<K8sSpecVersion> {
  override fun compareTo(other: K8sSpecVersion): Int {
    // Comparing 1.20 with 1.9 gives a major difference of 0, so the result is 20 - 9 = 11 and 1.20
    // sorts after.
    val diff = major - other.major
    if (diff != 0) {
      return diff
    }
    return minor - other.minor
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as K8sSpecVersion

    if (major != other.major) return false
    if (minor != other.minor) return false

    return true
  }

  override fun hashCode(): Int {
    var result = major
    result = 31 * result + minor
    return result
  }

  companion object {
    /**
     * This sorts above every parsed version whose major is below Int.MAX_VALUE.
     */
    val MAX_VERSION: K8sSpecVersion = K8sSpecVersion(Int.MAX_VALUE, 0)

    fun fromString(version: String): K8sSpecVersion {
      // A non-numeric part such as "1.x" throws NumberFormatException here, and "1.2.3" fails the
      // size check below.
      val parts = version.split('.').map { it.toInt() }
      if (parts.size != 2) {
        throw IllegalArgumentException("Invalid version format: $version (\"X.Y\" expected)")
      }
      return K8sSpecVersion(parts[0], parts[1])
    }
  }
}
