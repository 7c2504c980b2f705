package com.jetbrains.rdserver.lux.util

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsDevice
import java.awt.GraphicsConfiguration

/** The graphics configuration of the client's screen that the model describes. */
fun fromModel(model: RemoteGraphicsConfigurationModel): GraphicsConfiguration = LuxGraphicsDevice(model).defaultConfiguration
