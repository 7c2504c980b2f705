/*
 * Gives localized strings for the microservices UI from one resource bundle, either resolved right
 * away or as a deferred Supplier.
 */
package com.intellij.microservices.ui

import com.intellij.DynamicBundle
import java.util.function.Supplier
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val PATH_TO_BUNDLE: String = "messages.MicroservicesUiBundle"

/**
 * Messages of the microservices UI: the Endpoints view and the microservices diagram.
 */
object MicroservicesUiBundle {
  private val INSTANCE = DynamicBundle(MicroservicesUiBundle::class.java, PATH_TO_BUNDLE)

  /**
   * message and getMessage return the same result; both exist so callers can use either name.
   */
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): @Nls String =
    INSTANCE.getMessage(key, *params)

  @JvmStatic
  fun getMessage(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): @Nls String =
    INSTANCE.getMessage(key, *params)

  /**
   * Resolves the text only when the Supplier is called, so the result can be stored in fields
   * created before the locale is used.
   */
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): Supplier<@Nls String> =
    INSTANCE.getLazyMessage(key, *params)
}
