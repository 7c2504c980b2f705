package com.intellij.liquibase.common.msg

import java.text.MessageFormat
import java.util.ResourceBundle

/** The texts of the Liquibase support, read from messages/LiquibaseResourceBundle.properties. */
object LiquibaseResourceBundle {
  const val BUNDLE = "messages.LiquibaseResourceBundle"

  /**
   * Loaded once, on first use; with the ROOT locale the base properties file is asked for, and the
   * class's own loader finds it in the plug-in.
   */
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE, java.util.Locale.ROOT, LiquibaseResourceBundle::class.java.classLoader) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)

  /** The text followed by a colon, as a label in front of a field. */
  @JvmStatic
  fun messageWithColon(key: String, vararg params: Any?): String = message(key, *params) + ":"
}
