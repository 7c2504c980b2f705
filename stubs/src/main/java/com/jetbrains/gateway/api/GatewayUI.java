// Stand-in for the remote-development launcher's GatewayUI: the welcome screen's state, kept by GatewayUIService.
package com.jetbrains.gateway.api;

import com.jetbrains.gateway.impl.GatewayUIService;

public class GatewayUI {
  private static final GatewayUI INSTANCE = new GatewayUI();

  public static GatewayUI getInstance() { return INSTANCE; }

  public void reset() { GatewayUIService.getServiceInstance().reset(); }

  public String getLastConnectorId() { return GatewayUIService.getServiceInstance().getLastConnectorId(); }
}
