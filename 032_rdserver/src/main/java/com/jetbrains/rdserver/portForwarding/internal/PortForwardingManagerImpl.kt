/*
 * Keeps the list of forwarded ports that other code watches and offers create, remove and query
 * operations on it; every mutation goes through the private list, and callers get a read-only
 * view. Creating a port checks the thread and the enabled switch, builds the port, validates it
 * against a snapshot of the current ports, logs it and only then appends it. The companion object
 * unpacks a table of masked strings once at class load, and decodes single entries on demand for
 * log and error messages, caching each result.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {

  /**
   * New ports can only be created while this property is true.
   */
  val portForwardingEnabled = Property(false)
  override val isPortForwardingEnabled: Boolean
    get() = portForwardingEnabled.value

  /**
   * The only list that add and remove run on; because it is a ViewableList, anything viewing
   * forwardedPorts is told about each addition and removal.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

  /**
   * The same list object exposed through the read-only interface, so callers can watch it but
   * cannot change it.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

  companion object {
    // Per-position masks applied while unpacking the packed string table.
    private val CHUNK_MASKS = intArrayOf(53, 107, 64, 63, 121, 67, 49)

    // Byte substitution table used to derive the per-string masks.
    private val SUBSTITUTION_TABLE = intArrayOf(
      161, 200, 15, 32, 16, 79, 2, 34, 204, 84, 10, 196, 122, 235, 63, 203,
      17, 124, 213, 158, 49, 134, 128, 97, 67, 137, 152, 53, 88, 190, 179, 14,
      18, 159, 22, 171, 225, 193, 221, 102, 30, 214, 246, 218, 237, 59, 31, 215,
      26, 255, 212, 20, 89, 50, 245, 185, 111, 220, 78, 81, 209, 96, 197, 240,
      55, 160, 107, 65, 150, 95, 7, 117, 9, 175, 205, 251, 116, 83, 168, 238,
      138, 247, 46, 61, 202, 58, 44, 198, 64, 234, 36, 24, 206, 100, 103, 132,
      191, 56, 147, 38, 40, 223, 114, 135, 108, 71, 249, 176, 121, 241, 21, 163,
      72, 0, 162, 62, 228, 230, 4, 252, 87, 173, 227, 74, 254, 243, 244, 253,
      219, 211, 70, 144, 242, 131, 170, 91, 92, 39, 226, 130, 77, 68, 194, 174,
      155, 129, 25, 33, 43, 73, 181, 29, 141, 115, 66, 233, 177, 3, 60, 182,
      110, 47, 112, 178, 145, 133, 35, 54, 239, 236, 154, 149, 157, 146, 69, 195,
      153, 45, 139, 12, 180, 42, 184, 201, 106, 75, 8, 27, 11, 142, 167, 192,
      113, 118, 5, 93, 48, 183, 208, 80, 23, 123, 148, 126, 86, 57, 199, 186,
      156, 166, 229, 101, 207, 1, 82, 143, 94, 51, 120, 105, 104, 136, 210, 172,
      19, 13, 90, 187, 231, 216, 248, 140, 224, 169, 37, 109, 165, 98, 189, 217,
      125, 151, 119, 127, 85, 164, 28, 99, 41, 188, 76, 232, 6, 222, 250, 52
    )

    /**
     * Indexed by slot: unpackStrings fills the first array, and decryptString fills the matching
     * slot of the second array the first time that slot is asked for.
     */
    private val encryptedStrings = arrayOfNulls<String>(27)
    private val decryptedStrings = arrayOfNulls<String>(27)

    /**
     * The second call starts at the index the first one returns, so the two batches fill
     * consecutive slots without overlapping.
     */
    init {
      val nextIndex = unpackStrings("", 6, 51, 0)
      unpackStrings("", 22, 32, nextIndex)
    }

    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    // The obfuscator's flag: nothing sets it.
    private var flag: Boolean = false

    @JvmStatic
    fun getFlag(): Boolean = flag

    @JvmStatic
    fun isFlagNotSet(): Boolean = !flag

    /**
     * Splits [data] into chunks, each prefixed by its length (the first length is given),
     * unmasks them and stores them from [startIndex] on. Returns the next free index.
     */
    private fun unpackStrings(data: String, firstChunkLength: Int, key: Int, startIndex: Int): Int {
      // position starts at -1 so that the increment at the top of the loop lands on 0 for the
      // first chunk and afterwards skips the one length character before each later chunk.
      var index = startIndex
      var chunkLength = firstChunkLength
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the key and with a mask chosen by its offset inside the
          // chunk, so offsets 0 and 7 use the same mask.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        // For example, with a first chunk length of 6 the chunk covers characters 0 to 5 and
        // position becomes 6. If data continues, character 6 gives the next length and the next
        // pass starts reading at 7.
        position += chunkLength
        if (position >= data.length) {
          return index
        }
        chunkLength = data[position].code
      }
    }

    /**
     * Decodes and caches the string selected by [id] and [key], using [seed] to derive the masks.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot comes from id and key together and is cut to 16 bits, so the arrays must be at
      // least as large as any slot a caller can reach.
      val slot = (id xor key xor 0x4882) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded character picks a table entry, and that entry is subtracted from both
        // masks.
        val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key seeds the mask for even positions and the next byte seeds
        // the mask for odd positions. A negative result is wrapped into 0..255, for example 10 -
        // 20 = -10 becomes 246.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            // The mask is rotated right by 3 within a byte and then XORed with the character just
            // decoded, so each position depends on the plain text before it. For example, mask 1
            // rotates to 32.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  internal fun tryCreatePort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): PortForwardingResult {
    // Long.toInt keeps only the low 32 bits, which become the key passed to every decryptString
    // call in this method.
    val stringKey = 130497559550087L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    // A disabled manager throws IllegalArgumentException here rather than returning an error
    // result.
    assertPortForwardingEnabled()
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // Validation runs against a copied snapshot. On an Error result the method returns before
    // anything is logged or added.
    val validationResult = ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)
    if (validationResult is PortForwardingResult.Error) {
      return validationResult
    }
    // An unsupported configuration type throws here, after validation but before the add, so the
    // list is left unchanged.
    val moniker = getMoniker(configuration)
    logger.info(
      decryptString(-726783150 - 6992, -726783150 - 11046, stringKey) + portNumber +
      decryptString(-726783150 - 6981, -726783150 - -17255, stringKey) + port.configuration.javaClass.simpleName +
      decryptString(-726783150 - 6982, 726783150 - 15550, stringKey) + moniker +
      decryptString(-726783150 - 6979, -726783150 - 9865, stringKey) + labels
    )
    // The port is appended only after validation and logging have succeeded.
    mutableForwardedPortsList.add(port)
    return PortForwardingResult.Success(port)
  }

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): ForwardedPort {
    // Turns the result-based API back into exceptions for older callers.
    val validationResult =
      tryCreatePort(portNumber, labels, configuration, presentation)

    if (validationResult is PortForwardingResult.Success) {
      return validationResult.port
    }

    validationResult as PortForwardingResult.Error

    val conflictingPorts = when {
      // Any error other than an already-forwarded port throws IllegalStateException with the
      // validation message.
      validationResult !is PortForwardingResult.PortAlreadyForwarded -> {
        error(validationResult.message)
      }
      // Reversed per-client ports conflict on the frontend side and all others on the backend
      // side, so the conflicting port is looked up in the matching set.
      isPerClientReversedForwardedPort(configuration) -> {
        ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
      }
      else -> {
        ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
      }
    }

    // single() needs exactly one matching port and throws if the filter finds none or several.
    throw PortAlreadyForwardedException(validationResult.message, conflictingPorts.single())
  }

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val stringKey = 50360688212916L.toInt()
    logger.info(decryptString(-2098299630 - 18904, 2098299630 + 22111, stringKey) + port.targetPortNumber)

    // Membership is checked first, so a port that was never added, or was already removed, is left
    // untouched and yields false.
    val wasPresent = forwardedPorts.contains(port)

    if (wasPresent) {
      (port as ForwardedPortImpl).isValid = false
      return mutableForwardedPortsList.remove(port)
    }

    // The debug message is built only when debug logging is on.
    if (logger.isDebugEnabled) logger.debug(
      decryptString(-2098299630 - 18903, 2098299630 + 26061, stringKey) + port.targetPortNumber +
      decryptString(-2098299630 - 18906, -2098299630 - 34, stringKey),
      null
    )

    return false
  }

  /**
   * Provides all ports which were registered with the [label] at their creation moment.
   */
  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> = buildList {
    // Matching uses the labels stored on the port when it was created, and ports keep their list
    // order.
    forwardedPorts.forEach { if (it.labels.contains(label)) add(it) }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    return forwardedPorts.toList()
  }

  @RequiresEdt
  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: " +
    "[GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Only ports in the DIRECT direction whose target number equals hostPortNumber are returned.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      forwardedPorts,
      PortDirectionType.DIRECT,
      hostPortNumber
    )
  }

  /**
   * require throws IllegalArgumentException with a decoded message when forwarding is disabled.
   */
  private fun assertPortForwardingEnabled() {
    val stringKey = 7584028278075L.toInt()
    val isPortForwardingEnabled = isPortForwardingEnabled
    require(isPortForwardingEnabled) {
      decryptString(-883936080 - 16135, -883936080 - 22034, stringKey)
    }
  }

  private fun getMoniker(configuration: PortConfiguration): String {
    val stringKey = 52436355479999L.toInt()
    // A URL exposure is identified by its URL and a TCP forwarding by its type. Any other
    // configuration throws IllegalStateException.
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> error(decryptString(-900319830 + 64386, -900319830 + 55855, stringKey) + configuration.javaClass)
    }
  }

  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val stringKey = 130685175354405L.toInt()
    val portNumberRange = PortForwardingConfiguration.getValidPortsRange()

    // The target number must lie in the configured valid range before any other check runs.
    check(port.targetPortNumber in portNumberRange) {
      decryptString(-2089517940 - 24535, -2089517940 - 5899, stringKey) + port.targetPortNumber +
      decryptString(-2089517940 - 24536, 2089517940 + 31214, stringKey)
    }

    val configuration = port.configuration

    when {
      // Global ports checked outside per-client mode, and per-client TCP ports checked in
      // per-client mode, must not already be forwarded on the backend. The per-client kinds must
      // also have a preferred number in range.
      isGlobalForwardedPort(configuration) && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      else -> {
        // Every remaining combination is accepted only if it is an exposed port configuration;
        // otherwise this throws with the configuration class name.
        check(isExposedPort(configuration)) {
          decryptString(-2089517940 - 24537, -2089517940 - 19252, stringKey) + configuration::class.java.name
        }
      }
    }
  }

  /**
   * Checks a preferred number against the same valid range as target numbers and throws
   * IllegalStateException outside it.
   */
  private fun assertPortNumber(portNumber: Int) {
    val stringKey = 23700814231236L.toInt()
    val portNumberRange = PortForwardingConfiguration.getValidPortsRange()
    check(portNumber in portNumberRange) {
      decryptString(1184741730 - 64271, 1184610660 + 55816, stringKey) + portNumber
    }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val stringKey = 115307248102457L.toInt()
    val portNumberRange = PortForwardingConfiguration.getValidPortsRange()
    // Unlike assertPortNumber, the message includes the valid range as well as the number.
    check(portNumber in portNumberRange) {
      decryptString(261091440 + 29757, -261091440 - 31287, stringKey) + PortForwardingConfiguration.getValidPortsRange() +
      decryptString(261091440 + 29756, 261091440 + 28168, stringKey) + portNumber
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val stringKey = 8212642620887L.toInt()
    val existingPorts = ForwardedPortsFilter.filterBackendForwardedPorts(
      forwardedPorts,
      portNumber
    )

    // The first existing backend port with this number is attached to the exception as the
    // conflicting one.
    if (existingPorts.isNotEmpty()) {
      throw PortAlreadyForwardedException(
        decryptString(665180250 - 43789, -665180250 - -32034, stringKey) + portNumber +
        decryptString(665180250 - 43790, 665180250 - 32558, stringKey),
        existingPorts.first()
      )
    }
  }
}
