package com.intellij.micronaut

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

/**
 * The bundle path is marked as not for translation.
 */
@NonNls
private const val BUNDLE = "messages.MicronautBundle"

/**
 * Messages of the Micronaut support.
 */
object MicronautBundle {
  private val INSTANCE = DynamicBundle(MicronautBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String = INSTANCE.getMessage(key, *params)

  /**
   * The Supplier looks the message up only when it is called, not when it is created.
   */
  @JvmStatic
  fun getLazyMessage(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): Supplier<@Nls String> =
    INSTANCE.getLazyMessage(key, *params)
}
