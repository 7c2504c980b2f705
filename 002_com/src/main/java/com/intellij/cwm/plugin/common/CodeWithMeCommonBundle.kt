package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.CodeWithMeCommonBundle"

/** Messages of collaborative editing that host and guest share. */
object CodeWithMeCommonBundle : DynamicBundle(CodeWithMeCommonBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): @Nls String = getMessage(key, *params)
}
