package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val PATH_TO_BUNDLE: String = "messages.PlatformSplitBundle"

/** Messages of the split-mode and remote-development platform parts. */
object PlatformSplitBundle : DynamicBundle(PlatformSplitBundle::class.java, PATH_TO_BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any?): @Nls String = getMessage(key, *params)
}
