/*
 * Builds a settings form for log handling. It offers a choice between a fixed download folder and
 * asking each time, two checkboxes, three numeric limits and an editable table of filter patterns.
 * The init block lays the widgets out on a grid bag and wires the path validator and radio
 * buttons. reset copies stored values into the widgets, isModified compares every widget against
 * stored state, and apply writes the widgets back. The pattern table edits a cloned list, so the
 * global list changes only in apply.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.KubernetesLogsGlobalSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.settings.KubernetesLogsSettings
import com.intellij.kubernetes.view.ui.path
import com.intellij.kubernetes.view.ui.setEmptyText
import com.intellij.openapi.Disposable
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import com.intellij.ui.table.JBTable
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import java.awt.BorderLayout
import java.io.File
import java.util.function.Supplier
import javax.swing.ButtonGroup
import javax.swing.JPanel
import javax.swing.event.DocumentEvent

/**
 * The panel is passed as the Disposable owner of the browse field and of the path validator below.
 */
class KubernetesLogsSettingsPanel(private val project: Project) : KubernetesGridBagSettingsPanel(), Disposable {

  private val downloadPathRadioButton = JBRadioButton(KubernetesBundle.message("KubernetesLogsSettingsPanel.downloadPathRadioButton.text"))
  private val downloadPathSelector =
    TextFieldWithBrowseButton(null, this).apply {
      addBrowseFolderListener(project, FileChooserDescriptorFactory.createSingleFolderDescriptor().withTitle(KubernetesBundle.message("KubernetesLogsSettingsPanel.selectDownloadPath.title")))
    }
  /**
   * Both suppliers run the same check, so an error shows on focus changes and also on every text
   * edit through the document listener added in init.
   */
  private val downloadPathValidator = ComponentValidator(this)
    .withValidator(Supplier { validateDownloadPath() })
    .withFocusValidator(Supplier { validateDownloadPath() })
    .withOutlineProvider(ComponentValidator.CWBB_PROVIDER)
  private val askWhereToDownloadRadioButton = JBRadioButton(KubernetesBundle.message("KubernetesLogsSettingsPanel.askWhereToDownloadRadioButton.text"))
  private val timestampedLogNameCheckbox = JBCheckBox(KubernetesBundle.message("KubernetesLogsSettingsPanel.timestampedLogNameCheckbox.text"))
  private val dropAnsiCheckbox = JBCheckBox(KubernetesBundle.message("k8s.logs.checkbox.drop.ansi.symbols.in.logs"))
  /**
   * Each of these three property pairs reads and writes the global settings object directly, so
   * the text fields below take their first values from whatever is stored when the panel is built.
   */
  private val maxPresentableInEditorLogSizeSettings = KubernetesApiGlobalSettings.getInstance()
  private var maxPresentableInEditorLogSize: Int
    get() = maxPresentableInEditorLogSizeSettings.maxPresentableInEditorLogSize
    set(value) { maxPresentableInEditorLogSizeSettings.maxPresentableInEditorLogSize = value }
  private val maxCacheLogSizeSettings = KubernetesApiGlobalSettings.getInstance()
  private var maxCacheLogSize: Int
    get() = maxCacheLogSizeSettings.maxCacheLogSize
    set(value) {maxCacheLogSizeSettings.maxCacheLogSize = value}
  private val logEditorUpdateDebounceSettings = KubernetesApiGlobalSettings.getInstance()
  private var logEditorUpdateDebounce: Int
    get() = logEditorUpdateDebounceSettings.logEditorUpdateDebounce
    set(value) { logEditorUpdateDebounceSettings.logEditorUpdateDebounce = value }

  private val maxLogSizeTextField = JBTextField().apply { text = "$maxPresentableInEditorLogSize" }
  private val maxCacheLogSizeTextField = JBTextField().apply { text = "$maxCacheLogSize" }
  private val logEditorUpdateDebounceTextField = JBTextField().apply { text = "$logEditorUpdateDebounce" }
  /**
   * The model starts on the logsHighlighters list taken from the global state; reset later swaps
   * in a cloned list.
   */
  private val highlightingPatternsTable = KubernetesLogFormatTableModel((KubernetesLogsGlobalSettings.getInstance().state as KubernetesLogsGlobalSettings.LogsState).logsHighlighters)
  private val filtersTable = JBTable(highlightingPatternsTable).apply {
    autoResizeMode = JBTable.AUTO_RESIZE_ALL_COLUMNS
    preferredScrollableViewportSize = JBUI.size(10)
    // Column widths scale with the label font, e.g. a 13 px font caps column 0 at 130 px and
    // columns 2 and 3 at 91 px.
    getColumn(getColumnName(0)).maxWidth = JBUI.Fonts.label().size * 10
    getColumn(getColumnName(2)).maxWidth = JBUI.Fonts.label().size * 7
    getColumn(getColumnName(3)).maxWidth = JBUI.Fonts.label().size * 7

    // кастомный редактор и рендерер для колонки 4
    columnModel.getColumn(4).cellEditor = LogPatternTableCellEditor(this@KubernetesLogsSettingsPanel, this)
    columnModel.getColumn(4).cellRenderer = LogPatternActionRenderer()
  }

  private val logHighlightersPanel = JPanel(BorderLayout()).apply {
    border = IdeBorderFactory.createTitledBorder("Filters")
    val decorator = ToolbarDecorator.createDecorator(filtersTable)
    // showInputDialog returns null when the dialog is cancelled, which leaves the table unchanged;
    // any confirmed text, even an empty one, is added as a new row.
    decorator.setAddAction { event ->
      val code = Messages.showInputDialog(
        "Enter a new pattern (exact match):",
        "New Filter Pattern",
        null
      ) ?: return@setAddAction
      highlightingPatternsTable.addItem(code)
    }
    decorator.setRemoveAction {
      // selectedRow is -1 when no row is selected, and the guard then skips the removal.
      val row = filtersTable.selectedRow
      if (row >= 0) highlightingPatternsTable.removeItem(row)
    }
    val toolbarDecoratorPanel = decorator.createPanel().apply { preferredSize = JBUI.size(800, 300) }
    UIUtil.addBorder(toolbarDecoratorPanel, JBUI.Borders.emptyRight(20))
    add(toolbarDecoratorPanel, BorderLayout.CENTER)
  }

  init {

    downloadPathSelector.setEmptyText(KubernetesBundle.message("KubernetesLogsSettingsPanel.downloadPath.emptyText"))
    var gridBag = createGridBag()

    // The radio button sits in the label cell, with the path field beside it on the same row.
    add(downloadPathRadioButton, downloadPathSelector, gridBag)
    downloadPathValidator.installOn(downloadPathSelector)
    downloadPathSelector.textField.document.addDocumentListener(object : DocumentAdapter() {
      override fun textChanged(e: DocumentEvent) {
        downloadPathValidator.revalidate()
      }
    })

    // nextLine().next().coverLine() starts a new row, skips the label cell and spans the rest of
    // the row; the numeric fields and the filter panel below use the same placement.
    add(askWhereToDownloadRadioButton, (gridBag.nextLine().next().coverLine()))

    // The group keeps the two radio buttons mutually exclusive, and either button's action
    // re-syncs whether the path field is enabled.
    ButtonGroup()
      .let { buttonGroup ->
        buttonGroup.add(downloadPathRadioButton)
        buttonGroup.add(askWhereToDownloadRadioButton)
        downloadPathRadioButton.addActionListener { updateDownloadPathUI() }
        askWhereToDownloadRadioButton.addActionListener { updateDownloadPathUI() }
      }

    coverLineLargeVGap(timestampedLogNameCheckbox, gridBag)
    coverLineLargeVGap(dropAnsiCheckbox, gridBag)

    add(KubernetesBundle.message("k8s.logs.setting.logs.in.editor.max.size.mb"), maxLogSizeTextField, (gridBag.nextLine().next().coverLine()))
    add(KubernetesBundle.message("k8s.logs.setting.logs.RAM.cache.max.size.mb"), maxCacheLogSizeTextField, (gridBag.nextLine().next().coverLine()))
    add(KubernetesBundle.message("k8s.logs.label.log.editor.update.delay.milliseconds"), logEditorUpdateDebounceTextField, (gridBag.nextLine().next().coverLine()))

    add(logHighlightersPanel, gridBag.nextLine().next().coverLine())
  }

  private val globalSettings: KubernetesApiGlobalSettings
    get() = KubernetesApiGlobalSettings.getInstance()

  override fun dispose() {
  }

  /**
   * Returns no error when the field is empty or the "ask" option is chosen. Otherwise the path
   * must exist and be a directory. Any exception thrown by the File checks counts as invalid
   * because getOrDefault(false) turns it into false.
   */
  private fun validateDownloadPath(): ValidationInfo? =
    downloadPathSelector.path
      ?.let { if (downloadPathRadioButton.isSelected) it else null }
      ?.let { path ->
        when (runCatching { File(path).let { it.exists() && it.isDirectory } }.getOrDefault(false)) {
          true -> null
          false -> ValidationInfo(KubernetesBundle.message("KubernetesLogsSettingsPanel.downloadPath.errorMessage"), downloadPathSelector)
        }
      }

  private fun updateDownloadPathUI() {
    // The path field is editable only while the fixed-folder option is selected.
    downloadPathSelector.isEnabled = downloadPathRadioButton.isSelected
  }

  /**
   * All comparisons are joined with && and the result is negated, so a single difference reports a
   * change. Non-numeric text makes toIntOrNull return null, which never equals a stored Int. For
   * example, "abc" in the cache field marks the page as modified.
   */
  override fun isModified(): Boolean = KubernetesLogsSettings.getInstance()
    .let { settings ->
      settings.askWhereToDownload == askWhereToDownloadRadioButton.isSelected &&
          settings.timestampedLogName == timestampedLogNameCheckbox.isSelected &&
          settings.dropAnsi == dropAnsiCheckbox.isSelected &&
          settings.downloadPath == downloadPathSelector.path &&
          maxPresentableInEditorLogSize == maxLogSizeTextField.text.toIntOrNull() &&
          maxCacheLogSize == maxCacheLogSizeTextField.text.toIntOrNull() &&
          logEditorUpdateDebounce == logEditorUpdateDebounceTextField.text.toIntOrNull() &&
          highlightingPatternsTable.logsHighlighters == KubernetesLogsGlobalSettings.getInstance().logsHighlighters
    }
    .not()

  override fun apply() {
    with(KubernetesLogsSettings.getInstance()) {
      askWhereToDownload = askWhereToDownloadRadioButton.isSelected
      downloadPath = downloadPathSelector.path
      timestampedLogName = timestampedLogNameCheckbox.isSelected
      maxPresentableInEditorLogSize = maxLogSizeTextField.text.toInt()
      dropAnsi = dropAnsiCheckbox.isSelected
      maxCacheLogSize = maxCacheLogSizeTextField.text.toInt()
      logEditorUpdateDebounce = logEditorUpdateDebounceTextField.text.toInt()
      // Each pattern is cloned so that later edits in the table do not reach the saved list,
      // matching the copy that reset makes.
      KubernetesLogsGlobalSettings.getInstance().logsHighlighters = highlightingPatternsTable.logsHighlighters.mapTo(mutableListOf()) { it.clone() }
    }
  }

  /**
   * Radio buttons are set before updateDownloadPathUI so the field's enabled state follows the
   * stored choice. Validation is then enabled and run once, so a stored path that does not exist
   * is flagged at once.
   */
  override fun reset() {
    KubernetesLogsSettings.getInstance().apply {
      if (askWhereToDownload)
        askWhereToDownloadRadioButton.isSelected = true
      else
        downloadPathRadioButton.isSelected = true
      val path = downloadPath
      downloadPathSelector.text = path
      timestampedLogNameCheckbox.isSelected = timestampedLogName
      maxLogSizeTextField.text = "$maxPresentableInEditorLogSize"
      dropAnsiCheckbox.isSelected = dropAnsi
      logEditorUpdateDebounceTextField.text = "$logEditorUpdateDebounce"
      maxCacheLogSizeTextField.text = "$maxCacheLogSize"
      // A copy of the list and of its patterns is handed to the table, so editing rows does not touch
      // the global list before apply, and isModified can compare the two.
      highlightingPatternsTable.logsHighlighters = KubernetesLogsGlobalSettings.getInstance().logsHighlighters.mapTo(mutableListOf()) { it.clone() }
      updateDownloadPathUI()
      downloadPathValidator.enableValidation()
      downloadPathValidator.revalidate()
      // With no stored path there is nothing to check yet, so the validator is also told to start
      // when focus leaves the field.
      if (path == null) {
        downloadPathValidator.andStartOnFocusLost()
      }
    }
  }
}
