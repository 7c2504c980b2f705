// Stand-in for the remote-development launcher's GatewayConnectorDocumentation: the help link of a connector.
package com.jetbrains.gateway.api

class GatewayConnectorDocumentation(val isAvailable: Boolean, val action: () -> Unit)
