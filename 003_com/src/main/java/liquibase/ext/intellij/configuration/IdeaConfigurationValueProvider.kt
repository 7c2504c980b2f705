package liquibase.ext.intellij.configuration

/**
 * The Liquibase settings that runs launched from the IDE get, as system properties of the command
 * line: no analytics, and no banner in the output.
 */
object IdeaConfigurationValueProvider {
  /**
   * JvmField so Java reads it as a static field; the values are strings, as system properties are.
   */
  @JvmField
  val CONFIGS_MAP: Map<String, String> = mapOf(
    "liquibase.analytics.enabled" to "false",
    "liquibase.showBanner" to "false",
  )
}
