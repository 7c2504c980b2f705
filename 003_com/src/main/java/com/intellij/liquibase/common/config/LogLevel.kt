package com.intellij.liquibase.common.config

/** The log levels the Liquibase command line takes with --logLevel. */
enum class LogLevel {
  /**
   * Saved by name in the workspace settings, so renaming a constant loses a saved choice.
   */
  OFF,
  SEVERE,
  WARNING,
  INFO,
  FINE
}
