package com.intellij.microservices.jvm

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

@NonNls
private const val BUNDLE = "messages.MicroservicesJvmBundle"

/**
 * Messages of the microservices JVM support; its class loader also serves the plug-in's resources.
 */
object MicroservicesJvmBundle {
  /**
   * Messages are looked up under BUNDLE through the class loader of this object.
   */
  private val INSTANCE = DynamicBundle(MicroservicesJvmBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String =
    INSTANCE.getMessage(key, *params)
}
