/*
 * Gives the FeatureFlags serializer and exposes the flags' on/off switch.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object FlagSerializers {
  /**
   * Keeps no state of its own; reads and writes go to FeatureFlags.
   */
  var enabled: Boolean
    get() = FeatureFlags.isEnabled()
    set(value) {
      FeatureFlags.setEnabled(value)
    }

  fun serializer(): KSerializer<FeatureFlags> = FeatureFlagsSerializerImpl.instance as KSerializer<FeatureFlags>
}
