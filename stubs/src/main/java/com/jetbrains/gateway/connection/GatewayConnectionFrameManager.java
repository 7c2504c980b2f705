// Stand-in for the remote-development launcher's GatewayConnectionFrameManager: the frames of open connections.
package com.jetbrains.gateway.connection;

import com.jetbrains.gateway.api.GatewayConnectionHandle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatewayConnectionFrameManager {
  private static final GatewayConnectionFrameManager INSTANCE = new GatewayConnectionFrameManager();

  private final List<GatewayConnectionHandle> myConnections = new CopyOnWriteArrayList<>();
  private volatile boolean myWelcomeFrameOpen = true;

  public static GatewayConnectionFrameManager getInstance() { return INSTANCE; }

  public void create(GatewayConnectionHandle handle) { myConnections.add(handle); }

  public List<GatewayConnectionHandle> getConnections() { return myConnections; }

  /**
   * This stub only clears a flag; it closes no window, unlike the launcher.
   */
  public void closeWelcomeFrame() { myWelcomeFrameOpen = false; }
}
