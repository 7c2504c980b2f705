package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.execution.process.ProcessHandler;

/**
 * The process of a server run: its life follows the server's connection, which J2EEProcessHandlerHelper polls.
 * Stopping it shuts the server down; detaching leaves the server running.
 */
public class J2EEProcessHandler extends ProcessHandler implements J2EEProcess {
  private final J2EEServerInstance myServerInstance;
  private final CommonStrategy myStrategy;
  private final J2EEProcessHandlerHelper myHelper;

  public J2EEProcessHandler(J2EEServerInstance serverInstance, CommonStrategy strategy) {
    myServerInstance = serverInstance;
    myStrategy = strategy;
    myHelper = new J2EEProcessHandlerHelper(serverInstance, strategy, this);
  }

  public CommonStrategy getStrategy() {
    return myStrategy;
  }

  @Override
  public J2EEServerInstance getServerInstance() {
    return myServerInstance;
  }

  @Override
  public void startNotify() {
    // The handler is marked as started before the server instance starts, so output the instance
    // reports can reach listeners.
    super.startNotify();
    myServerInstance.start(this);
    myHelper.startNotify();
  }

  @Override
  public void started() {
    notifyTextAvailable(AppServersIntegrationBundle.message("message.text.connected.to.server") + "\n", ProcessOutputTypes.SYSTEM);
  }

  @Override
  public void terminate() {
    // Exit code 0 is always reported; the helper is told only after listeners have seen the
    // termination.
    notifyProcessTerminated(0);
    myHelper.onTerminated(0);
  }

  @Override
  public void invokeTerminate() {
    // Deferred to the UI thread with invokeLater, so callers on other threads return at once.
    ApplicationManager.getApplication().invokeLater(this::terminate);
  }

  @Override
  protected void destroyProcessImpl() {
    // Stopping hands the shutdown to the helper; no termination is reported here.
    myHelper.destroy();
  }

  @Override
  protected void detachProcessImpl() {
    // The helper disconnects before termination is reported, so it no longer polls a run that
    // listeners already see as ended.
    myHelper.disconnect();
    notifyProcessTerminated(0);
    myHelper.onTerminated(0);
  }
}
