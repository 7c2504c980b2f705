/*
 * Keeps a status record and a keep-deployed-after-disconnect flag for each pair of deployment
 * source and run configuration, tells listeners registered per server instance about status
 * changes, and drives deploy, undeploy, clean and status refresh through the configuration's
 * deployment provider. Two maps hold the shared state: one maps the (source, configuration) pair
 * to its record, creating the record on first read or write, and the other holds one event
 * dispatcher per server instance. On connect, initKeepDeployedAfterDisconnect marks each
 * configured model as reading its initial status and then asks the provider to refresh statuses.
 * Statuses reported through setDeploymentStatus then fix the keep flag from the first definite
 * status. On disconnect, undeployNonKeptModules and clean act only on models whose keep flag is
 * false.
 */
package com.intellij.javaee.appServers.ex.openapi.impl;

import com.intellij.debugger.ui.HotSwapUIImpl;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentProvider;
import com.intellij.javaee.appServers.deployment.DeploymentSettings;
import com.intellij.javaee.appServers.deployment.DeploymentSource;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.deployment.DeploymentViewEx;
import com.intellij.javaee.appServers.deployment.DeploymentViewImpl;
import com.intellij.javaee.appServers.deployment.JavaeeDeploymentListener;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.javaee.artifact.JavaeeArtifactUtil;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Pair;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactManager;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.task.ProjectTaskContext;
import com.intellij.task.ProjectTaskManager;
import com.intellij.util.ArrayUtil;
import com.intellij.util.EventDispatcher;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeploymentManagerImpl extends DeploymentManagerEx {
  private static final Logger LOG = Logger.getInstance(DeploymentManagerImpl.class);
  private final Project myProject;
  /**
   * The key uses the model's deployment source, not the model object, so two models with an equal
   * source under one configuration share a single record.
   */
  private final Map<Pair<DeploymentSource, CommonModel>, DeploymentData> myDeploymentKey2Data = new HashMap<>();
  /**
   * Holds one dispatcher per server instance; removeDeploymentListener drops the entry once its
   * last listener is gone.
   */
  private final Map<J2EEServerInstance, EventDispatcher<JavaeeDeploymentListener>> myDeploymentListeners = new HashMap<>();

  public DeploymentManagerImpl(Project project) {
    myProject = project;
  }

  /**
   * Any status other than DEPLOYED, NOT_DEPLOYED or UNKNOWN is stored and passed on, but it leaves
   * the reading flag set. A later status from that set still counts as the initial one.
   */
  @Override
  public void setDeploymentStatus(DeploymentModel model, DeploymentStatus status, CommonModel instanceConfiguration, J2EEServerInstance serverInstance) {
    DeploymentData data = getDeploymentData(model, instanceConfiguration);
    // the first status read after connecting also decides whether the model is kept deployed after disconnect
    if (data.isReadingInitialStatus() && ArrayUtil.contains(status, DeploymentStatus.DEPLOYED,
                                                                                       DeploymentStatus.NOT_DEPLOYED, DeploymentStatus.UNKNOWN)) {
      // Clearing the flag first makes only the first such status count as the initial one; every
      // later status goes to the else branch. Both are stored and passed to listeners.
      data.setReadingInitialStatus(false);
      // Example: a module already running on the server when the IDE connects reports DEPLOYED, so
      // it is kept after disconnect. NOT_DEPLOYED or UNKNOWN gives false, so the module is
      // undeployed or cleaned on disconnect. A later status cannot change this flag.
      data.setKeepDeployedAfterDisconnect(status == DeploymentStatus.DEPLOYED);
      data.setStatus(status);
      fireDeploymentListeners(serverInstance, model, status, instanceConfiguration);
    }
    else {
      data.setStatus(status);
      fireDeploymentListeners(serverInstance, model, status, instanceConfiguration);
    }
  }

  /**
   * For a pair never seen before this returns UNKNOWN, the default of a fresh record, and it
   * leaves that record in the map.
   */
  @NotNull
  @Override
  public DeploymentStatus getDeploymentStatus(@NotNull DeploymentModel model, CommonModel instanceConfiguration) {
    return getDeploymentData(model, instanceConfiguration).getStatus();
  }

  /**
   * Returns false for a pair that has no record yet, because new records start with the flag off.
   */
  @Override
  public boolean isKeepDeployedAfterDisconnect(DeploymentModel model, CommonModel instanceConfiguration) {
    return getDeploymentData(model, instanceConfiguration).isKeepDeployedAfterDisconnect();
  }

  @Override
  public void setKeepDeployedAfterDisconnect(DeploymentModel deploymentModel, CommonModel commonModel, boolean keepDeployedAfterDisconnect) {
    getDeploymentData(deploymentModel, commonModel).setKeepDeployedAfterDisconnect(keepDeployedAfterDisconnect);
  }

  /**
   * The configuration must be a CommonStrategy or the cast fails. The reading flags are set before
   * the refresh, so statuses reported after it are treated as initial and set the keep flags.
   */
  @Override
  public void initKeepDeployedAfterDisconnect(J2EEServerInstance instance, CommonModel instanceConfiguration) {
    CommonStrategy commonStrategy = (CommonStrategy)instanceConfiguration;
    DeploymentSettings settings = commonStrategy.getDeploymentSettings();
    if (settings == null) return;
    for (DeploymentModel model : settings.getDeploymentModels()) {
      getDeploymentData(model, instanceConfiguration).setReadingInitialStatus(true);
    }
    updateAllDeploymentStatus(instance, instanceConfiguration);
  }

  /**
   * Pair.create compares by both components, so equal sources with the same configuration object
   * find the same record. A missing record is created and stored before it is returned.
   */
  private DeploymentData getDeploymentData(DeploymentModel model, CommonModel instanceConfiguration) {
    Pair<DeploymentSource, CommonModel> key = Pair.create(model.getDeploymentSource(), instanceConfiguration);
    DeploymentData data = myDeploymentKey2Data.get(key);
    if (data == null) {
      data = new DeploymentData();
      myDeploymentKey2Data.put(key, data);
    }
    return data;
  }

  /**
   * Creates the instance's dispatcher on first registration. Later listeners for the same instance
   * join that dispatcher.
   */
  @Override
  public void addDeploymentListener(J2EEServerInstance serverInstance, JavaeeDeploymentListener listener) {
    EventDispatcher<JavaeeDeploymentListener> dispatcher = myDeploymentListeners.get(serverInstance);
    if (dispatcher == null) {
      dispatcher = EventDispatcher.create(JavaeeDeploymentListener.class);
      myDeploymentListeners.put(serverInstance, dispatcher);
    }
    dispatcher.addListener(listener);

  }

  /**
   * Ties the registration to parentDisposable: disposing the parent removes this listener from the
   * instance's dispatcher.
   */
  @Override
  public void addDeploymentListener(final J2EEServerInstance serverInstance, final JavaeeDeploymentListener listener, Disposable parentDisposable) {
    addDeploymentListener(serverInstance, listener);
    Disposer.register(parentDisposable, new Disposable() {
      @Override
      public void dispose() {
        removeDeploymentListener(serverInstance, listener);
      }
    });
  }

  /**
   * Once the dispatcher has no listeners its map entry is removed, so the next add for this
   * instance creates a new dispatcher.
   */
  @Override
  public void removeDeploymentListener(J2EEServerInstance serverInstance, JavaeeDeploymentListener listener) {
    EventDispatcher<JavaeeDeploymentListener> dispatcher = myDeploymentListeners.get(serverInstance);
    if (dispatcher != null) {
      dispatcher.removeListener(listener);
      if (!dispatcher.hasListeners()) {
        myDeploymentListeners.remove(serverInstance);
      }
    }
  }

  /**
   * If no listener was ever registered for the instance the event is dropped. Otherwise the
   * multicaster forwards it to each registered listener.
   */
  private void fireDeploymentListeners(J2EEServerInstance serverInstance, DeploymentModel deploymentModel, DeploymentStatus newStatus,
                                       CommonModel runConfiguration) {
    EventDispatcher<JavaeeDeploymentListener> eventDispatcher = myDeploymentListeners.get(serverInstance);
    if (eventDispatcher == null) {
      return;
    }

    eventDispatcher.getMulticaster().deploymentStatusChanged(deploymentModel, newStatus, runConfiguration);
  }

  /**
   * Returns true when there are no settings or no models. A model with no recorded status reads as
   * UNKNOWN, so it makes the result false.
   */
  @Override
  public boolean isAllModulesDeployed(CommonModel runConfiguration) {
    DeploymentSettings deploymentSettings = runConfiguration.getDeploymentSettings();
    if (deploymentSettings != null) {
      for (DeploymentModel deploymentModel : deploymentSettings.getDeploymentModels()) {
        if (getDeploymentStatus(deploymentModel, runConfiguration) != DeploymentStatus.DEPLOYED) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * The default project has no artifacts to offer, so it returns empty at once. Otherwise it keeps
   * the manager's sorted order and filters by whether the provider lists the artifact's type.
   */
  @NotNull
  @Override
  public List<Artifact> getSupportedArtifacts(@NotNull DeploymentProvider deploymentProvider) {
    if (myProject.isDefault()) return Collections.emptyList();
    Artifact[] artifacts = ArtifactManager.getInstance(myProject).getSortedArtifacts();
    List<Artifact> result = new ArrayList<>();
    Collection<? extends ArtifactType> supportedTypes = deploymentProvider.getSupportedArtifactTypes();
    for (Artifact artifact : artifacts) {
      if (supportedTypes.contains(artifact.getArtifactType())) {
        result.add(artifact);
      }
    }
    return result;
  }



  /**
   * Collects only models whose keep flag is false and calls the provider once with all of them. If
   * every model is kept, the provider is not called.
   */
  @Override
  public void clean(J2EEServerInstance instance, CommonModel runConfiguration) {
    CommonStrategy commonStrategy = (CommonStrategy)runConfiguration;
    DeploymentSettings settings = commonStrategy.getDeploymentSettings();
    if (settings == null) return;
    List<DeploymentModel> deploymentModels = new ArrayList<>();
    for (DeploymentModel model : settings.getDeploymentModels()) {
      if (!isKeepDeployedAfterDisconnect(model, commonStrategy)) {
        deploymentModels.add(model);
      }
    }
    if (!deploymentModels.isEmpty()) {
      commonStrategy.getDeploymentProvider().cleanDeployments(instance, deploymentModels);
    }
  }

  /**
   * Deploys right away with no build step. An artifact that has no model in the settings is
   * skipped, and so is every artifact when getProvider returns null for the configuration.
   */
  @Override
  public void deployArtifactsWithoutCompilation(J2EEServerInstance serverInstance, Collection<? extends Artifact> artifacts) {
    CommonModel commonModel = serverInstance.getCommonModel();
    DeploymentSettings deploymentSettings = commonModel.getDeploymentSettings();
    if (deploymentSettings == null) {
      return;
    }
    for (Artifact artifact : artifacts) {
      DeploymentModel model = deploymentSettings.getModel(artifact);
      if (model != null) {
        DeploymentProvider deploymentProvider = DeploymentManagerEx.getProvider(commonModel);
        if (deploymentProvider != null) {
          deploymentProvider.doDeploy(commonModel.getProject(), serverInstance, model);
        }
      }
    }
  }

  /**
   * An empty modules list means every model in the settings is deployed.
   */
  @Override
  public void deployModules(final J2EEServerInstance instance, CommonModel runConfiguration, boolean toCompile,
                            @Nullable final Runnable callback, final List<DeploymentModel> modules) {
    final Project project = runConfiguration.getProject();
    final CommonStrategy commonStrategy = (CommonStrategy)runConfiguration;
    DeploymentSettings settings = commonStrategy.getDeploymentSettings();
    if (settings == null) {
      return;
    }

    final List<DeploymentModel> deploymentModels =
      modules.isEmpty() ? settings.getDeploymentModels() : modules;

    // Deploys in list order and runs the callback only after the last model. An exception stops
    // the loop, so the models left and the callback are skipped and the error is only logged.
    final Runnable deployAction = () -> {
      try {
        for (DeploymentModel model : deploymentModels) {
          commonStrategy.getDeploymentProvider().doDeploy(project, instance, model);
        }

        if (callback != null) {
          callback.run();
        }
      }
      catch (Exception e) {
        LOG.error(e);
      }
    };

    if (toCompile) {
      // Marks the build context with SKIP_HOT_SWAP_KEY set to true before running the
      // configuration's compile task.
      ProjectTaskContext context = new ProjectTaskContext().withUserData(HotSwapUIImpl.SKIP_HOT_SWAP_KEY, true);
      ProjectTaskManager.getInstance(project).run(context, commonStrategy.getCompileTask())
        .onSuccess(
          projectTaskResult -> {
            // Deployment, and with it the callback, runs later from the task's success handler,
            // and only if the build was neither aborted nor had errors. A failed build deploys
            // nothing.
            if (!projectTaskResult.isAborted() && !projectTaskResult.hasErrors()) {
              deployAction.run();
            }
          }
        );
    }
    else {
      deployAction.run();
    }
  }

  /**
   * Walks the configured models from last to first. It starts undeploy only for models that are
   * not kept and whose recorded status is DEPLOYED.
   */
  @Override
  public void undeployNonKeptModules(J2EEServerInstance instance, CommonModel runConfiguration) {
    CommonStrategy commonStrategy = (CommonStrategy)runConfiguration;
    DeploymentSettings settings = commonStrategy.getDeploymentSettings();
    if (settings == null) return;
    for (DeploymentModel model : ContainerUtil.iterateBackward(settings.getDeploymentModels())) {
      if (!isKeepDeployedAfterDisconnect(model, commonStrategy)) {
        if (getDeploymentStatus(model, commonStrategy) == DeploymentStatus.DEPLOYED) {
          commonStrategy.getDeploymentProvider().startUndeploy(instance, model);
        }
      }
    }
  }

  /**
   * A null instance is a no-op. A null provider fails the logger assertion. Each configured model
   * is then passed to the provider's updateDeploymentStatus.
   */
  @Override
  public void updateAllDeploymentStatus(J2EEServerInstance instance, CommonModel runConfiguration) {
    if (instance == null) return;
    CommonStrategy commonStrategy = (CommonStrategy)runConfiguration;
    DeploymentProvider deploymentProvider = commonStrategy.getDeploymentProvider();
    LOG.assertTrue(deploymentProvider != null);
    DeploymentSettings settings = commonStrategy.getDeploymentSettings();
    if (settings == null) return;
    for (DeploymentModel model : settings.getDeploymentModels()) {
      deploymentProvider.updateDeploymentStatus(instance, model);
    }
  }

  /**
   * Returns the model of the first deployed artifact whose included facets contain the given
   * facet. It returns null when there are no settings or no artifact matches, and it may also
   * return null when getModel has no model for the matching artifact.
   */
  public DeploymentModel getModelForFacet(@NotNull CommonModel commonModel, @NotNull JavaeeFacet facet) {
    DeploymentSettings deploymentSettings = commonModel.getDeploymentSettings();
    if (deploymentSettings == null) {
      return null;
    }
    List<Artifact> artifacts = deploymentSettings.getDeployedArtifacts();
    for (Artifact artifact : artifacts) {
      Collection<JavaeeFacet> facets = JavaeeArtifactUtil.getInstance().getFacetsIncludedInArtifact(myProject, artifact, null);
      if (facets.contains(facet)) {
        return deploymentSettings.getModel(artifact);
      }
    }
    return null;
  }

  @Override
  public DeploymentViewEx createDeploymentView(AppServerIntegration integration, CommonModel commonModel, J2EEServerInstance serverInstance) {
    CommonStrategy strategy = (CommonStrategy)commonModel;
    // The view gets this manager so it can read and watch the statuses kept here.
    return new DeploymentViewImpl(myProject, strategy, this, serverInstance);
  }

  /**
   * Mutable per-pair record. A new one starts with status UNKNOWN, no keep flag and no
   * initial-status reading in progress.
   */
  private static class DeploymentData {
    private DeploymentStatus myStatus = DeploymentStatus.UNKNOWN;
    private boolean myKeepDeployedAfterDisconnect = false;
    private boolean myReadingInitialStatus = false;

    public DeploymentStatus getStatus() {
      return myStatus;
    }

    public void setStatus(DeploymentStatus status) {
      myStatus = status;
    }

    public boolean isKeepDeployedAfterDisconnect() {
      return myKeepDeployedAfterDisconnect;
    }

    public void setKeepDeployedAfterDisconnect(boolean keepDeployedAfterDisconnect) {
      myKeepDeployedAfterDisconnect = keepDeployedAfterDisconnect;
    }

    public boolean isReadingInitialStatus() {
      return myReadingInitialStatus;
    }

    public void setReadingInitialStatus(boolean readingInitialStatus) {
      myReadingInitialStatus = readingInitialStatus;
    }
  }
}
