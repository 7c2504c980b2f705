// Stand-in for the remote-development launcher's GatewayRecentConnections: the recent-connections page of a connector.
package com.jetbrains.gateway.api

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.Icon
import javax.swing.JComponent

interface GatewayRecentConnections {
  val id: String
  val recentsIcon: Icon
  val recentsTitle: String

  fun createRecentsView(lifetime: Lifetime): JComponent

  fun updateRecentView() {}

  fun shouldRemember(): Boolean = false
}
