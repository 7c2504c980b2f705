/*
 * Builds the Swing form for a data source's Kubernetes port forwarding and fills its combo boxes
 * asynchronously. Each listing is fetched under background progress and then written into its
 * model on the EDT. Choosing a context clears the namespaces and launches work for that context,
 * while changing the namespace or resource type reloads the resources. The selected* properties
 * read and write the models' selections, and settings and updateSettings convert them to and from
 * KubernetesDBPortForwardingConfig. All loading runs in a child scope that dispose cancels, and
 * the panel also reacts to API models added to KubernetesApiProvider.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.database.dataSource.DataSourceConfigurable
import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.api.KubectlExecutor
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.SortedComboBoxModel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.ui.layout.ValidationInfoBuilder
import javax.swing.DefaultComboBoxModel
import javax.swing.JCheckBox
import javax.swing.JPanel
import javax.swing.JTextField
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal val LOG = logger<KubernetesPortForwardingPanel>()

internal class KubernetesPortForwardingPanel(
  private val project: Project,
  parentCoroutineScope: CoroutineScope,
  private val defaultHostPort: String?,
  internal val configurable: DataSourceConfigurable,
) : Disposable {

  // Being a child scope, it can be cancelled in dispose without cancelling the project-level
  // parent scope.
  private val coroutineScope = parentCoroutineScope.childScope("kubernetes.port.forwarding.panel",
                                  KubernetesPortForwardingPanelSpecialInlinedCoroutineExceptionHandlerClosure(this))
  internal val contextModel = KubernetesPortForwardingPanelContextModelClosure()
  // Namespaces and resources stay sorted regardless of letter case.
  private val namespaceModel = SortedComboBoxModel<String>(String.CASE_INSENSITIVE_ORDER)
  // The resource types offered are this fixed list and are not loaded from the cluster.
  private val entityModel = DefaultComboBoxModel(arrayOf(KubernetesEntity.Deployment, KubernetesEntity.Pod,
                                                         KubernetesEntity.ReplicaSet, KubernetesEntity.Service,
                                                         KubernetesEntity.StatefulSet))
  private val resourceModel = SortedComboBoxModel<String>(String.CASE_INSENSITIVE_ORDER)

  // These are assigned while the DSL below builds its rows, so they are usable only after
  // component has been initialized.
  private lateinit var usePortForwarding: JCheckBox
  private lateinit var hostPort: JTextField
  private lateinit var containerPort: JTextField
  private lateinit var innerPanel: Panel

  val component: JPanel = panel {
    panel {
      customize(UnscaledGaps(10, 10, 10, 10))
      row {
        usePortForwarding = checkBox(KubernetesBundle.message("Kubernetes.db.use.port.forwarding.label"))
          .onChanged {
            // The inner rows are enabled exactly while the checkbox is selected.
            innerPanel.enabled(usePortForwarding.isSelected)

            if (!usePortForwarding.isEnabled) return@onChanged
            coroutineScope.launch(block = KubernetesPortForwardingPanelComponentClosure1x1x1x1x1(this@KubernetesPortForwardingPanel))

            // Fills the host port only when the box is ticked and the field is blank; with a URL
            // port of 5432 and an empty field, the field becomes 5432.
            if (it.isSelected && hostPort.text.isNullOrBlank() && !defaultHostPort.isNullOrBlank()) {
              hostPort.text = defaultHostPort
            }
          }
          .component
      }
      innerPanel = panel {
        row(KubernetesBundle.message("KubernetesPortForwardingPanel.contexts.row.label")) {
          comboBox(contextModel, KubernetesContextComboBoxRenderer())
            .onChanged {
              // Ignores the change while forwarding is off, or when the selected item is not a
              // context item, since selectedContext is then null.
              if (!usePortForwarding.isSelected) return@onChanged
              val context = selectedContext ?: return@onChanged
              // Empties the namespace list and its selection before work for the new context
              // starts, so names from the old context are not left shown.
              resetComboBox(namespaceModel)
              coroutineScope.launch(block = KubernetesPortForwardingPanelComponentClosure1x1x2x1x1x1(this@KubernetesPortForwardingPanel, context))
            }
            .align(AlignX.FILL)
            .component
        }
        row(KubernetesBundle.message("KubernetesPortForwardingPanel.namespaces.row.label")) {
          comboBox(namespaceModel)
            .applyToComponent { isEditable = true }
            .onChanged {
              if (usePortForwarding.isSelected) updateResources()
            }
            .align(AlignX.FILL)
            .component
        }
        row(KubernetesBundle.message("KubernetesPortForwardingPanel.resource.types.row.label")) {
          // A null selection shows the not-configured text; any other item shows its
          // displayableKind.
          comboBox(entityModel, SimpleListCellRenderer.create(KubernetesBundle.message("KubernetesPortForwardingPanel.resource.type.not.configured")) {
            it.displayableKind
          }).onChanged {
            if (usePortForwarding.isSelected) updateResources()
          }.align(AlignX.FILL).component
        }
        row(KubernetesBundle.message("KubernetesPortForwardingPanel.resources.row.label")) {
          comboBox(resourceModel)
            .applyToComponent { isEditable = true }
            .align(AlignX.FILL)
            .component
        }
        row(KubernetesBundle.message("Kubernetes.db.host.port")) {
          hostPort = textField()
            .validationOnInput { validatePort(this, hostPort, "Host") }
            .component
        }
        row(KubernetesBundle.message("Kubernetes.db.container.port")) {
          containerPort = textField()
            .validationOnInput { validatePort(this, containerPort, "Container") }
            .component
        }
      }
    }
    // Starts disabled; the checkbox handler enables it.
    innerPanel.enabled(false)
  }.apply { registerValidators(configurable) }

  init {
    // Handle API models added to the provider
    coroutineScope.launch {
      // collectLatest cancels the handling of a previous model when a new one arrives, and the
      // collection ends when dispose cancels the scope.
      KubernetesApiProvider.getInstance(project).apiModelAdded.collectLatest(KubernetesPortForwardingPanelClosure1x1(this@KubernetesPortForwardingPanel))
    }
  }

  override fun dispose() {
    // Stops every load and the API-model collection started in this scope.
    coroutineScope.cancel()
  }

  private fun validatePort(builder: ValidationInfoBuilder, port: JTextField, portType: String) : ValidationInfo? {
    val value = port.text
    // Empty input passes; "abc" or "70000" yield the invalid-port error, while "0" and "65535"
    // pass.
    if (!value.isNullOrEmpty()) {
      val number : Int? = value.toIntOrNull()
      if (number == null || number !in 0..65535) {
        return builder.error(KubernetesBundle.message("Kubernetes.db.invalid.port", portType))
      }
    }
    return null
  }

  private fun resetComboBox(model: SortedComboBoxModel<String>) {
    // The selection is set to an empty string before the items are cleared; for namespaces,
    // selectedNamespace reads this back as null because it is blank.
    model.selectedItem = ""
    model.setAll(emptyList())
  }
  private fun updateResources() {
    // Resources are cleared first, so they stay empty when the context, namespace or type is
    // unselected.
    resetComboBox(resourceModel)
    val context = selectedContext ?: return
    val namespace = selectedNamespace ?: return
    val entity = selectedEntity ?: return
    coroutineScope.launch {
      loadResources(context, namespace, entity)
    }
  }

  // Each step needs the selection produced by the step before it and stops at the first one that
  // is missing.
  internal suspend fun updateState() {
    loadContexts()
    val context = selectedContext ?: return
    loadNamespaces(context)

    val namespace = selectedNamespace ?: return
    val entity = selectedEntity ?: return
    loadResources(context, namespace, entity)
  }

  private suspend fun loadContexts() {
    val values = withBackgroundProgress(project,
                                        KubernetesBundle.message("KubernetesPortForwardingPanel.loading.contexts.progress.title"),
                                        true) {
      // Reads the contexts away from the EDT, under progress the user can cancel.
      KubernetesApiProvider.getInstanceAsync(project).existingContexts
    }
    // ModalityState.any lets the model update run even while a modal settings dialog is open.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement(),
                KubernetesPortForwardingPanelLoadContextsClosure2(this, values))
  }
  
  internal suspend fun loadNamespaces(context: Context) {
    loadItems(KubernetesBundle.message("KubernetesPortForwardingPanel.loading.namespaces.progress.title"), 
              context, KubernetesEntity.Namespace, null, namespaceModel)
  }

  private suspend fun loadResources(context: Context, namespace: String, entity: KubernetesEntity<*, *>) {
    loadItems(KubernetesBundle.message("KubernetesPortForwardingPanel.loading.resources.progress.title"), 
              context, entity, namespace, resourceModel)
  }

  fun updateSettings(config: KubernetesDBPortForwardingConfig) {
    // Resolves the context by name through the config's extension property, so an unknown name
    // clears the context selection.
    selectedContext = with(config) { KubernetesApiProvider.getInstance(project).context }
    selectedNamespace = config.namespace
    selectedEntity = config.getEntity()
    selectedResource = config.resource
    hostPort.text = config.hostPort
    containerPort.text = config.containerPort
    // Applied after the other fields, so any reaction to the checkbox already sees the restored
    // selections and ports.
    usePortForwarding.isSelected = config.isEnabled
  }

  // Built fresh from the controls on each read; the type is stored as the entity kind, which
  // getEntity maps back through findByKind.
  val settings: KubernetesDBPortForwardingConfig
    get() = KubernetesDBPortForwardingConfig(
      usePortForwarding.isSelected,
      contextName = selectedContext?.name,
      namespace = selectedNamespace,
      resourceType = selectedEntity?.kind,
      resource = selectedResource,
      hostPort = hostPort.text,
      containerPort = containerPort.text,
    )

  private var selectedContext: Context?
    get() = (contextModel.selectedItem as? KubernetesContextComboBoxModelItem.ContextItem)?.context
    set(value) {
      contextModel.selectedItem = value?.let { KubernetesContextComboBoxModelItem.ContextItem(it) }
    }

  private var selectedNamespace: String?
    get() = (namespaceModel.selectedItem as String?)?.let {
      // Blank text, such as the empty string left by resetComboBox, counts as no namespace.
      if (it.isBlank()) null else it
    }
    set(value) {
      namespaceModel.selectedItem = value
    }

  private var selectedEntity: KubernetesEntity<*, *>?
    get() = entityModel.selectedItem as? KubernetesEntity<*, *>
    set(value) {
      entityModel.selectedItem = value
    }

  private var selectedResource: String?
    get() = resourceModel.selectedItem as String?
    set(value) {
      resourceModel.selectedItem = value
    }

  private suspend fun loadItems(progressTitle: @NlsContexts.ProgressTitle String,
                                context: Context,
                                entity: KubernetesEntity<*, *>,
                                namespace: String?,
                                model: SortedComboBoxModel<String>) {
    val values = withBackgroundProgress(project, progressTitle, true) {
      // A null listing becomes an empty list, and items without a metadata name are dropped;
      // namespace is null when the namespaces themselves are listed.
      KubectlExecutor.getInstanceAsync(project).list(context, entity, namespace)
        ?.items.orEmpty().mapNotNull { it?.metadata?.name }
    }
    // The model is replaced on the EDT under any modality, just as for contexts.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement(),
                KubernetesPortForwardingPanelLoadItemsClosure2(model, values))
  }
}
