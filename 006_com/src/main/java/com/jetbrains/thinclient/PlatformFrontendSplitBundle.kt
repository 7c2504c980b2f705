package com.jetbrains.thinclient

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

/**
 * The same path names the bundle and checks the keys passed to [message], so it serves both.
 */
private const val PATH_TO_BUNDLE: String = "messages.PlatformFrontendSplitBundle"

/** Messages of the thin client (the frontend of split mode and remote development). */
object PlatformFrontendSplitBundle : DynamicBundle(PlatformFrontendSplitBundle::class.java, PATH_TO_BUNDLE) {
  /**
   * Lets Java call message() on the class itself, without INSTANCE.
   */
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any?): @Nls String = getMessage(key, *params)
}
