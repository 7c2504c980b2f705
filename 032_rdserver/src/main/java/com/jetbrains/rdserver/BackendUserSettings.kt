package com.jetbrains.rdserver

/** The host user's settings towards guests: the name they see for the host (the account name). */
object BackendUserSettings {
  /**
   * This fails if user.name is unset, because the return type is non-null.
   */
  fun getHostUserName(): String = System.getProperty("user.name")
}
