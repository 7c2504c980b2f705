package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** A port's presentation whose changes can be heard. */
class PortPresentationImpl : PortPresentation {
  /**
   * Each property starts at null; a listener sees later sets as changes.
   */
  val nameProperty: Property<String?> = Property(null)
  val descriptionProperty: Property<String?> = Property(null)
  val iconProperty: Property<Icon?> = Property(null)
  val tooltipProperty: Property<String?> = Property(null)

  /**
   * The accessors read and write the property's value, so setting name through the interface also
   * notifies nameProperty's listeners.
   */
  override var name: String? by nameProperty::value
  override var description: String? by descriptionProperty::value
  override var icon: Icon? by iconProperty::value
  override var tooltip: String? by tooltipProperty::value
}

class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  /**
   * Volatile, so a port made invalid on one thread is seen as invalid on any other.
   */
  @Volatile
  override var isValid: Boolean = true

  /** The client's port: the one a per-client forwarding prefers; unknown for the others. */
  override val counterpartPortNumber: Int?
    get() = when (configuration) {
      is PortConfiguration.PerClientTcpForwarding -> configuration.attributes.preferredPortNumber
      is PortConfiguration.PerClientTcpReversedForwarding -> configuration.attributes.preferredPortNumber
      else -> null
    }

  override fun toString(): String = "ForwardedPort($targetPortNumber, ${configuration.javaClass.simpleName}, $labels)"

  companion object {
    /**
     * labels.toSet() takes a snapshot, so later changes to the caller's set don't reach the port.
     */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels.toSet(), configuration, presentation)
  }
}
