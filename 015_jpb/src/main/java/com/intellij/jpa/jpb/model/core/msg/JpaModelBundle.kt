package com.intellij.jpa.jpb.model.core.msg

import java.text.MessageFormat
import java.util.ResourceBundle

/** The texts of the JPA model, read from messages/JpaModelBundle.properties. */
object JpaModelBundle {
  const val BUNDLE = "messages.JpaModelBundle"

  /**
   * Loaded once, on first use; Locale.ROOT makes the base properties file the one read.
   */
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE, java.util.Locale.ROOT, JpaModelBundle::class.java.classLoader) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)

  /** The text followed by a colon, as a label in front of a field. */
  @JvmStatic
  fun messageWithColon(key: String, vararg params: Any?): String = message(key, *params) + ":"
}
