package com.jetbrains.thinclient.starter

/** The thin client's application starter: [needsToStoreNewUiInStart] holds until the starter stored the UI choice. */
abstract class ThinClientStarterBase {
  /**
   * Volatile, so the starter's change is seen on other threads.
   */
  @Volatile
  var needsToStoreNewUiInStart: Boolean = true
}
