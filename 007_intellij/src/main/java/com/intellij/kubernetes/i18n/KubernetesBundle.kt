package com.intellij.kubernetes.i18n

import com.intellij.DynamicBundle
import java.util.function.Supplier
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val PATH_TO_BUNDLE: String = "messages.KubernetesBundle"

/**
 * Messages of the Kubernetes plug-in.
 */
object KubernetesBundle {
  private val INSTANCE = DynamicBundle(KubernetesBundle::class.java, PATH_TO_BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any?): @Nls String =
    INSTANCE.getMessage(key, *params)

  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any?): Supplier<@Nls String> =
    INSTANCE.getLazyMessage(key, *params)
}
