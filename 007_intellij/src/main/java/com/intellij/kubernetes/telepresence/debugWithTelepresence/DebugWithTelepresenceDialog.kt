/*
 * Walks the user from a Kubernetes context to a namespace and then to a service, and adds a
 * Telepresence interception step to a run configuration. Context and namespace lists load in
 * coroutines, and the Swing widgets and the model are updated back on the EDT. Each combo-box
 * listener feeds the next step: a context loads namespaces, and a namespace starts the
 * Telepresence connection. When the connection is done, `connected` either fills the services or
 * records the problem. Each step sets a new stage on the shared model, and OK turns the fields
 * into a before-run task.
 */
package com.intellij.kubernetes.telepresence.debugWithTelepresence

import com.intellij.execution.RunManagerEx
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.telepresence.TelepresenceInterceptionDialog
import com.intellij.kubernetes.telepresence.TelepresenceProblem
import com.intellij.kubernetes.telepresence.TelepresenceResult
import com.intellij.kubernetes.telepresence.doTelepresenceConnect
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import io.kubernetes.client.common.KubernetesObject
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.telepresence.TelepresenceObject
import com.intellij.openapi.ui.validation.DialogValidation
import com.intellij.openapi.ui.validation.validationErrorIf

/**
 * Returns the first interception whose workload exactly equals `serviceName`, or null when none
 * matches or the list is empty.
 */
internal fun findInterception(existingInterceptions: List<TelepresenceObject>, serviceName: String): TelepresenceObject? {
  return existingInterceptions.find { it.workload == serviceName }
}

/**
 * Built anew on each access; reports an error only when the supplied text is empty, and the caller
 * trims first, so whitespace-only input also fails.
 */
private val portsFieldNotEmptyValidation: DialogValidation.WithParameter<() -> String>
  get() = validationErrorIf(KubernetesBundle.message("define.ports.text.field.not.empty.validation.message")) { it.isEmpty() }

/**
 * Sets a run configuration up to be debugged against a cluster through Telepresence: the user picks a context,
 * a namespace and the service to intercept, Telepresence connects (or tells what tool is missing), and on OK the
 * configuration gets the step that intercepts the service before it starts. The stages go to the usage activity.
 */
internal class DebugWithTelepresenceDialog(
  private val project: Project,
  private val coroutineScope: CoroutineScope,
  private val configuration: RunnerAndConfigurationSettings,
  usageActivity: StructuredIdeActivity,
) : DialogWrapper(project) {

  /**
   * Every stage and error set on this model is also reported to the usage activity.
   */
  private val model = DebugWithTelepresenceDialogModel(usageActivity)
  private val contextBox = ComboBox<Context>()
  /**
   * Editable, so the selected item can be typed text; the listener ignores blank values.
   */
  private val namespaceBox = ComboBox<String>().apply { isEditable = true }
  private val serviceBox = ComboBox<String>().apply { isEditable = true }
  private val portsField = JBTextField()
  private val optionsField = JBTextField()
  private val statusLabel = JBLabel()
  /**
   * Context that was selected when a namespace was last handled, so the same namespace name
   * reconnects after the context changes.
   */
  private var namespaceContext: Context? = null

  init {
    title = KubernetesBundle.message("dialog.title.configure.kubernetes.tunnel")
    // Snapshot of the configured contexts, shared by the model and the combo box.
    val contexts = KubernetesApiProvider.getInstance(project).configuredContexts.toList()
    model.availableContextsList = contexts
    contexts.forEach(contextBox::addItem)
    model.stage = DebugWithTelepresenceDialogStage.SelectingContext
    contextBox.addActionListener { (contextBox.selectedItem as? Context)?.let(::contextSelected) }
    namespaceBox.addActionListener { (namespaceBox.selectedItem as? String)?.takeIf { it.isNotBlank() }?.let(::namespaceSelected) }
    // The listeners are attached after the items are added, so the context selected while filling
    // the box is handled by the explicit call just below `init()`.
    init()
    (contextBox.selectedItem as? Context)?.let(::contextSelected)
  }

  /**
   * Null when no context is selected or the provider has no model for it.
   */
  private fun apiModel(): KubernetesApiModel? = model.selectedContext?.let { KubernetesApiProvider.getInstance(project).findModel(it) }

  /**
   * An unchanged context returns early, so a repeated action event does not reload namespaces. The
   * stage is set before the model lookup, so with no model it stays at preparing namespaces.
   */
  private fun contextSelected(context: Context) {
    if (context == model.selectedContext) return
    model.selectedContext = context
    model.stage = DebugWithTelepresenceDialogStage.PreparingNamespaces
    val apiModel = apiModel() ?: return
    coroutineScope.launch {
      // A failed load or missing result gives an empty list; namespaces without a metadata name
      // are dropped and the rest sorted alphabetically.
      val namespaces = runCatching { apiModel.asyncKnownNamespaces().await() }.getOrDefault(emptyList()).mapNotNull { it.metadata?.name }.sorted()
      // Refilling and selecting can fire the namespace listener, which starts a connection for any
      // non-blank namespace, including the API model's current one.
      withContext(Dispatchers.EDT) {
        model.availableNamespacesList = namespaces
        namespaceBox.removeAllItems()
        namespaces.forEach(namespaceBox::addItem)
        namespaceBox.selectedItem = apiModel.namespace
        model.stage = DebugWithTelepresenceDialogStage.SelectingNamespace
      }
    }
  }

  private fun namespaceSelected(namespace: String) {
    // Skips only when both the namespace and the context it belonged to are unchanged.
    if (namespace == model.selectedNamespace && model.selectedContext == namespaceContext) return
    model.selectedNamespace = namespace
    namespaceContext = model.selectedContext
    // With no API model, the method returns before any connection state is set.
    val apiModel = apiModel() ?: return
    model.telepresenceConnectionState = TelepresenceConnectionState.CONNECTING
    statusLabel.text = KubernetesBundle.message("progress.title.connecting.telepresence.to.cluster")
    // Created lazily so the stage holding this job is stored before the body can run and reach
    // `connected`, which sets later stages.
    val job = coroutineScope.launch(start = CoroutineStart.LAZY) {
      val result = doTelepresenceConnect(apiModel, namespace)
      // Interceptions and services are fetched only after a successful connect; null values become
      // empty lists.
      val interceptions = if (result.isSuccess) apiModel.telepresenceModel.interceptions.getValue().orEmpty() else emptyList()
      val services = if (result.isSuccess) apiModel.getResource(KubernetesEntity.Service).getValue().orEmpty() else emptyList()
      withContext(Dispatchers.EDT) { connected(result, interceptions, services) }
    }
    model.stage = DebugWithTelepresenceDialogStage.ConnectingTelepresence(job)
    job.start()
  }

  /**
   * Runs on the EDT. On failure, only the four tool problems map to a utility-problem stage; any
   * other reason leaves the stage at connecting and only sets the error text.
   */
  private fun connected(result: TelepresenceResult<Unit>, interceptions: List<TelepresenceObject>, services: List<KubernetesObject>) {
    if (result.isFailure) {
      model.telepresenceConnectionState = TelepresenceConnectionState.FAILED
      val problem = result.reason
      val utility = when (problem) {
        TelepresenceProblem.TelepresenceNotInstalled -> UtilityKind.Telepresence to UtilityProblemReason.NotInstalled
        TelepresenceProblem.TelepresenceOutdated -> UtilityKind.Telepresence to UtilityProblemReason.Outdated
        TelepresenceProblem.TrafficManagerNotInstalled -> UtilityKind.TrafficManager to UtilityProblemReason.NotInstalled
        TelepresenceProblem.TrafficManagerOutdated -> UtilityKind.TrafficManager to UtilityProblemReason.Outdated
        else -> null
      }
      if (utility != null) {
        model.stage = DebugWithTelepresenceDialogStage.UtilityProblem(utility.first, utility.second, UtilityProblemSolvingStatus.NotStarted)
      }
      // A non-empty error message also writes an error entry to the usage history.
      model.errorMessage = problem.toString()
      statusLabel.text = problem.toString()
      return
    }
    model.telepresenceConnectionState = TelepresenceConnectionState.CONNECTED
    model.existingInterceptions = interceptions
    model.availableServices = services
    serviceBox.removeAllItems()
    // Services without a metadata name are not offered, although `availableServices` keeps them
    // all.
    services.mapNotNull { it.metadata?.name }.forEach(serviceBox::addItem)
    // Clears the connecting message shown since the namespace was selected.
    statusLabel.text = ""
    model.stage = DebugWithTelepresenceDialogStage.ConfigureInterception
  }

  override fun createCenterPanel(): JComponent = panel {
    row(KubernetesBundle.message("combobox.select.cluster.title")) { cell(contextBox).align(AlignX.FILL) }
    row(KubernetesBundle.message("combobox.select.namespace.title")) { cell(namespaceBox).align(AlignX.FILL) }
    row(KubernetesBundle.message("select.service.combobox.title")) { cell(serviceBox).align(AlignX.FILL) }
    row(KubernetesBundle.message("define.ports.text.field.title")) { cell(portsField).align(AlignX.FILL) }
    row(KubernetesBundle.message("define.additional.interception.options.text.field.title")) { cell(optionsField).align(AlignX.FILL) }
    row { cell(statusLabel) }
  }

  /**
   * Validates only the ports field, trimmed, and attaches any error to that field.
   */
  override fun doValidate(): ValidationInfo? =
    portsFieldNotEmptyValidation.curry { portsField.text.trim() }.validate()?.let { ValidationInfo(it.message, portsField) }

  override fun doOKAction() {
    model.newPortsTextFieldContent = portsField.text
    model.newExtraParametersTextFieldContent = optionsField.text
    model.stage = DebugWithTelepresenceDialogStage.CreatingRunConfiguration
    val task = SetupTelepresenceInterceptionTask()
    task.state.contextName = model.selectedContext?.name
    task.state.namespace = model.selectedNamespace
    // The editable box may hold typed text; a non-String selection stores null.
    task.state.interceptedServiceName = serviceBox.selectedItem as? String
    // The untrimmed field texts are split the same way for ports and options.
    task.state.localPorts = TelepresenceInterceptionDialog.splitText(portsField.text).toMutableList()
    task.state.extraOptions = TelepresenceInterceptionDialog.splitText(optionsField.text).toMutableList()
    val runManager = RunManagerEx.getInstanceEx(project)
    // Existing before-run tasks are kept, and the new task goes last in the list.
    runManager.setBeforeRunTasks(configuration.configuration, runManager.getBeforeRunTasks(configuration.configuration) + task)
    // Closes the dialog with the OK exit code once the task is in place.
    super.doOKAction()
  }
}
