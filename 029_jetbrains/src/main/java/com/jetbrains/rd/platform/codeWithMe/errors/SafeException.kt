/*
 * Base class for exceptions that must give a non-null message. Its companion holds one shared
 * disabled flag, set and read through JVM static methods.
 */
package com.jetbrains.rd.platform.codeWithMe.errors

abstract class SafeException(e: Throwable? = null) : Exception(e) {
  abstract override val message: String
  
  companion object {
    private var disabled = false
    @JvmStatic
    fun setDisabled(state: Boolean) {
      disabled = state;
    }
    
    /**
     * The flag is still false when this runs, so shouldSkip() returns true and setDisabled(true)
     * is not reached.
     */
    init {
      if (!shouldSkip()) {
        setDisabled(true)
      }
    }
    
    @JvmStatic
    fun isDisabled(): Boolean = disabled
    
    @Suppress("KotlinConstantConditions", "TooGenericExceptionCaught")
    @JvmStatic
    fun shouldSkip(): Boolean {
      // The result is always the inverse of isDisabled().
      val e = isDisabled()
      try {
        return !e
      } catch (ex: RuntimeException) {
        throw ex
      }
    }
  }
}
