package com.jetbrains.rdserver.lux.awt.graphics

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel

/** A screen of a client, as the client described it. */
class LuxGraphicsDevice(val model: RemoteGraphicsConfigurationModel) : GraphicsDevice() {
  /**
   * One configuration per device, made once and returned by both getters.
   */
  private val configuration = LuxGraphicsConfiguration(this)

  override fun getType(): Int = TYPE_RASTER_SCREEN
  override fun getIDstring(): String = model.deviceId
  override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(configuration)
  override fun getDefaultConfiguration(): GraphicsConfiguration = configuration
}

/** The graphics configuration of a client's screen: its size and scale. */
class LuxGraphicsConfiguration(private val device: LuxGraphicsDevice) : GraphicsConfiguration() {
  override fun getDevice(): GraphicsDevice = device
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  /**
   * The client's scale applies to both axes: at a scale of 2.0, one user-space unit is two device
   * pixels.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(device.model.scale, device.model.scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  /**
   * Bounds start at the origin and use the model's width and height as they stand.
   */
  override fun getBounds(): Rectangle = Rectangle(0, 0, device.model.width, device.model.height)

  /**
   * Two devices made from equal models count as the same configuration; hashCode follows the same
   * model.
   */
  override fun equals(other: Any?): Boolean = other is LuxGraphicsConfiguration && other.device.model == device.model
  override fun hashCode(): Int = device.model.hashCode()
}
