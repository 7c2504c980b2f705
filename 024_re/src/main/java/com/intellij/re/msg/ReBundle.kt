package com.intellij.re.msg

import java.text.MessageFormat
import java.util.ResourceBundle

/** The texts of reverse engineering, read from messages/ReBundle.properties. */
object ReBundle {
  const val BUNDLE = "messages.ReBundle"

  /**
   * Loaded at the first message. Locale.ROOT reads the base file whatever the JVM's default locale
   * is.
   */
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE, java.util.Locale.ROOT, ReBundle::class.java.classLoader) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)

  /** The text followed by a colon, as a label in front of a field. */
  @JvmStatic
  fun messageWithColon(key: String, vararg params: Any?): String = message(key, *params) + ":"
}
