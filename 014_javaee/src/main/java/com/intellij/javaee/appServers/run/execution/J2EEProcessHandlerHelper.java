/*
 * Watches a running Java EE server from a pooled thread and drives the run's lifecycle from what
 * it sees. `startNotify` registers a disconnect listener for remote runs, reads the
 * open-in-browser setting, opens a message bus connection and starts a ping loop that runs every
 * 500 ms. Each ping moves a small state machine held in `myState`: the first successful connection
 * check marks the process started, and later failed checks lead to termination. While connected
 * and fully deployed, each ping also probes the configured URL and opens a browser once it
 * answers. `destroy` and `disconnect` change the state from other threads, and `onTerminated`
 * releases the listeners and connection once.
 */
package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.CommandLineUtil;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.browsers.BrowserFamily;
import com.intellij.ide.browsers.BrowserLauncher;
import com.intellij.ide.browsers.BrowserSpecificSettings;
import com.intellij.ide.browsers.JavaScriptDebuggerStarter;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.ide.browsers.WebBrowserManager;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.configuration.JavaeeRunConfigurationCommonSettingsBean;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.javaee.appServers.serverInstances.J2EEServerStateListener;
import com.intellij.javaee.appServers.serverInstances.RunAppServerInstanceManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PathUtil;
import com.intellij.util.io.HttpRequests;
import com.intellij.util.messages.MessageBusConnection;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

class J2EEProcessHandlerHelper {

  private final OutputProcessor myOutputProcessor;
  private final J2EEServerInstance myServerInstance;
  private final J2EEServerStateListener myServerStateListener;
  private final CommonStrategy myCommonStrategy;
  /**
   * Written by the ping thread and by the dialog callback on the UI thread; cleared once the
   * browser is launched or after three failed probes.
   */
  private boolean myOpenInBrowserFlag;
  private final J2EEProcess myJ2EEProcess;
  private final DeploymentManagerEx myDeploymentManager;
  /**
   * Values stored in `myState`; only the ping loop moves `INITIAL` to `CONNECTED` and
   * `BEFORE_DISCONNECTING` to `DISCONNECTED`.
   */
  private static final int INITIAL = 0;
  private static final int CONNECTED = 1;
  private static final int DISCONNECTED = 2;
  private static final int DETACHED = 3;
  private static final int BEFORE_DISCONNECTING = 4;
  /**
   * Atomic because `destroy` and `disconnect` set it from outside the ping thread.
   */
  private final AtomicInteger myState = new AtomicInteger(INITIAL);
  private boolean myTerminated;
  private static final Logger LOG = Logger.getInstance(J2EEProcessHandlerHelper.class);
  /**
   * Becomes true once the server's top page answers; only then do failures of the requested URL
   * count toward giving up.
   */
  private boolean mySomeResponseWasReceived;
  private int myUnsuccessfulAttempts;
  private MessageBusConnection myConnection;

  /**
   * The handler is cast to `J2EEProcess`, so it must implement that type.
   */
  J2EEProcessHandlerHelper(final J2EEServerInstance serverInstance, final CommonStrategy commonStrategy, ProcessHandler handler) {
    myCommonStrategy = commonStrategy;
    myDeploymentManager = DeploymentManagerEx.getInstanceEx(myCommonStrategy.getProject());
    myOutputProcessor = commonStrategy.createOutputProcessor(handler, serverInstance);
    myOutputProcessor.registerPrintingToConsoleLogListener();
    myServerInstance = serverInstance;
    myJ2EEProcess = (J2EEProcess)handler;
    // Local runs get no listener; for remote runs the listener terminates the process when the
    // server instance reports it is disconnected.
    if (myCommonStrategy.isLocal()) {
      myServerStateListener = null;
    }
    else {
      myServerStateListener = event -> {
        if (event.isStateDisconnected()) {
          myJ2EEProcess.invokeTerminate();
        }
      };
    }
  }

  public void startNotify() {
    if (myServerStateListener != null) {
      myServerInstance.addServerListener(myServerStateListener);
    }

    // Read once per start, so a settings change takes effect on the next run.
    myOpenInBrowserFlag = myCommonStrategy.getSettingsBean().OPEN_IN_BROWSER;

    Project project = myCommonStrategy.getProject();
    // Disconnected in `onTerminated`; a null connection there means `startNotify` never ran.
    myConnection = project.getMessageBus().connect();

    startPing();
  }

  /**
   * Called on every ping while connected and all modules are deployed, so one failed probe simply
   * means trying again 500 ms later.
   */
  private void openInBrowserWatcher() {
    if (!myOpenInBrowserFlag || ApplicationManager.getApplication().isUnitTestMode()) return;

    String url = myCommonStrategy.getUrlToOpenInBrowser();

    int requestedUrlResponseCode = tryToConnect(url);
    if (LOG.isDebugEnabled()) LOG.debug("Response code for " + url + ": " + requestedUrlResponseCode);

    // The top page is probed only until it first responds, which tells a reachable server with a
    // wrong URL apart from one still starting.
    if (!mySomeResponseWasReceived) {
      String topPageUrl = "http://" + myCommonStrategy.getHost() + ":" + myCommonStrategy.getPort();
      int topPageResponseCode = tryToConnect(topPageUrl);
      if (topPageResponseCode >= 0) {
        mySomeResponseWasReceived = true;
      }
    }

    // Any non-negative code counts as reachable, including 0 for an https handshake problem and
    // error statuses such as 404 or 500.
    if (requestedUrlResponseCode >= 0) {
      launchBrowser(url);
      myOpenInBrowserFlag = false;
    }
    else if (mySomeResponseWasReceived) {
      myUnsuccessfulAttempts++;
      // Example: after the top page answered, three probes returning -1 in a row open the dialog
      // and reset the counter.
      if (myUnsuccessfulAttempts == 3) {
        myOpenInBrowserFlag = false;
        myUnsuccessfulAttempts = 0;
        // The flag is already false, so later pings start no further probes or dialogs while this
        // one waits on the UI thread.
        SwingUtilities.invokeLater(() -> {
                String newUrl = Messages.showInputDialog(AppServersIntegrationBundle.message("message.text.cannot.open.url"),
                                                         AppServersIntegrationBundle.message("message.title.open.url"),
                                                         Messages.getWarningIcon(), url,
                                                         new InputValidator() {
                                                           // Accepts any string that `java.net.URL` can parse,
                                                           // and the dialog cannot be closed with anything
                                                           // else.
                                                           public boolean checkInput(String inputString) {
                                                             try {
                                                               new URL(inputString);
                                                             }
                                                             catch (MalformedURLException ignored) {
                                                               return false;
                                                             }
                                                             return true;
                                                           }

                                                           public boolean canClose(String inputString) {
                                                             return checkInput(inputString);
                                                           }
                                                         });
                // Null means the user cancelled, so the flag stays false and no more attempts are
                // made.
                if (newUrl != null) {
                  myCommonStrategy.setUrlToOpenInBrowser(newUrl);
                  myOpenInBrowserFlag = true;
                }
              }
        );
      }
    }
  }

  /**
   * Open URL in the selected web-browser. If JavaScript debugging is enabled and a debugger starter is available, starts the JavaScript
   * debugger for the URL instead.
   *
   * @param url URL to open
   */
  private void launchBrowser(final String url) {
    JavaeeRunConfigurationCommonSettingsBean settingsBean = myCommonStrategy.getSettingsBean();
    // `findBrowserById` can return null; that null is passed on to `BrowserLauncher` as is.
    WebBrowser browser = WebBrowserManager.getInstance().findBrowserById(settingsBean.BROWSER_ID);

    if (settingsBean.START_JAVASCRIPT_DEBUGGER) {
      JavaScriptDebuggerStarter<CommonStrategy, J2EEServerInstance> starter = JavaScriptDebuggerStarter.Util.get(myCommonStrategy);
      if (starter != null) {
        LOG.debug("Starting JavaScript debugger for " + url);
        starter.start(url, myCommonStrategy, myJ2EEProcess.getServerInstance(), browser);
        return;
      }
    }

    // Every case except Explorer with a URL containing Windows shell special characters goes
    // through the regular launcher.
    if (browser == null || browser.getFamily() != BrowserFamily.EXPLORER || !CommandLineUtil.hasWinShellSpecialChars(url)) {
      BrowserLauncher.getInstance().browse(url, browser, myCommonStrategy.getProject());
    }
    else {
      // Explorer with a URL containing shell special characters is started directly
      String path = browser.getPath() != null ? PathUtil.toSystemDependentName(browser.getPath()) : browser.getName();
      GeneralCommandLine commandLine =
        new GeneralCommandLine(BrowserUtil.getOpenBrowserCommand(path, url, List.of(), false));

      BrowserSpecificSettings specific = browser.getSpecificSettings();
      if (specific != null) {
        // Browser-specific environment variables are added to the inherited environment of the
        // directly started process.
        commandLine.getEnvironment().putAll(specific.getEnvironmentVariables());
      }
      try {
        commandLine.createProcess();
      } catch (ExecutionException e) {
        // A failed start is only logged at debug level, so the run goes on without a browser.
        LOG.debug(e);
      }
    }
  }

  /**
   * Try to connect to specified URL. If {@code url} starts with https, an SSL handshaking error can occur because the server could be using self-signed SSL certificate
   * @param url URL to access
   * @return response code which will be greater than 0 if connection succeeded, -1 if the connection wasn't established, and 0 if some error with https occurred
   */
  private static int tryToConnect(@NotNull String url) {
    try {
      // Allows up to 10 redirects and accepts any host name, so a certificate issued for another
      // name does not block the probe.
      return HttpRequests.request(url)
                         .productNameAsUserAgent()
                         .redirectLimit(10)
                         .hostNameVerifier((__, ___) -> true)
                         .tryConnect();
    }
    catch (IllegalArgumentException e) {
      // Thrown for URLs the request cannot handle, which are treated as not connected.
      return -1;
    }
    catch (HttpRequests.HttpStatusException e) {
      // An HTTP error status is still a response, so its code is returned.
      return e.getStatusCode();
    }
    catch (IOException e) {
      // Treated as SSL trouble when the exception class name starts with "SSL", or when it is a
      // socket error whose message contains "recv failed".
      boolean isProbablySslThrowable = e.getClass().getSimpleName().startsWith("SSL") || e instanceof SocketException && StringUtil.notNullize(e.getMessage()).contains("recv failed");
      if (isProbablySslThrowable && url.startsWith("https")) {
        return 0;
      }
      else {
        LOG.debug(e);
        return -1;
      }
    }
  }

  /**
   * Shuts the instance down and then lets the ping loop finish: from `INITIAL` the next ping
   * terminates the process at once, and from `CONNECTED` it waits for a failed connection check.
   * Other states are left unchanged.
   */
  public void destroy() {
    myServerInstance.shutdown();
    if (getState() == INITIAL) {
      setState(DISCONNECTED);
    }
    else if (getState() == CONNECTED) {
      setState(BEFORE_DISCONNECTING);
    }
  }

  public CommonStrategy getStrategy() {
    return myCommonStrategy;
  }

  public J2EEServerInstance getServerInstance() {
    return myServerInstance;
  }

  public boolean isConnected() {
    return myServerInstance.isConnected();
  }

  private void startPing() {
    ApplicationManager.getApplication().executeOnPooledThread(new MyPingAction());
  }

  /**
   * Guarded by `myTerminated`, so repeated calls do nothing after the first.
   */
  public void onTerminated(int exitCode) {
    if (myTerminated) return;

    myTerminated = true;
    Project project = myCommonStrategy.getProject();
    // Skipped for a disposed project.
    if (!project.isDisposed() && myConnection != null) {
      myConnection.disconnect();
    }
    myOutputProcessor.dispose();
    if (myServerStateListener != null) {
      myServerInstance.removeServerListener(myServerStateListener);
    }
    ((ProcessHandler)myJ2EEProcess).notifyTextAvailable(AppServersIntegrationBundle.message("message.text.disconnected.from.server") + "\n", ProcessOutputTypes.STDOUT);
    // The status bar is updated later on the UI thread, and only if the project is still open by
    // then.
    ApplicationManager.getApplication().invokeLater(() -> {
                                                           if (project.isOpen()) {
                                                             WindowManager.getInstance().getStatusBar(project)
                                                                          .setInfo(AppServersIntegrationBundle.message(
                                                                            "message.text.disconnected.from.server"));
                                                           }
                                                         }
    );
  }

  private int getState() {
    return myState.get();
  }

  private void setState(int value) {
    myState.set(value);
  }

  /**
   * Stops the ping loop on its next pass without terminating the process.
   */
  public void disconnect() {
    setState(DETACHED);
  }

  /**
   * Runs on a pooled thread and loops, sleeping 500 ms between passes, until `ping` returns false.
   */
  private class MyPingAction implements Runnable {
    /**
     * Count of consecutive failed connection checks; any success resets it to 0.
     */
    private int myFails;

    @Override
    public void run() {
      LOG.debug("ping started");
      try {
        while (ping()) {
          Thread.sleep(500);
        }
      }
      catch (InterruptedException e) {
        // An interruption is logged as an error and ends the loop.
        LOG.error(e);
      }
    }

    /**
     * Returns false to stop the loop. Termination, detach and disconnect are checked before
     * anything else, so a finished process is never pinged again.
     */
    private boolean ping() {
      final ProcessHandler processHandler = (ProcessHandler)myJ2EEProcess;
      if (processHandler.isProcessTerminated()) {
        LOG.debug("process terminated");
        setState(DISCONNECTED);
        return false;
      }
      if (getState() == DETACHED) {
        LOG.debug("detached");
        return false;
      }
      if (getState() == DISCONNECTED) {
        LOG.debug("disconnected");
        myJ2EEProcess.terminate();
        return false;
      }

      Project project = myCommonStrategy.getProject();
      if (!project.isDisposed()) {
        RunAppServerInstanceManager runAppServerInstanceManager = RunAppServerInstanceManager.getInstance(project);
        // While the debugger has the server suspended the pass is skipped entirely, so a frozen
        // server is not counted as lost.
        if (runAppServerInstanceManager.debuggerIsPaused(processHandler)) {
          return true;
        }
      }

      if (!isConnected()) {
        myFails++;
      }
      else {
        myFails = 0;
      }

      if (getState() == CONNECTED) {
        // Failures only end a connected run once all modules are deployed; example: a fifth
        // consecutive failed check makes `myFails` 4, and the state becomes `DISCONNECTED`.
        if (myDeploymentManager.isAllModulesDeployed(myCommonStrategy)) {
          openInBrowserWatcher();

          if (myFails > 3) {
            setState(DISCONNECTED);
          }
        }
      }
      else if (getState() == INITIAL) {
        // The first pass whose check succeeds marks the process as started.
        if (myFails == 0) {
          setState(CONNECTED);
          myJ2EEProcess.started();
        }
      }
      else if (getState() == BEFORE_DISCONNECTING) {
        // After `destroy`, one failed check confirms the server is gone, and the next pass
        // terminates the process.
        if (myFails > 0) {
          setState(DISCONNECTED);
        }
      }
      return true;
    }
  }
}
