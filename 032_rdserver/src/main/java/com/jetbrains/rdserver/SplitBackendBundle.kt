package com.jetbrains.rdserver

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE: String = "messages.SplitBackendBundle"

/** Messages of the remote-development backend. */
object SplitBackendBundle : DynamicBundle(SplitBackendBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): @Nls String = getMessage(key, *params)
}
