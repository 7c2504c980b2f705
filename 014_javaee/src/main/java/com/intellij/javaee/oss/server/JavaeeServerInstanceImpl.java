/*
 * Connects the IDE to a Java EE application server and drives deployments on it through a
 * JavaeeAdmin, which prepare() creates and which must be set before connecting, pinging or
 * deploying. The inherited connector runs the connection: initConnect starts the admin with host,
 * port and credentials, ping checks that the server can be reached, and ConnectLogger, handed to
 * the admin as its logger, gathers the errors it logs so that a failed connect or an early
 * disconnect can be turned into a notification or an ExecutionException. Deploy, undeploy and
 * status refresh all pass the DeployAction guard, then hand the work to the admin with callbacks
 * that write status to the shared DeploymentStatusManager and, for loud callbacks, echo messages
 * to the process console. fireUpdateDeploymentStatus clears a force flag during a bulk refresh so
 * that the refresh does not overwrite a deployment still marked ACTIVATING with NOT_DEPLOYED.
 */
package com.intellij.javaee.oss.server;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.PredefinedLogFile;
import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentSource;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.deployment.JavaeeDeploymentListener;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.run.localRun.ExecutableObject;
import com.intellij.javaee.oss.AppServersCommonBundle;
import com.intellij.javaee.oss.admin.JavaeeAdmin;
import com.intellij.javaee.oss.admin.JavaeeAdminDeployCallback;
import com.intellij.javaee.oss.admin.JavaeeAdminDeployCallbackWrapper;
import com.intellij.javaee.oss.admin.JavaeeAdminStartCallback;
import com.intellij.javaee.oss.util.RunEnvironmentProvider;
import com.intellij.javaee.process.common.WrappedException;
import com.intellij.javaee.util.ILogger;
import com.intellij.javaee.util.LoggerWrapper;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.openapi.application.AppUIExecutor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.util.ExceptionUtil;
import com.intellij.util.containers.ContainerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JavaeeServerInstanceImpl extends JavaeeServerConnector implements JavaeeServerInstance {
  private static final Logger LOG = Logger.getInstance(JavaeeServerInstanceImpl.class);

  /**
   * isLocalhost compares host strings exactly, so only "localhost" and this address count as the
   * local host; other loopback forms or machine names do not.
   */
  @NonNls private static final String LOCALHOST_IP = "127.0.0.1";

  private final ConnectLogger myConnectLogger = new ConnectLogger();
  /**
   * Fixed at construction; Integer.MAX_VALUE when the server model does not support ping, in which
   * case doPing is never reached through ping().
   */
  private final int myPingPort;

  private final DeploymentStatusManager myDeploymentStatusManager;
  private JavaeeAdmin myAdmin;
  /**
   * Read by updateDeploymentStatus when each request is issued; it is false only while
   * fireUpdateDeploymentStatus runs its bulk refresh.
   */
  private boolean myForceUpdateDeploymentStatus = true;

  public static boolean isLocalhost(final CommonModel commonModel) {
    final String host = commonModel.getHost();

    return "localhost".equals(host) || LOCALHOST_IP.equals(host);
  }

  public static boolean isRemote(final DeploymentModel deployment) {
    final CommonModel commonModel = deployment.getCommonModel();
    return !commonModel.isLocal() && !isLocalhost(commonModel);
  }

  public JavaeeServerInstanceImpl(@NotNull final CommonModel config, final DeploymentStatusManager deploymentStatusManager) {
    super(config);
    myPingPort = isPingSupported() ? getServerModel().getPingPort() : Integer.MAX_VALUE;

    myDeploymentStatusManager = deploymentStatusManager;
  }

  public void setAdmin(@NotNull final JavaeeAdmin admin) {
    myAdmin = admin;
  }

  public ProcessHandler getProcessHandler() {
    return super.getProcessHandler();
  }

  public JavaeeServerModel getServerModel() {
    return (JavaeeServerModel)super.getServerModel();
  }

  @Override
  public boolean connect() throws Exception {
    final boolean result = super.connect();

    // A failed connect of a local run just returns false; for other runs throwError is reached,
    // and it always throws, so false is never returned for them.
    if (!result && !getServerModel().isLocal()) {
      // Throw exception only in case of non-local run configuration
      myConnectLogger.throwError();
    }
    return result;
  }

  @Override
  public void start(final ProcessHandler handler) {
    super.start(handler);

    final JavaeeServerModel serverModel = getServerModel();

    // Opening a FileOutputStream in its default mode cuts an existing file to zero length, so this
    // empties each predefined log before the run; a failure on one file is swallowed so the others
    // and the start still proceed.
    if (serverModel.isTruncateLogFile()) {
      for (final PredefinedLogFile file : serverModel.getPredefinedLogFiles()) {
        try {
          new FileOutputStream(serverModel.getOptionsForPredefinedLogFile(file).getPathPattern()).close();
        }
        catch (final Throwable e) {
          // ignore
        }
      }
    }

    serverModel.initProcessDebug(handler);

    // The listener is registered against this instance and prints a timestamped line to the run
    // console for each status change it is told of.
    DeploymentManagerEx.getInstanceEx(getProject()).addDeploymentListener(this, new JavaeeDeploymentListener() {
      @Override
      public void deploymentStatusChanged(DeploymentModel deployment, DeploymentStatus status, CommonModel runConfiguration) {
        final String deploymentName = deployment.getDeploymentSource().getPresentableName();
        final String text = AppServersCommonBundle.getText("ServerInstance.artifact.status", new Date(), deploymentName, status.getDescription());
        getProcessHandler().notifyTextAvailable(text, ProcessOutputTypes.SYSTEM);
      }
    });

    final boolean printLocal = serverModel.isDetectableLocalPort();
    final boolean printServer = serverModel.isDetectableServerPort();

    // Port lines are printed only for local runs, and only after the process reports that it
    // started; the two flags are read once here, so later model changes are not seen.
    if (serverModel.isLocal() && (printLocal || printServer)) {
      handler.addProcessListener(new ProcessAdapter() {
        @Override
        public void startNotified(@NotNull final ProcessEvent event) {
          if (printServer) {
            handler.notifyTextAvailable(AppServersCommonBundle.getText("ServerInstance.detected.server.port", serverModel.getServerPort()), ProcessOutputTypes.SYSTEM);
          }
          if (printLocal) {
            handler.notifyTextAvailable(AppServersCommonBundle.getText("ServerInstance.detected.local.port", serverModel.getLocalPort()), ProcessOutputTypes.SYSTEM);
          }
        }
      });
    }
  }

  @Override
  protected void initConnect() throws Exception {
    final JavaeeServerModel serverModel = getServerModel();

    // The callback lets the admin ask for a status refresh at any time and gives it ConnectLogger,
    // so whatever it logs while starting feeds the error reports built later.
    myAdmin.start(serverModel.getServerHost(), serverModel.getServerPort(), serverModel.USERNAME, serverModel.PASSWORD, new JavaeeAdminStartCallback() {
      public void updateDeploymentStatus() {
        fireUpdateDeploymentStatus();
      }

      public ILogger getLogger() {
        return myConnectLogger;
      }
    });
    // One refresh is always queued after start, whether or not the admin asks for one.
    fireUpdateDeploymentStatus();
  }

  private boolean isPingSupported() {
    return getServerModel().isPingSupported();
  }

  protected boolean ping() {
    // When ping is unsupported the check counts as passed and only doConnect decides; the result
    // is stored so ConnectLogger can tell a ping failure from other errors.
    final boolean result = !isPingSupported() || doPing();
    myConnectLogger.setPingSuccess(result);
    return result;
  }

  private boolean doPing() {
    assert isPingSupported();

    // Admins with a custom ping choose the host and port themselves and probe through
    // tryConnection; others get a plain check of the configured ping port.
    if (myAdmin instanceof JavaeeAdmin.WithCustomPing) {
      return ((JavaeeAdmin.WithCustomPing)myAdmin).customPing((host, port) -> tryConnection(host, port, getCommonModel().isLocal()));
    }

    return isConnected(myPingPort);
  }

  @Override
  protected boolean doConnect() {
    return myAdmin.doConnect();
  }

  public void disconnect() {
    // Disconnecting while still starting means the connection never came up, so the collected
    // errors are logged and shown to the user before the inherited disconnect runs.
    if (isStarting()) {
      myConnectLogger.reportError();
    }
    super.disconnect();
  }

  @Override
  protected void doDisconnect() {
    // The admin connection is closed first, then the admin itself is shut down.
    myAdmin.doDisconnect();
    myAdmin.shutdown();
  }

  public JavaeeServerExtension getExtension() {
    return myAdmin.getExtension();
  }

  private DeploymentStatusManager getDeploymentStatusManager() {
    return myDeploymentStatusManager;
  }

  protected void fireUpdateDeploymentStatus() {
    // Runs later on the UI thread and does nothing once the project is closed. The flag is false
    // for the whole refresh and restored in finally even if the refresh throws. Example: a
    // deployment set ACTIVATING by deploy, for which the admin reports NOT_DEPLOYED during this
    // refresh, keeps its ACTIVATING status.
    ApplicationManager.getApplication().invokeLater(() -> {
      if (!getProject().isOpen()) {
        return;
      }

      myForceUpdateDeploymentStatus = false;
      try {
        getDeploymentStatusManager().updateAllDeploymentStatus();
      }
      finally {
        myForceUpdateDeploymentStatus = true;
      }
    });
  }

  public Project getProject() {
    return getCommonModel().getProject();
  }

  public JavaeeIntegration getJavaeeIntegration() {
    return (JavaeeIntegration)getIntegration();
  }

  public boolean isStartupScriptTerminatesAfterServerStartup(@NotNull final ExecutableObject startupScript) {
    return getJavaeeIntegration().isStartupScriptTerminating(startupScript);
  }

  public void registerServerError(final Throwable t) {
    // The full stack trace text goes to the run console as error output.
    getProcessHandler().notifyTextAvailable(ExceptionUtil.getThrowableText(t), ProcessOutputTypes.STDERR);
  }

  /**
   * Deploy sets ACTIVATING first and, when the server model asks for it, starts an undeploy whose
   * callback drops status checks and messages so that step stays quiet, then starts the deploy
   * with a loud callback.
   */
  public void deploy(final DeploymentModel deployment) {
    new DeployAction() {
      protected void doPerform(final DeploymentModel deployment, final File source) {
        final long startMs = System.currentTimeMillis();
        setDeploymentStatus(deployment, DeploymentStatus.ACTIVATING);

        if (((JavaeeServerModel)deployment.getServerModel()).undeployBeforeDeploy(deployment)) {
          myAdmin.startUndeploy(deployment, source, new JavaeeAdminDeployCallbackWrapper(null) {
            @Override
            protected boolean checkStatus(final DeploymentModel deployment, final DeploymentStatus status) {
              // ignore
              return false;
            }

            @Override
            public void showDeploymentMessage(final DeploymentModel deployment, final String message) {
              // ignore
            }
          });
        }

        myAdmin.startDeploy(deployment, source, new JavaeeAdminDeployLoudCallback() {
          @Override
          public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status) {
            super.setDeploymentStatus(deployment, status);

            // Example: deploy starts at 1000 ms and DEPLOYED arrives at 3500 ms, so 2500 ms is
            // shown as the deploy time.
            if (status == DeploymentStatus.DEPLOYED) {
              final long finishMs = System.currentTimeMillis();
              showDeploymentMessage(deployment, AppServersCommonBundle.getText("ServerInstance.deploy.time", finishMs - startMs));
            }
          }
        });
      }
    }.perform(deployment);
  }

  public void undeploy(final DeploymentModel deployment) {
    new DeployAction() {
      protected void doPerform(final DeploymentModel deployment, final File source) {
        myAdmin.startUndeploy(deployment, source, new JavaeeAdminDeployLoudCallback());
      }
    }.perform(deployment);
  }

  public void updateDeploymentStatus(final DeploymentModel deployment) {
    new DeployAction() {
      protected void doPerform(final DeploymentModel deployment, final File source) {
        // The flag is copied when the request is made, because the callback may run after
        // fireUpdateDeploymentStatus has restored it.
        final boolean forceUpdateDeploymentStatus = myForceUpdateDeploymentStatus;
        myAdmin.startUpdateDeploymentStatus(deployment, source, new JavaeeAdminDeploySilentCallback() {
          public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status) {
            // Skip update only when status is NOT_DEPLOYED, the deployment is still ACTIVATING
            // and the update is not forced; otherwise - always update

            if (status != DeploymentStatus.NOT_DEPLOYED ||
                forceUpdateDeploymentStatus ||
                !DeploymentStatus.ACTIVATING.equals(getDeploymentStatusManager().getDeploymentStatus(deployment))) {
              super.setDeploymentStatus(deployment, status);
            }
          }
        });
      }
    }.perform(deployment);
  }

  /**
   * Common guard for the three deployment operations: a missing source has already been marked
   * FAILED by getDeploymentSource, and a server that is not running gets DISCONNECTED; doPerform
   * runs only when both checks pass.
   */
  private abstract class DeployAction {
    public void perform(final DeploymentModel deployment) {
      final File source = getDeploymentSource(deployment);

      if (source == null) {
        return;
      }

      if (!isRunning()) {
        setDeploymentStatus(deployment, DeploymentStatus.DISCONNECTED);
        return;
      }

      doPerform(deployment, source);
    }

    protected abstract void doPerform(final DeploymentModel deployment, final File source);
  }

  /**
   * A null source prints an error naming the deployment, marks it FAILED and is returned as null
   * so callers stop.
   */
  @Nullable
  public File getDeploymentSource(final DeploymentModel deployment) {
    final DeploymentSource deploymentSource = deployment.getDeploymentSource();
    final File source = deploymentSource.getFile();

    if (source == null) {
      final String text = AppServersCommonBundle.getText("ServerInstance.invalid.deployment.source", deploymentSource.getPresentableName());
      getProcessHandler().notifyTextAvailable(text, ProcessOutputTypes.STDERR);
      setDeploymentStatus(deployment, DeploymentStatus.FAILED);
    }

    return source;
  }

  public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status) {
    myDeploymentStatusManager.setDeploymentStatus(deployment, status);
  }

  @Override
  public void updateChangedFiles(final Set<String> changedFilesPaths) {
    // The admin receives the changed paths as a list, then the server model gets the original set.
    myAdmin.updateChangedFiles(ContainerUtil.collect(changedFilesPaths.iterator()));

    getServerModel().updateChangedFiles(changedFilesPaths);
  }

  /**
   * An ExecutionException from creating the admin passes through unchanged; any other exception is
   * logged at debug level and wrapped with its message.
   */
  public void prepare() throws ExecutionException {
    try {
      setAdmin(getServerModel().createServerAdmin(this));
    }
    catch (ExecutionException e) {
      throw e;
    }
    catch (final Exception e) {
      LOG.debug(e);
      throw new ExecutionException(e.getMessage(), e);
    }
  }

  /**
   * Returns null for non-local models, a missing common model or a disposed project. With an
   * executor present the notification uses the tool-window group and is tied to that executor's
   * tool window; otherwise the general group is used.
   */
  protected Notification createConnectErrorNotification(final String message) {
    final JavaeeServerModel serverModel = getServerModel();
    if (!serverModel.isLocal()) {
      return null;
    }
    final CommonModel commonModel = serverModel.getCommonModel();
    if (commonModel != null && !commonModel.getProject().isDisposed()) {
      Executor executor = new RunEnvironmentProvider(this).getExecutor();
      NotificationGroup notificationGroup;
      if (executor == null) {
        notificationGroup = NotificationGroupManager.getInstance().getNotificationGroup("JavaEE");
      }
      else {
        notificationGroup = NotificationGroupManager.getInstance().getNotificationGroup("JavaEE Toolwindow");
      }
      Notification notification = notificationGroup.createNotification(AppServersCommonBundle.getText("ServerInstance.not.connection.before.stop", message), MessageType.WARNING);
      if (executor != null) {
        notification.setToolWindowId(executor.getToolWindowId());
      }
      return notification;
    }
    return null;
  }

  /**
   * Called for every message ConnectLogger sees, including info lines; it does nothing here, so
   * overriding it is the way to observe them.
   */
  protected void handleMessage(final String message) {
  }

  public void cleanDeployments(final List<DeploymentModel> deploymentModels) {
    myAdmin.cleanDeployments(deploymentModels);
  }

  /**
   * Collects what the admin logs while connecting. All of its state is read and written under
   * myLock; messages are kept once per distinct text, and the last entry decides which summary
   * error is reported.
   */
  private class ConnectLogger extends LoggerWrapper {
    private boolean myPingSuccess;

    private final List<Exception> myExceptions = new ArrayList<>();
    private final List<String> myMessages = new ArrayList<>();
    private Exception myLastException;
    @Nls private String myLastMessage;

    @Nls private String myError;

    private final Object myLock = new Object();

    ConnectLogger() {
      super(LOG);
    }

    public void setPingSuccess(final boolean pingSuccess) {
      synchronized (myLock) {
        myPingSuccess = pingSuccess;
      }
    }

    /**
     * Exceptions are compared by toString text; recording one clears the last message, so the
     * summary follows whichever kind of error came last.
     */
    public void handleError(final Exception e) {
      final String message = e.toString();

      handleMessage(message);

      synchronized (myLock) {
        if (!hasError(myExceptions, message)) {
          myExceptions.add(e);
        }
        myLastException = e;
        myLastMessage = null;
      }
    }

    public void handleError(@Nls final String message) {
      handleMessage(message);

      synchronized (myLock) {
        if (!hasError(myMessages, message)) {
          myMessages.add(message);
        }
        myLastException = null;
        myLastMessage = message;
      }
    }

    /**
     * Priority: a failed ping wins, then the last exception, then the last message; null when
     * nothing was recorded. It is called only from reportError, while the lock is held.
     */
    @Nls
    private String getError() {
      if (!myPingSuccess) {
        return AppServersCommonBundle.getText("ServerInstance.unable.to.ping", getHost(), myPingPort);
      }
      else if (myLastException != null) {
        return AppServersCommonBundle.getText("ServerInstance.exception.message", myLastException.getClass().getName(), myLastException.getMessage());
      }
      else if (myLastMessage != null) {
        return myLastMessage;
      }
      return null;
    }

    /**
     * Every distinct exception and message is logged, then the summary; the notification is built
     * later on the UI thread and dropped if the project is disposed first. The summary is kept in
     * myError for throwError.
     */
    public void reportError() {
      synchronized (myLock) {
        for (final Exception exception : myExceptions) {
          LOG.warn(exception);
        }

        for (final String message : myMessages) {
          LOG.warn(message);
        }

        myError = getError();
        if (myError != null) {
          LOG.warn(myError);

          AppUIExecutor.onUiThread().expireWith(getProject()).submit(() -> {
            final Notification notification = createConnectErrorNotification(myError);
            if (notification != null) {
              notification.notify(getProject());
            }
          });
        }
      }
    }

    /**
     * Always throws. The reported port is the server port after a successful ping, else the ping
     * port; for example, a failed ping on port 9990 gives the short message with host:9990.
     */
    public void throwError() throws ExecutionException {
      synchronized (myLock) {
        final JavaeeServerModel serverModel = getServerModel();

        final int failPort = myPingSuccess ? serverModel.getServerPort() : myPingPort;
        final String address = serverModel.getServerHost() + ":" + failPort;

        // A detailed message needs both a successful ping and a summary already stored by
        // reportError; without ping support the stored error is thrown as it is.
        if (myPingSuccess && myError != null) {

          if (!isPingSupported()) {
            throw new ExecutionException(myError);
          }
          throw new ExecutionException(AppServersCommonBundle.getText("message.text.unable.to.connect.detailed", address, myError));
        }
        throw new ExecutionException(AppServersCommonBundle.getText("message.text.unable.to.connect", address));
      }
    }

    @Override
    public void debugEx(final Exception e) {
      super.debugEx(e);
      handleError(e);
    }

    @Override
    public void errorEx(final Exception e) {
      super.errorEx(e);
      handleError(e);
    }

    @Override
    public void debug(final String message) {
      super.debug(message);
      handleError(message);
    }

    @Override
    public void error(final String message) {
      super.error(message);
      handleError(message);
    }

    /**
     * Info lines reach handleMessage only and are never recorded as errors.
     */
    @Override
    public void info(final String message) {
      super.info(message);

      handleMessage(message);
    }

    /**
     * Works on both lists, since a String's toString is itself and an exception's matches the text
     * handleError compares.
     */
    private static boolean hasError(final List errors, final String message) {
      for (Object error : errors) {
        if (error.toString().equals(message)) {
          return true;
        }
      }

      return false;
    }
  }

  /**
   * The overloads that carry an error or message collapse to a plain status update, dropping the
   * detail; subclasses add logging or console output on top.
   */
  public abstract class JavaeeAdminDeployCallbackBase implements JavaeeAdminDeployCallback {

    public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status) {
      JavaeeServerInstanceImpl.this.setDeploymentStatus(deployment, status);
    }

    public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status, final Exception error) {
      setDeploymentStatus(deployment, status);
    }

    public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status, final String message) {
      setDeploymentStatus(deployment, status);
    }
  }

  /**
   * Used for status refreshes: errors and messages go only to the debug log, never to the console.
   */
  private class JavaeeAdminDeploySilentCallback extends JavaeeAdminDeployCallbackBase {
    public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status, final Exception error) {
      super.setDeploymentStatus(deployment, status, error);

      LOG.debug(error);
    }

    public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status, final String message) {
      super.setDeploymentStatus(deployment, status, message);

      LOG.debug(message);
    }

    public void showDeploymentMessage(final DeploymentModel deployment, final String message) {
      LOG.debug(message);
    }
  }

  private class JavaeeAdminDeployLoudCallback extends JavaeeAdminDeployCallbackBase {
    public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status, final String message) {
      super.setDeploymentStatus(deployment, status);

      showDeploymentMessage(deployment, message);
    }

    /**
     * A WrappedException is unwrapped when its cause is an Exception, and both the logged error
     * and the shown text then come from the cause; otherwise the wrapper is kept but its message
     * is shown instead of its toString.
     */
    public void setDeploymentStatus(final DeploymentModel deployment, final DeploymentStatus status, Exception error) {
      super.setDeploymentStatus(deployment, status);

      Exception reportedError = error;
      String message = error.toString();

      if (error instanceof WrappedException) {
        final Throwable originalError = error.getCause();

        if (originalError instanceof Exception) {
          reportedError = (Exception)originalError;
          message = originalError.toString();
        }
        else {
          message = error.getMessage();
        }
      }

      LOG.info(reportedError);
      showDeploymentMessage(deployment, message);
    }

    /**
     * Prints a timestamped line with the deployment's name and the message to the run console.
     */
    public void showDeploymentMessage(final DeploymentModel deployment, final String message) {
      final String deploymentName = deployment.getDeploymentSource().getPresentableName();
      final String text = AppServersCommonBundle.getText("ServerInstance.artifact.status", new Date(), deploymentName, message);
      getProcessHandler().notifyTextAvailable(text, ProcessOutputTypes.SYSTEM);
    }
  }
}
