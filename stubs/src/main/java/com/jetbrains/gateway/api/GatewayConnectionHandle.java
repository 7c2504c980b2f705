// Stand-in for the remote-development launcher's GatewayConnectionHandle: an open connection to a remote IDE.
package com.jetbrains.gateway.api;

import com.jetbrains.gateway.thinClientLink.ThinClientHandle;

public abstract class GatewayConnectionHandle {
  private final ThinClientHandle myClient;

  protected GatewayConnectionHandle(ThinClientHandle client) { myClient = client; }

  public ThinClientHandle getClient() { return myClient; }

  public abstract String getTitle();

  public boolean hideToTrayOnStart() { return false; }
}
