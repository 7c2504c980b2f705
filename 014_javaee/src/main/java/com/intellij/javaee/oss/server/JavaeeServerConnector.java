package com.intellij.javaee.oss.server;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.run.configuration.ServerModel;
import com.intellij.javaee.appServers.serverInstances.J2EEServerEvent;
import com.intellij.javaee.appServers.serverInstances.J2EEServerStateListener;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.EventDispatcher;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The connection life of a server instance: started with its process, connected once the server answers a TCP ping
 * and the admin connects, disconnected on request. Subclasses open and close the admin connection.
 */
public abstract class JavaeeServerConnector implements JavaeeServerInstance {
  private static final Logger LOG = Logger.getInstance(JavaeeServerConnector.class);
  /**
   * Timeouts for the TCP ping: 1 s for a local server, 5 s for a remote one.
   */
  private static final int LOCAL_TIMEOUT_MS = 1000;
  private static final int REMOTE_TIMEOUT_MS = 5000;

  private enum State { CREATED, STARTING, CONNECTED, DISCONNECTED }

  private final CommonModel myCommonModel;
  private final EventDispatcher<J2EEServerStateListener> myDispatcher = EventDispatcher.create(J2EEServerStateListener.class);
  /**
   * Volatile so isStarting() and isRunning() read the state without taking the lock.
   */
  private volatile State myState = State.CREATED;
  private boolean myInitialized;
  private ProcessHandler myProcessHandler;

  protected JavaeeServerConnector(CommonModel commonModel) {
    myCommonModel = commonModel;
  }

  @Override
  public CommonModel getCommonModel() {
    return myCommonModel;
  }

  public ServerModel getServerModel() {
    return myCommonModel.getServerModel();
  }

  public AppServerIntegration getIntegration() {
    return myCommonModel.getIntegration();
  }

  public String getHost() {
    return myCommonModel.getHost();
  }

  public ProcessHandler getProcessHandler() {
    return myProcessHandler;
  }

  @Override
  public void start(ProcessHandler handler) {
    myProcessHandler = handler;
    myState = State.STARTING;
  }

  /** Pings, opens the admin connection once, and connects; true while the server answers. */
  @Override
  public synchronized boolean connect() throws Exception {
    // A disconnected connector never connects again; a failed ping leaves the state as it is.
    if (myState == State.DISCONNECTED || !ping()) return false;
    if (myState == State.CONNECTED) return true;
    // initConnect runs once with success; if it throws, the flag stays false and the next
    // connect() tries again.
    if (!myInitialized) {
      initConnect();
      myInitialized = true;
    }
    // A refused connect leaves the state STARTING (or CREATED) so a later call can retry.
    if (!doConnect()) return false;
    myState = State.CONNECTED;
    // The connected event fires once, on the move to CONNECTED.
    myDispatcher.getMulticaster().serverStateChanged(new J2EEServerEvent(true));
    return true;
  }

  @Override
  public boolean isConnected() {
    try {
      // Not a pure query: this may open the connection. Errors count as not connected and are
      // logged at debug level.
      return connect();
    }
    catch (Exception e) {
      LOG.debug(e);
      return false;
    }
  }

  protected boolean isStarting() {
    return myState == State.CREATED || myState == State.STARTING;
  }

  protected boolean isRunning() {
    return myState == State.CONNECTED;
  }

  @Override
  public synchronized void disconnect() {
    if (myState == State.DISCONNECTED) return;
    // doDisconnect runs only when the admin connection was set up; the disconnected event fires
    // once, even from CREATED.
    if (myInitialized) doDisconnect();
    myState = State.DISCONNECTED;
    myDispatcher.getMulticaster().serverStateChanged(new J2EEServerEvent(false));
  }

  @Override
  public void shutdown() {
    disconnect();
  }

  @Override
  public void addServerListener(J2EEServerStateListener listener) {
    myDispatcher.addListener(listener);
  }

  @Override
  public void removeServerListener(J2EEServerStateListener listener) {
    myDispatcher.removeListener(listener);
  }

  /** True when a TCP connection to this port of the configuration's host opens. */
  protected boolean isConnected(int port) {
    return tryConnection(getHost(), port, myCommonModel.isLocal());
  }

  protected static boolean tryConnection(String host, int port, boolean local) {
    try (Socket socket = new Socket()) {
      // A port outside 0..65535 or a null host throws IllegalArgumentException, taken as no
      // connection. The socket is closed again at once.
      socket.connect(new InetSocketAddress(host, port), local ? LOCAL_TIMEOUT_MS : REMOTE_TIMEOUT_MS);
      return true;
    }
    catch (IOException | IllegalArgumentException e) {
      return false;
    }
  }

  protected boolean ping() {
    // No TCP check by default, so connect() goes straight to the admin.
    return true;
  }

  protected abstract void initConnect() throws Exception;

  protected abstract boolean doConnect();

  protected abstract void doDisconnect();
}
