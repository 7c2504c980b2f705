// Stand-in for the remote-development launcher's GatewayConnectorView: the component a connector shows.
package com.jetbrains.gateway.api

import javax.swing.JComponent

interface GatewayConnectorView {
  val component: JComponent
}
