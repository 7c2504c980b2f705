package com.intellij.liquibase.common

/** The outcome of launching a Liquibase update. */
sealed class LiquibaseUpdateResult(val message: String?) {
  /**
   * The update was launched, and the message may be null.
   */
  class Success(message: String?) : LiquibaseUpdateResult(message)

  /** The update could not be launched, for the reason in [message]. */
  class LaunchError(message: String?) : LiquibaseUpdateResult(message)
}
