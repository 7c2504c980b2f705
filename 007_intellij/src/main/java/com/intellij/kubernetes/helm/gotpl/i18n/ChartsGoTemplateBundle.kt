package com.intellij.kubernetes.helm.gotpl.i18n

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val PATH_TO_BUNDLE: String = "messages.ChartsGoTemplateBundle"

/**
 * Messages of the Helm template support.
 */
object ChartsGoTemplateBundle {
  private val INSTANCE = DynamicBundle(ChartsGoTemplateBundle::class.java, PATH_TO_BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any?): @Nls String =
    INSTANCE.getMessage(key, *params)
}
