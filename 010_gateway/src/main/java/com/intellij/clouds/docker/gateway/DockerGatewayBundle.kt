package com.intellij.clouds.docker.gateway

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey
import java.text.MessageFormat
import java.util.ResourceBundle

private const val BUNDLE = "messages.DockerGatewayBundle"

/**
 * The texts of the Dev Containers plug-in, from messages/DockerGatewayBundle.properties.
 */
object DockerGatewayBundle {
  /**
   * Loaded on the first message, not when the object is initialized, so a missing bundle fails
   * only then.
   */
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  /**
   * Placeholders {0}, {1}… take params in order, e.g. "Cannot reach {0}" with "host" gives "Cannot
   * reach host". MessageFormat treats a single quote as an escape, so a literal one is written ''.
   */
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String =
    MessageFormat.format(bundle.getString(key), *params)
}
