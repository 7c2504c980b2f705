package io.ktor.ide

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

@NonNls
private const val BUNDLE = "messages.KtorStarterBundle"

/**
 * Messages of the Ktor plug-in.
 */
object KtorStarterBundle {
  /**
   * DynamicBundle lets a language plug-in loaded at runtime supply the messages found under
   * BUNDLE.
   */
  private val INSTANCE = DynamicBundle(KtorStarterBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String =
    INSTANCE.getMessage(key, *params)
}
