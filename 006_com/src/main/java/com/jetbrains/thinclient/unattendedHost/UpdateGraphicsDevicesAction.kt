/*
 * Invoking this object fires the session's graphics-device update signal with the device list
 * given at construction.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel

internal class UpdateGraphicsDevicesAction(
  private val session: RemoteControlSession,
  private val devicesModel: List<RemoteGraphicsDeviceModel>,
) {
  operator fun invoke() {
    session.updateGraphicsDevices.fire(devicesModel)
  }
}
