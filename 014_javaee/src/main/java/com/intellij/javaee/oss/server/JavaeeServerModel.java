package com.intellij.javaee.oss.server;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.LogFileOptions;
import com.intellij.execution.configurations.PredefinedLogFile;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.run.configuration.PredefinedLogFilesProvider;
import com.intellij.javaee.appServers.run.configuration.ServerModel;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.javaee.oss.admin.JavaeeAdmin;
import com.intellij.openapi.util.JDOMExternalizable;
import com.intellij.util.xmlb.XmlSerializer;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jdom.Element;
import org.jetbrains.annotations.Nullable;

/**
 * The server model of a server driven through a JavaeeAdmin: where the server listens, the admin's credentials and
 * log options. The password is not written to the run configuration.
 */
public abstract class JavaeeServerModel implements ServerModel, PredefinedLogFilesProvider, JDOMExternalizable {
  /**
   * Public fields are what XmlSerializer reads and writes.
   */
  public String USERNAME = "";
  public String PASSWORD = "";
  public boolean TRUNCATE_LOG_FILE;

  /**
   * Set through setCommonModel; isLocal and getServerHost need it set first.
   */
  private CommonModel myCommonModel;

  @Override
  public void setCommonModel(CommonModel commonModel) {
    myCommonModel = commonModel;
  }

  public CommonModel getCommonModel() {
    return myCommonModel;
  }

  public boolean isLocal() {
    return myCommonModel.isLocal();
  }

  public String getServerHost() {
    return myCommonModel.getHost();
  }

  /** The port the admin connects to. */
  public abstract int getServerPort();

  /** The port checked to tell whether the server is up. */
  public int getPingPort() {
    // Defaults to the admin port.
    return getServerPort();
  }

  public boolean isPingSupported() {
    return true;
  }

  public boolean isTruncateLogFile() {
    return TRUNCATE_LOG_FILE;
  }

  public boolean isDetectableServerPort() {
    return false;
  }

  public boolean isDetectableLocalPort() {
    return false;
  }

  public void initProcessDebug(ProcessHandler handler) {
  }

  public boolean undeployBeforeDeploy(DeploymentModel deployment) {
    return false;
  }

  public void updateChangedFiles(Set<String> changedFilesPaths) {
  }

  protected abstract JavaeeAdmin createServerAdmin(JavaeeServerInstance serverInstance) throws Exception;

  /** A server instance whose deployment statuses go to the project's DeploymentManagerEx. */
  @Override
  public J2EEServerInstance createServerInstance() throws ExecutionException {
    CommonModel commonModel = getCommonModel();
    DeploymentManagerEx manager = DeploymentManagerEx.getInstanceEx(commonModel.getProject());
    // A one-element array lets the status manager refer to the instance it is passed to; the slot
    // is filled before prepare(), so calls from prepare() on see the instance.
    JavaeeServerInstanceImpl[] instance = new JavaeeServerInstanceImpl[1];
    instance[0] = new JavaeeServerInstanceImpl(commonModel, new DeploymentStatusManager() {
      @Override
      public void setDeploymentStatus(DeploymentModel deployment, DeploymentStatus status) {
        // Statuses are recorded against this configuration and this instance.
        manager.setDeploymentStatus(deployment, status, commonModel, instance[0]);
      }

      @Override
      public DeploymentStatus getDeploymentStatus(DeploymentModel deployment) {
        return manager.getDeploymentStatus(deployment, commonModel);
      }

      @Override
      public void updateAllDeploymentStatus() {
        manager.updateAllDeploymentStatus(instance[0], commonModel);
      }
    });
    instance[0].prepare();
    return instance[0];
  }

  @Override
  public List<PredefinedLogFile> getPredefinedLogFiles() {
    return Collections.emptyList();
  }

  @Override
  public @Nullable LogFileOptions getOptionsForPredefinedLogFile(PredefinedLogFile file) {
    return null;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public void readExternal(Element element) {
    // The element never holds the password, since writeExternal leaves it out; any PASSWORD in it
    // is ignored and the one in memory kept.
    String password = PASSWORD;
    XmlSerializer.deserializeInto(this, element);
    PASSWORD = password;
  }

  @Override
  public void writeExternal(Element element) {
    // Every field but PASSWORD is written.
    XmlSerializer.serializeInto(this, element, (name, value, bean) -> !"PASSWORD".equals(name));
  }
}
