/*
 * Shows a cluster's log lines in a read-only editor, topped by a toolbar, a text filter field, a
 * collapsible time and source summary, a warning for incomplete logs and a thin streaming progress
 * bar. The companion turns each KubernetesContextLog into a LogLineEntry, a list of styled
 * LogEntry segments whose last one ends in a line break, and updateTextAndHighlighting writes
 * those lines into the document. Updates are incremental: lines gone from the head and unchanged
 * lines are found by comparing with lastLogs, only the changed tail is rewritten and highlighted,
 * and each segment keeps its own RangeHighlighter so it can be disposed later. Source segments
 * store HyperlinkInfo in their highlighter, which the editor's mouse listener reads to open a new
 * logs tab for a container or for cluster events.
 */
package com.intellij.kubernetes.logs

import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.settings.KubernetesLogsGlobalSettings
import com.intellij.kubernetes.api.settings.LogHighlightingPattern
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.KubernetesContainerObject
import com.intellij.kubernetes.view.ui.actions.logs.openLogsInEditor
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.undo.UndoUtil
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorBundle
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.actions.ScrollToTheEndToolbarAction
import com.intellij.openapi.editor.actions.ToggleUseSoftWrapsToolbarAction
import com.intellij.openapi.editor.colors.EditorColors
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.openapi.editor.impl.DocumentMarkupModel
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.impl.softwrap.SoftWrapAppliancePlaces
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.HighlighterLayer
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.MarkupModel
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.panels.Wrapper
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Dimension
import java.awt.Font
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.swing.JPanel
import javax.swing.JProgressBar
import javax.swing.JSeparator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The panel lives as long as the API provider it is registered with in init, and disposing it
 * releases the editor.
 */
class KubernetesContextLogsTabPanel(
  val apiModel: KubernetesApiModel,
  private val logsManager: KubernetesContextLogsManager
) : JPanel(BorderLayout()), Disposable {

  private val project: Project
  internal val editor: Editor
  internal val document: Document

  val textFilterModel: KubernetesLogFilterModel
  val progressBar: JProgressBar
  val filterPanel: JPanel = JPanel(BorderLayout())
  /**
   * Set to false for good once the user clicks Hide on the warning, after which
   * showIncompleteLogsPanel does nothing for this panel.
   */
  private var canShowIncompleteLogsPanel: Boolean = true
  private val incompleteLogsPanel: EditorNotificationPanel = createIncompleteLogsPanel()

  val chevronDownAction: AnAction

  private val textTimeSliceLabel: JBLabel
  private val sourcesLabel: JBLabel
  private val timePeriodAndSourceField: JPanel
  private val chevronTextLabel: JBLabel
  val textFilterField: MyK8sLogTextFilterField
  /**
   * Lines now drawn in the document, where entry i is treated as document line i;
   * updateTextAndHighlighting compares against it and replaces it on every update, and its
   * LogEntry objects hold the live highlighters.
   */
  private var lastLogs: List<LogLineEntry>

  init {
    project = apiModel.project
    val editorFactory = EditorFactory.getInstance()
    document = editorFactory.createDocument("")
    // The text is rewritten on every update, so undo is turned off and the replacement commands
    // run later are not recorded.
    UndoUtil.disableUndoFor(document)
    editor = editorFactory.createEditor(document, project)
    setupEditor()
    // When the provider is disposed, dispose() below runs and the editor is released.
    Disposer.register(logsManager.apiModel.apiProvider, this)
    textFilterModel = logsManager.filterModel
    progressBar = JProgressBar()
    // Toggles the time and source summary; icon and text describe the next click, so after hiding
    // it shows ChevronDown with the show text, and after showing it shows ChevronUp with the hide
    // text.
    chevronDownAction = object : AnAction(AllIcons.General.ChevronDown) {
      override fun actionPerformed(e: AnActionEvent) {
        val isVisible = timePeriodAndSourceField.isVisible
        timePeriodAndSourceField.isVisible = !isVisible

        e.presentation.icon = if (isVisible) AllIcons.General.ChevronDown else AllIcons.General.ChevronUp
        e.presentation.text =
          if (isVisible) KubernetesBundle.message("k8s.logs.action.show.time.slice.text") else KubernetesBundle.message("k8s.logs.action.hide.time.slice.text")

        // Repaint the timePeriodAndSourceField to update its visibility
        timePeriodAndSourceField.repaint()
      }
    }

    textTimeSliceLabel = JBLabel().apply {
      toolTipText = KubernetesBundle.message("k8s.logs.tooltip.shows.current.log.time.period.sources")
      border = JBUI.Borders.empty(5)
      isVisible = true
    }

    sourcesLabel = JBLabel().apply {
      toolTipText = KubernetesBundle.message("k8s.logs.tooltip.shows.current.log.sources")
      border = JBUI.Borders.empty(5)
      text = KubernetesBundle.message("k8s.logs.label.sources.not.available")
      isVisible = true
    }

    timePeriodAndSourceField = JPanel(BorderLayout()).apply {
      isVisible = false
      add(JSeparator(), BorderLayout.NORTH)
      add(textTimeSliceLabel, BorderLayout.WEST)
      add(sourcesLabel, BorderLayout.CENTER)
    }

    chevronTextLabel = JBLabel(KubernetesBundle.message("k8s.logs.label.streaming.logs")).apply {
      isVisible = false
      toolTipText = KubernetesBundle.message("k8s.logs.tooltip.streaming.filtering.logs.from.cluster");
      border = JBUI.Borders.empty(0, 5)
      foreground = JBColor.GRAY
    }

    val actionManager = ActionManager.getInstance()
    val logFiltersActionGroup = DefaultActionGroup().apply {
      add(chevronDownAction)
      addSeparator()
      add(actionManager.getAction("Kubernetes.Logs.Change.Logs.Ordering.Action"))
      // Both editor actions are bound to this panel's own log editor, through the constructor
      // argument here and the getEditor override below.
      add(object : ScrollToTheEndToolbarAction(editor) {
        override fun actionPerformed(e: AnActionEvent) {
          EditorUtil.scrollToTheEnd(editor)
        }
      })
      add(object : ToggleUseSoftWrapsToolbarAction(SoftWrapAppliancePlaces.MAIN_EDITOR) {
        override fun getEditor(e: AnActionEvent) = this@KubernetesContextLogsTabPanel.editor
      })
      add(actionManager.getAction("Kubernetes.Logs.Download.Filtered.Context.Logs.Action"))
      addSeparator()
      add(actionManager.getAction("Kubernetes.Logs.Open.Pattern.Matching.Action"))
      add(actionManager.getAction("Kubernetes.Logs.Change.Logs.Sources"))
      add(actionManager.getAction("Kubernetes.Logs.Select.Date.Time.Action"))
      add(actionManager.getAction("Kubernetes.Logs.Edit.Log.Columns.Action"))
      addSeparator()
      add(actionManager.getAction("Kubernetes.Logs.Clear.Logs.Filters.Action"))
    }

    val toolbar = actionManager.createActionToolbar(logActionsToolbarPlaceName, logFiltersActionGroup, true)
    toolbar.targetComponent = this
    // The cast needs the manager's filter model to be a KubernetesTextFilterModel; any other type
    // throws ClassCastException while the panel is built.
    textFilterField = buildLogsFilterField(textFilterModel as KubernetesTextFilterModel, logsManager)
    val filterComponent = Wrapper(textFilterField.component).apply {
      accessibleContext.accessibleName = KubernetesBundle.message("k8s.logs.filter.logs.text")
    }

    // Progress bar configuration
    progressBar.apply {
      isIndeterminate = true
      // In BorderLayout.SOUTH only the preferred height counts, so this gives a 3-pixel strip
      // stretched across the full width; the width value has no effect.
      preferredSize = Dimension(width, 3)
      background = Gray._238
      foreground = JBColor(Color(0, 122, 204), Color(0, 122, 204))
      border = JBUI.Borders.empty()
      isVisible = false  // Initially hidden
      toolTipText = KubernetesBundle.message("k8s.logs.label.streaming.logs")
    }

    filterPanel.add(toolbar.component, BorderLayout.WEST)
    filterPanel.add(filterComponent, BorderLayout.CENTER)
    // The incomplete-logs warning sits above the toolbar row and stays hidden until
    // showIncompleteLogsPanel is called.
    filterPanel.add(incompleteLogsPanel, BorderLayout.NORTH)
    filterPanel.add(chevronTextLabel, BorderLayout.EAST)

    val topPanel = JPanel(BorderLayout()).apply {
      add(filterPanel, BorderLayout.NORTH)
      add(timePeriodAndSourceField, BorderLayout.CENTER)
      add(progressBar, BorderLayout.SOUTH)
    }

    add(topPanel, BorderLayout.NORTH)
    // Status values are collected in the manager's scope; collectLatest cancels handling of a
    // status as soon as a newer one arrives.
    logsManager.coroutineScope.launch {
      logsManager.streamingLogsStatusFlow.collectLatest(KubernetesContextLogsTabPanelClosure3x1(this@KubernetesContextLogsTabPanel))
    }
    lastLogs = emptyList()
  }

  private fun setupEditor() {
    editor.let {
      // The editor from createEditor must be an EditorImpl, or this cast throws while the panel is
      // built.
      it as EditorImpl
      it.settings.isLineNumbersShown = false
      it.gutterComponentEx.setPaintBackground(false)
      // Viewer mode keeps the user from typing into the logs; the document is still changed from
      // code inside write actions.
      it.isViewer = true
      it.contentComponent.addMouseListener(createMouseListener())
      add(it.component, BorderLayout.CENTER)
    }
  }

  /**
   * Maps the click point to a document offset and follows the HyperlinkInfo stored on the first
   * highlighter whose range contains that offset, both ends inclusive; if there is no such
   * highlighter, or it has no link, the click does nothing.
   */
  private fun createMouseListener() = object : MouseAdapter() {
    override fun mouseClicked(e: MouseEvent) {
      val editor = editor
      val logicalPos = editor.xyToLogicalPosition(e.point)
      val offset = editor.logicalPositionToOffset(logicalPos)
      val markupModel = DocumentMarkupModel.forDocument(document, project, false)
      markupModel.allHighlighters.find { it.startOffset <= offset && it.endOffset >= offset }?.getUserData(HYPERLINK_INFO_KEY)?.navigate(project)
    }
  }

  override fun dispose() {
    ApplicationManager.getApplication().invokeLater {
      EditorFactory.getInstance().releaseEditor(editor)
    }
  }

  /** Opens the logs of the source of [log]: its container, or the events of the cluster. */
  internal fun navigateToContainer(log: KubernetesContextLog) {
    val container = log.sourceContainerObject
    if (log.isEvent || container == null) onEventHyperlinkClick(apiModel)
    else onContainerHyperlinkClick(apiModel, container)
  }

  internal fun hideIncompleteLogsPanel() {
    incompleteLogsPanel.isVisible = false
  }

  internal fun showIncompleteLogsPanel() {
    if (canShowIncompleteLogsPanel) {
      incompleteLogsPanel.isVisible = true
    }
  }

  /**
   * Warning for incomplete logs with three actions: download logs through the manager, hide the
   * warning for the rest of this panel's life, and open the Kubernetes settings page.
   */
  private fun createIncompleteLogsPanel(): EditorNotificationPanel {
    val panel = EditorNotificationPanel(EditorColors.GUTTER_BACKGROUND, EditorNotificationPanel.Status.Warning)
    panel.createActionLabel(KubernetesBundle.message("k8s.logs.large.logs.notification.panel.action.label.download")) { logsManager.launchDownloadLogs() }
    panel.createActionLabel(EditorBundle.message("notification.hide.message")) {
      canShowIncompleteLogsPanel = false
      hideIncompleteLogsPanel()
    }
    panel.createActionLabel(KubernetesBundle.message("k8s.logs.link.label.settings")) { navigateToAdvancedSettings() }
    panel.text = KubernetesBundle.message("k8s.logs.large.logs.warning.panel.html.text")
    panel.isVisible = false
    return panel
  }

  private fun navigateToAdvancedSettings() {
    ShowSettingsUtil.getInstance().showSettingsDialog(project, KubernetesBundle.message("configurable.name.kubernetes"))
  }

  internal fun showStreamingLogsText() {
    chevronTextLabel.isVisible = true
  }

  internal fun hideLogsStreamingProgressStatusText() {
    chevronTextLabel.isVisible = false
  }

  internal fun updateTimePeriodAndSourcesFields(
    timeSlice: TimeSlice,
    sources: List<KubernetesContainerObject>,
    addEvents: Boolean
  ) {
    textTimeSliceLabel.text = getTimeSliceHtmlDescription(timeSlice)

    // Containers are grouped by the name of their parent pod; pods without metadata or a name
    // share the Unknown Pod group. Groups are then ordered by the comparator and turned into HTML,
    // with addEvents passed along.
    val groupedSources = sources.groupBy { it.parentPod.metadata?.name ?: "Unknown Pod" }
    val sortedSources = groupedSources.toList().sortedWith(KubernetesContextLogsTabPanelUpdateTimePeriodAndSourcesFieldsInlinedSortedByDescendingClosure())
    val sourcesText = getFormattedSourcesHtml(sortedSources, addEvents)

    sourcesLabel.text = sourcesText
    timePeriodAndSourceField.repaint()
  }


  fun showProgressBar() {
    progressBar.isVisible = true
  }

  fun hideProgressBar() {
    progressBar.isVisible = false
  }

  companion object {
    /**
     * Source highlighters hold their HyperlinkInfo under this key; highlightLogEntries writes it
     * and the mouse listener reads it.
     */
    internal val HYPERLINK_INFO_KEY = Key.create<HyperlinkInfo>("HYPERLINK_INFO")

    private val NORMAL_OUTPUT = ConsoleViewContentType.NORMAL_OUTPUT

    private val TIMESTAMP_CONTENT_TYPE = ConsoleViewContentType(
      "KUBERNETES_TIMESTAMP",
      TextAttributes(JBColor.GRAY, null, null, null, Font.PLAIN)
    )
    private val SOURCE_CONTENT_TYPE = ConsoleViewContentType(
      "KUBERNETES_SOURCE",
      TextAttributes(
        JBColor.namedColor("Link.activeForeground", JBColor(0x589DF6, 0x589DF6)),
        null,
        JBColor.namedColor("Link.activeForeground", JBColor(0x589DF6, 0x589DF6)),
        EffectType.LINE_UNDERSCORE,
        Font.PLAIN
      )
    )

    private val LAZY_NORMAL = lazy { NORMAL_OUTPUT }
    private val LAZY_SOURCE = lazy { SOURCE_CONTENT_TYPE }
    private val LAZY_TIMESTAMP = lazy { TIMESTAMP_CONTENT_TYPE }

    /**
     * Shared templates that createLogEntry always copies: highlightLogEntries assigns each segment
     * its own highlighter, and a shared instance would have it overwritten by every line.
     */
    private val OPENING_BRACKET_ENTRY = LogEntry("(", LAZY_NORMAL)
    private val CLOSING_BRACKET_TAB_ENTRY = LogEntry(")\t", LAZY_NORMAL)
    private val LINE_BREAK_ENTRY = LogEntry("\n", LAZY_NORMAL)

    /**
     * Opens a new logs tab with a fresh manager that watches only this container, and records the
     * navigation in usage statistics.
     */
    fun onContainerHyperlinkClick(apiModel: KubernetesApiModel, container: KubernetesContainerObject) {
      val logManager = KubernetesContextLogsManager(apiModel)
      logManager.currentContainers.value = listOf(container)
      KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logManager.apiModel.project, "logs-highlight-navigation-action")
      openLogsInEditor(apiModel.project, apiModel, apiModel.apiProvider, logManager, this, "${container.name} logs")
    }

    /**
     * Like the container case, but with no containers and cluster events turned on as log lines.
     */
    fun onEventHyperlinkClick(apiModel: KubernetesApiModel) {
      val logManager = KubernetesContextLogsManager(apiModel)
      logManager.currentContainers.value = emptyList()
      logManager.addClusterEventsAsLogs.value = true
      KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logManager.apiModel.project, "logs-highlight-navigation-action")
      openLogsInEditor(apiModel.project, apiModel, apiModel.apiProvider, logManager, this, "Cluster events")
    }

    /**
     * Converts logs into lines in input order, with lineIndex set to the position in logsList;
     * highlight patterns are read from global settings once per call, not once per line.
     */
    internal fun buildLogEntriesList(
      logsList: List<KubernetesContextLog>,
      presentationSettings: KubernetesLogPresentationSettings,
      hyperLinkRegistry: KubernetesContextLogsManager.HyperLinkCachedCreator
    ): List<LogLineEntry> {
      val logEntries = mutableListOf<LogLineEntry>()
      val highlighters = KubernetesLogsGlobalSettings.getInstance().logsHighlighters

      logsList.forEachIndexed { index, log ->
        val message = createLogEntry(presentationSettings, log, hyperLinkRegistry, highlighters)
        logEntries.add(LogLineEntry(index, message, log.timestamp))
      }
      return logEntries
    }

    /**
     * Builds one line's segments in the order timestamp, bracketed source, message, each only when
     * its setting is on; the last segment always ends in a line break, even when the message is
     * hidden. With all three on: [time]\t, (, source, )\t, message plus newline.
     */
    private fun createLogEntry(
      presentationSettings: KubernetesLogPresentationSettings,
      log: KubernetesContextLog,
      hyperLinkRegistry: KubernetesContextLogsManager.HyperLinkCachedCreator,
      highlighters: List<LogHighlightingPattern>
    ): MutableList<LogEntry> {
      val logLineEntries = mutableListOf<LogEntry>()

      if (presentationSettings.showTimestamp) {
        logLineEntries.add(LogEntry("[${log.prettyTimestamp}]\t", LAZY_TIMESTAMP))
      }

      if (presentationSettings.showSource) {
        logLineEntries.add(OPENING_BRACKET_ENTRY.copy(highlighter = null))
        logLineEntries.add(LogEntry(log.source, LAZY_SOURCE, hyperLinkRegistry.getHyperlinkInfoForLog(log)))
        logLineEntries.add(CLOSING_BRACKET_TAB_ENTRY.copy(highlighter = null))
      }

      if (presentationSettings.showMessage) {
        // A message with ANSI codes is split into styled segments; if parsing fails, a warning is
        // logged and the codes are stripped, leaving one plain segment. Highlight patterns apply
        // only to messages without ANSI codes.
        if (containsAnsi(log.message)) {
          try {
            val ansiSegments = parseStringWithAnsi(log.message)
            for (segment in ansiSegments) {
              logLineEntries.add(segment.toLogEntry())
            }
            logLineEntries.add(LogEntry("\n", LAZY_NORMAL))
          }
          catch (e: KubernetesAnsiParsingException) {
            logger<AnsiSegment>().warnWithDebug("Exception during log ANSI line parsing", e)
            logLineEntries.add(LogEntry(stripAnsi(log.message) + "\n", LAZY_NORMAL))
          }
        }
        else {
          val logEntryContentType = determineContentType(log, highlighters)
          logLineEntries.add(LogEntry(log.message + "\n", lazy { logEntryContentType }))
        }
      }
      else {
        logLineEntries.add(LINE_BREAK_ENTRY.copy(highlighter = null))
      }

      return logLineEntries
    }

    /**
     * Uses the style of the first enabled pattern, in settings order, whose regex matches anywhere
     * in the message; each pattern string is compiled on every call. Bold plus italic gives
     * Font.BOLD or Font.ITALIC = 3, the colour is fgRgb for light and dark themes alike, and no
     * match gives normal output.
     */
    private fun determineContentType(log: KubernetesContextLog, highlighters: List<LogHighlightingPattern>): ConsoleViewContentType {
      val message = log.message
      val matchedHighlighter = highlighters.firstOrNull { it.enabled && it.pattern.toRegex().containsMatchIn(message) }

      return matchedHighlighter?.let {
        val fontStyle = when {
          it.bold && it.italic -> Font.BOLD or Font.ITALIC
          it.bold -> Font.BOLD
          it.italic -> Font.ITALIC
          else -> Font.PLAIN
        }
        val color = JBColor(it.fgRgb, it.fgRgb)
        val attributes = TextAttributes(color, null, null, null, fontStyle)
        ConsoleViewContentType("KUBERNETES_LOG_ConsoleViewContentType", attributes)
      } ?: NORMAL_OUTPUT
    }
  }


  /**
   * One styled piece of a log line. Equality and hash use only the message text, so content type,
   * link and highlighter play no part when lines are compared; highlighter stays null until the
   * segment is drawn.
   */
  data class LogEntry(
    val message: String,
    val contentType: Lazy<ConsoleViewContentType>,
    val hyperlinkInfo: HyperlinkInfo? = null,
    var highlighter: RangeHighlighter? = null,
  ) {
    override fun equals(other: Any?): Boolean {
      return other is LogEntry && other.message == this.message
    }

    override fun hashCode(): Int {
      return message.hashCode()
    }
  }

  /**
   * One document line. Equality ignores lineIndex and compares segment texts and timestamp, so a
   * line that moved to a new position still matches its earlier copy in updateTextAndHighlighting.
   */
  data class LogLineEntry(
    val lineIndex: Int,
    val logEntries: List<LogEntry>,
    val timestamp: Instant
  ) {
    override fun equals(other: Any?): Boolean {
      return other is LogLineEntry && other.logEntries == this.logEntries && other.timestamp == this.timestamp
    }

    override fun hashCode(): Int {
      return logEntries.hashCode() + 31 * timestamp.hashCode()
    }
  }

  suspend fun updateTextAndHighlighting(logsList: List<LogLineEntry>) {
    val markupModel = DocumentMarkupModel.forDocument(document, apiModel.project, false)
    val newCachedLogs = logsList.toMutableList()
    // Index in lastLogs of the first entry equal to the new head, taken as the number of lines
    // gone from the top; 0 when the head is absent, already first, or logsList is empty. With
    // duplicates the first match wins.
    val commonLogsPrefixSize = lastLogs.withIndex().find { it.value == logsList.firstOrNull() }?.index ?: 0
    clearOldHighlighting(lastLogs.take(commonLogsPrefixSize))
    // Line i of the document holds lastLogs[i], so the start of line commonLogsPrefixSize is where
    // the kept text begins.
    var endDropOffset = document.getLineStartOffset(commonLogsPrefixSize)
    lastLogs = lastLogs.drop(commonLogsPrefixSize)
    val commonPrefix = findCommonPrefix(newCachedLogs, lastLogs)
    // Keeps the old objects for unchanged lines, because they carry the highlighters still in the
    // document; the equal new copies have none.
    for (i in 0 until commonPrefix) {
      newCachedLogs[i] = lastLogs[i]
    }
    // Old lines after the prefix lose their highlighters because their text is about to be
    // replaced.
    clearOldHighlighting(lastLogs.drop(commonPrefix))

    try {
      removeAndReplaceLogTextWriteAction(endDropOffset, commonPrefix, logsList)
      val newText = logsList.flatMap { it.logEntries }.joinToString("") { it.message }
      // Checks that the incremental edit produced exactly the full text of logsList; on a mismatch
      // an error is logged and highlighting is skipped for this update.
      if (document.text != newText) {
        logger<KubernetesContextLogsManager>().error("Have to be the same")
        lastLogs = newCachedLogs
        return
      }
      highlightLogEntries(newCachedLogs, commonPrefix, markupModel)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      logger<LogLineEntry>().error(e)
    }
    // Runs even after an error, as the early return does too, so the next update compares against
    // the new list.
    lastLogs = newCachedLogs
  }

  /**
   * Highlights lines from commonPrefix on, placing each segment right after the previous one,
   * starting at its document line. Example: a 5-character timestamp segment on a line starting at
   * 100 covers 100..105, and the next segment starts at 105.
   */
  private fun highlightLogEntries(newCachedLogs: MutableList<LogLineEntry>, commonPrefix: Int, markupModel: MarkupModel) {
    for ((logLineIndex, logLine) in newCachedLogs.withIndex().drop(commonPrefix)) {
      var startOffset = document.getLineStartOffset(logLineIndex)
      for (logEntry in logLine.logEntries) {
        logEntry.highlighter = markupModel.addRangeHighlighter(
          startOffset,
          startOffset + logEntry.message.length,
          HighlighterLayer.ADDITIONAL_SYNTAX,
          logEntry.contentType.value.attributes,
          HighlighterTargetArea.EXACT_RANGE
        )
        // Only source segments carry a link; storing it on the highlighter lets the click handler
        // find it by offset.
        if (logEntry.hyperlinkInfo != null) {
          logEntry.highlighter?.putUserData(HYPERLINK_INFO_KEY, logEntry.hyperlinkInfo)
        }
        startOffset += logEntry.message.length
      }
    }
  }

  /**
   * Both edits run in one write action as two commands: first the text of lines gone from the top
   * is cut, then everything from line commonPrefix to the end is replaced.
   */
  internal suspend fun removeAndReplaceLogTextWriteAction(endDropOffset: Int, commonPrefix: Int, logsList: List<LogLineEntry>) {
    writeAction {
      CommandProcessor.getInstance().executeCommand(
        project,
        { document.deleteString(0, endDropOffset) },
        "LogTextPrefixRemoving",
        UndoConfirmationPolicy.DO_NOT_REQUEST_CONFIRMATION
      )

      val commonTextOffset = document.getLineStartOffset(commonPrefix)
      val newTextForReplacement = logsList.drop(commonPrefix).flatMap { it.logEntries }.joinToString("") { it.message }

      CommandProcessor.getInstance().executeCommand(
        project,
        { document.replaceString(commonTextOffset, document.textLength, newTextForReplacement) },
        "LogTextReplacement",
        UndoConfirmationPolicy.DO_NOT_REQUEST_CONFIRMATION
      )
    }
  }

  /**
   * Counts leading positions where both lists have an entry and the entries are equal, stopping at
   * the first difference or the end of the shorter list; [B,C,D] and [B,C,E] give 2.
   */
  private fun findCommonPrefix(logs1: List<LogLineEntry>, logs2: List<LogLineEntry>): Int {
    var commonPrefix = 0
    while (logs2.getOrNull(commonPrefix) != null &&
      logs1.getOrNull(commonPrefix) != null &&
      logs2.getOrNull(commonPrefix) == logs1.getOrNull(commonPrefix)
    ) {
      commonPrefix++
    }
    return commonPrefix
  }


  /**
   * Disposing a segment's highlighter takes it out of the markup model; segments never drawn have
   * no highlighter and are skipped.
   */
  private fun clearOldHighlighting(logLines: List<LogLineEntry>) {
    for (logLine in logLines) {
      for (logEntry in logLine.logEntries) {
        logEntry.highlighter?.dispose()
      }
    }
  }
}
