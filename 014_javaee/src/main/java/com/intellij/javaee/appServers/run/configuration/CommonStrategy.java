/*
 * Defines an application-server run configuration that pairs a pluggable server model with shared
 * settings kept in a settings bean, optional per-artifact deployment settings, a chosen
 * application server and an optional alternative JRE. The local flag in the bean decides the path
 * at launch: a local state built from a Java command-line policy or from the runner-specific local
 * settings, or a remote state. Persistence writes the bean, deployment settings, server name and
 * JRE attributes on the element, puts the server model into a "server-settings" child, then lets
 * the base class and extensions add theirs; reading reverses this and expands the server model's
 * path macros before the bean is filled. Validation runs in a fixed order and stops at the first
 * error or warning. Cloning is a round trip through XML into fresh bean and deployment objects, so
 * the copy shares no mutable settings with the original.
 */
package com.intellij.javaee.appServers.run.configuration;

import com.intellij.application.options.ReplacePathToMacroMap;
import com.intellij.debugger.impl.GenericDebuggerRunnerSettings;
import com.intellij.diagnostic.logging.LogConfigurationPanel;
import com.intellij.diagnostic.logging.LogConsole;
import com.intellij.execution.CantRunException;
import com.intellij.execution.CommonJavaRunConfigurationParameters;
import com.intellij.execution.ExecutionBundle;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.JavaRunConfigurationExtensionManager;
import com.intellij.execution.RunConfigurationExtension;
import com.intellij.execution.configuration.PersistentAwareRunConfiguration;
import com.intellij.execution.configurations.AdditionalTabComponentManager;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationInfoProvider;
import com.intellij.execution.configurations.ConfigurationPerRunnerSettings;
import com.intellij.execution.configurations.LocatableConfiguration;
import com.intellij.execution.configurations.LocatableConfigurationBase;
import com.intellij.execution.configurations.LogFileOptions;
import com.intellij.execution.configurations.PredefinedLogFile;
import com.intellij.execution.configurations.RefactoringListenerProvider;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunConfigurationWithRunnerSettings;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.configurations.RuntimeConfigurationWarning;
import com.intellij.execution.impl.statistics.FusAwareRunConfiguration;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.JvmPatchableProgramRunner;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.util.JavaParametersUtil;
import com.intellij.ide.impl.convert.JDomConvertingUtil;
import com.intellij.internal.statistic.eventLog.events.EventPair;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentProvider;
import com.intellij.javaee.appServers.deployment.DeploymentSettings;
import com.intellij.javaee.appServers.deployment.ui.DeploymentSettingsPanel;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.view.J2EERunConfigurationEditor;
import com.intellij.javaee.appServers.run.configuration.view.JavaeeRunConfigurationEditorContext;
import com.intellij.javaee.appServers.run.configuration.view.RunnerSpecificLocalPanel;
import com.intellij.javaee.appServers.run.configuration.view.RunnerSpecificRemotePanel;
import com.intellij.javaee.appServers.run.execution.ExecutionHelper;
import com.intellij.javaee.appServers.run.execution.J2EERemoteState;
import com.intellij.javaee.appServers.run.execution.JavaCommandLineLocalState;
import com.intellij.javaee.appServers.run.execution.OutputProcessor;
import com.intellij.javaee.appServers.run.execution.PatchedLocalState;
import com.intellij.javaee.appServers.run.execution.update.HotSwapClassesUpdatingPolicy;
import com.intellij.javaee.appServers.run.execution.update.ReloadClassesAndResourcesUpdatingPolicy;
import com.intellij.javaee.appServers.run.execution.update.ReloadResourcesUpdatingPolicy;
import com.intellij.javaee.appServers.run.execution.update.SelectUpdatingPolicyDialog;
import com.intellij.javaee.appServers.run.execution.update.UpdatingPolicy;
import com.intellij.javaee.appServers.run.execution.update.UpdatingRunningApplicationUtil;
import com.intellij.javaee.appServers.run.localRun.EnvironmentHelper;
import com.intellij.javaee.appServers.run.localRun.ExecutableObject;
import com.intellij.javaee.appServers.run.localRun.ExecutableObjectStartupPolicy;
import com.intellij.javaee.appServers.run.localRun.ScriptHelper;
import com.intellij.javaee.appServers.run.localRun.ScriptsHelper;
import com.intellij.javaee.appServers.serverInstances.ApplicationServersManager;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.javaee.artifact.JavaeeArtifactUtil;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.facet.JavaeeFacetType;
import com.intellij.javaee.facet.JavaeeFacetUtil;
import com.intellij.openapi.components.ExpandMacroToPathMap;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JavaSdkType;
import com.intellij.openapi.projectRoots.JdkUtil;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizable;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.openapi.util.text.Strings;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.impl.artifacts.ArtifactUtil;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;
import com.intellij.task.ProjectTask;
import com.intellij.task.ProjectTaskManager;
import com.intellij.task.impl.ProjectTaskList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.descriptors.ConfigFile;
import com.intellij.util.descriptors.ConfigFileMetaData;
import com.intellij.util.xmlb.SkipDefaultValuesSerializationFilters;
import com.intellij.util.xmlb.XmlSerializer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.jdom.Element;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The two public constructors set exactly one of the two startup policies; a non-null Java
 * command-line policy switches local runs to JavaCommandLineLocalState and turns off the
 * runner-specific settings editors and script helpers.
 */
public class CommonStrategy extends LocatableConfigurationBase implements CommonModel, LocatableConfiguration, RunConfigurationWithRunnerSettings,
                                                                          RefactoringListenerProvider, PersistentAwareRunConfiguration,
                                                                          FusAwareRunConfiguration {
  private static final Logger LOG = Logger.getInstance(CommonStrategy.class);
  /**
   * Attribute names written directly on the configuration element; the server model's own settings
   * go into a child element named by SERVER_SETTINGS_ELEMENT instead.
   */
  @NonNls private static final String APPLICATION_SERVER_NAME = "APPLICATION_SERVER_NAME";
  @NonNls private static final String ALTERNATIVE_JRE_ENABLED = "ALTERNATIVE_JRE_ENABLED";
  @NonNls private static final String ALTERNATIVE_JRE_PATH = "ALTERNATIVE_JRE_PATH";
  @NonNls private static final String SERVER_SETTINGS_ELEMENT = "server-settings";

  private final AppServerIntegration myIntegration;
  /**
   * May be null while myApplicationServerName still holds a name, for example when stored settings
   * name a server that is not registered; the name is then still written back and used in error
   * messages.
   */
  private ApplicationServer myApplicationServer;
  @NlsSafe
  private String myApplicationServerName; //for the case when application server was removed

  /**
   * Common settings such as LOCAL, HOST, PORT, WORKING_DIRECTORY, the browser URL and the
   * updating-policy flags; not final because clone replaces it with a fresh instance.
   */
  private JavaeeRunConfigurationCommonSettingsBean mySettingsBean = new JavaeeRunConfigurationCommonSettingsBean();
  /**
   * Not final because clone gives the copy its own server model; the model keeps a back-reference
   * to this object through setCommonModel.
   */
  private ServerModel myServerModel;
  /**
   * Exactly one of these two policies is non-null for objects built through the public
   * constructors.
   */
  private final @Nullable JavaCommandLineStartupPolicy myJavaCommandLineStartupPolicy;
  private final ExecutableObjectStartupPolicy myExecutableObjectStartupPolicy;

  /**
   * Null when no deployment provider exists for this configuration; every user of this field
   * checks for that.
   */
  private DeploymentSettingsImpl myDeploymentSettings;

  /**
   * The path is kept even while the flag is off, so turning the flag back on restores the earlier
   * choice.
   */
  private boolean myAlternativeJreEnabled;
  private String myAlternativeJrePath;

  /**
   * Builds a configuration whose local runs start through a Java command line; no
   * executable-object policy, so the script helpers return null.
   */
  public CommonStrategy(String name,
                        AppServerIntegration integration,
                        Project project,
                        ConfigurationFactory factory,
                        ServerModel serverModel, final boolean isLocal,
                        JavaCommandLineStartupPolicy javaCommandLineStartupPolicy) {
    this(name, integration, project, factory, serverModel, isLocal, javaCommandLineStartupPolicy, null);

  }

  /**
   * Builds a configuration whose local runs go through executable objects and the runner-specific
   * local settings.
   */
  public CommonStrategy(String name,
                        AppServerIntegration integration,
                        Project project,
                        ConfigurationFactory factory,
                        ServerModel serverModel, final boolean isLocal,
                        ExecutableObjectStartupPolicy executableObjectStartupPolicy) {
    this(name, integration, project, factory, serverModel, isLocal, null, executableObjectStartupPolicy);
  }

  /**
   * The server model gets its back-reference before anything else because later steps, such as the
   * default port and the log files, read from it.
   */
  private CommonStrategy(String name, AppServerIntegration integration, Project project, ConfigurationFactory factory,
                         ServerModel serverModel, boolean isLocal, JavaCommandLineStartupPolicy javaCommandLineStartupPolicy,
                         ExecutableObjectStartupPolicy executableObjectStartupPolicy) {
    // A null name is replaced by the localized "unnamed" default.
    super(project, factory, name == null ? AppServersIntegrationBundle.message("default.run.configuration.name.unnamed") : name);
    myIntegration = integration;
    myServerModel = serverModel;
    myServerModel.setCommonModel(this);
    // The port starts at the server model's default; a later read overwrites it with the stored
    // value.
    mySettingsBean.PORT = myServerModel.getDefaultPort();
    setLocal(isLocal);
    myDeploymentSettings = createDeploymentSettings(project, this);

    myJavaCommandLineStartupPolicy = javaCommandLineStartupPolicy;
    myExecutableObjectStartupPolicy = executableObjectStartupPolicy;
    // Predefined log files are added here; initialize removes all log files again, and read adds
    // them back only when storage had none.
    addPredefinedLogFiles();
  }

  @Override
  public RefactoringElementListener getRefactoringElementListener(PsiElement element) {
    // The base listener is null, so only listeners contributed by run configuration extensions
    // react to refactorings.
    return RunConfigurationExtension.wrapRefactoringElementListener(element, this, null);
  }

  @Override
  public @NotNull List<EventPair<?>> getAdditionalUsageData() {
    // Yields at most one usage pair, derived from the alternative JRE path; a null pair gives an
    // empty list.
    EventPair<Integer> data = CommonJavaRunConfigurationParameters.getAlternativeJreUserData(getAlternativeJrePath());
    return ContainerUtil.createMaybeSingletonList(data);
  }

  /**
   * Returns null when there is no deployment provider; the strategy is passed in so clone can
   * build settings bound to the copy.
   */
  private static DeploymentSettingsImpl createDeploymentSettings(Project project, CommonStrategy logableStrategy) {
    final DeploymentProvider deploymentProvider = logableStrategy.getDeploymentProvider();
    return deploymentProvider == null ? null : new DeploymentSettingsImpl(project, logableStrategy, deploymentProvider);
  }

  /**
   * Does nothing unless the server model implements PredefinedLogFilesProvider.
   */
  private void addPredefinedLogFiles() {
    if (myServerModel instanceof PredefinedLogFilesProvider) {
      for (PredefinedLogFile predefinedLogFile : ((PredefinedLogFilesProvider)myServerModel).getPredefinedLogFiles()) {
        addPredefinedLogFile(predefinedLogFile);
      }
    }
  }

  /**
   * Tabs appear in this order: server, deployment (only when a deployment provider exists), logs,
   * then editors from extensions. The log panel is created first because the server editor
   * receives it.
   */
  @Override
  public @NotNull SettingsEditor<? extends RunConfiguration> getConfigurationEditor() {
    final SettingsEditorGroup<CommonStrategy> group = new SettingsEditorGroup<>();
    final JavaeeRunConfigurationEditorContext editorContext =
      new JavaeeRunConfigurationEditorContext(group,
                                              getFactory(),
                                              getProject());

    LogConfigurationPanel<CommonStrategy> logConfigurationPanel = new LogConfigurationPanel<>();
    final J2EERunConfigurationEditor commonSettingsEditor = new J2EERunConfigurationEditor(this,
                                                                                               logConfigurationPanel,
                                                                                               editorContext);
    group.addEditor(AppServersIntegrationBundle.message("title.run.configuration.editor.server"),
                    commonSettingsEditor);

    SettingsEditor<CommonStrategy> newDeploymentSettingsEditor = createArtifactDeploymentSettingsEditor(editorContext);
    if (newDeploymentSettingsEditor != null) {
      group.addEditor(AppServersIntegrationBundle.message("title.run.configuration.editor.deployment"),
                      newDeploymentSettingsEditor);
    }

    group.addEditor(ExecutionBundle.message("logs.tab.title"), logConfigurationPanel);
    JavaRunConfigurationExtensionManager.getInstance().appendEditors(this, group);

    return group;
  }


  @Override
  public String suggestedName() {
    // Falls back to the stored name when the server is not resolved; both may be null, giving a
    // null suggestion.
    return myApplicationServer == null ? myApplicationServerName : myApplicationServer.getName();
  }

  /**
   * Returns null when the executor offers no policy or the dialog is cancelled. The dialog is
   * shown when the user asked for it, when no policy is saved, or when the saved policy is not
   * among those offered for this executor; for example, a saved policy that the current executor
   * does not offer forces the dialog even with SHOW_DIALOG_ON_UPDATE off. The choice and the "show
   * again" flag are saved into the bean.
   */
  public @Nullable UpdatingPolicy selectUpdatingPolicy(@NotNull Executor executor) {
    UpdatingPolicy updatePolicy = getUpdatingPolicy();
    Collection<? extends UpdatingPolicy> availablePolicies = UpdatingRunningApplicationUtil.getAvailablePolicies(executor, this, false);
    if (availablePolicies.isEmpty()) return null;


    if (mySettingsBean.SHOW_DIALOG_ON_UPDATE || updatePolicy == null || ! availablePolicies.contains(updatePolicy)) {
      SelectUpdatingPolicyDialog dialog =
        new SelectUpdatingPolicyDialog(getProject(), getName(), null, true, availablePolicies, updatePolicy);
      dialog.show();
      if (dialog.getExitCode() != Messages.OK) return null;
      updatePolicy = dialog.getSelectedPolicy();
      mySettingsBean.UPDATING_POLICY = updatePolicy.getId();
      mySettingsBean.SHOW_DIALOG_ON_UPDATE = dialog.isShowDialogAgain();
    }
    return updatePolicy;
  }

  public @Nullable UpdatingPolicy getUpdateOnFrameDeactivationPolicy() {
    return getUpdateOnFrameDeactivationPolicy(mySettingsBean);
  }

  /**
   * Resolves the stored policy id; null when the id is unset or matches no known policy.
   */
  @Nullable
  public UpdatingPolicy getUpdatingPolicy() {
    return UpdatingRunningApplicationUtil.findPolicy(mySettingsBean.UPDATING_POLICY);
  }

  /**
   * Null without a deployment provider, which leaves the deployment tab out of the editor group.
   */
  private @Nullable SettingsEditor<CommonStrategy> createArtifactDeploymentSettingsEditor(final @NotNull JavaeeRunConfigurationEditorContext editorContext) {
    final DeploymentProvider deploymentProvider = getDeploymentProvider();
    return deploymentProvider == null ? null : new DeploymentSettingsPanel(this, deploymentProvider, editorContext);
  }

  /**
   * Deployment settings take precedence; a server model that deploys artifacts only on startup is
   * asked next; otherwise the list is empty.
   */
  @Override
  public List<Artifact> getDeployedArtifacts() {
    if (myDeploymentSettings != null) {
      return myDeploymentSettings.getDeployedArtifacts();
    }
    if (myServerModel instanceof DeploysArtifactsOnStartupOnly) {
      return ((DeploysArtifactsOnStartupOnly) myServerModel).getArtifactsToDeploy();
    }
    return Collections.emptyList();
  }

  /**
   * Uses the same fallback order as getDeployedArtifacts, so for startup-only server models the
   * artifacts to build are the same as those to deploy.
   */
  @Override
  public List<Artifact> getArtifactsToBuild() {
    if (myDeploymentSettings != null) {
      return myDeploymentSettings.getArtifactsToBuild();
    }
    if (myServerModel instanceof DeploysArtifactsOnStartupOnly) {
      return ((DeploysArtifactsOnStartupOnly) myServerModel).getArtifactsToDeploy();
    }
    return Collections.emptyList();
  }

  public @Nullable DeploymentModel getDeploymentModel(Artifact artifact) {
    return myDeploymentSettings == null ? null : myDeploymentSettings.getModel(artifact);
  }

  @Override
  public final AppServerIntegration getIntegration() {
     return myIntegration;
  }

  public JavaeeRunConfigurationCommonSettingsBean getSettingsBean() {
    return mySettingsBean;
  }

  /**
   * The debugger runner settings get the local flag before the state is chosen, so the debugger
   * knows whether the server process is local.
   */
  @Override
  public RunProfileState getState(@NotNull final Executor executor,
                                  @NotNull ExecutionEnvironment env) {
    if (env.getRunnerSettings() instanceof GenericDebuggerRunnerSettings) {
      ((GenericDebuggerRunnerSettings)env.getRunnerSettings()).LOCAL = isLocal();
    }

    return isLocal() ? getLocalState(executor, env) : getRemoteState();
  }

  private @NotNull RunProfileState getRemoteState() {
    return new J2EERemoteState(this);
  }

  /**
   * Without a Java policy the per-runner configuration settings are cast to the local bit, which
   * createRunnerSettings produces when the configuration is local.
   */
  private @NotNull RunProfileState getLocalState(final @NotNull Executor executor,
                                                 @NotNull ExecutionEnvironment env) {
    ExecutionHelper executionHelper = new ExecutionHelper(this);
    if (myJavaCommandLineStartupPolicy == null) {
      return new PatchedLocalState((RunnerSpecificLocalConfigurationBit)env.getConfigurationSettings(), this,
                                   env.getRunnerSettings(), env.getExecutor(),
                                   executionHelper);
    }
    return new JavaCommandLineLocalState(myJavaCommandLineStartupPolicy, this, executor, env, executionHelper);
  }

  @Override
  public boolean isLocal() {
    return mySettingsBean.LOCAL;
  }

  /**
   * Only local runner bits are validated; remote bits and null settings pass unchecked.
   */
  @Override
  public void checkRunnerSettings(@NotNull ProgramRunner runner, @Nullable RunnerSettings runnerSettings, @Nullable ConfigurationPerRunnerSettings configurationPerRunnerSettings) throws RuntimeConfigurationException {
    if (configurationPerRunnerSettings != null && configurationPerRunnerSettings instanceof RunnerSpecificLocalConfigurationBit) {
      ((RunnerSpecificLocalConfigurationBit)configurationPerRunnerSettings).checkConfiguration(runnerSettings);
    }
  }

  /**
   * Checks run in this order and the first failure ends the call: application server, alternative
   * JRE, working directory, server model, browser URL, then deployment models and descriptors.
   * Errors block the run while warnings allow it, so a later error can be hidden by an earlier
   * warning.
   */
  @Override
  public final void checkConfiguration() throws RuntimeConfigurationException {
    final ApplicationServer applicationServer = getApplicationServer();
    // The message depends on whether a name is known: with no name the server is reported as not
    // specified, otherwise the named server is reported as not configured.
    if (isApplicationServerNeeded() && (applicationServer == null || applicationServer.isDisposed())) {
      final String name = getApplicationServerName();
      if (Strings.isEmpty(name)) {
        throw new RuntimeConfigurationError(AppServersIntegrationBundle.message("exception.text.application.server.not.specified"));
      }
      throw new RuntimeConfigurationError(AppServersIntegrationBundle.message("exception.text.application.server.0.not.configured", name));
    }

    if (isAlternativeJreEnabled()) {
      final String alternativeJrePath = getAlternativeJrePath();
      if (Strings.isEmpty(alternativeJrePath)) {
        throw new RuntimeConfigurationError(AppServersIntegrationBundle.message("exception.text.alternative.jre.not.specified"));
      }
      else {
        // A path naming a registered JDK is accepted without being checked as a JRE home; the
        // later checks still run.
        if (ProjectJdkTable.getInstance().findJdk(alternativeJrePath) == null && !JdkUtil.checkForJre(alternativeJrePath)) {
          throw new RuntimeConfigurationError(ExecutionBundle.message("jre.path.is.not.valid.jre.home.error.message", alternativeJrePath));
        }
      }
    }

    // Stored paths use forward slashes; they are converted to the platform separator before the
    // existence check, for example "C:/srv/work" becomes "C:\srv\work" on Windows.
    if (isLocal() && mySettingsBean.WORKING_DIRECTORY != null) {
      CheckUtil.checkExists(AppServersIntegrationBundle.message("directory.description.working.directory"),
                            mySettingsBean.WORKING_DIRECTORY.replace('/', File.separatorChar), true);
    }
    myServerModel.checkConfiguration();

    // The URL is computed every time but checked only when opening in a browser is enabled.
    final String urlString = getUrlToOpenInBrowser();
    if (mySettingsBean.OPEN_IN_BROWSER) {
      try {
        URL url = new URL(urlString);
        if (url.getPort() > 0xFFFF || url.getHost() == null) {
          throw new MalformedURLException();
        }
      }
      catch (MalformedURLException e) {
        // A bad URL yields only a warning, so the configuration can still run.
        throw new RuntimeConfigurationWarning(AppServersIntegrationBundle.message("exception.text.malformed.url", urlString));
      }
    }
    // The default project skips the artifact checks, since it holds template configurations.
    if (!getProject().isDefault()) {
      checkDeploymentModels();
      checkAllDescriptorsDefined();
    }
  }

  public boolean isApplicationServerNeeded() {
    return myServerModel.isApplicationServerNeeded();
  }

  /**
   * Collects the facets of every deployed artifact into an insertion-ordered set, so a facet
   * shared by two artifacts is checked once and facets are reported in artifact order. The first
   * required descriptor that a facet lacks raises a warning whose quick fix opens that facet's
   * descriptor settings.
   */
  private void checkAllDescriptorsDefined() throws RuntimeConfigurationWarning {
    List<Artifact> artifacts = getDeployedArtifacts();
    Set<JavaeeFacet> facets = new LinkedHashSet<>();
    for (Artifact artifact : artifacts) {
      facets.addAll(JavaeeArtifactUtil.getInstance().getFacetsIncludedInArtifact(getProject(), artifact, null));
    }
    for (JavaeeFacet facet : facets) {
      List<ConfigFile> descriptors = facet.getDescriptorsContainer().getConfigFiles();
      // Metadata of the descriptors the facet actually has; the required metadata for this
      // integration is matched against it by equality.
      Set<ConfigFileMetaData> definedMetadatas = new HashSet<>(descriptors.size());
      for (ConfigFile descriptor : descriptors) {
        definedMetadatas.add(descriptor.getMetaData());
      }
      for (ConfigFileMetaData data : ((JavaeeFacetType)facet.getType())
                                                      .getDescriptorsMetaDataProvider()
                                                      .getMetaData(myIntegration)) {
        if (!data.isOptional() && !definedMetadatas.contains(data)) {
          final RuntimeConfigurationWarning warning =
            new RuntimeConfigurationWarning(
                          AppServersIntegrationBundle.message("exception.text.descriptor.not.defined", data.getTitle()));
          warning.setQuickFix(() -> JavaeeFacetUtil.getInstance().showFacetDescriptorsSettingsEditor(facet));
          throw warning;
        }
      }
    }
  }

  /**
   * Returns quietly without a provider; an empty deployment list is a warning only for local runs,
   * so a remote configuration with nothing deployed passes.
   */
  private void checkDeploymentModels() throws RuntimeConfigurationException {
    DeploymentProvider deploymentProvider = getDeploymentProvider();
    if (deploymentProvider == null) return;
    List<DeploymentModel> models = myDeploymentSettings.getDeploymentModels();
    if (models.isEmpty() && isLocal()) {
      MarkArtifactForDeploymentQuickFix quickFix = new MarkArtifactForDeploymentQuickFix(getProject(), deploymentProvider);
      throw new RuntimeConfigurationWarning(quickFix.getWarningMessage(), quickFix);
    }
  }

  /**
   * The server model is read through its JDOMExternalizable form here and through readPersistent
   * in readPersistent; the rest of the read is shared.
   */
  @Override
  public final void readExternal(final @NotNull Element element) throws InvalidDataException {
    read(element, ((JDOMExternalizable) myServerModel)::readExternal);
  }

  @Override
  public void setTemplate(boolean template) {
    myServerModel.setTemplate(template);
  }

  public final void readPersistent(final @NotNull Element element) throws InvalidDataException {
    read(element, (serverSettingsElement) -> myServerModel.readPersistent(serverSettingsElement));
  }

  /**
   * Duplicated options are removed first so every later read sees a single value per option. When
   * there is no "server-settings" child the whole element is handed to the server model, which
   * covers elements that keep server settings inline.
   */
  private void read(final @NotNull Element element, @NotNull Consumer<? super Element> serverSettingsReader) throws InvalidDataException {
    JDomConvertingUtil.removeDuplicatedOptions(element);
    Element serverSettingsElement = element.getChild(SERVER_SETTINGS_ELEMENT);
    if (serverSettingsElement == null) {
      serverSettingsElement = element;
    }
    serverSettingsReader.accept(serverSettingsElement);
    myApplicationServerName = element.getAttributeValue(APPLICATION_SERVER_NAME);
    myApplicationServer = ApplicationServersManager.getInstance().findByName(myApplicationServerName);
    // A missing attribute parses as false, so the alternative JRE is off unless stored as "true".
    myAlternativeJreEnabled = Boolean.parseBoolean(element.getAttributeValue(ALTERNATIVE_JRE_ENABLED));
    myAlternativeJrePath = element.getAttributeValue(ALTERNATIVE_JRE_PATH);

    // Macros must be expanded before the bean is filled, or bean paths would keep their
    // placeholders.
    expandServerModelMacros(element);
    XmlSerializer.deserializeInto(mySettingsBean, element);

    if (myDeploymentSettings != null) {
      myDeploymentSettings.readFrom(element);
    }

    super.readExternal(element);
    // super.readExternal loads the stored log settings; predefined log files are added back only
    // when storage had neither kind.
    if (getPredefinedLogFiles().isEmpty() && getLogFiles().isEmpty()) {
      addPredefinedLogFiles();
    }
    JavaRunConfigurationExtensionManager.getInstance().readExternal(this, element);
  }

  /**
   * Each server-model pair maps a key to a path; the placeholder built from the key is replaced by
   * the path, for example key "HOME" with path "/opt/server" turns "%IDEA_RUN:HOME%" into
   * "/opt/server". collapseServerModelMacros does the reverse on write.
   */
  public void expandServerModelMacros(Element map) {
    List<Pair<String, String>> macros = myServerModel.getExternalizationMacros();
    if (!macros.isEmpty()) {
      ExpandMacroToPathMap expander = new ExpandMacroToPathMap();
      for (Pair<String, String> macro : macros) {
        expander.put(getMacroName(macro.getFirst()), macro.getSecond());
      }

      expander.substitute(map, true, true);
    }
  }

  /**
   * Builds the placeholder text used in both directions, for example "%IDEA_RUN:HOME%" for the key
   * "HOME".
   */
  private static String getMacroName(final String key) {
    return "%IDEA_RUN:" + key + "%";
  }

  @Override
  public final void writeExternal(final @NotNull Element element) throws WriteExternalException {
    write(element, ((JDOMExternalizable) myServerModel)::writeExternal);
  }

  public final void writePersistent(final @NotNull Element element) throws WriteExternalException {
    write(element, myServerModel::writePersistent);
  }

  /**
   * Bean values equal to their defaults are left out. The live server name is preferred over the
   * stored one, the JRE flag is always written and the path only when set. Macros are collapsed
   * after the base class writes, so paths in every part written so far become placeholders;
   * extensions write last, so their values are not collapsed.
   */
  private void write(final @NotNull Element element, @NotNull Consumer<? super Element> serverSettingsWriter) throws WriteExternalException {
    XmlSerializer.serializeInto(mySettingsBean, element, new SkipDefaultValuesSerializationFilters());
    if (myDeploymentSettings != null) {
      myDeploymentSettings.writeTo(element);
    }
    if (myApplicationServer != null) {
      element.setAttribute(APPLICATION_SERVER_NAME, myApplicationServer.getName());
    }
    else if (myApplicationServerName!= null) {
      element.setAttribute(APPLICATION_SERVER_NAME, myApplicationServerName);
    }
    element.setAttribute(ALTERNATIVE_JRE_ENABLED, Boolean.toString(myAlternativeJreEnabled));
    if (myAlternativeJrePath != null) {
      element.setAttribute(ALTERNATIVE_JRE_PATH, myAlternativeJrePath);
    }

    Element serverSettingsElement = new Element(SERVER_SETTINGS_ELEMENT);
    serverSettingsWriter.accept(serverSettingsElement);
    element.addContent(serverSettingsElement);

    super.writeExternal(element);

    collapseServerModelMacros(element);
    JavaRunConfigurationExtensionManager.getInstance().writeExternal(this, element);
  }

  /**
   * Maps each server path back to its placeholder; path matching follows the file system's case
   * sensitivity.
   */
  public void collapseServerModelMacros(Element map) {
    List<Pair<String, String>> macros = myServerModel.getExternalizationMacros();
    if (!macros.isEmpty()) {
      ReplacePathToMacroMap replacer = new ReplacePathToMacroMap();
      for (Pair<String, String> macro : macros) {
        replacer.put(macro.getSecond(), getMacroName(macro.getFirst()));
      }

      replacer.substitute(map, SystemInfo.isFileSystemCaseSensitive, true);
    }
  }

  /**
   * Returns the shared empty array when nothing is deployed; otherwise the modules included in the
   * deployed artifacts.
   */
  public final Module @NotNull [] getModules() {
    List<Artifact> artifacts = getDeployedArtifacts();
    if (artifacts.isEmpty()) {
      return Module.EMPTY_ARRAY;
    }
    final Set<Module> modules = ArtifactUtil.getModulesIncludedInArtifacts(artifacts, getProject());
    return modules.toArray(Module.EMPTY_ARRAY);
  }

  /**
   * A deep copy made by round trip: state is written to XML first, super.clone makes a shallow
   * copy, and the copy then gets its own server model, bean and deployment settings before reading
   * the XML back. A write or read failure is only logged, leaving the copy with whatever was
   * restored; a server model that cannot be cloned ends in InternalError.
   */
  @Override
  public CommonStrategy clone() {
    Element element = new Element("tag");
    try {
      writeExternal(element);
    }
    catch (WriteExternalException e) {
      LOG.error(e);
    }

    final CommonStrategy clone = ((CommonStrategy) super.clone());
    // Extension user data copied by the shallow clone is cleared, so extension state in the copy
    // comes only from the XML read.
    RunConfigurationExtension.cleanExtensionsUserData(clone);

    try {
      clone.myServerModel = (ServerModel)myServerModel.clone();
    }
    catch (Throwable e) {
      LOG.error(e);
      throw new InternalError();
    }
    // Without re-pointing, the cloned model would still read settings from the original
    // configuration.
    clone.myServerModel.setCommonModel(clone);

    // Fresh objects, so that changing the copy never touches the original's settings or deployment
    // state.
    clone.mySettingsBean = new JavaeeRunConfigurationCommonSettingsBean();
    clone.myDeploymentSettings = createDeploymentSettings(getProject(), clone);

    try {
      clone.readExternal(element);
    }
    catch (InvalidDataException e) {
      LOG.error(e);
    }

    return clone;
  }

  public final void setLocal(boolean local) {
    mySettingsBean.LOCAL = local;
  }

  @Override
  public final ApplicationServer getApplicationServer() {
    return myApplicationServer;
  }

  /**
   * Prefers the live server's current name, so a renamed server is reported under its new name.
   */
  public @NlsSafe String getApplicationServerName() {
    return myApplicationServer != null ? myApplicationServer.getName() : myApplicationServerName;
  }

  /**
   * A local configuration always reports "localhost", ignoring the stored host.
   */
  @Override
  public String getHost() {
    return isLocal() ? "localhost" : getRemoteHost();
  }

  /**
   * Local runs use the port the server model listens on; remote runs use the PORT stored in the
   * bean.
   */
  public int getPort() {
    return isLocal() ? getServerModel().getLocalPort() : getRemotePort();
  }

  /**
   * Keeps the name in step with the server; passing null clears both.
   */
  public final void setApplicationServer(final ApplicationServer applicationServer) {
    myApplicationServer = applicationServer;
    myApplicationServerName = applicationServer != null ? applicationServer.getName() : null;
  }

  /**
   * Lookup is limited to this integration; a name that matches nothing leaves the server null but
   * keeps the name for persistence and error messages.
   */
  public void setApplicationServerName(@Nls String applicationServerName) {
    myApplicationServerName = applicationServerName;
    myApplicationServer = ApplicationServersManager.getInstance().findByName(applicationServerName, myIntegration);
  }

  public String getWorkingDirectory() {
    return mySettingsBean.WORKING_DIRECTORY;
  }

  @Override
  public Collection<? extends DeploymentModel> getDeploymentModels() {
    if (myDeploymentSettings != null) return myDeploymentSettings.getDeploymentModels();
    return Collections.emptyList();
  }

  @Override
  public @Nullable DeploymentSettings getDeploymentSettings() {
    return myDeploymentSettings;
  }

  /**
   * Returns "localhost" for local configurations even when the bean holds another HOST.
   */
  public final String getRemoteHost() {
    if (isLocal()) {
      return "localhost";
    }
    return mySettingsBean.HOST;
  }

  /**
   * A null stored URL means "use the server model's default", so the default follows later changes
   * in the server model.
   */
  public final String getUrlToOpenInBrowser() {
    final String url = mySettingsBean.OPEN_IN_BROWSER_URL;
    return url == null ? getDefaultUrlForBrowser() : url;
  }

  /**
   * Builds the modules included in the deployed artifacts and then the artifacts to build, as one
   * task list; the server model may wrap or replace that list.
   */
  public @NotNull ProjectTask getCompileTask() {
    Set<Module> modules = ArtifactUtil.getModulesIncludedInArtifacts(getDeployedArtifacts(), getProject());
    ProjectTaskManager taskManager = ProjectTaskManager.getInstance(getProject());
    ProjectTask modulesBuildTask =
      taskManager.createModulesBuildTask(modules.toArray(Module.EMPTY_ARRAY), true, true, false);
    ProjectTask buildArtifactsTask = taskManager.createBuildTask(true, getArtifactsToBuild().toArray(new Artifact[0]));
    ProjectTask baseTask = ProjectTaskList.asList(modulesBuildTask, buildArtifactsTask);
    return myServerModel.getCompileTask(getProject(), baseTask);
  }

  public DeploymentProvider getDeploymentProvider() {
    return DeploymentManagerEx.getProvider(this);
  }

  /**
   * Null when the configuration uses the Java command-line policy, because then no
   * executable-object policy exists.
   */
  public @Nullable ScriptHelper createStartupHelper(ConfigurationInfoProvider provider) {
    return myExecutableObjectStartupPolicy != null ? myExecutableObjectStartupPolicy.createStartupScriptHelper(provider.getRunner()) : null;
  }

  public @Nullable ScriptHelper createShutdownHelper(ConfigurationInfoProvider provider) {
    return myExecutableObjectStartupPolicy != null ? myExecutableObjectStartupPolicy.createShutdownScriptHelper(provider.getRunner()) : null;
  }

  public @Nullable EnvironmentHelper getHelper() {
    return myExecutableObjectStartupPolicy != null ? myExecutableObjectStartupPolicy.getEnvironmentHelper() : null;
  }

  public String getDefaultUrlForBrowser() {
    return myServerModel.getDefaultUrlForBrowser();
  }

  public SettingsEditor<CommonStrategy> getServerSpecificEditor() {
    return myServerModel.getEditor();
  }

  public J2EEServerInstance createServerInstance() throws ExecutionException {
    return myServerModel.createServerInstance();
  }

  public List<Pair<String, Integer>> getAddressesToCheck() {
    return myServerModel.getAddressesToCheck();
  }


  public OutputProcessor createOutputProcessor(final ProcessHandler handler,
                                               final J2EEServerInstance serverInstance) {
    return myServerModel.createOutputProcessor(handler, serverInstance);
  }

  @Override
  public ServerModel getServerModel() {
    return myServerModel;
  }

  public int getRemotePort() {
    return mySettingsBean.PORT;
  }

  @Override
  public @Nullable LogFileOptions getOptionsForPredefinedLogFile(PredefinedLogFile predefinedLogFile) {
    return myServerModel instanceof PredefinedLogFilesProvider ? ((PredefinedLogFilesProvider) myServerModel).getOptionsForPredefinedLogFile(predefinedLogFile) : null;
  }

  /**
   * The kind of bit is fixed when it is created; getLocalState later casts these settings to the
   * local bit when no Java policy is set.
   */
  public ConfigurationPerRunnerSettings createRunnerSettings(ConfigurationInfoProvider provider) {
    return isLocal() ? new RunnerSpecificLocalConfigurationBit(provider) : new RunnerSpecificRemoteConfigurationBit(provider);
  }

  @Override
  public void customizeLogConsole(LogConsole console) {
    if (myServerModel instanceof LogCustomizer) {
      ((LogCustomizer)myServerModel).customizeLogConsole(console);
    }
  }

  /**
   * Only configurations without a Java policy get an editor: local ones always, remote ones only
   * for JvmPatchableProgramRunner; all other cases return null.
   */
  @Override
  public @Nullable SettingsEditor<ConfigurationPerRunnerSettings> getRunnerSettingsEditor(final ProgramRunner runner) {
    if (myJavaCommandLineStartupPolicy == null) {
      if (isLocal()) {
        return new RunnerSpecificLocalPanel();
      }
      else if (runner instanceof JvmPatchableProgramRunner) {
        return new RunnerSpecificRemotePanel((JvmPatchableProgramRunner)runner);
      }
    }
    return null;
  }

  /**
   * Clears every log file, including the predefined ones the constructor added.
   */
  @Override
  public void initialize() {
    removeAllLogFiles();
  }

  public boolean isSettingsNeeded() {
    return !isJavaPolicy();
  }

  public boolean isJavaPolicy() {
    return myJavaCommandLineStartupPolicy != null;
  }

  public void setUrlToOpenInBrowser(final @Nullable String newUrl) {
    mySettingsBean.OPEN_IN_BROWSER_URL = getDefaultUrlForBrowser().equals(newUrl) ? null : newUrl;
  }

  @Override
  public void createAdditionalTabComponents(final AdditionalTabComponentManager manager, final ProcessHandler startedProcess) {
    if (myServerModel instanceof AdditionalTabsProvider) {
      ((AdditionalTabsProvider)myServerModel).createAdditionalTabs(manager, startedProcess);
    }
  }

  public boolean isAlternativeJreEnabled() {
    return myAlternativeJreEnabled;
  }

  public void setAlternativeJreEnabled(boolean alternativeJreEnabled) {
    myAlternativeJreEnabled = alternativeJreEnabled;
  }

  @Nullable
  public String getAlternativeJrePath() {
    return myAlternativeJrePath;
  }

  public void setAlternativeJrePath(@Nullable String alternativeJrePath) {
    myAlternativeJrePath = alternativeJrePath;
  }

  /**
   * Tries the alternative JRE first when enabled; a failure to resolve it is ignored and falls
   * through. The project SDK is used only if it is a Java SDK, and the result is null when the
   * project is disposed or neither source yields one.
   */
  @Override
  @Nullable
  public Sdk getJre() {
    if (isAlternativeJreEnabled()) {
      try {
        final Sdk alternativeJdk = getAlternativeJre();
        if (alternativeJdk != null) return alternativeJdk;
      }
      catch (CantRunException ignored) {}
    }
    Project project = getProject();
    if (project.isDisposed()) return null;
    Sdk projectJdk = ProjectRootManager.getInstance(project).getProjectSdk();
    if (projectJdk != null && projectJdk.getSdkType() instanceof JavaSdkType) return projectJdk;
    LOG.debug("Neither alternative nor project JRE are configured");
    return null;
  }

  /**
   * Returns null for an unset path or a disposed project; a path that cannot be turned into an SDK
   * throws CantRunException, which getJre ignores.
   */
  @Nullable
  private Sdk getAlternativeJre() throws CantRunException {
    String path = getAlternativeJrePath();
    Project project = getProject();
    if (path == null || project.isDisposed()) return null;
    return JavaParametersUtil.createProjectJdk(project, path);
  }

  /**
   * Null unless updating on frame deactivation is on. Reloading classes and resources wins over
   * hot swap, which wins over reloading resources only; with both class flags true the result is
   * the classes-and-resources policy.
   */
  public static @Nullable UpdatingPolicy getUpdateOnFrameDeactivationPolicy(JavaeeRunConfigurationCommonSettingsBean settingsBean) {
    if (settingsBean.UPDATE_ON_FRAME_DEACTIVATION) {
      return settingsBean.UPDATE_CLASSES_ON_FRAME_DEACTIVATION ? ReloadClassesAndResourcesUpdatingPolicy.getInstance() :
             settingsBean.HOT_SWAP_CLASSES_ON_FRAME_DEACTIVATION ? HotSwapClassesUpdatingPolicy.getInstance() :
             ReloadResourcesUpdatingPolicy.getInstance();
    }
    return null;
  }

  /**
   * Adapts a ScriptsHelper to the ScriptHelper type by forwarding the default-script lookup to it.
   */
  private static class ScriptHelperWrapper extends ScriptHelper {
    private final ScriptsHelper myDelegate;

    ScriptHelperWrapper(ScriptsHelper delegate) {
      myDelegate = delegate;
    }

    @Override
    public ExecutableObject getDefaultScript(CommonModel model) {
      return myDelegate.getDefaultScript(model);
    }

  }

  /**
   * A new configuration without a server takes the first one registered for this integration; with
   * none registered, setApplicationServer(null) leaves both server and name empty. The server
   * model then runs its own setup.
   */
  @Override
  public void onNewConfigurationCreated() {
    super.onNewConfigurationCreated();
    if (getApplicationServer() == null) {
      List<ApplicationServer> servers =
        ApplicationServersManager.getInstance().getApplicationServers(getIntegration());
      setApplicationServer(ContainerUtil.getFirstItem(servers));
    }
    myServerModel.onNewConfigurationCreated();
  }

  @Override
  public void onConfigurationCopied() {
    myServerModel.onConfigurationCopied();
  }

  /**
   * Remote configurations always ask the user before restarting; local ones let the execution
   * helper decide.
   */
  @Override
  public RestartSingletonResult restartSingleton(@NotNull ExecutionEnvironment environment) {
    if (!isLocal()) return RestartSingletonResult.ASK_AND_RESTART;
    return ExecutionHelper.restart(this, environment.getExecutor());
  }

  @Override
  public boolean needsToBeMigrated() {
    return myServerModel.needsToBeMigrated();
  }
}
