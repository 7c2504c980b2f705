package com.intellij.quarkus

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

/**
 * The key annotation on message checks keys against this name, so it must stay a compile-time
 * constant.
 */
@NonNls
private const val BUNDLE = "messages.QuarkusBundle"

/**
 * Messages of the Quarkus support.
 */
object QuarkusBundle {
  private val INSTANCE = DynamicBundle(QuarkusBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String =
    INSTANCE.getMessage(key, *params)
}
