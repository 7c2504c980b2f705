package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon

/** The columns of a row of the Port Forwarding tab. */
enum class PortForwardingBackendControlCenterColumns {
  STATUS, NAME, TARGET_PORT_PREFIX_TEXT, TARGET_PORT_VALUE, ARROW_TEXT, COUNTERPART_PORT_PREFIX_TEXT, COUNTERPART_PORT_VALUE
}

/** Where a row's forwarding stands. */
sealed class PortForwardingStatus {
  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon get() = AllIcons.General.BalloonError

    /**
     * A null port means nothing has been chosen to forward yet.
     */
    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "Waiting for a port to forward" else "Forwarding port ${port.targetPortNumber}"
  }

  class Error(val reason: String) : PortForwardingStatus()

  object Success : PortForwardingStatus()
}

/** A row's status and the icon that shows it. */
class PortForwardingStatusProperty {
  /**
   * A new row starts Pending with Pending's icon. Status and icon are separate properties, so
   * changing one never changes the other.
   */
  val status: IProperty<PortForwardingStatus> = Property(PortForwardingStatus.Pending)
  val icon: IProperty<Icon> = Property(PortForwardingStatus.Pending.defaultIcon)
}

/** The rows of the Port Forwarding tab, by kind of port. */
class PortForwardingTabState {
  /** True while the tab saves its rows as ports; ports added meanwhile are the tab's own. */
  @Volatile
  var isSaving: Boolean = false

  /**
   * Copy-on-write lets readers iterate a snapshot while rows are added or removed on other
   * threads; each change copies the list.
   */
  internal val directForwardPorts: MutableList<ForwardedPortUiData> = CopyOnWriteArrayList()
  internal val reverseForwardPorts: MutableList<ForwardedPortUiData> = CopyOnWriteArrayList()
  internal val exposedPorts: MutableList<ForwardedPortUiData> = CopyOnWriteArrayList()

  /**
   * The list is chosen from the port's configuration at call time, and a row without a port counts
   * as direct. Add and remove must see the same configuration for a row, or the remove looks in
   * another list.
   */
  private fun listOf(data: ForwardedPortUiData): MutableList<ForwardedPortUiData> {
    val configuration = data.forwardedPortProperty.value?.configuration
    return when {
      configuration == null -> directForwardPorts
      // A configuration that is both reversed and exposed lands in reverseForwardPorts, because
      // this test comes first; ForwardPortUiDataFactory uses the same order.
      configuration.isPerClientReversedForwardedPort() -> reverseForwardPorts
      configuration.isExposedPort() -> exposedPorts
      else -> directForwardPorts
    }
  }

  internal fun addForwardedPort(data: ForwardedPortUiData) {
    // Adding the same row twice stores it twice.
    listOf(data) += data
  }

  internal fun removeForwardedPort(data: ForwardedPortUiData) {
    // Removes only the first equal row.
    listOf(data) -= data
  }
}
