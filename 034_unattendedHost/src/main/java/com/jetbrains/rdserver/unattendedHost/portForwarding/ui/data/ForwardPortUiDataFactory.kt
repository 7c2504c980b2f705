package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** What the three kinds of row share: the name and read-only state of their properties, the counterpart port reset from the port. */
internal abstract class SharedPortUiData(lifetime: Lifetime, port: ForwardedPort?) : ForwardedPortUiData(lifetime, port) {
  /**
   * Both read the current property value on each access; nothing is cached.
   */
  override val name: String get() = nameProperty.value
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  override fun onReset(forwardedPort: ForwardedPort) {
    // A port without a counterpart number clears the field to the empty text rather than keeping
    // the old value.
    counterpartPortValueProperty.value = forwardedPort.counterpartPortNumber?.toString() ?: ""
  }
}

/** A host port forwarded to the client: the host's port is the target, the client's the counterpart. */
internal class DirectForwardedPortUiData(lifetime: Lifetime, port: ForwardedPort?) : SharedPortUiData(lifetime, port) {
  /**
   * Local properties and controls are the client's side, remote ones the host's. Each value stays
   * with its own control in every kind of row; only which side is target and which is counterpart
   * swaps.
   */
  override val targetPortPrefix: String get() = "host"
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String get() = "client"
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  /**
   * The port to forward comes from the host field. The client field only gives a preferred server
   * socket port.
   */
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)
  override val preferedServerSocketPortNumberOrNull: Int? get() = getValidPortNumberOrNull(localPortValueProperty.value)
}

/** A client port forwarded to the host: the client's port is the target, the host's the counterpart. */
internal class ReverseForwardedPortUiData(lifetime: Lifetime, port: ForwardedPort?) : SharedPortUiData(lifetime, port) {
  override val targetPortPrefix: String get() = "client"
  override val targetPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val counterpartPortPrefix: String get() = "host"
  override val counterpartPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  /**
   * Reversed here: the client field gives the port to forward, and the host field gives the
   * preferred server socket port.
   */
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(localPortValueProperty.value)
  override val preferedServerSocketPortNumberOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)
}

/** A host port exposed at a URL: the host's port is the target, the URL the counterpart. */
internal class ExposedPortUiData(lifetime: Lifetime, port: ForwardedPort?) : SharedPortUiData(lifetime, port) {
  override val targetPortPrefix: String get() = "host"
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String get() = "url"
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  /**
   * Exposed rows are read-only whatever isReadOnlyProperty holds.
   */
  override val isReadOnly: Boolean get() = true
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)
  /**
   * An exposed row never gives a preferred server socket port; its counterpart field holds the
   * URL.
   */
  override val preferedServerSocketPortNumberOrNull: Int? get() = null
  /**
   * Left empty so that a reset does not overwrite the URL field with the counterpart port number.
   */
  override fun onReset(forwardedPort: ForwardedPort) {}
}

internal object ForwardPortUiDataFactory {
  /** The row of a port that exists, by the port's kind. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData = when {
    // Same test order as PortForwardingTabState's choice of list, so a row's class and the list it
    // is kept in agree.
    port.configuration.isPerClientReversedForwardedPort() -> ReverseForwardedPortUiData(lifetime, port)
    port.configuration.isExposedPort() -> ExposedPortUiData(lifetime, port)
    else -> DirectForwardedPortUiData(lifetime, port)
  }
}
