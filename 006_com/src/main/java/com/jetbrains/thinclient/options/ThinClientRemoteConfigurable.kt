/*
 * Shows a settings page whose UI is built on the remote side and delivered through rd protocol
 * models, placing the received views inside the local settings editor. createComponent returns a
 * loading panel and registers a ConfigurableModel in the settings session. Once that panel is
 * shown, requestContent and requestTopComponent put request models on it and fill the panels when
 * the remote views arrive. Received views go into a cache obtained from
 * ThinClientRemoteSettingsManager; the disposeXIfPossible methods drop a view only after it leaves
 * that cache and is off screen, then clear the model so a later display requests it again. Every
 * subscription is bound to one nested lifetime, which disposeUIResources ends.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.rd.ide.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import com.intellij.openapi.util.NlsContexts.ConfigurableName
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent
import com.intellij.openapi.options.Configurable.TopComponentController
import org.jetbrains.annotations.Contract

open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) :
  HierarchicalConfigurable,
  Weighted,
  Configurable.TopComponentProvider,
  Configurable.VariableProjectAppLevel,
  ConfigurableProjectProvider,
  ConfigurableMarkerProvider,
  Configurable.NoScroll,
  Configurable.NoMargin,
  SearchableConfigurable,
  RemoteConfigurableMarker {

  /**
   * Owns every subscription, Swing disposable and model registration made by this instance, and is
   * nested under the manager obtained for the session; disposeUIResources terminates it.
   */
  private val mySwingComponentLifetimeDefinition =
    ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  /**
   * Set by createComponent. While it is null, requestContent and requestTopComponent throw
   * IllegalStateException, and isModified, apply and reset do nothing, with isModified returning
   * false.
   */
  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  /**
   * Kept up to date by the loading panel's ancestor listener; while it is true,
   * disposeContentComponentIfPossible keeps the content.
   */
  private var isLoadingPanelVisible = false
  private var myTopComponent: JComponent? = null

  /**
   * Built on first access and non-null only when configurableInfo reports a top component
   * provider; getCenterComponent and the top component handler throw when it is null.
   */
  private val myTopComponentPanel = lazy {
    if (isAvailable()) JPanel(BorderLayout()) else null
  }

  private var isTopComponentPanelVisible = false
  private var localTopComponentController: TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Stops tryToLinkRemoteTopComponentController from subscribing twice. It is cleared when the top
   * component is dropped or the lifetime ends, so a new controller and model pair can be linked.
   */
  private var isRemoteTopComponentControllerLinked = false
  /**
   * Changes only what getId returns; the model registered in createComponent and the content model
   * stay keyed by configurableInfo.id.
   */
  private var overriddenId: String? = null

  override fun getProject(): Project? = configurableInfo.projectId?.toProject()

  /**
   * Cache for this configurable's project, which is null for application-level pages. Whether a
   * received view is still in it decides whether the disposeXIfPossible methods may drop that
   * view.
   */
  internal val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())

  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  private var overriddenParentId: String? = null

  override var markerText: String? = null

  init {
    // On termination, the received views are removed from the cache so it no longer holds this
    // page's components. The link flag is reset so a controller pair for a recreated UI can
    // subscribe again.
    mySwingComponentLifetime.onTermination {
      LOG.trace("${::mySwingComponentLifetimeDefinition.name} terminated for configurable ${getId()}")
      myLoadingPanelContent?.let {
        directTransferComponentsCache.remove(
          it
        )
      }
      myTopComponent?.let {
        directTransferComponentsCache.remove(
          it
        )
      }
      isRemoteTopComponentControllerLinked = false
    }
  }

  private val mySwingComponentLifetime: Lifetime
    get() = mySwingComponentLifetimeDefinition.lifetime

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Lets protocol messages be processed under the current modality, because the remote views
    // arrive while the settings dialog is open.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    val loadingPanel = JBLoadingPanel(
      BorderLayout(),
      mySwingComponentLifetime.createNestedDisposable()
    )
    loadingPanel.name = "Loading Panel for configurable"
    myLoadingPanel = loadingPanel
    loadingPanel.startLoading()
    // Content is requested once the loading panel becomes part of the UI hierarchy
    loadingPanel.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent?) {
        isLoadingPanelVisible = true
        // Runs on every re-add. requestContent returns early while a content request is still set,
        // so a page only asks again after its content was dropped.
        requestContent()
        if (isAvailable()) {
          requestTopComponent()
        }
      }

      override fun ancestorRemoved(event: AncestorEvent?) {
        isLoadingPanelVisible = false
      }
    })
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }

    val configurableModel = ConfigurableModel(configurableInfo.id)
    // Each change of the remote modified flag asks the settings editor, through the message bus,
    // to refresh its state for this page.
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      val eventPublisher = ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC)
      eventPublisher.requestUpdate(this@ThinClientRemoteConfigurable)
    }
    myConfigurableModel = configurableModel
    // Registering under the lifetime ties the map entry to it, so the entry goes away when
    // disposeUIResources ends the lifetime.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

    return loadingPanel
  }

  /**
   * Publishes a fresh ConfigurableComponent on the model and waits for the remote side to fill in
   * its content. It must run after createComponent, and it does nothing while a request is already
   * pending or answered.
   */
  internal fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()

    val contentComponent = configurableModel.contentComponent.value
    if (contentComponent != null) {
      return
    }

    val component = ConfigurableComponent()
    // Only the first content value is handled. A control description becomes a view bound to the
    // Swing lifetime, and empty content falls back to the local page of child links.
    component.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val content = if (contentModel is BeControlConfigurableComponentContent) {
        contentModel.beControl.getView(mySwingComponentLifetime)
      }
      else if (contentModel is EmptyConfigurableComponentContent) {
        createDefaultContent()
      }
      else {
        error("Not implemented yet: ${contentModel.javaClass}")
      }

      LOG.trace("Adding content to cache for configurable ${getId()}")
      // The view enters the cache first in order, together with the callback that can later drop
      // it.
      directTransferComponentsCache.putAsFirst(content, ::disposeContentComponentIfPossible)

      (myLoadingPanel ?: throw IllegalStateException()).setLoadedContent(content)
    }
    configurableModel.contentComponent.set(component)
  }

  /**
   * Does for the top component what requestContent does for the page body, and also waits for a
   * controller model that is linked to the local controller once both are known.
   */
  internal fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()

    val content = configurableModel.topComponentModel.value
    if (content != null) {
      return
    }

    val componentModel = TopComponentModel()
    componentModel.topComponent.adviseOnce(mySwingComponentLifetime) {
      val component = it.getView(mySwingComponentLifetime)
      myTopComponent = component

      LOG.trace("Adding component to cache for configurable ${getId()}")
      directTransferComponentsCache.putAsFirst(component, ::disposeTopComponentIfPossible)

      (myTopComponentPanel.value ?: throw IllegalStateException()).apply {
        add(component, BorderLayout.CENTER)
        revalidate()
      }
    }
    // The remote controller model may arrive before or after getCenterComponent supplies the local
    // controller; the link attempt is made from both places.
    componentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      remoteTopComponentControllerModel = it
      tryToLinkRemoteTopComponentController()
    }
    configurableModel.topComponentModel.set(componentModel)
  }

  private fun JBLoadingPanel.setLoadedContent(content: JComponent) {
    stopLoading()
    myLoadingPanelContent = content
    add(content, BorderLayout.CENTER)
    content.revalidate()
  }

  /**
   * Restarts the loading indicator so the panel shows progress until requestContent delivers new
   * content.
   */
  private fun JBLoadingPanel.removeLoadedContent() {
    myLoadingPanelContent?.let {
      val panel = myLoadingPanel?.contentPanel
      panel?.remove(it)
    }
    myLoadingPanelContent = null
    startLoading()
  }

  /**
   * Builds the page shown for empty remote content. With no children it shows a centred message.
   * Otherwise it shows the description, or the display name when there is none, followed by one
   * link per child, wrapped in a scroll pane without horizontal scrolling.
   */
  private fun createDefaultContent(): JComponent {
    val mainPanel = BorderLayoutPanel()
    mainPanel.border = JBUI.Borders.empty(11, 16, 16, 16)

    val children = configurableInfo.children

    if (children.isNullOrEmpty()) {
      val text = IdeBundle.message("empty.configurable.page.message")
      mainPanel.add(BorderLayout.CENTER, JLabel(text, SwingConstants.CENTER))
      // JBUI.size scales the 800 by 600 size for the current display scale.
      mainPanel.preferredSize = JBUI.size(800, 600)
      return mainPanel
    }

    val text = configurableInfo.description ?: configurableInfo.displayName
    mainPanel.addToTop(JLabel(text))

    val contentPanel = JPanel()
    contentPanel.layout = BoxLayout(contentPanel, BoxLayout.Y_AXIS)
    contentPanel.add(Box.createVerticalStrut(10))
    mainPanel.add(contentPanel, BorderLayout.CENTER)

    for (child in children) {
      // Entries that are not ConfigurableChild get no link.
      if (child !is ConfigurableChild) continue
      val listener: ActionListener = ActionListener {
        val helper = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
        // The lookup runs at click time. If no configurable has that ID, a warning is logged and
        // nothing is selected.
        val newConfigurable = helper.getConfigurableFromId(getProject(), child.id)
        if (newConfigurable == null) {
          LOG.warn("CodeWithMe is trying to find child ${child.id}; cannot find.")
          return@ActionListener
        }
        val editor = ComponentUtil.getParentOfType(SettingsEditor::class.java, mainPanel)
        editor?.select(newConfigurable)
      }
      val link = ActionLink(child.displayName, listener)
      link.border = JBUI.Borders.empty(1, 17, 3, 1)
      contentPanel.add(link)
    }
    val scrollPane = ScrollPaneFactory.createScrollPane(mainPanel, true)
    scrollPane.horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
    return scrollPane
  }

  /**
   * Fires checkIsModified on the remote side, then returns the current synchronised value, which
   * may still be the previous answer until the remote update arrives.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  /**
   * Fires reset only after the content request has received a value, so a page whose body was
   * never loaded is not reset.
   */
  override fun reset() {
    myConfigurableModel
      ?.takeIf { it.contentComponent.value?.content?.valueOrNull != null }
      ?.reset?.fire(Unit)
  }

  override fun disposeUIResources() {
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  override fun getDisplayName(): @ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  /**
   * A null child leaves this configurable unchanged; any other child is wrapped together with this
   * one in a composite.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    if (configurable == null) return this
    return ThinClientCompositeConfigurableWrapper(this, configurable)
  }

  override fun getWeight(): Int = configurableInfo.weight

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Records the editor's controller and returns the top panel. It throws when this page is not a
   * top component provider.
   */
  override fun getCenterComponent(controller: TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value
           ?: throw IllegalStateException()
  }

  /**
   * Runs only once both the local controller and the remote model exist and no link is active. It
   * then forwards the remote left component, progress and project flags to the controller for the
   * rest of the lifetime.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val controller = localTopComponentController ?: return
    val model = remoteTopComponentControllerModel ?: return
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true
    model.topLeftComponent.advise(mySwingComponentLifetime) {
      val component = it?.getView(mySwingComponentLifetime)
      controller.setLeftComponent(component)
    }

    model.showProgress.advise(mySwingComponentLifetime) {
      controller.showProgress(it)
    }

    model.showProject.advise(mySwingComponentLifetime) {
      controller.showProject(it)
    }
  }

  /**
   * Drops the content only when it has left the cache and the loading panel is off screen.
   * Clearing contentComponent lets requestContent ask the remote side again on the next display.
   */
  internal fun disposeContentComponentIfPossible() {
    val content = myLoadingPanelContent
    if (content == null) {
      return
    }

    if (directTransferComponentsCache.contains(content)) {
      return
    }

    if (isLoadingPanelVisible) {
      return
    }

    LOG.trace("Generic disposing content component for configurable ${getId()}")
    myLoadingPanel?.removeLoadedContent()
    myLoadingPanelContent = null
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Same rules as disposeContentComponentIfPossible, applied to the top component and its
   * visibility flag.
   */
  internal fun disposeTopComponentIfPossible() {
    val component = myTopComponent
    if (component == null) {
      return
    }

    if (directTransferComponentsCache.contains(component)) {
      return
    }

    if (isTopComponentPanelVisible) {
      return
    }

    LOG.trace("Generic disposing top component for configurable ${getId()}")
    myTopComponent?.also { topComponent ->
      myTopComponentPanel.value?.remove(topComponent)
    }
    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    // The controller subscriptions remain on the lifetime, but clearing the flag allows a newly
    // received controller model to be linked.
    isRemoteTopComponentControllerLinked = false
  }

  companion object {
    private val LOG = logger<ThinClientRemoteConfigurable>()
  }
}
