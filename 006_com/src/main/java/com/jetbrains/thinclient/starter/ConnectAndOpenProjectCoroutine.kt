package com.jetbrains.thinclient.starter

import com.intellij.ui.ExperimentalUI
import kotlinx.coroutines.CoroutineScope

// Re-applies the default look and feel, then clears the starter's pending "store new UI" flag.
internal class ConnectAndOpenProjectCoroutine(
  private val starter: ThinClientStarterBase,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ExperimentalUI.getInstance().saveCurrentValueAndReapplyDefaultLaf()
    this.starter.needsToStoreNewUiInStart = false
  }
}
