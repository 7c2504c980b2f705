package com.intellij.flyway.msg

import java.text.MessageFormat
import java.util.ResourceBundle

/** The texts of the Flyway support, read from messages/FlywayResourceBundle.properties. */
object FlywayResourceBundle {
  const val BUNDLE = "messages.FlywayResourceBundle"

  /**
   * Loaded on first use; Locale.ROOT asks for the base properties file rather than one for the
   * default locale.
   */
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE, java.util.Locale.ROOT, FlywayResourceBundle::class.java.classLoader) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)

  /** The text followed by a colon, as a label in front of a field. */
  @JvmStatic
  fun messageWithColon(key: String, vararg params: Any?): String = message(key, *params) + ":"
}
