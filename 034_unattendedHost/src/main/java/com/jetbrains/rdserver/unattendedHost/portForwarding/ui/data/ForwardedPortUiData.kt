/*
 * Presents one forwarded port as a row of UI-automation controls in the backend control center and
 * keeps that row in step with the port's state. Setting a ForwardedPort into forwardedPortProperty
 * triggers reset, which copies the target port, name and description into reactive properties and
 * then lets the subclass fill in the rest through onReset; edits to the name and description are
 * written back to the port's presentation. asLineInTable builds the controls for a lifetime and
 * orders them by the requested columns. Each status change rebuilds the local-port cell as a link,
 * a validated text box or an error label. Validators reject non-numeric, out-of-range or
 * already-forwarded ports, and the companion resolves shared messages and icons once.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.getControllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * Data wrapper to represent [ForwardedPort] in Backend Control Center UI.
 */
internal abstract class ForwardedPortUiData(val lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {
  /**
   * The wrapped port, which may be null until a subclass or caller sets it; the init block runs
   * reset on every change, and createLocalPortWithUrl also listens to it to switch exposed ports
   * to URL rendering.
   */
  val forwardedPortProperty = Property(forwardedPort)
  /**
   * Carries both the status and the status icon; a status change drives reset and updatePortStatus
   * through the listener registered in createLocalPortWithUrl.
   */
  val statusProperty = PortForwardingStatusProperty()
  /**
   * Text of the remote port box built in asLineInTable; its current value becomes the tail of the
   * local URL link created on Success or in read-only mode.
   */
  internal val remotePortValueProperty = Property("")
  @Nls
  internal val localPortValueProperty = Property("")
  val nameProperty: IProperty<String> = Property("")
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)
  val descriptionProperty: IProperty<String> = Property("")
  /**
   * Flows into the status icon's tooltip in asLineInTable and is rewritten by updatePortStatus and
   * updateRowAsReadonly.
   */
  val tooltipProperty: IProperty<String?> = Property("")
  /**
   * Written by the validation listener of every validated text box this class creates, so it
   * reflects whichever box reported a result last; outside code only sees the read-only view
   * below.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val hasError: IOptPropertyView<Boolean> get() = myHasError

  init {
    forwardedPortProperty.advise(lifetime) { reset() }
  }

  abstract val name: String

  abstract val targetPortPrefix: String
  abstract val targetPortValueProperty: IProperty<String>

  abstract val counterpartPortPrefix: String
  abstract val counterpartPortValueProperty: IProperty<String>

  abstract val isReadOnly: Boolean

  /**
   * A row mapping:
   * [ name ][ target port prefix ][ target port value  ][ → ][ counterpart port prefix ][ counterpart port value      ]   [ status icon ]
   */

  /**
   * Defines composite view for local port with clickable link to apply opening link in browser.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

  /**
   * Defines counterpart port view
   */
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

  /**
   * Defines the port that should be used for the initial forwarding.
   */
  abstract val portToForwardOrNull: Int?

  abstract val preferedServerSocketPortNumberOrNull: Int?

  /**
   * Fills [ForwardedPortUiData] with the properties specific for the wrapped port.
   * Called from [reset].
   */
  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * Returns without change when no port is wrapped. The base properties are filled before onReset,
   * so subclass code can read the updated target port, name and description.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return
    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  /**
   * Returns an empty list when columns is null; otherwise one control per requested column, in the
   * set's iteration order. The same local-port grid and remote-port box are passed to both
   * composite builders, so the subclass decides which side of the arrow shows each of them.
   */
  fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?): List<BeControl> {
    val iconControl = icon(lifetime, statusProperty.icon)
    tooltipProperty.flowInto(lifetime, iconControl.tooltip)

    val nameTextBox = textBox(nameProperty, lifetime)
    // Lowercases the whole prefix and then capitalizes its first character, so for example "HOST
    // PORT" becomes "Host port".
    val targetPortPrefixText = targetPortPrefix
                                 .lowercase()
                                 .replaceFirstChar { it.titlecaseChar() }

    val targetPortPrefixLabel = richText(targetPortPrefixText.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
    // The counterpart prefix is only lowercased, without the capital first letter given to the
    // target prefix.
    val counterpartPortPrefixLabel = richText(counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
    val arrowRightLabel = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
    val remotePortTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
    val localPortWithUrlGrid = createLocalPortWithUrl(
      lifetime, remotePortTextBox, nameTextBox
    )

    val targetPortComposite = getTargetPortControl(localPortWithUrlGrid, remotePortTextBox)
    val counterpartPortComposite = getCounterpartPortControl(localPortWithUrlGrid, remotePortTextBox)

    return columns?.map {
      when (it) {
        PortForwardingBackendControlCenterColumns.STATUS -> iconControl
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortPrefixLabel
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortComposite
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrowRightLabel
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortPrefixLabel
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortComposite
        PortForwardingBackendControlCenterColumns.NAME -> nameTextBox
      }
    } ?: emptyList()
  }

  /**
   * Maps the socket state to a UI status. NotAssigned becomes Pending, FailedToAssign becomes
   * Error carrying its reason, and Assigned becomes Success; setting the status fires the listener
   * that resets and redraws the local-port cell.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    statusProperty.status.value = when (newState) {
      is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
      is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
      is ServerSocketPortState.Assigned -> {
        // Runs inside the when expression, so it happens before the status is assigned; for
        // Assigned(port = 8081) the counterpart value is already "8081" when the Success listeners
        // run.
        counterpartPortValueProperty.value = newState.port.toString()
        PortForwardingStatus.Success
      }
    }
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    targetPortValueProperty.value = forwardedPort.targetPortNumber.toString()
  }

  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    nameProperty.value = forwardedPort.presentation.name ?: ""
    // Copies later name edits back into the port's presentation for as long as the row's lifetime
    // lasts.
    nameProperty.advise(lifetime) { newValue -> forwardedPort.presentation.name = newValue }
  }

  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    descriptionProperty.value = forwardedPort.presentation.description ?: ""
    // Same write-back as for the name, for the description.
    descriptionProperty.advise(lifetime) { newValue -> forwardedPort.presentation.description = newValue }
  }

  /**
   * Mirrors the source property into the target only when it parses as an integer inside the valid
   * port range; any other value, for example "abc", clears the target to an empty string.
   */
  protected fun advisePortValueUpdate(
    lifetime: Lifetime,
    sourcePortProperty: IProperty<String>,
    portToUpdateProperty: IProperty<String>,
  ) {
    sourcePortProperty.advise(lifetime) { newPortValue ->
      portToUpdateProperty.value = if (newPortValue.toIntOrNull()?.let { isPortNumberValid(it) } == true) newPortValue else ""
    }
  }

  /**
   * Returns the parsed port only when it is an integer inside validPortsRange and null otherwise,
   * with a debug message logged at each step.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    val port = portString.toIntOrNull()
    logger.debug { decryptString(-896670099, 896687563, 87075270287898L) + port }
    if (port == null) {
      logger.debug { decryptString(-896670102, 896670016, 87075270287898L) + portString }
      return null
    }
    val isValid = isPortNumberValid(port)
    logger.debug {
      decryptString(-896670101, -896685907, 87075270287898L) + portString +
      decryptString(-896670104, -896685713, 87075270287898L) + isValid
    }
    if (!isValid) {
      return null
    }
    logger.debug { decryptString(-896670103, -896680490, 87075270287898L) + port }
    return port
  }

  /**
   * The link shows the local port value, and its target is a fixed prefix followed by the remote
   * port value.
   */
  private fun createLocalUrlLink(
    lifetime: Lifetime,
    localPortValue: String,
    remotePortValue: String,
  ): BeLink {
    return link(
      localPortValue,
      lifetime,
      decryptString(-971042664, 971043782, 118462816916724L) + remotePortValue
    )
  }

  /**
   * Attaches the remote-port validator, and every validation result updates myHasError, with any
   * state other than validationPassed counting as an error.
   */
  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox = textBox(portProperty, lifetime).withValidationRule(
    lifetime, remotePortTextBoxValidator
  ).apply {
    validationResult.advise(lifetime) { validationResult ->
      myHasError.value = validationResult.state != ValidationStates.validationPassed
    }
  }

  /**
   * Returns an initially empty grid whose single element is swapped by three listeners. A status
   * change resets and redraws for that status; a port change shows the exposed URL for exposed
   * configurations and otherwise redraws for the current status; isReadOnlyProperty turning true
   * locks the row. The status listener does not check for exposure, so a later status change
   * redraws the cell according to the status.
   */
  protected fun createLocalPortWithUrl(
    lifetime: Lifetime,
    remotePortValueTextBox: BeTextBox,
    nameTextBox: BeTextBox,
  ): BeGrid {
    val localPortWithUrlGrid = horizontalGrid { }
    statusProperty.status.advise(lifetime) { status ->
      reset()
      updatePortStatus(status, remotePortValueTextBox, localPortWithUrlGrid)
    }
    forwardedPortProperty.advise(lifetime) { port ->
      if (port != null && port.configuration.isExposedPort()) {
        updateRowAsExposed(remotePortValueTextBox, localPortWithUrlGrid)
      }
      else {
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortWithUrlGrid)
      }
    }
    // Acts only when the flag becomes true; this method does not re-enable the controls if the
    // flag later turns false.
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, localPortWithUrlGrid, nameTextBox)
    }
    return localPortWithUrlGrid
  }

  /**
   * Validator of the remote port text box.
   */
  open val remotePortTextBoxValidator: (String) -> ValidationCheckResult
    get() {
      // Runs the format and range check first; the duplicate-forwarding check runs only after it
      // passes, and a match yields a validation error with a bundle message.
      return { portString ->
        val portValidationResult = validatePortString(portString)

        if (portValidationResult.states != ValidationStates.validationPassed) {
          portValidationResult
        }
        else {
          val isBackendPortAlreadyForwarded = isBackendPortAlreadyForwarded(portString.toInt())
          if (isBackendPortAlreadyForwarded) {
            ValidationCheckResult(SplitBackendBundle.message(decryptString(-1742207826, -1742184531, 124109927743693L)),
                                  states = ValidationStates.validationError)
          }
          else {
            ValidationCheckResult(states = ValidationStates.validationPassed)
          }
        }
      }
    }


  /**
   * Looks up the port forwarding manager for the current controller session and reports true when
   * the backend filter finds at least one forwarded port matching the given number.
   */
  private fun isBackendPortAlreadyForwarded(port: Int): Boolean {
    val session = application.getControllerSession()
    val clientPortForwardingManager = PerClientPortForwardingManager.getInstance(session)
    val validPorts = clientPortForwardingManager.getPorts()
    val countOfBackendPorts = ForwardedPortsFilter.filterBackendForwardedPorts(validPorts, port) .size
    return countOfBackendPorts >= 1
  }

  /**
   * Validator of the local port text box.
   */
  open val localPortTextBoxValidator: (String) -> ValidationCheckResult
    get() {
      // Same two-step check as the remote validator, but duplicates are looked up among frontend
      // forwarded ports.
      return { portString ->
        val portValidationResult = validatePortString(portString)

        if (portValidationResult.states != ValidationStates.validationPassed) {
          portValidationResult
        }
        else {
          val isFrontendPortAlreadyForwarded = isFrontendPortAlreadyForwarded(portString.toInt())
          if (isFrontendPortAlreadyForwarded) {
            ValidationCheckResult(SplitBackendBundle.message(decryptString(2082168535, 2082166070, 128563338238645L)),
                                  states = ValidationStates.validationError)
          }
          else {
            ValidationCheckResult(states = ValidationStates.validationPassed)
          }
        }
      }
    }

  /**
   * Mirrors isBackendPortAlreadyForwarded but uses the frontend filter of ForwardedPortsFilter.
   */
  private fun isFrontendPortAlreadyForwarded(port: Int): Boolean {
    val session = application.getControllerSession()
    val clientPortForwardingManager = PerClientPortForwardingManager.getInstance(session)
    val validPorts = clientPortForwardingManager.getPorts()
    val countOfFrontendPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(validPorts, port).size
    return countOfFrontendPorts >= 1
  }

  /**
   * A blank field passes, so an empty port box is not flagged. Text that is not an integer, such
   * as "12a", gets a not-a-number error. An integer outside validPortsRange gets an error whose
   * message receives the port and the range's string form as arguments.
   */
  protected fun validatePortString(portString: String): ValidationCheckResult {
    if (portString.isBlank()) {
      return ValidationCheckResult(states = ValidationStates.validationPassed)
    }

    val port = portString.toIntOrNull()
    if (port == null) {
      return ValidationCheckResult(SplitBackendBundle.message(decryptString(-1493053419, 1493058399, 9357240685693L)),
                                   states = ValidationStates.validationError)
    }

    if (!isPortNumberValid(port)) {
      return ValidationCheckResult(
        PlatformSplitBundle.message(decryptString(-1493053420, -1493061412, 9357240685693L), port,
                                    PortForwardingConfiguration.validPortsRange.toString()),
        states = ValidationStates.validationError)
    }

    return ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * Starts from the error icon and tooltip and overrides them for each status. Success shows a URL
   * link and disables the remote box, taking the icon and tooltip from the port's presentation or
   * the forwarded defaults; with Success but no wrapped port, the error icon and tooltip are kept.
   */
  private fun updatePortStatus(
    status: PortForwardingStatus,
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
  ) {
    var statusIcon: Icon = AllIcons.General.BalloonError
    var tooltip = errorTooltipMessage
    val forwardedPort = forwardedPortProperty.value
    val currentLocalPortValue = localPortValueProperty.value
    val currentRemotePortValue = remotePortValueProperty.value
    when (status) {
      is PortForwardingStatus.Success -> {
        val localUrlLink = createLocalUrlLink(
          lifetime, currentLocalPortValue, currentRemotePortValue
        )
        localPortWithUrlGrid.setElement(localUrlLink)
        remotePortValueTextBox.enabled.value = false

        forwardedPort?.let {
          statusIcon = it.presentation.icon ?: forwardedIcon
          tooltip = it.presentation.tooltip ?: forwardedStateTooltipMessage
        }
      }
      is PortForwardingStatus.Pending -> {
        statusIcon = status.defaultIcon
        tooltip = status.getMessage(forwardedPort)
        // A new validated text box bound to localPortValueProperty is created on every Pending
        // update, and its validation results also feed myHasError.
        val validatedTextBox = textBox(localPortValueProperty, lifetime).withValidationRule(
          lifetime, localPortTextBoxValidator
        ).apply {
          validationResult.advise(lifetime) { validationResult ->
            myHasError.value = validationResult.state != ValidationStates.validationPassed
          }
        }
        localPortWithUrlGrid.setElement(validatedTextBox)
      }
      is PortForwardingStatus.Error -> {
        statusIcon = errorIcon
        tooltip = errorTooltipMessage
        localPortWithUrlGrid.setElement(label(errorTooltipMessage))
      }
    }
    // Published once after the when, so every branch shares the same write of tooltip and icon.
    tooltipProperty.value = tooltip
    statusProperty.icon.value = statusIcon
  }

  /**
   * Shows the current ports as a link and disables the remote box, the local-port cell and the
   * name box, replacing the tooltip with the read-only text.
   */
  private fun updateRowAsReadonly(
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
    nameTextBox: BeTextBox,
  ) {
    tooltipProperty.value = readOnlyTooltipText
    val localUrlLink = createLocalUrlLink(
      lifetime, localPortValueProperty.value, remotePortValueProperty.value
    )
    localPortWithUrlGrid.setElement(localUrlLink)
    remotePortValueTextBox.enabled.value = false
    localPortWithUrlGrid.enabled.value = false
    nameTextBox.enabled.value = false
  }

  /**
   * Does nothing unless a port is wrapped and its configuration is a UrlExposure; otherwise the
   * local value is replaced by the exposed URL, so both the link text and its target are that URL,
   * and both cells are disabled.
   */
  private fun updateRowAsExposed(forwardPortValueTextBox: BeTextBox, forwardToUrlGrid: BeGrid) {
    val portToForward = forwardedPortProperty.value ?: return
    val exposedUrl = (portToForward.configuration as? PortConfiguration.UrlExposure)?.exposedUrl ?: return

    localPortValueProperty.value = exposedUrl
    val url = link(localPortValueProperty.value, lifetime, exposedUrl)
    forwardToUrlGrid.setElement(url)
    forwardPortValueTextBox.enabled.value = false
    forwardToUrlGrid.enabled.value = false
  }

  /**
   * Holds state shared by every row: the string tables, the decoded-string cache, the logger, and
   * messages and icons resolved once when the class is loaded.
   */
  companion object {
    // XOR keys of the packed string table, indexed by character position modulo 7
    private val STRING_XOR_KEYS = intArrayOf(110, 80, 7, 16, 107, 1, 104)

    // key offsets of the string cipher, indexed by the first encrypted character
    private val STRING_KEY_TABLE = intArrayOf(
      4, 200, 38, 243, 70, 116, 163, 59, 219, 185, 208, 45, 199, 111, 179, 0,
      198, 139, 87, 247, 135, 245, 159, 237, 246, 60, 153, 1, 3, 203, 79, 180,
      145, 125, 51, 128, 108, 144, 119, 113, 148, 214, 48, 168, 76, 67, 42, 19,
      151, 155, 244, 133, 84, 178, 146, 197, 74, 56, 96, 37, 25, 220, 73, 143,
      17, 230, 196, 49, 72, 21, 122, 195, 61, 238, 254, 123, 120, 127, 5, 24,
      114, 242, 138, 227, 57, 223, 188, 78, 105, 65, 224, 212, 207, 35, 249, 13,
      248, 140, 26, 12, 66, 169, 90, 101, 182, 20, 29, 69, 88, 27, 161, 250,
      68, 110, 210, 160, 58, 7, 187, 206, 192, 142, 117, 233, 215, 83, 147, 31,
      232, 240, 33, 43, 106, 156, 204, 218, 107, 9, 80, 201, 226, 154, 202, 162,
      131, 194, 234, 190, 150, 95, 241, 32, 97, 63, 55, 171, 228, 158, 129, 39,
      40, 98, 6, 205, 64, 225, 109, 54, 211, 183, 41, 82, 255, 46, 50, 213,
      34, 118, 189, 89, 44, 18, 15, 229, 184, 173, 239, 2, 235, 115, 149, 85,
      14, 157, 75, 174, 251, 124, 92, 181, 217, 102, 103, 121, 134, 130, 137, 22,
      94, 170, 252, 53, 81, 86, 193, 10, 47, 136, 77, 216, 16, 126, 165, 11,
      132, 141, 166, 177, 93, 253, 8, 30, 231, 71, 167, 104, 175, 209, 99, 100,
      52, 28, 221, 191, 172, 186, 112, 36, 222, 23, 91, 62, 152, 236, 164, 176,
    )

    /**
     * Declared before the message fields below because companion initializers run top to bottom,
     * and those fields call decryptString, which reads this array.
     */
    private val encryptedStrings: Array<String?> = unpackEncryptedStrings()
    /**
     * Cache with one slot per packed string, filled lazily by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(39)

    private val logger = Logger.getInstance(ForwardedPortUiData.Companion::class.java)

    /**
     * Resolved once at class initialization and reused as the tooltip and label text for error
     * states.
     */
    private val errorTooltipMessage: String = SplitBackendBundle.message(decryptString(-794690281, -794692896, 7085901347145L))
    private val errorIcon = AllIcons.General.BalloonError

    private val forwardedStateTooltipMessage: String = SplitBackendBundle.message(decryptString(-794690287, -794714033, 7085901347145L))
    private val forwardedIcon = AllIcons.General.InspectionsOK

    private val readOnlyTooltipText: String = SplitBackendBundle.message(decryptString(-794690285, 794715641, 7085901347145L))

    // The obfuscator's flag: nothing sets it.
    private var flag: Boolean = false

    @JvmStatic
    fun isFlagSet(): Boolean = flag

    /**
     * The single range check used by the validators, getValidPortNumberOrNull and
     * advisePortValueUpdate.
     */
    private fun isPortNumberValid(port: Int): Boolean {
      return port in PortForwardingConfiguration.validPortsRange
    }

    // Each packed blob holds length-prefixed segments; the first segment length is given separately
    private fun unpackEncryptedStrings(): Array<String?> {
      // Walks each blob as consecutive segments, XORing each character with the blob's mask
      // combined with STRING_XOR_KEYS at the character position modulo 7, and interning the
      // result. After each segment, the next character gives the following segment's length and is
      // skipped by the position++ at the top of the loop.
      val strings = arrayOfNulls<String>(39)
      var count = 0
      for ((blob, firstLength, mask) in listOf(Triple("", 8, 46), Triple("", 13, 27))) {
        var segmentLength = firstLength
        var position = -1
        while (true) {
          position++
          val chars = blob.substring(position, position + segmentLength).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (mask xor STRING_XOR_KEYS[index % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += segmentLength
          if (position >= blob.length) break
          segmentLength = blob[position].code
        }
      }
      return strings
    }

    /**
     * Selects a slot from index XOR the low 32 bits of seed XOR 0x47c, masked to 16 bits, and
     * returns the cached string when that slot is already decoded.
     */
    private fun decryptString(index: Int, key: Int, seed: Long): String {
      val seedBits = seed.toInt()
      val slot = (index xor seedBits xor 0x47c) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val offset = STRING_KEY_TABLE[chars[0].code and 0xff]
      val mixedKey = key xor seedBits
      // Both running keys are the low and second bytes of key XOR seed bits, minus a table offset
      // picked by the first character and wrapped into 0..255; for example, a byte of 10 with an
      // offset of 30 gives -20, which becomes 236.
      var evenKey = (mixedKey and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys, so each half of the characters forms its
      // own chain.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits, so 9 becomes 33, then XORed with the
          // character just decoded; each output character therefore depends on all earlier
          // characters at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // The decoded text is interned and stored, so later calls with the same slot skip the
      // decoding loop.
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
