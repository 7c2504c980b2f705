package com.intellij.microservices.jvm.dependencies

/**
 * A framework version as written, for example "3.2.1".
 */
class Version private constructor(val text: String) {
  override fun toString(): String = text

  companion object {
    /**
     * Only trims the text; any string is accepted as a version.
     */
    @JvmStatic
    fun parse(text: String): Version = Version(text.trim())
  }
}
