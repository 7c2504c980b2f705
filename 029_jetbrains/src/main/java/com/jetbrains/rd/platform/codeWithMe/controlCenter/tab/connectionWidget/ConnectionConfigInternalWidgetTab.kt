/*
 * Builds a scrollable panel for editing connection settings, with each control bound to a reactive
 * property of a model fetched per lifetime. getControl must run first: it stores the model for
 * that lifetime, and every panel builder and requireReset read it through `model`, which fails
 * while none is stored. An enable checkbox switches between a notice panel and the ping,
 * connection-state and configuration panels plus any subclass panels. Collapsible panels write
 * their expanded state into the model's componentState, and requireReset compares that state with
 * its defaults to decide whether the reset link shows. Its texts and identifiers come from a
 * string table that the companion decodes and caches on demand.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigIntProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

import kotlin.time.DurationUnit

import org.jetbrains.annotations.ApiStatus

/**
 * Subclasses supply the model and the transport and wire drop actions, and this base class builds
 * the UI around them.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {
  /**
   * Availability depends only on the application service's flag, so the project argument plays no
   * part in the result.
   */
  override fun isAvailable(project: Project): Boolean {
    return service<ConnectionConfigurationWidgetService>().isAvailable
  }

  /**
   * Called once per getControl call, and the result is held in _model until that lifetime
   * terminates.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel
  abstract fun dropTransport(project: Project)
  abstract fun dropWire(project: Project)

  /**
   * Non-null only between the start and the termination of the lifetime passed to getControl.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  /**
   * Reading this outside that window fails through error(), so the private builders below are only
   * safe to call while getControl is building.
   */
  protected val model: ConnectionConfigInternalWidgetModel
    get() = _model ?: error(decryptString(-815779680 + -(-15148 and 0xffff), -815910750 - -(-1459 and 0xffff), 42570899986448L.toInt()))

  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // bracketIfAlive runs the first block only when the lifetime is still alive and the second
    // when it terminates, and the model must be stored before scrollablePanel runs because every
    // builder below reads it.
    lifetime.bracketIfAlive({
      // The proxy-state subscription and the wire statistics updater share the tab's lifetime, so
      // both stop when the control is disposed.
      _model = getModel(lifetime, project).also {
        it.subscribeOnProxyState(lifetime)
        it.startWireStatsUpdater(lifetime)
      }
    }, {
      _model = null
    })
    return scrollablePanel(scrollBarPolicy = BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel = verticalGrid {
        enableTogglePanel(lifetime)
      }
      val disabledTextPanel = verticalGrid {
        disabledTextPanel()
      }
      val restOfThePanel = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }
      // The handler keeps exactly one of the two panels visible: a value of false or null shows
      // the disabled notice, and only true shows the settings.
      model.enabledProperty.advise(lifetime) { isEnabled ->
        disabledTextPanel.setVisibility(isEnabled != true)
        restOfThePanel.setVisibility(isEnabled == true)
      }
      verticalGrid {
        row { enableTogglePanel }
        row { disabledTextPanel }
        row { restOfThePanel }
      }.withMargin(left = 15, right = 20, top = 20, bottom = 20)
    }
  }

  /**
   * Receives the same grid that holds the ping, state and configuration panels, so rows added here
   * come last and are hidden together with them when the tab is disabled.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
    // by default, do nothing
  }

  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(1635753600 + 23296, 1635753600 + 22917, 17628181531214L.toInt())) {
        // newRowChild starts a new row and each existingRowChild appends a cell to it; this
        // pattern repeats in every row builder below.
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
          checkbox(checkboxText = PlatformSplitBundle.message(decryptString(750900030 + 10833, -750900030 - 1308, 56217577819714L.toInt())),
                   property = model.enabledProperty,
                   lifetime = lifetime)
        }
        existingRowChild(BeSizingType.Fit, 1, stretch = false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Names of componentState properties that requireReset leaves out, so changes to these alone
   * never make the reset link appear.
   */
  private val propertiesExpandState = arrayOf(
    decryptString(156104370 + 18812, -156104370 - 28969, 37555350156282L.toInt()),
    decryptString(156104370 + 18813, 156104370 + 8708, 37555350156282L.toInt()),
    decryptString(156104370 + 18810, -156104370 - 19184, 37555350156282L.toInt()),
    decryptString(156104370 + 18811, -156104370 - 23935, 37555350156282L.toInt())
  )

  /**
   * With the service disabled this returns false whatever the state holds; otherwise it returns
   * true as soon as any property not in propertiesExpandState differs from its default.
   */
  internal fun requireReset(): Boolean {
    if (!service<ConnectionConfigurationWidgetService>().isEnabled) return false
    return !model.componentState.isEqualToDefault { property -> property.name !in propertiesExpandState }
  }

  /**
   * The default filter keeps every property, and all() on an empty list is true, so a state with
   * nothing left after filtering counts as default.
   */
  private fun BaseState.isEqualToDefault(
    filter: (StoredProperty<Any>) -> Boolean = { true }
  ): Boolean {
    val properties = __getProperties().filter(filter)
    return properties.all { it.isEqualToDefault() }
  }

  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decryptString(840420840 + (-5994 and 0xffff), -840551910 - -(-3692 and 0xffff), 24555168515511L.toInt())))
        .withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * The link's visibility is recomputed from several independent sources, and the most recent
   * event wins.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val reset = link(
      PlatformSplitBundle.message(decryptString(-1774687800 - -387, -1774687800 - 15663, 88749429495950L.toInt())),
      lifetime,
    ) {
      model.resetConfiguration()
    }

    // A disabled or null enable value hides the link even when the state differs from its
    // defaults.
    model.enabledProperty.advise(lifetime) { enable ->
      reset.setVisibility(enable == true && requireReset())
    }

    // Clearing the direct delay text to empty shows the link even when requireReset would return
    // false.
    model.delayPingDirectProperty.subscribeOnChange(lifetime) { durationEntry ->
      reset.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }

    model.delayPingUiProperty.subscribeOnChange(lifetime) { durationEntry ->
      reset.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }

    model.getConnectionConfigProperties().forEach {
      it.subscribeOnChange(lifetime) { reset.setVisibility(requireReset()) }
    }

    // Sets the starting visibility from the state comparison alone before the link is returned.
    reset.setVisibility(requireReset())
    return reset
  }

  /**
   * The panel opens expanded or collapsed according to pingPanelExpanded, and each user toggle is
   * written back through the isExpanded subscription.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      // One key serves both decodes in this row, one for the grid's identifier and one for the
      // bundle key of the panel title.
      val key = 89838872525015L.toInt()
      verticalGrid(decryptString(1041613290 - (-18745 and 0xffff), 1041613290 - (-22262 and 0xffff), key)) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(1041613290 - (-18744 and 0xffff), -1041613290 - -(-25629 and 0xffff), key)),
        model.componentState.pingPanelExpanded
      ).also { panel ->
        panel.isExpanded.advise(lifetime) {
          model.componentState.pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * Builds one row: a description, the live ping value, a label, an editable delay and its unit
   * selector, with the properties chosen by kind.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val valueProperty = when (kind) {
      PingKind.DIRECT -> model.pingsDirectProperty
      PingKind.UI -> model.pingUiProperty
    }
    val delayProperty = when (kind) {
      PingKind.DIRECT -> model.delayPingDirectProperty
      PingKind.UI -> model.delayPingUiProperty
    }
    // Delay text that does not parse as a Long is cleared before the text box binds to it, so
    // "250" is kept while "abc" becomes empty.
    if (delayProperty.value.value.toLongOrNull() == null) {
      delayProperty.value.set("")
    }

    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
      label(kind.description)
        .withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      label(valueProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
        .withMinSize(width = 50)
        .withMargin(left = 20)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      label(PlatformSplitBundle.message(decryptString(-830721660 + -(-30199 and 0xffff), 830721660 + 13086, 32353157895309L.toInt())))
        .withMargin(left = 25)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      // Edits go straight into the delay property, and the validation rule only flags bad input;
      // it does not block it.
      textBox(text = delayProperty.value,
              lifetime = lifetime)
        .withValidationRule(
          lifetime = lifetime,
          rule = this@ConnectionConfigInternalWidgetTab::intValueTextBoxValidationRule)
        .withMargin(left = 5)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      durationUnitComboBox(lifetime, delayProperty)
    }
  }

  /**
   * The same collapse and write-back pattern as pingPanel, backed by connectionStatePanelExpanded.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      val key = 46518360315179L.toInt()
      verticalGrid(decryptString(-430433880 - 13004, 430433880 + 30008, key)) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(-430433880 - 13005, 430433880 + 18821, key)),
        model.componentState.connectionStatePanelExpanded
      ).also { panel ->
        panel.isExpanded.advise(lifetime) {
          model.componentState.connectionStatePanelExpanded = it
        }
      }
    }
  }

  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
      label(PlatformSplitBundle.message(decryptString(11009880 - (-21611 and 0xffff), 11009880 - (-26108 and 0xffff), 113773694623794L.toInt())))
        .withSubItemMargin()
    }
    // Fill sizing lets the transport state text take the spare width, which pushes the drop button
    // to the right.
    existingRowChild(BeSizingType.Fill, 1, stretch = false) {
      label(model.transportSpeedStateProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      button(PlatformSplitBundle.message(decryptString(128448600 + (-3844 and 0xffff), 128448600 + (-11191 and 0xffff), 93377012472486L.toInt())), lifetime) {
        // The button only delegates to the subclass, and the label above shows whatever new state
        // the model then reports.
        dropTransport(project)
      }.withMargin(left = 20)
    }
  }

  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
      label(PlatformSplitBundle.message(decryptString(-37092810 - -(-19289 and 0xffff), 37092810 - (-21033 and 0xffff), 30812058338606L.toInt())))
        .withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      label(model.wireConnectionStateProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      button(PlatformSplitBundle.message(decryptString(644864400 - 21548, -644864400 - -21932, 104385530033816L.toInt())), lifetime) {
        // As with the transport row, the drop action is the subclass's dropWire, and the state
        // label follows the model.
        dropWire(project)
      }.withMargin(left = 20)
    }
  }

  /**
   * The same collapse and write-back pattern, backed by connectionConfigPanelExpanded.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      val key = 97730995363811L.toInt()
      verticalGrid(decryptString(-985384260 + -(-12642 and 0xffff), -985384260 + -(-14511 and 0xffff), key)) {
        connectionControlPanel(lifetime)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(-985384260 + -(-12641 and 0xffff), 985515330 - (-4999 and 0xffff), key)),
        model.componentState.connectionConfigPanelExpanded
      ).also { panel ->
        panel.isExpanded.advise(lifetime) {
          model.componentState.connectionConfigPanelExpanded = it
        }
      }
    }
  }

  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    // Inside verticalGrid the receiver is a SpanGridBuilder, so this call resolves to the
    // SpanGridBuilder overload below and not back to the VerticalGridBuilder function.
    connectionConfigPanel(lifetime)
  }

  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    // Adds one row per configuration property, in the order the model returns them.
    model.getConnectionConfigProperties().forEach { addConnectionConfigProperty(lifetime, it) }
  }

  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {


    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, stretch = false) {
      label(property.name)
        .withSubItemMargin()
    }
    // The same Long check as for the ping delays: unparsable text is cleared before binding.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      textBox(text = property.value,
              lifetime = lifetime)
        .withValidationRule(
          lifetime = lifetime,
          rule = this@ConnectionConfigInternalWidgetTab::intValueTextBoxValidationRule)
        .withMargin(left = 10)
    }
    // Durations get a unit combobox, while int properties get a fixed label holding their suffix
    // wrapped in a new Property; any other subtype fails here.
    val unit = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> error(decryptString(701617710 - 21162, -701617710 - -18666, 14010884943938L.toInt()))
    }
    existingRowChild(BeSizingType.Fit, 1, stretch = false) {
      unit.withMargin(left = 5)
    }
  }

  /**
   * "12" passes, "-3" fails the sign check, and "", "1.5" or text such as 3000000000 that fits a
   * Long but not an Int fails the parse check.
   */
  internal fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val key = 89357219800259L.toInt()
    val intValue = valueString.toIntOrNull()
    if (intValue == null) {
      return ValidationCheckResult(decryptString(425191080 + 28764, 425191080 + (-31786 and 0xffff), key))
    }
    if (intValue < 0) {
      return ValidationCheckResult(decryptString(425191080 + 28763, -425191080 - 17075, key))
    }
    return ValidationCheckResult(validationState = ValidationStates.validationPassed)
  }

  /**
   * Binds the selection to the property's unit, offers the model's durationUnitValues list and
   * shows each option in shortened form.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl {
    return combobox(property.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) { label(it.shorten()) }
      .withMargin(left = 5)
      .withMaxSize(width = 150)
  }

  protected fun BeControl.withSubItemMargin(): BeControl = this.withMargin(left = SUB_ITEM_MARGIN_LEFT)

  @NlsSafe
  private fun DurationUnit.shorten(): String = when (this) {
    DurationUnit.MILLISECONDS -> decryptString(1046331810 + 26758, -1046331810 - 22366, 126462063434218L.toInt())
    else -> name
  }

  companion object {
    private const val SUB_ITEM_MARGIN_LEFT = 20
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    /**
     * Size of both string arrays, so every slot produced by decryptString must fall below 44.
     */
    private const val STRING_COUNT = 44

    // packed string table: chunks prefixed by their length character
    private const val PACKED_STRINGS_FIRST = ""
    private const val PACKED_STRINGS_SECOND = ""

    // xor keys applied per character position while unpacking the table
    private val CHUNK_KEYS = intArrayOf(110, 45, 115, 125, 108, 90, 48)

    // per-string offset selected by the low byte of the first encrypted character
    private val SHIFT_TABLE = intArrayOf(
      186, 74, 51, 183, 47, 160, 94, 110, 131, 25, 209, 177, 106, 35, 8, 142,
      141, 132, 195, 54, 2, 254, 16, 115, 174, 67, 29, 247, 82, 63, 4, 151,
      69, 244, 31, 88, 55, 9, 66, 38, 22, 127, 168, 230, 188, 33, 81, 194,
      125, 70, 165, 223, 72, 104, 44, 41, 52, 232, 191, 214, 234, 189, 243, 13,
      219, 237, 27, 233, 76, 162, 64, 156, 43, 246, 91, 14, 78, 249, 126, 182,
      0, 19, 134, 17, 30, 111, 212, 24, 144, 140, 206, 15, 216, 150, 218, 146,
      225, 172, 130, 129, 107, 181, 59, 159, 56, 178, 5, 124, 220, 48, 207, 221,
      238, 173, 118, 217, 222, 236, 95, 57, 171, 10, 169, 1, 40, 164, 198, 201,
      213, 199, 133, 18, 121, 34, 49, 185, 12, 239, 79, 252, 153, 77, 50, 248,
      184, 7, 101, 148, 60, 20, 68, 62, 92, 192, 137, 11, 113, 228, 6, 255,
      235, 103, 89, 196, 109, 175, 26, 224, 229, 158, 145, 176, 197, 99, 75, 85,
      215, 179, 241, 90, 73, 154, 149, 45, 163, 128, 155, 114, 80, 253, 71, 204,
      123, 119, 98, 93, 242, 190, 108, 100, 39, 58, 226, 240, 84, 250, 227, 167,
      96, 136, 193, 42, 211, 105, 166, 32, 231, 28, 147, 97, 46, 208, 143, 120,
      202, 116, 23, 21, 86, 203, 117, 205, 170, 83, 102, 161, 210, 200, 180, 3,
      251, 187, 36, 87, 138, 152, 122, 157, 65, 135, 112, 37, 53, 139, 245, 61
    )

    /**
     * Filled when the companion initialises: the first packed string fills slots from 0 onward,
     * and the second continues at the count the first call returns.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(STRING_COUNT).also { table ->
      val count = unpackStrings(PACKED_STRINGS_FIRST, 17, 2, table, 0)
      unpackStrings(PACKED_STRINGS_SECOND, 73, 49, table, count)
    }

    private val decryptedStrings = arrayOfNulls<String>(STRING_COUNT)

    /**
     * Each chunk holds one encoded entry, the first chunk's length is given by firstLength and
     * each later length is read from the character that follows the previous chunk. Every
     * character is XORed with key XOR CHUNK_KEYS[i % 7], where i is its offset within the chunk,
     * and the next free slot index is returned. Tracing with firstLength 17: position goes from -1
     * to 0, reads [0, 17), moves to 17, reads the length character there, and the next pass starts
     * the chunk at 18.
     */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, startIndex: Int): Int {
      var index = startIndex
      var chunkLength = firstLength
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor CHUNK_KEYS[i % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += chunkLength
        if (position >= packed.length) return index
        chunkLength = packed[position].code
      }
    }

    // decodes an entry of the string table once and caches the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Masking to 16 bits turns the three arguments into a table slot, and a slot that is already
      // cached returns without decoding again.
      val slot = (index xor key xor 0x73d4) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character selects the shift, so each entry can get a
      // different offset.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      // The low byte of seed XOR key seeds the even positions and the next byte seeds the odd
      // ones, each lowered by the shift and wrapped into 0..255; a byte of 10 with a shift of 30
      // gives -20 + 256 = 236.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the character just decoded,
          // so 1 becomes 32 before the XOR, and this chain forces characters to be decoded in
          // order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded text is interned and stored in its slot, so later calls with the same slot
      // skip decoding.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }
}
