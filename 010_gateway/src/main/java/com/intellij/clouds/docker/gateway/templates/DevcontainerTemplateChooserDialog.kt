/*
 * Builds a dialog where the user picks a devcontainer template from CommunityFeatureCollections,
 * edits its options and chooses a target folder, then hands those choices back through
 * getSelectedTemplate, getOptions, getWorkingDir and isGenerateCustomizations. The Kotlin UI DSL
 * panel built in createCenterPanel stores its components in nullable fields. Each time the combo
 * selection changes, updateOnSelection reads those fields to refill the description, publisher,
 * link, options and location hint. computeWorkingDir turns the typed location into the final
 * folder, checking the file system so that an existing non-empty .devcontainer directory gets a
 * fresh template-named subfolder.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.feautures.CommunityFeatureCollections
import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.intellij.docker.agent.util.isEmpty
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.text.Strings
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.JBColor
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.text
import com.intellij.ui.util.preferredHeight
import com.intellij.util.ui.JBDimension
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.SwingHelper

import java.awt.Dimension
import java.awt.FontMetrics
import java.nio.file.Path
import java.nio.file.Paths

import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JList

import kotlin.io.path.exists
import kotlin.sequences.generateSequence
import kotlin.sequences.map

internal class DevcontainerTemplateChooserDialog(private val initialLocation: Path) : DialogWrapper(false) {

  private companion object {
    /**
     * Line-length limit passed to the description comment row.
     */
    const val DESCRIPTION_TEXT_MAX_WIDTH: Int = 100
    /**
     * Scaled width shared by the combo, its renderer and the options scroll pane.
     */
    val PREFERRED_TEMPLATE_LIST_WIDTH: Int = JBUI.scale(500)
    /**
     * Caps the options pane height, so a long option list scrolls instead of growing the
     * non-resizable dialog.
     */
    val MAX_OPTION_LIST_HEIGHT: Int = JBUI.scale(100)
  }

  /**
   * These component references stay null until init() runs createCenterPanel; updateOnSelection
   * null-checks most of them, but finalLocationInfoCell is dereferenced with !!.
   */
  private var locationComponent: TextFieldWithBrowseButton? = null
  private var optionsPanel: OptionsPanel? = null
  private var templatesCombo: ComboBox<TemplateData>? = null
  private var descriptionField: Cell<JEditorPane>? = null
  private var publisherPane: JEditorPane? = null
  private var templatePageUrl: String? = null
  private var templateLink: ActionLink? = null
  private var optionsGroup: Row? = null
  private var finalLocationInfoCell: Cell<JEditorPane>? = null

  /**
   * Feeds the checkbox, controls whether the location hint row is visible, and picks the branch
   * taken in computeWorkingDir.
   */
  private val computeLocationAutomatically = AtomicProperty(true)
  private var generateCustomizationSection: Boolean = true

  init {
    // init() builds the center panel and assigns the component fields, so the first
    // updateOnSelection must come after it to show the initially selected template.
    init()
    title = DockerGatewayBundle.message("devcontainer.dialog.title.create.configuration")
    // With resizing off, the pack() call in updateOnSelection is what fits the dialog to the new
    // description and options.
    isResizable = false
    updateOnSelection(templatesCombo?.selectedItem as TemplateData)
  }

  override fun createCenterPanel(): JComponent {
    return com.intellij.ui.dsl.builder.panel {
      row(DockerGatewayBundle.message("DevcontainerTemplateChooserDialog.location")) {
        // Folder-only chooser; the callback turns the chosen file into its path text.
        locationComponent = textFieldWithBrowseButton(
          FileChooserDescriptor(false, true, false, false, false, false), null,
          { it.path }
        )
          .align(Align.FILL).component.apply {
            text = initialLocation.toString()
          }
      }
      row {
        checkBox(DockerGatewayBundle.message("DevcontainerTemplateChooserDialog.checkbox.compute.location.automatically"))
          .onChanged {
            computeLocationAutomatically.set(it.isSelected)
          }
          .selected(computeLocationAutomatically.get())
      }
      row {
        // Filled only by updateOnSelection, so editing the location or ticking the checkbox does
        // not refresh it until another template is picked.
        finalLocationInfoCell = comment("")
      }.visibleIf(computeLocationAutomatically)

      row {
        label(DockerGatewayBundle.message("devcontainer.template.border.title.template"))
        templatesCombo = comboBox(CommunityFeatureCollections.getInstance().templates)
          .applyToComponent {
            preferredSize = Dimension(PREFERRED_TEMPLATE_LIST_WIDTH, preferredHeight)
            // 35 pixels are held back from the width the renderer may fill with the name and
            // description.
            renderer = TemplateListCellRenderer(PREFERRED_TEMPLATE_LIST_WIDTH - 35)
            isSwingPopup = false
          }
          .onChanged {
            updateOnSelection(it.selectedItem as TemplateData)
          }
          .component
      }
      indent {
        row {
          templateLink = link("") {
            // Does nothing until a selected template has supplied a documentation URL.
            templatePageUrl?.run { BrowserUtil.browse(this) }
          }.component
        }
        row {
          descriptionField = comment("", DESCRIPTION_TEXT_MAX_WIDTH)
        }
        row {
          comment(DockerGatewayBundle.message("devcontainer.template.label.publisher"))
          publisherPane = comment("").component
        }
      }

      optionsGroup = group(DockerGatewayBundle.message("devcontainer.template.border.title.options")) {
        row {
          optionsPanel = OptionsPanel()
          cell(JBScrollPane(optionsPanel!!).apply {
            maximumSize = JBDimension(maximumSize.width, MAX_OPTION_LIST_HEIGHT)
            preferredSize = JBDimension(PREFERRED_TEMPLATE_LIST_WIDTH, MAX_OPTION_LIST_HEIGHT)
          })
        }
      }
      row {
        checkBox(DockerGatewayBundle.message("devcontainer.template.generate.customizations.label"))
          .onChanged {
            generateCustomizationSection = it.isSelected
          }.selected(generateCustomizationSection)
        contextHelp(DockerGatewayBundle.message("devcontainer.template.customizations.hint"))
      }.bottomGap(BottomGap.MEDIUM)
    }.withBorder(JBUI.Borders.customLineBottom(JBColor.lightGray))
  }

  val isGenerateCustomizations: Boolean get() = generateCustomizationSection

  private fun computeWorkingDir(): Path {
    val location: Path = Paths.get(locationComponent!!.text)
    // When the checkbox is off, the typed path is used exactly as typed, even if it exists and
    // holds files.
    val workingDir = if (computeLocationAutomatically.get()) {
      // Path.endsWith compares whole name elements, so /a/.devcontainer matches but
      // /a/my.devcontainer does not.
      if (location.endsWith(".devcontainer")) {
        // treat as `devcontainer.json` dir
        // - first check if location exists, and is empty
        // - then if exists
        //    - if exists and not empty create subdir with template prefix as name, ensuring unique name created
        if (location.exists() && !location.isEmpty()) {
          // The member generateUniqueFolderName is used here rather than the top-level one,
          // because member extensions take precedence. Example: a non-empty /p/.devcontainer and
          // template folder name python give /p/.devcontainer/python, or python-ij1 if that folder
          // already exists.
          location.resolve(computeTemplateFolderNameFromTemplateData()).generateUniqueFolderName()
        }
        else {
          location
        }
      }
      else {
        // otherwise use `.devcontainer` inside location, with a unique template subfolder if it exists and is not empty
        val devcontainerFolder = location.resolve(".devcontainer")
        // A missing or empty .devcontainer is reused directly; only a non-empty one gets a
        // template subfolder.
        if (devcontainerFolder.exists() && !devcontainerFolder.isEmpty()) {
          devcontainerFolder.resolve(computeTemplateFolderNameFromTemplateData()).generateUniqueFolderName()
        }
        else devcontainerFolder
      }
    }
    else location
    return workingDir
  }

  /** Generates a unique folder name by adding numeric suffixes if needed */
  private fun Path.generateUniqueFolderName(): Path {
    // A path that does not exist is already free, so it is returned unchanged.
    if (!exists()) return this

    var counter = 1
    var candidate: Path
    val parent = parent
    val originalName = fileName.toString()

    // Tries name-ij1, name-ij2 and so on beside the original until one does not exist; for
    // example, if python and python-ij1 exist, the result is python-ij2.
    do {
      val newName = "$originalName-ij$counter"
      candidate = parent.resolve(newName)
      counter++
    } while (candidate.exists())

    return candidate
  }

  /**
   * Keeps the last segment of the template id and turns each non-alphanumeric character into an
   * underscore, so id a/b/my-tpl.v2 becomes my_tpl_v2; an id without a slash is used whole.
   */
  private fun computeTemplateFolderNameFromTemplateData() =
    templatesCombo!!.selectedItem.let { (it as TemplateData).id.substringAfterLast('/').replace(Regex("[^a-zA-Z0-9]"), "_") }

  private fun updateOnSelection(template: TemplateData) {
    descriptionField?.let { it.component.text = template.description }
    publisherPane?.let {
      // Strings.isEmpty treats null as empty, so a missing publisher falls back to the unknown
      // label.
      it.text = if (Strings.isEmpty(template.publisher)) DockerGatewayBundle.message(
        "devcontainer.template.publisher.unknown") else template.publisher
    }
    templatePageUrl = template.documentationURL
    templateLink?.let { it.text = template.documentationURL }
    optionsPanel?.setup(template.options)
    // setup rebuilds the editors for this template, and the whole options group is hidden when
    // none of them ends up visible.
    optionsGroup?.visible(optionsPanel?.editors?.any { it.isVisible } ?: false)
    if (computeLocationAutomatically.get()) {
      // computeWorkingDir checks the disk now, so the hint shows the folder as it would be chosen
      // at selection time.
      finalLocationInfoCell!!.text("Files will be generated in: " + computeWorkingDir().toString())
    }
    pack()
  }


  /**
   * Collects values only from visible editors and skips editors with no id or a null value; if an
   * id repeats, the later value overwrites the earlier one.
   */
  fun getOptions(): Map<String, String> {
    val result = mutableMapOf<String, String>()
    optionsPanel?.let {
      it.editors.filter { it.isVisible }.forEach {
        val id = it.getOptionId()
        if (id != null) {
          it.getOptionValue()?.let {
            result.put(id, it)
          }
        }
      }
    }
    return result
  }

  /**
   * Recomputed on every call, so it can differ from the hint if the location, the checkbox or the
   * disk changed after the last template selection.
   */
  fun getWorkingDir() = computeWorkingDir()
  fun getSelectedTemplate(): TemplateData = templatesCombo?.selectedItem as TemplateData

  private class TemplateListCellRenderer(val listWidth: Int) : ColoredListCellRenderer<TemplateData>() {
    override fun customizeCellRenderer(
      list: JList<out TemplateData?>,
      value: TemplateData?,
      index: Int,
      selected: Boolean,
      hasFocus: Boolean,
    ) {
      if (value == null) return
      val fm: FontMetrics = getFontMetrics(font)
      append(value.name, SimpleTextAttributes.REGULAR_ATTRIBUTES)
      // A combo paints its closed display with index -1, so only rows in the popup get the
      // description.
      if (index >= 0) {
        val description = value.description
        if (description != null) {
          append("  ")
          // Example: with listWidth 465 and the name plus two spaces measuring 120 px, the grey
          // description is truncated to 345 px; nothing is appended when no width remains.
          val remWidth = (listWidth - fm.stringWidth(value.name + "  "))
          if (remWidth > 0) {
            append(SwingHelper.truncateStringWithEllipsis(description, remWidth, fm), SimpleTextAttributes.GRAYED_ATTRIBUTES)
          }
        }
      }
    }
  }
}

private const val INIT_OPTION_COUNT = 5

/**
 * Walks the candidates this, parent/name_1, parent/name_2 and so on, and returns the first one for
 * which isEmpty() holds; the sequence has no end, so the search continues until a candidate
 * qualifies.
 */
private fun Path.generateUniqueFolderName(): Path {
  val candidates = generateSequence(0) { it + 1 }.map { index ->
    if (index == 0) this else this.parent.resolve("${this.fileName}_${index}")
  }
  return candidates.first { it.isEmpty() }
}
