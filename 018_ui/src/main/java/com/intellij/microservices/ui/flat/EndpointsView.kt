/*
 * Shows a searchable, paged list of endpoints from an EndpointsProjectModel inside a tool window,
 * with filter fields, a search box and side panels contributed through an extension point. Search
 * text and filter choices are parsed into a query and wrapped in a fresh EndpointsCursor by
 * loadInitial. load then fetches one page off the EDT and appends it on the EDT, and scrolling
 * near the bottom pulls further pages through loadNext. Message-bus events (PSI edits, leaving
 * dumb mode, root and module changes, view settings) go through requestInitialLoad, which waits
 * until the window is visible. Selection changes feed a debounced flow that refreshes the side
 * panels. Callers construct the view, call setup() to attach listeners, then start() for the first
 * load and the collectors.
 */
package com.intellij.microservices.ui.flat

import com.intellij.featureStatistics.FeatureUsageTracker
import com.intellij.find.findUsages.PsiElement2UsageTargetAdapter
import com.intellij.icons.AllIcons
import com.intellij.idea.ActionsBundle
import com.intellij.microservices.MicroservicesBundle
import com.intellij.microservices.endpoints.EndpointsChangeTracker
import com.intellij.microservices.endpoints.EndpointsListItem
import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsSidePanel
import com.intellij.microservices.endpoints.EndpointsSidePanelProvider
import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.microservices.utils.MicroservicesUsageCollector
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.ModuleListener
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.ui.SimpleToolWindowPanel
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.platform.util.coroutines.childScope
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.JBColor
import com.intellij.ui.JBSplitter
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollingUtil
import com.intellij.ui.SearchTextField
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.ui.filterField.FilterAllAction
import com.intellij.ui.filterField.FilterApplier
import com.intellij.ui.filterField.FilterField
import com.intellij.ui.filterField.FilterFieldAction
import com.intellij.ui.filterField.FilterItem
import com.intellij.ui.filterField.FilterMultiSelectAction
import com.intellij.ui.filterField.FilterSearchTextField
import com.intellij.ui.filterField.FilterSideTabs
import com.intellij.ui.filterField.FilterValueAction
import com.intellij.ui.filterField.createFilterActions
import com.intellij.ui.filterField.fillFilterItems
import com.intellij.ui.filterField.SearchQueryParserBase
import com.intellij.ui.scale.JBUIScale
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.TabsListener
import com.intellij.ui.tabs.impl.SingleHeightTabs
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageView
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.intellij.util.ui.table.ComponentsListFocusTraversalPolicy
import java.awt.Component
import java.awt.event.AdjustmentEvent
import java.awt.event.AdjustmentListener
import java.awt.event.MouseEvent
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.event.DocumentEvent
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts both as the tool-window panel and as the parent Disposable for its side panels, message-bus
 * connection and extension listeners, so disposing it tears all of these down.
 */
internal class EndpointsView(private val project: Project,
                             private val model: EndpointsProjectModel,
                             private val toolWindow: ToolWindow) : SimpleToolWindowPanel(false, true), Disposable {
  /**
   * The list component; its model is endpointsModel, assigned first thing in init.
   */
  private val endpointsList = EndpointsList()
  /**
   * Holds endpoint rows plus ModuleItem header rows, so its size is not the endpoint count (see
   * getCurrentItemsCount).
   */
  private val endpointsModel = DefaultListModel<EndpointsListItem>()
  /**
   * With replay 1 and DROP_OLDEST, tryEmit never fails and a burst of PSI events leaves a single
   * pending signal; start() collects it with a 500 ms debounce.
   */
  private val psiChangeRequests = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  /**
   * Same buffering as psiChangeRequests, used to ask for a side-panel refresh after selection or
   * data changes.
   */
  private val updateSidePanels = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * Set by dispose(); loadInitial checks it, and it serves as the expiry condition of the
   * invokeLater scheduled on provider changes.
   */
  @Volatile
  private var isDisposed = false

  private val searchTextField: FilterSearchTextField = EndpointsViewSearchTextField(this)

  /**
   * Child of the project-level EndpointsService scope; cancelling it in dispose() also cancels
   * every child scope declared below.
   */
  private val myScope = project.service<EndpointsService>().childScope("EndpointsView")
  /**
   * Receives its own child scope, so completion work is cancelled together with the view.
   */
  private val searchPopupController =
    EndpointsSearchPopupController(project, myScope.childScope("EndpointsViewCompletion"), model, searchTextField, endpointsList)

  /**
   * Holds the list on one side and the side-panel tabs on the other; setSplitOrientation flips its
   * orientation with the tool-window anchor.
   */
  private val splitter: JBSplitter = OnePixelSplitter(0.5f)
  private val tabbedPaneWrapper: SingleHeightTabs = FilterSideTabs(project, this)
  /**
   * Assigned in initFilters, which must run before initContent and before the focus policy reads
   * it, or a lateinit error is thrown.
   */
  private lateinit var filtersToolbar: JComponent
  private val scrollPane = JBScrollPane(endpointsList)

  /**
   * Panels created by initSidePanelTabs from the extension point; empty while the side panel is
   * turned off in settings.
   */
  private var sidePanels: List<EndpointsSidePanel> = emptyList()
  /**
   * Panels that have received update() since the last reset; updateSelectedSidePanel calls
   * selected() on these instead.
   */
  private val sidePanelsActivatedState = mutableSetOf<EndpointsSidePanel>()

  /**
   * Null before the first load and after forgetData. The filter fields read their current
   * selections from its query parser, and the PSI listener reads its modification count.
   */
  @Volatile
  private var endpointsCursor: EndpointsCursor? = null

  /**
   * Modification count recorded when a page is appended. The PSI listener skips reloads while the
   * cursor still reports this value. loadInitial sets it to 0 until the first page lands.
   */
  @Volatile
  private var endpointsModificationCount: Long = 0L

  /**
   * Ensures only one getReady callback is queued while the tool window is hidden, however many
   * reloads are requested.
   */
  @Volatile
  private var updateOnShow = false

  /**
   * Runs page fetches; load() cancels its children so only the latest request can append to the
   * list.
   */
  private val coroutineScope = myScope.childScope("EndpointsViewCursor")
  /**
   * Hosts the debounced PSI-change collector started in start(); forgetData cancels its children.
   */
  private val psiChangeScope = myScope.childScope("EndpointsViewPsiChange")
  /**
   * Each search-text change cancels the children of this scope before launching a new load.
   */
  private val searchUpdateScope = myScope.childScope("EndpointsViewSearchText")
  /**
   * Hosts the long-lived side-panel refresh collector.
   */
  private val sidePanelScope = myScope.childScope("EndpointsViewSidePanel")
  /**
   * Separate from sidePanelScope so that cancelChildren here stops a running refresh without
   * stopping the collector that triggers refreshes.
   */
  private val sidePanelUpdateScope = myScope.childScope("EndpointsViewSidePanel")

  // Non-zero while change tracking is suspended
  private val trackingChangesCounter = AtomicInteger(0)

  /**
   * The order matters: renderer and actions attach to the list first, tabs before their listener,
   * and filters before content, because initContent and the focus policy read filtersToolbar.
   */
  init {
    endpointsList.model = endpointsModel

    setListRenderer()
    installListActions(endpointsList)
    installEditOnDoubleClick(endpointsList)

    // Adds the standard up/down and page keyboard navigation to the list.
    ScrollingUtil.installActions(endpointsList, null, false)
    scrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    // Lazy paging: when a downward scroll leaves fewer than 15 rows below the viewport, the next
    // page is requested. For example, with 100 rows, maximum 2000, extent 400 and value 1400, the
    // scroll fraction is 0.9 and rowsFromEnd is 10, so a page loads. At value 1300 the fraction is
    // 0.85 and rowsFromEnd is 15, so nothing loads.
    scrollPane.verticalScrollBar.addAdjustmentListener(object : AdjustmentListener {
      private var previousScrollValue = 0
      override fun adjustmentValueChanged(e: AdjustmentEvent) {
        val extent = scrollPane.verticalScrollBar.model.extent
        val scrollMax = scrollPane.verticalScrollBar.maximum
        // Ignored while a page is loading, while the thumb is being dragged, and when the scroll
        // bar has no range.
        if (scrollMax > 0 && !endpointsList.isBusyLoading && !e.valueIsAdjusting) {
          val oldValue = previousScrollValue
          previousScrollValue = e.value
          // Upward scrolls only record the position, so moving back up never triggers a fetch.
          if (oldValue > e.value) return
          val totalRows = endpointsModel.size()
          if (totalRows > 0) {
            val scrollPercent = (e.value + extent).toDouble() / scrollMax
            val rowsFromEnd = (totalRows * (1 - scrollPercent)).roundToInt()
            // We have to load data before end of list is reached
            if (rowsFromEnd < 15) {
              LOG.debug("Rows remaining $rowsFromEnd, will load next batch")
              endpointsCursor?.let { loadNext(it, false) }
            }
          }
        }
      }
    })
    // Intermediate selection events are dropped; the final one goes to the debounced side-panel
    // refresh.
    endpointsList.addListSelectionListener {
      if (it.valueIsAdjusting) return@addListSelectionListener
      updateSidePanels.tryEmit(Unit)
    }

    // Tabs are built before the selection listener is added, so this initial setup does not
    // trigger a tab-change update.
    initSidePanelTabs()
    // A tab switch updates the newly shown panel at once, without the debounce. The selection is
    // read on the UI thread before launching.
    tabbedPaneWrapper.addListener(object : TabsListener {
      override fun selectionChanged(oldSelection: TabInfo?, newSelection: TabInfo?) {
        if (newSelection == null) return
        val selectedItems = getSelectedEndpointsListItems()
        sidePanelUpdateScope.launch {
          updateSelectedSidePanel(selectedItems, newSelection.component)
        }
      }
    })

    // Every edit cancels any pending search load and schedules a fresh loadInitial on the EDT. The
    // modality of the search field is attached so the load can run under that same modality.
    searchTextField.textEditor.document.addDocumentListener(object : DocumentAdapter() {
      override fun textChanged(e: DocumentEvent) {
        // Changes made while the field reports isSkipDocumentEvents do not trigger a load.
        @Suppress("DEPRECATION")
        if (!searchTextField.isSkipDocumentEvents) {
          searchUpdateScope.coroutineContext.cancelChildren()
          val modalityState = ModalityState.stateForComponent(searchTextField)
          searchUpdateScope.launch(modalityState.asContextElement()) {
            withContext(Dispatchers.EDT) {
              loadInitial()
            }
          }
        }
      }
    })
    // A bottom-only border separates the search box from the list below.
    searchTextField.border = JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0)
    searchTextField.textEditor.border = JBUI.Borders.empty(1)
    searchTextField.textEditor.isOpaque = true
    // Values go through JBUIScale.scale so the gaps follow the IDE scale factor.
    searchTextField.textEditor.putClientProperty("JTextField.Search.Gap", JBUIScale.scale(2))
    searchTextField.textEditor.putClientProperty("JTextField.Search.GapEmptyText", JBUIScale.scale(-1))

    initFilters()
    initContent()
    // Makes Tab cycle within this panel: search editor, list, the selected side panel (or the tab
    // strip when none is selected), then the filter toolbar components.
    isFocusCycleRoot = true
    focusTraversalPolicy = object : ComponentsListFocusTraversalPolicy() {
      override fun getOrderedComponents(): List<Component> {
        val sidePanel: JComponent = tabbedPaneWrapper.selectedInfo?.component ?: tabbedPaneWrapper
        return listOf(searchTextField.textEditor, endpointsList, sidePanel) + filtersToolbar.components
      }
    }
    // Binds SearchTextField.FindAction on this panel to the Find action's shortcut, if that action
    // is registered.
    ActionManager.getInstance().getAction("Find")?.shortcutSet?.let {
      SearchTextField.FindAction().registerCustomShortcutSet(it, this, this)
    }
  }

  /**
   * Builds the layout. Title actions come from the children of the EndpointsActions.Title group. A
   * top panel stacks the filter row (filter fields in the centre, the filter toolbar on the right)
   * above the search box. The list sits under it, and the splitter pairs it with the side-panel
   * tabs.
   */
  private fun initContent() {
    /* Title actions */
    toolWindow.setTitleActions(ActionManager.getInstance()
                                 .getAction("EndpointsActions.Title").let { it as DefaultActionGroup }
                                 .getChildren(ActionManager.getInstance()).toList()
    )
    /* Special top toolbar */
    val filterToolbar = ActionManager.getInstance()
      .createActionToolbar("EndpointsFilterToolbar",
                           ActionManager.getInstance().getAction("EndpointsActions.FilterToolbar").let { it as ActionGroup }, true)
    // Actions in the toolbar resolve their data context from this view, e.g. through
    // uiDataSnapshot.
    filterToolbar.targetComponent = this@EndpointsView
    filterToolbar.setReservePlaceAutoPopupIcon(false)
    val filtersWrapper = BorderLayoutPanel().apply {
      border = JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0)
    }.addToCenter(filtersToolbar).addToRight(filterToolbar.component)
    val topPanel = JPanel(VerticalLayout(0)).apply {
      add(filtersWrapper)
      add(searchTextField)
    }

    /* Result list panel */
    val listWrapper = BorderLayoutPanel().addToTop(topPanel).addToCenter(scrollPane)
    splitter.firstComponent = listWrapper
    splitter.secondComponent = tabbedPaneWrapper.component
    // 0.65 is only the default; the next line restores any proportion saved under the
    // Endpoints.split key.
    splitter.proportion = 0.65F
    splitter.setAndLoadSplitterProportionKey("Endpoints.split")

    setSidePanelVisibility()
    setContent(splitter)
  }

  /**
   * Rebuilds the side tabs from scratch. Old panels are disposed, and new ones are created only
   * while the side panel setting is on. Providers that return null are skipped, and Disposable
   * panels are registered under this view. It is called from init, on VIEW changes and when the
   * extension point changes.
   */
  private fun initSidePanelTabs() {
    clearAndDisposeSidePanels()
    if (EndpointsViewSettings.getInstance(project).isShowSidePanel) {
      sidePanels = SIDE_PANEL_EP_NAME.extensionList.mapNotNull { it.create(project) }
      for (sidePanel in sidePanels) {
        tabbedPaneWrapper.addTab(TabInfo(sidePanel.component).apply {
          text = sidePanel.getTitle()
        })
        if (sidePanel is Disposable) Disposer.register(this@EndpointsView, sidePanel)
      }
      // Requests a refresh so the new tabs are enabled or disabled for the current selection.
      updateSidePanels.tryEmit(Unit)
    }
  }

  /**
   * Removes each known panel's tab and disposes it. removeAllTabs then clears anything left, and
   * the activation set is reset so the next shown panel gets a full update().
   */
  private fun clearAndDisposeSidePanels() {
    sidePanels.forEach { sidePanel ->
      tabbedPaneWrapper.findInfo(sidePanel.component)?.let { tabbedPaneWrapper.removeTab(it) }
      (sidePanel as? Disposable)?.let { Disposer.dispose(it) }
    }
    tabbedPaneWrapper.removeAllTabs()
    sidePanels = emptyList()
    sidePanelsActivatedState.clear()
  }

  /**
   * Each FilterFieldAction gets a factory, so a filter field is created through
   * createFrameworkFilter, createTypeFilter or createModuleFilter.
   */
  private fun initFilters() {
    val filterGroup = DefaultActionGroup().apply {
      add(FilterFieldAction(::createFrameworkFilter))
      add(FilterFieldAction(::createTypeFilter))
      add(FilterFieldAction(::createModuleFilter))
    }
    val toolbar = ActionManager.getInstance().createActionToolbar("Endpoints", filterGroup, true)
    toolbar.targetComponent = this@EndpointsView
    filtersToolbar = toolbar.component
  }

  /**
   * Offers every available provider as a FilterItem (title, query tag), sorted by title. The
   * options already in the current query are pre-selected, and a choice goes to applyFilter under
   * "framework:".
   */
  private fun createFrameworkFilter(): FilterField {
    return object : FilterField(MicroservicesBundle.message("frameworks.filters.framework")) {
      override fun buildActions(): Collection<AnAction> {
        val providers = EndpointsProvider.getAvailableProviders(project)
          .map { FilterItem(it.presentation.title, it.presentation.queryTag) }
          .sortedBy { it.text }
          .toList()
        val selectedFrameworks = endpointsCursor?.queryParser?.frameworks ?: emptySet()
        val applier = FilterApplier(this@EndpointsView::applyFilter)
        return createFilterActions(this,
                                   "framework:",
                                   MicroservicesBundle.message("frameworks.filters.framework.title"),
                                   providers,
                                   selectedFrameworks,
                                   applier
        )
      }

      /**
       * Null when there is no cursor or no framework is filtered. Otherwise it gives the joined,
       * shortened label from displayableFilterText.
       */
      override fun getCurrentText(): String? = endpointsCursor?.queryParser?.frameworks
        ?.takeIf(Set<String>::isNotEmpty)?.displayableFilterText()
    }
  }

  /**
   * Like the framework filter, but it lists endpoint types by localized name and applies choices
   * under "type:".
   */
  private fun createTypeFilter(): FilterField {
    return object : FilterField(MicroservicesBundle.message("frameworks.filters.type")) {
      override fun buildActions(): Collection<AnAction> {
        val types = getAvailableEndpointTypes(project)
          .sortedBy { it.getLocalizedMessage() }
          .map { FilterItem(it.getLocalizedMessage(), it.queryTag) }
          .toList()
        val selectedTypes = endpointsCursor?.queryParser?.types ?: emptySet()
        val applier = FilterApplier(this@EndpointsView::applyFilter)
        return createFilterActions(this,
                                   "type:",
                                   MicroservicesBundle.message("frameworks.filters.type.title"),
                                   types,
                                   selectedTypes,
                                   applier
        )
      }

      override fun getCurrentText(): String? = endpointsCursor?.queryParser?.types
        ?.takeIf(Set<String>::isNotEmpty)?.displayableFilterText()
    }
  }

  /**
   * The attribute comes from getModuleAttribute(model) and may differ per model. The menu offers,
   * in order: all, multi-select, the external pseudo-module, a separator, then one item per module
   * in getModulesOrdered order.
   */
  private fun createModuleFilter(): FilterField {
    return object : FilterField(model.moduleDisplayName) {
      override fun buildActions(): Collection<AnAction> {
        val modules: List<FilterItem> = getModulesOrdered(model, project)
          .map { FilterItem(it.name, it.name) }
        val selectedModules = endpointsCursor?.queryParser?.modules ?: emptySet()
        val moduleAttribute = getModuleAttribute(model)
        val applier = FilterApplier(this@EndpointsView::applyFilter)

        val group = mutableListOf<AnAction>()
        group.add(FilterAllAction(moduleAttribute, applier))
        group.add(FilterMultiSelectAction(moduleAttribute, model.selectModulesTitle, this, modules, selectedModules,
                                          applier))
        // The same "#external" token is written by performEditAction when a header row has no
        // module.
        group.add(FilterValueAction(moduleAttribute, MicroservicesBundle.message("frameworks.filters.module.external"), "#external",
                                    applier))
        group.add(Separator())

        fillFilterItems(modules, moduleAttribute, selectedModules, group, applier)
        return group
      }

      override fun getCurrentText(): String? = endpointsCursor?.queryParser?.modules
        ?.takeIf(Set<String>::isNotEmpty)?.displayableFilterText()
    }
  }

  /**
   * First asks each panel whether it is available, which may suspend, then applies the results on
   * the EDT. If the selected tab is disabled, the first enabled tab is selected; if none is
   * enabled, the selection is left as it is.
   */
  private suspend fun enableTabsBasedOnSelection(selectedItems: List<EndpointsListItem>, selectedTab: Component?) {
    val tabsAvailability = sidePanels.associateWith {
      isAvailableOrSelected(it, selectedItems, selectedTab)
    }
    withContext(Dispatchers.EDT) {
      for ((sidePanel, isEnable) in tabsAvailability) {
        val tabInfo = tabbedPaneWrapper.findInfo(sidePanel.component) ?: continue
        // A TabInfo is written only when its enabled state actually changes.
        if (tabInfo.isEnabled != isEnable) {
          tabInfo.isEnabled = isEnable
        }
      }
      val info = tabbedPaneWrapper.selectedInfo
      if (info != null && !info.isEnabled) {
        tabbedPaneWrapper.tabs.firstOrNull { it.isEnabled }?.let { tabbedPaneWrapper.select(it, false) }
      }
    }
  }

  /**
   * Does nothing unless selectedTab belongs to a side panel. A panel's first activation since the
   * last reset calls update(), and later ones call selected().
   */
  private suspend fun updateSelectedSidePanel(selectedItems: List<EndpointsListItem>, selectedTab: Component?) {
    val panel = sidePanels.find { selectedTab == it.component } ?: return
    if (sidePanelsActivatedState.contains(panel)) {
      panel.selected(selectedItems)
    }
    else {
      sidePanelsActivatedState += panel
      panel.update(selectedItems)
    }
  }

  /**
   * The currently selected tab always counts as available, so it is never disabled under the user.
   */
  private suspend fun isAvailableOrSelected(sidePanel: EndpointsSidePanel,
                                            selectedItems: List<EndpointsListItem>,
                                            selectedTab: Component?): Boolean {
    return when (sidePanel.component) {
      selectedTab -> true
      else -> sidePanel.isAvailable(selectedItems)
    }
  }

  /**
   * Runs from the debounced updateSidePanels collector and cancels any refresh still running.
   * Clearing the activation set before updating means the selected panel gets update(), not
   * selected(), with the new selection.
   */
  private fun updateContributedSidePanels() {
    sidePanelUpdateScope.coroutineContext.cancelChildren()
    sidePanelUpdateScope.launch {
      val selectedItems = getSelectedEndpointsListItems()
      val selectedSidePanelTab = tabbedPaneWrapper.selectedInfo?.component
      enableTabsBasedOnSelection(selectedItems, selectedSidePanelTab)
      sidePanelsActivatedState.clear()
      updateSelectedSidePanel(selectedItems, selectedSidePanelTab)
    }
  }

  /**
   * Must be called once after construction and before start(). Listener registration uses this
   * view as the parent disposable.
   */
  fun setup() {
    setSplitOrientation()
    initGlobalListeners()
  }

  /**
   * Loads the first page at once, then starts two collectors. With debounce(500 ms), events at 0,
   * 200 and 400 ms produce one call at about 900 ms, and collectLatest cancels a handler still
   * running when a new value arrives.
   */
  fun start() {
    loadInitial()
    psiChangeScope.launch {
      psiChangeRequests
        .debounce(500.milliseconds)
        .collectLatest {
          requestInitialLoad(true)
        }
    }
    sidePanelScope.launch {
      updateSidePanels
        .debounce(500.milliseconds)
        .collectLatest {
          updateContributedSidePanels()
        }
    }
  }

  /**
   * Enter triggers performEditAction on the list only. The popup holds EditSource and FindUsages
   * if they are registered, then a separator and the EndpointsActions.ContextMenu children when
   * that group is non-empty.
   */
  private fun installListActions(endpointsList: EndpointsList) {
    val editSourceShortcuts = CommonShortcuts.ENTER
    val editAction = object : AnAction(ActionsBundle.messagePointer("action.EditSource.text"), AllIcons.Actions.Edit) {
      override fun actionPerformed(e: AnActionEvent) {
        performEditAction()
      }
    }
    editAction.registerCustomShortcutSet(editSourceShortcuts, endpointsList)

    val contextActionGroup = ArrayList<AnAction>().apply {
      ActionManager.getInstance().getAction("EditSource")?.also(::add)
      ActionManager.getInstance().getAction("FindUsages")?.also(::add)
      getCustomContextMenuActions().takeIf(Array<AnAction>::isNotEmpty)?.let { actions ->
        add(Separator.getInstance())
        addAll(actions)
      }
    }

    PopupHandler.installPopupMenu(endpointsList, DefaultActionGroup(contextActionGroup), "popup@EndpointsContextMenu")
  }

  /**
   * The connection is tied to this view and closes when it is disposed.
   */
  private fun initGlobalListeners() {
    val messageBusConnection = project.messageBus.connect(this)

    // When provider extensions change, FLUSH is published synchronously, which empties the list
    // through the listener below. A reload is then queued on the EDT, and it expires once
    // isDisposed is set.
    EndpointsProvider.EP_NAME.addChangeListener({
                                                  project.messageBus
                                                    .syncPublisher(EndpointsViewListener.TOPIC)
                                                    .endpointsChanged(EndpointsViewListener.ChangeEvent(project,
                                                                                                        EndpointsViewListener.ChangeType.FLUSH))
                                                  ApplicationManager.getApplication().invokeLater(Runnable { requestInitialLoad() },
                                                                                                  ModalityState.nonModal(),
                                                                                                  Condition<Any?> { isDisposed })
                                                }, this)
    // PROVIDERS events are re-published as ITEMS, which the later EndpointsViewListener handles in
    // its else branch with a reload that keeps the current rows until new data arrives.
    messageBusConnection.subscribe(EndpointsViewListener.TOPIC, object : EndpointsViewListener {
      override fun endpointsChanged(e: EndpointsViewListener.ChangeEvent) {
        when (e.type) {
          EndpointsViewListener.ChangeType.PROVIDERS -> forwardDataUpdateEvent()
          else -> Unit
        }
      }
    })
    // Without a cursor every PSI change requests a reload. With a cursor, the request is skipped
    // while its modification count is unchanged since the last append or while tracking is
    // suspended (counter non-zero).
    messageBusConnection.subscribe(PsiModificationTracker.TOPIC, PsiModificationTracker.Listener {
      val cursor = endpointsCursor
      if (cursor != null) {
        val newModificationCount = cursor.getModificationCount()
        if (endpointsModificationCount == newModificationCount || trackingChangesCounter.get() != 0) {
          LOG.debug("No related PSI changes, will not reload endpoints")
          return@Listener
        }
      }
      psiChangeRequests.tryEmit(Unit)
    })
    // loadInitial and requestInitialLoad do nothing in dumb mode, so leaving it must trigger a
    // reload.
    messageBusConnection.subscribe(DumbService.DUMB_MODE, object : DumbService.DumbModeListener {
      override fun exitDumbMode() {
        requestInitialLoad(true)
      }
    })
    messageBusConnection.subscribe(ModuleRootListener.TOPIC, object : ModuleRootListener {
      override fun rootsChanged(event: ModuleRootEvent) {
        requestInitialLoad(true)
      }
    })
    messageBusConnection.subscribe(ModuleListener.TOPIC, object : ModuleListener {
      override fun modulesAdded(project: Project, modules: List<com.intellij.openapi.module.Module>) {
        requestInitialLoad(true)
      }

      override fun modulesRenamed(project: Project, modules: List<com.intellij.openapi.module.Module>,
                                  oldNameProvider: com.intellij.util.Function<in com.intellij.openapi.module.Module, String>) {
        requestInitialLoad(true)
      }

      // A removed module's rows are dropped right away, then a full reload (not onChanges) resets
      // scrolling and selection.
      override fun moduleRemoved(project: Project, module: com.intellij.openapi.module.Module) {
        forgetData()
        requestInitialLoad()
      }
    })

    // FLUSH only clears the list. VIEW reapplies renderer, side-panel visibility and tabs, then
    // does a full reload. Every other type reloads while keeping the current rows until new data
    // arrives.
    messageBusConnection.subscribe(EndpointsViewListener.TOPIC, object : EndpointsViewListener {
      override fun endpointsChanged(e: EndpointsViewListener.ChangeEvent) {
        when (e.type) {
          EndpointsViewListener.ChangeType.FLUSH -> forgetData()
          EndpointsViewListener.ChangeType.VIEW -> {
            setListRenderer()
            setSidePanelVisibility()
            initSidePanelTabs()
            requestInitialLoad()
          }
          else -> requestInitialLoad(true)
        }
      }
    })

    // Disabling increments the counter and enabling decrements it, so nested suspensions stack.
    // With two disables and two enables, the counter goes 1, 2, 1, 0.
    messageBusConnection.subscribe(EndpointsChangeTracker.TOPIC, object : EndpointsChangeTracker {
      override fun setTrackingChanges(enabled: Boolean) {
        val state = if (enabled) {
          trackingChangesCounter.decrementAndGet()
        }
        else {
          trackingChangesCounter.incrementAndGet()
        }
        // When tracking resumes at 0, the current count is stored, so edits made during the
        // suspension do not cause a reload later.
        if (enabled && state == 0) {
          val cursor = endpointsCursor
          if (cursor != null) endpointsModificationCount = cursor.getModificationCount()
        }
      }
    })

    // Any tool-window layout change re-checks the anchor for split orientation and rebuilds the
    // renderer from settings.
    messageBusConnection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun stateChanged(toolWindowManager: ToolWindowManager) {
        setSplitOrientation()
        setListRenderer()
      }
    })
    SIDE_PANEL_EP_NAME.addChangeListener({ initSidePanelTabs() }, this)
  }

  /**
   * @see EndpointsViewListener.ChangeType.ITEMS
   */
  private fun forwardDataUpdateEvent() {
    project.messageBus
      .syncPublisher(EndpointsViewListener.TOPIC)
      .endpointsChanged(EndpointsViewListener.ChangeEvent(project,
                                                          EndpointsViewListener.ChangeType.ITEMS))
  }

  /**
   * Cancels the coroutines in psiChangeScope, empties the list and drops the cursor, so filters
   * show no selection. It then asks the side panels to refresh for the empty selection.
   */
  private fun forgetData() {
    psiChangeScope.coroutineContext.cancelChildren()
    endpointsModel.removeAllElements()
    endpointsCursor = null
    updateSidePanels.tryEmit(Unit)
  }

  private fun forgetSelection() {
    // Called before applying a filter so stale row indices are not kept across a new query.
    endpointsList.selectionModel.clearSelection()
  }

  private fun setSidePanelVisibility() {
    tabbedPaneWrapper.isVisible = EndpointsViewSettings.getInstance(project).isShowSidePanel
  }

  private fun setListRenderer() {
    // A new renderer is created each time, so a change to the compact-mode setting takes effect on
    // the next call.
    endpointsList.cellRenderer = EndpointsListRenderer(EndpointsViewSettings.getInstance(project).isCompactMode)
  }

  private fun setSplitOrientation() {
    // Docked at the left or right (anchor not horizontal), the panes are stacked vertically;
    // docked at the top or bottom, they sit side by side.
    splitter.orientation = !toolWindow.anchor.isHorizontal
  }

  /**
   * To provide reloading items when tool window is hidden
   */
  private fun requestInitialLoad(onChanges: Boolean = false) {
    // Returns at once when the window is disposed or indexing is running. Hidden: schedules one
    // deferred reload for when the window is ready. Visible: queues loadInitial on the EDT, which
    // expires with the project.
    if (toolWindow.isDisposed || DumbService.isDumb(project)) return
    if (!toolWindow.isVisible) {
      if (!updateOnShow) {
        // On readiness the flag is cleared first, so a later hide can queue another callback, and
        // requestInitialLoad is re-entered through updateItemsOnChange.
        toolWindow.getReady(this).doWhenDone {
          updateOnShow = false
          updateItemsOnChange()
        }
        updateOnShow = true
      }
    }
    else {
      ApplicationManager.getApplication().invokeLater({ loadInitial(onChanges) },
                                                      ModalityState.nonModal(), project.disposed)
    }
  }

  /**
   * Re-enters requestInitialLoad without onChanges, so a reload deferred while hidden is always a
   * full one.
   */
  private fun updateItemsOnChange() {
    ApplicationManager.getApplication().invokeLater({ requestInitialLoad() },
                                                    ModalityState.nonModal(), project.disposed)
  }

  /**
   * Cancelling myScope stops fetches, collectors and side-panel work. The flag then blocks loads
   * still queued on the EDT.
   */
  override fun dispose() {
    myScope.cancel()
    isDisposed = true
  }

  /**
   * Appends a page and inserts a ModuleItem header when grouping by module and the module changes.
   * If the last row has module A and the page is [A, A, B], the result is A, A, header B, B. An
   * empty model gets a header before its first row.
   */
  @RequiresEdt
  private fun appendToList(cursor: EndpointsCursor, listItems: List<FlatEndpointItem<*, *>>) {
    // Busy painting is turned off while rows are added and restored afterwards if it was on.
    val wasBusy = endpointsList.isBusyLoading
    if (wasBusy) {
      endpointsList.setPaintBusy(false)
    }
    // Stores the count that the PSI listener compares against, so edits already reflected in this
    // page do not trigger a reload.
    endpointsModificationCount = cursor.getModificationCount()

    listItems.forEach { item ->
      if (cursor.showModules) {
        val listSize = endpointsModel.size()
        if (listSize > 0) {
          val previousItem = endpointsModel.getElementAt(listSize - 1) as? FlatEndpointItem<*, *>
          if (previousItem?.module != item.module) {
            endpointsModel.addElement(ModuleItem(item.module))
          }
        }
        else if (endpointsModel.size() == 0) {
          endpointsModel.addElement(ModuleItem(item.module))
        }
      }
      endpointsList.setPaintBusy(false)
      endpointsModel.addElement(item)
    }

    if (wasBusy) {
      endpointsList.setPaintBusy(true)
    }
  }

  /**
   * Parses the search text into a new query parser and cursor with the current settings. It
   * records which filter kinds are used; "framework: x type: y" logs ["framework", "type"]. It
   * then revalidates the filter toolbar so the fields pick up the new cursor, and loads from
   * offset 0.
   */
  private fun loadInitial(onChanges: Boolean = false) {
    if (isDisposed || DumbService.isDumb(project)) return

    val queryParser = EndpointsSearchQueryParser(getModuleAttribute(model)).apply {
      parse(searchTextField.text)
    }
    val settings = EndpointsViewSettings.getInstance(project)
    val cursor = EndpointsCursor(project, model, queryParser,
                                 settings.isShowModules,
                                 settings.isShowFromLibraries, settings.isShowFromTests)

    val filters = ArrayList<String>(3)
    if (queryParser.frameworks.isNotEmpty()) {
      filters.add("framework")
    }
    if (queryParser.modules.isNotEmpty()) {
      filters.add("module")
    }
    if (queryParser.types.isNotEmpty()) {
      filters.add("type")
    }
    if (filters.isNotEmpty()) {
      MicroservicesUsageCollector.ENDPOINTS_FILTERED_EVENT.log(project, filters)
    }

    endpointsCursor = cursor
    // Until the first page lands, the stored count is 0.
    endpointsModificationCount = 0
    filtersToolbar.components.forEach { it.revalidate() }
    filtersToolbar.repaint()

    load(LoadContext(cursor, 0, onChanges))
  }

  /**
   * Skipped while a page is in flight or when the cursor reports no more items. The offset counts
   * endpoints only: 30 endpoints under 3 headers gives offset 30.
   */
  private fun loadNext(cursor: EndpointsCursor, onChanges: Boolean) {
    if (!endpointsList.isBusyLoading && cursor.hasMoreItems()) {
      LOG.debug("Load more endpoints")
      load(LoadContext(cursor, getCurrentItemsCount(), onChanges))
    }
  }

  /**
   * Module header rows are excluded so the count matches positions in the cursor's result.
   */
  private fun getCurrentItemsCount(): Int {
    val enumeration = endpointsModel.elements()
    val elements = enumeration.toList()
    return elements.count { it is FlatEndpointItem<*, *> }
  }

  @RequiresEdt
  private fun load(context: LoadContext) {
    coroutineScope.coroutineContext.cancelChildren()
    val oldSelectedIndices = endpointsList.selectedIndices
    if (context.offset == 0 && !context.onChanges) {
      scrollPane.verticalScrollBar.value = 0
      endpointsModel.setSize(0)
    }
    endpointsList.setPaintBusy(true)
    coroutineScope.launch {
      // Even a change-driven reload asks only for the first FETCH_PAGE_SIZE items; later pages
      // return through scrolling.
      val items = context.cursor.requestItems(context.offset, FETCH_PAGE_SIZE)
      withContext(Dispatchers.EDT) {
        if (context.offset == 0 && context.onChanges) {
          endpointsModel.setSize(0)
        }
        appendToList(context.cursor, items)
        endpointsList.setPaintBusy(false)
        if (context.onChanges) {
          endpointsList.selectedIndices = oldSelectedIndices
        }
      }
    }
  }

  /**
   * Works on the first selected row. An endpoint navigates to its source when that location can be
   * navigated to. A module header filters by its module, or "#external" when it has none. Returns
   * whether the row was handled, which DoubleClickListener uses as its consumed flag.
   */
  private fun performEditAction(): Boolean {
    val item = endpointsList.selectedValuesList.firstOrNull() ?: return false
    val target = getTarget(item)
    if (target is FlatEndpointItem<*, *>) {
      val psiElement = target.navigationElement ?: return false
      val data = toNavigatable(target.provider, psiElement)
      if (data != null && data.canNavigate()) {
        data.navigate(true)
        return true
      }
    }
    val selectedItem = endpointsList.selectedValue
    if (selectedItem is ModuleItem) {
      val moduleAttribute = getModuleAttribute(model)
      val name = selectedItem.module?.name ?: "#external"
      applyFilter(moduleAttribute, listOf(name))
      searchTextField.requestFocus()
      return true
    }

    return false
  }

  private fun installEditOnDoubleClick(list: JBList<*>) {
    // enable editing on doubleClick
    object : DoubleClickListener() {
      override fun onDoubleClick(event: MouseEvent): Boolean {
        return performEditAction()
      }
    }.installOn(list)
  }

  /**
   * Publishes data in two stages: common data always, endpoint data only when an endpoint is
   * selected. The lazy entries run only when requested and use only items that are still valid.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)

    // 1. Common data
    val selection = getSelectedEndpointsListItems()
    sink[SearchTextField.KEY] = searchTextField
    sink[CommonDataKeys.PROJECT] = project
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = selection.firstOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selection.toTypedArray()

    // 2. Endpoints data
    val selectedItems = selection.filterIsInstance<FlatEndpointItem<*, *>>()
    val item = selectedItems.firstOrNull() ?: return
    item.uiDataSnapshot(sink)
    sink.lazy(EndpointsProvider.URL_TARGET_INFO) my@{
      // URL target infos from all valid selected items are merged into one list. An empty result
      // is published as null.
      val urlInfos = getValidItems(selectedItems).mapNotNull { it.urlTargetInfo }.flatten()
      if (urlInfos.isEmpty()) null else urlInfos
    }
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) my@{
      getValidItems(selectedItems)
        .mapNotNull { toNavigatable(it.provider, it.navigationElement) }
        .toTypedArray()
    }
    // Find Usages targets come only from the first selected item and its first URL target. The
    // result is null when the item is invalid or no searchable element can be built.
    sink.lazy(UsageView.USAGE_TARGETS_KEY) my@{
      if (!item.isValid()) {
        return@my null
      }
      val targetInfo: UrlTargetInfo = item.urlTargetInfo?.firstOrNull() ?: return@my null
      UrlPathReference.createSearchableElement(item.project, targetInfo)?.let { searchableElement ->
        arrayOf<UsageTarget>(PsiElement2UsageTargetAdapter(searchableElement, false))
      }
    }
  }

  /**
   * Rows other than endpoints and module headers are dropped from the selection.
   */
  private fun getSelectedEndpointsListItems(): List<EndpointsListItem> =
    endpointsList.selectedValuesList.mapNotNull(::getTarget)

  private fun getTarget(it: EndpointsListItem) =
    if (it is FlatEndpointItem<*, *> || it is ModuleItem) it else null

  /**
   * With a blank query the attribute list is shown from offset 0; otherwise the controller decides
   * which popup to show for the current text.
   */
  internal fun showSearchPopup() {
    val text = searchTextField.text
    if (text.isNullOrBlank()) {
      searchPopupController.showAttributesPopup(null, 0)
    }
    else {
      searchPopupController.handleShowPopup()
    }
  }

  /**
   * Clears the selection and rebuilds the query with one attribute replaced, in the order module,
   * type, framework, http-method, then the free words. With framework Spring and word "users",
   * applying type HTTP yields "type: <HTTP> framework: <Spring> users", each value passed through
   * wrapAttribute. The text is saved to history and the list reloaded.
   */
  private fun applyFilter(attribute: String, values: Collection<String>) {
    forgetSelection()
    val queryParser = endpointsCursor?.queryParser
    if (queryParser == null) {
      // Without a cursor there is no parsed state to merge, so the whole text becomes just this
      // attribute and its values.
      searchTextField.text = attribute + " " + composeFilterValue(values)
    }
    else {
      var frameworks: Collection<String> = queryParser.frameworks
      var modules: Collection<String> = queryParser.modules
      var types: Collection<String> = queryParser.types
      var httpMethods: Collection<String> = queryParser.httpMethods
      if (attribute == getModuleAttribute(model)) {
        modules = values
      }
      else if (attribute == "framework:") {
        frameworks = values
      }
      else if (attribute == "type:") {
        types = values
      }
      else if (attribute == "http-method:") {
        httpMethods = values
      }
      val queryBuilder = StringBuilder()
      if (modules.isNotEmpty()) {
        queryBuilder.append(getModuleAttribute(model)).append(" ").append(composeFilterValue(modules)).append(" ")
      }
      if (types.isNotEmpty()) {
        queryBuilder.append("type:").append(" ").append(composeFilterValue(types)).append(" ")
      }
      if (frameworks.isNotEmpty()) {
        queryBuilder.append("framework:").append(" ").append(composeFilterValue(frameworks)).append(" ")
      }
      if (httpMethods.isNotEmpty()) {
        queryBuilder.append("http-method:").append(" ").append(composeFilterValue(httpMethods)).append(" ")
      }
      for (word in queryParser.words) {
        queryBuilder.append(word).append(" ")
      }
      searchTextField.text = queryBuilder.toString().trim()
      searchTextField.addCurrentTextToHistory()
    }
    loadInitial()
  }

  /**
   * Focuses module filter with selection
   */
  fun showEndpoints(module: com.intellij.openapi.module.Module) {
    // Reset previous one to ensure that new will apply
    searchTextField.text = ""
    // With the cursor cleared, applyFilter takes its no-cursor branch and the query holds only
    // this module filter.
    endpointsCursor = null

    applyFilter(getModuleAttribute(model), listOf(module.name))
    searchTextField.requestFocus()
    FeatureUsageTracker.getInstance().triggerFeatureUsed("spring.endpoints.tool.window")
  }

  /**
   * Blank parts are skipped and the values are added as given, without wrapAttribute. Module
   * "core", framework "spring" and filter "GET" give "<module attribute> core framework: spring
   * GET".
   */
  fun showEndpoints(module: String?, framework: String?, filter: String?) {
    val builder = StringBuilder()
    if (!module.isNullOrBlank()) {
      builder.append(getModuleAttribute(model)).append(" ").append(module).append(" ")
    }
    if (!framework.isNullOrBlank()) {
      builder.append("framework:").append(" ").append(framework).append(" ")
    }
    if (!filter.isNullOrBlank()) {
      builder.append(filter)
    }
    val searchedValue = builder.toString().trim()
    showEndpoints(searchedValue)
  }

  /**
   * Unlike applyFilter, this does not add the text to the search history.
   */
  fun showEndpoints(@NlsSafe searchedValue: String) {
    searchTextField.text = searchedValue
    loadInitial()
    searchTextField.requestFocus()
    FeatureUsageTracker.getInstance().triggerFeatureUsed("spring.endpoints.tool.window")
  }

  /**
   * offset counts endpoints, not rows. onChanges makes load keep the old rows and restore the
   * selection.
   */
  private class LoadContext(val cursor: EndpointsCursor, val offset: Int, val onChanges: Boolean = false)

  companion object {
    private val LOG: Logger = Logger.getInstance(EndpointsView::class.java)

    const val TOOLWINDOW_ID = "Endpoints"

    /**
     * Items per request. The scroll listener asks for more when fewer than 15 rows remain below
     * the viewport.
     */
    private const val FETCH_PAGE_SIZE = 30

    /**
     * Longest filter label shown in a filter field before it is cut with an ellipsis.
     */
    private const val MAX_FILTER_VALUE_LENGTH = 30

    /**
     * Each provider may return null from create(), in which case no tab is added.
     */
    private val SIDE_PANEL_EP_NAME: ExtensionPointName<EndpointsSidePanelProvider> =
      ExtensionPointName.create("com.intellij.microservices.endpointsSidePanelProvider")

    /**
     * Walks up the parent chain from the action's context component and returns the first
     * EndpointsView, or null when there is none.
     */
    private fun getSelectedView(actionContextComponent: Component?): EndpointsView? {
      var component = actionContextComponent
      while (component != null && component !is EndpointsView) component = component.parent
      return component
    }

    private fun getSelectedView(e: AnActionEvent): EndpointsView? {
      return getSelectedView(e.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT))
    }

    internal fun isViewOnScreen(e: AnActionEvent): Boolean = getSelectedView(e) != null

    /**
     * Expects EndpointsActions.ContextMenu to be a DefaultActionGroup; any other registered type
     * fails the cast.
     */
    internal fun getCustomContextMenuActions(): Array<AnAction> {
      val actionManager = ActionManager.getInstance()
      val group = actionManager.getAction("EndpointsActions.ContextMenu") as DefaultActionGroup
      return group.getChildren(actionManager)
    }

    /**
     * {a} becomes "a" and {a, b} becomes "a|b". Results longer than MAX_FILTER_VALUE_LENGTH are
     * cut to that length, ending in an ellipsis character.
     */
    @NlsSafe
    private fun Collection<String>.displayableFilterText(): String {
      val text = if (size == 1) first() else joinToString("|")
      return StringUtil.shortenTextWithEllipsis(text, MAX_FILTER_VALUE_LENGTH, 0, true)
    }

    /**
     * Each value is wrapped by SearchQueryParserBase.wrapAttribute and the values are joined with
     * commas, without spaces.
     */
    private fun composeFilterValue(values: Collection<String>): String {
      return values.joinToString(",") { SearchQueryParserBase.wrapAttribute(it) }
    }

    /**
     * Invalid items are left out of the lazily computed data in uiDataSnapshot.
     */
    private fun getValidItems(selectedItems: Collection<FlatEndpointItem<*, *>>): Collection<FlatEndpointItem<*, *>> {
      return selectedItems.filter { it.isValid() }
    }

    /**
     * Navigates to the element's navigationElement when there is one, falling back to the element
     * itself. A null element yields null.
     */
    private fun toNavigatable(provider: EndpointsProvider<*, *>, psiElement: PsiElement?): Navigatable? {
      if (psiElement == null) return null
      return EndpointsNavigatable(provider, psiElement.navigationElement ?: psiElement)
    }
  }
}
