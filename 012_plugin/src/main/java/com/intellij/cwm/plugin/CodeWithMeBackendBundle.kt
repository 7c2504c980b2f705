package com.intellij.cwm.plugin

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.CodeWithMeBackendBundle"

/** Messages of collaborative editing on the host. */
object CodeWithMeBackendBundle : DynamicBundle(CodeWithMeBackendBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): @Nls String = getMessage(key, *params)
}
