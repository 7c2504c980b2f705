/*
 * Reads and writes dev-container options stored in the IDE's advanced settings. Each property has
 * a custom accessor with no backing field, so every read fetches the current setting value.
 */
package com.intellij.clouds.docker.gateway

import com.intellij.openapi.options.advanced.AdvancedSettings

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object DevcontainersAdvancedSettings {
  val useFastClone: Boolean get() = AdvancedSettings.getBoolean("dev.containers.fast.clone")
  val alwaysUseLatestBackend: Boolean get() = AdvancedSettings.getBoolean("dev.containers.always.use.latest.backend")
  /**
   * This is the only option here that can also be changed, and the write goes back to the same
   * settings key.
   */
  var showConnectionNotificationOnTimeout: Boolean
    get() = AdvancedSettings.getBoolean("dev.containers.show.connection.notification.on.timeout")
    set(value) = AdvancedSettings.setBoolean("dev.containers.show.connection.notification.on.timeout", value)
}
