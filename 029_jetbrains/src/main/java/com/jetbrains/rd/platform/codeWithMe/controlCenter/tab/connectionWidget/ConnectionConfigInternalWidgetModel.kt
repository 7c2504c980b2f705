/*
 * Holds the reactive model behind a connection settings widget: it shows ping times and session
 * mode, and it feeds user-entered delays into the live connection. Subclasses supply the saved
 * widget state, the ping sources and the wire session storage. All of these are read while this
 * base class is still being built, because properties and the init block run in textual order.
 * Construction first loads each duration property from the saved state, then mirrors later edits
 * back into it. Edits to the ping delays reach the transport through a halved one-side delay and
 * the UI delay processor.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionPropertyFactory
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state.ConnectionConfigDurationStateProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state.ConnectionConfigurationWidgetState
import com.jetbrains.rd.platform.codeWithMe.settings.transport.TransportSettings
import com.jetbrains.rd.platform.codeWithMe.property.SessionMode as ConnectionState
import com.jetbrains.rd.platform.codeWithMe.format.WireEntryRegistry as WireSessionStorage
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.flowInto
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project,
) {

  abstract val componentState: ConnectionConfigurationWidgetState

  abstract fun getUiPings(project: Project): IPropertyView<Int>

  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  abstract fun getWireStorage(): WireSessionStorage

  /**
   * Registers an application-level listener that lives only as long as the given lifetime. A state
   * change writes enabledProperty, and the init block copies that value into the widget service.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
      private val tracePrefix = decodeSegment("", 31) {
        when (it % 7) { 0 -> 122; 1 -> 74; 2 -> 32; 3 -> 25; 4 -> 56; 5 -> 71; else -> 3 }
      }

      // The trace prefix comes from decodeSegment with its own key, which repeats every 7
      // characters.
      override fun onStateChanged(state: Boolean) {
        logger.trace { "$tracePrefix$state" }
        enabledProperty.set(state)
      }
    })
  }

  /**
   * Runs a background loop that posts a UI-thread child task every 500 ms until the lifetime's
   * scope is cancelled. Each new task is launched whether or not the previous one has finished.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi(action = ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(this@ConnectionConfigInternalWidgetModel))
        delay(500)
      }
    }
  }

  /**
   * Starts from the service's stored flag, so the widget opens in the last saved enabled state.
   */
  val enabledProperty: IProperty<Boolean> = Property(service<ConnectionConfigurationWidgetService>().isEnabled)

  /**
   * Turns each direct ping value into a padded label through delayPresentation, for as long as the
   * constructor lifetime lasts.
   */
  val pingsDirectProperty: IProperty<String> = Property("").apply {
    getDirectPings(project).flowInto(lifetime, this) { delayPresentation(it) }
  }

  val pingUiProperty: IProperty<String> = Property("").apply {
    getUiPings(project).flowInto(lifetime, this) { delayPresentation(it) }
  }

  /**
   * Holds half of the user's direct ping delay. Entering 200 ms stores 100 ms, which is the delay
   * applied to one direction of the connection.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)

  /**
   * An entry that cannot be turned into a Kotlin Duration is ignored, so the one-side delay keeps
   * its last value.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    decryptString(-1599316140 - 22065, -1599316140 - -6560, 130410787663281L.toInt()),
    unit = DurationUnit.MILLISECONDS,
  ) { entry ->
    entry.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) }
  }

  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    decryptString(-1599316140 - 22068, 1599316140 + 13410, 130410787663281L.toInt()),
    unit = DurationUnit.MILLISECONDS,
  ) { entry ->
    entry.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) }
  }

  /**
   * Kept apart from the global transport settings, so resetConfiguration can join the two groups.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    delayPingDirectProperty, delayPingUiProperty,
  )

  val transportSpeedStateProperty: IProperty<String> = Property("")

  /**
   * Starts from the no-session label. If the current client has no wire entry, an error is logged
   * and the rest of this block is skipped, so the label never changes and no connect handlers are
   * attached.
   */
  val wireConnectionStateProperty: IProperty<String> = Property(ConnectionState.NoSessionState.toString()).apply {
    val wireStorage = getWireStorage()
    val wireSessionEntry = wireStorage.findEntry(ClientSessionsUtil.getCurrentSession(application).clientId)
    if (wireSessionEntry == null) {
      logger.error(decryptString(-1599316140 - 22067, -1599316140 - 11645, 130410787663281L.toInt()))
      return@apply
    }
    wireSessionEntry.lifetimeSession.bridge.getSessionMode().flowInto(lifetime, this) { it.toString() }

    // Attaches a connect handler to each stored session that exists at construction time. Sessions
    // added later get no handler from here.
    wireStorage.getAll().forEach { entry ->
      entry.lifetimeSession.bridge.connected.advise(lifetime) { connected ->
        // Apply the one-side ping delay to connections established while the widget is enabled
        if (connected && service<ConnectionConfigurationWidgetService>().isEnabled) {
          // A missing connection or delay emulator is passed over without effect.
          entry.lifetimeSession.bridge.getConnection()?.getDelayEmulator()?.setDelay(delayPingDirectOneSideProperty.value)
        }
      }
    }
  }

  // Global configs properties
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    // Edits write straight into the global TransportSettings, and unparsable entries are dropped.
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportSettings.SessionServices.getConnectionIdleTimeout(),
    ) { entry ->
      entry.toKotlinDurationOrNull()?.let { TransportSettings.SessionServices.setConnectionIdleTimeout(it) }
    }
  }

  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportSettings.SessionServices.getPingsInterval(),
    ) { entry ->
      entry.toKotlinDurationOrNull()?.let { TransportSettings.SessionServices.setPingsInterval(it) }
    }
  }

  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportSettings.SessionServices.getTransportLifetimeTerminationDelay(),
    ) { entry ->
      entry.toKotlinDurationOrNull()?.let { TransportSettings.SessionServices.setTransportLifetimeTerminationDelay(it) }
    }
  }

  /**
   * Building this array during construction creates all three lazy properties at once, so they are
   * never left uncreated.
   */
  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty,
  )

  /**
   * Runs on the constructor lifetime's coroutine scope, so its work stops when that lifetime ends.
   */
  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  /**
   * The saved values are applied before the change subscriptions are set up. The reverse order
   * would copy each loaded value straight back into the state.
   */
  init {
    applyValuesFromState()
    subscribeStateOnPropertiesChange()

    uiThreadDelayProcessor.launchUiDelaysProcessor()

    enabledProperty.adviseNotNull(lifetime) { enabled ->
      service<ConnectionConfigurationWidgetService>().isEnabled = enabled
    }

    // Applies each new one-side delay to the current client's connection, but only while the
    // widget is enabled. If there is no connection, this is logged and nothing else happens.
    delayPingDirectOneSideProperty.advise(lifetime) { delay ->
      val connection = getWireStorage().findConnection(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (connection == null) {
        logger.info(decryptString(991806690 - 14489, -991806690 - -13229, 13985405331654L.toInt()))
      }
      else if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        connection.getDelayEmulator().setDelay(delay)
      }
    }
  }

  /**
   * Rebuilt on every access, so an override of getConnectionConfigProperties is always included.
   */
  private val _allConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _pingDelayProperties + getConnectionConfigProperties()

  /**
   * Only properties whose value differs from their default are reset, so unchanged ones fire no
   * change callbacks.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach { it.takeIf { !it.isDefault() }?.reset() }
  }

  /**
   * Subclasses may override this to add or replace global properties. Resetting goes through this
   * method, but saving and loading state touch only the three shown here.
   */
  open fun getConnectionConfigProperties(): Array<ConnectionConfigProperty<*>> = _connectionConfigProperties

  private fun onDirectPingDelayChanged(delay: Duration) {
    delayPingDirectOneSideProperty.set(delay / 2)
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * Values of 1000 ms and up are shown as seconds, padded to 5 characters; 1500 becomes 1.5 before
   * formatting. Smaller values stay in milliseconds, padded to 4, so 42 becomes "  42". The unit
   * suffix and format pattern come from the string table.
   */
  private fun delayPresentation(valueMs: Int): String {
    val seed = 63067462124940L.toInt()
    return when {
      valueMs >= 1_000 -> (valueMs / 1_000.0).let {
        String.format(decryptString(162395730 - (-10942).toChar().code, 162395730 - (-30097).toChar().code, seed), it).padStart(5) +
        decryptString(162395730 - (-10948).toChar().code, -162395730 - -(-30115).toChar().code, seed)
      }
      else -> valueMs.toString().padStart(4) +
              decryptString(162395730 - (-10943).toChar().code, 162395730 - (-16745).toChar().code, seed)
    }
  }

  /**
   * Each duration property is tied to its own field in componentState, so any edit is saved.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  /**
   * Copies a saved number and unit into the editable property; the number is stored as text.
   */
  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    this.value.set(property.value.toString())
    this.unit.set(property.unit)
  }

  /**
   * A value that does not parse as a Long is saved as 0, so "abc" is stored as 0 with the chosen
   * unit.
   */
  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(lifetime: Lifetime, stateProperty: ConnectionConfigDurationStateProperty) {
    this.subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0L
      stateProperty.unit = durationEntry.unit
    }
  }

  companion object {
    // Encoded string table: unpacked once, each entry decoded on first use
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Caches results by table index, so each entry is decoded at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(27)

    private val logger = Logger.getInstance(Companion::class.java)

    // Only units of a millisecond and above
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filter {
      it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS
    }

    // Splits the packed blobs into length-prefixed segments and decodes each one
    private fun unpackStrings(): Array<String?> {
      // Both blobs write into this one array through a shared counter, so the second blob
      // continues after the slots the first one filled.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      fun unpackBlob(blob: String, firstLength: Int, seed: Int) {
        var start = 0
        var length = firstLength
        while (true) {
          // Each segment is decoded with the blob's seed and a key that repeats every 7
          // characters.
          strings[count++] = decodeSegment(blob.substring(start, start + length), seed) {
            when (it % 7) { 0 -> 11; 1 -> 52; 2 -> 29; 3 -> 71; 4 -> 22; 5 -> 75; else -> 59 }
          }
          start += length
          if (start >= blob.length) break
          // After the first segment, the character in front of each segment gives that segment's
          // length and is then skipped.
          length = blob[start].code
          start++
        }
      }
      unpackBlob("", 8, 19)
      unpackBlob("", 13, 9)
      return strings
    }

    /**
     * XORs each character with the seed and the key for its position, then interns the result so
     * that equal strings share one instance.
     */
    private fun decodeSegment(segment: String, seed: Int, keyAt: (Int) -> Int): String {
      val chars = segment.toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (seed xor keyAt(i))).toChar()
      }
      return String(chars).intern()
    }

    /**
     * The table slot comes from XOR-ing id with the seed and a fixed mask, keeping the low 16
     * bits. The first character's low byte, passed through substitution, gives a shift. Two
     * starting keys come from key XOR seed: its low byte and its second byte, each reduced by the
     * shift and wrapped into 0..255.
     */
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0x6497) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = substitution(chars[0].code and 0xff)
      val mixed = key xor seed
      // Wrapping keeps the key within a byte: a byte of 10 with a shift of 20 gives -10, which
      // becomes 246.
      var evenKey = ((mixed and 0xff) - shift).let { if (it < 0) it + 256 else it }
      var oddKey = (((mixed and 0xffff) ushr 8) - shift).let { if (it < 0) it + 256 else it }
      // Even and odd positions each have their own rolling key. After each character, the key is
      // rotated right by 3 within 8 bits and XOR-ed with the decoded character, so a key of 1
      // becomes 32 before that XOR.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      return String(chars).intern().also { decodedStrings[index] = it }
    }

    /**
     * Maps a byte to a shift value. The input is masked to 0..255 by the caller, so only 255
     * reaches the final branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 38; 1 -> 167; 2 -> 45; 3 -> 39; 4 -> 120; 5 -> 157; 6 -> 64; 7 -> 217; 8 -> 106; 9 -> 19
      10 -> 181; 11 -> 241; 12 -> 30; 13 -> 143; 14 -> 196; 15 -> 162; 16 -> 129; 17 -> 103; 18 -> 144; 19 -> 199
      20 -> 83; 21 -> 5; 22 -> 215; 23 -> 206; 24 -> 228; 25 -> 201; 26 -> 141; 27 -> 21; 28 -> 37; 29 -> 113
      30 -> 249; 31 -> 225; 32 -> 81; 33 -> 240; 34 -> 152; 35 -> 97; 36 -> 220; 37 -> 159; 38 -> 139; 39 -> 223
      40 -> 65; 41 -> 52; 42 -> 88; 43 -> 177; 44 -> 161; 45 -> 190; 46 -> 175; 47 -> 98; 48 -> 149; 49 -> 168
      50 -> 102; 51 -> 70; 52 -> 35; 53 -> 75; 54 -> 208; 55 -> 32; 56 -> 117; 57 -> 205; 58 -> 62; 59 -> 192
      60 -> 216; 61 -> 82; 62 -> 57; 63 -> 53; 64 -> 76; 65 -> 198; 66 -> 47; 67 -> 193; 68 -> 95; 69 -> 133
      70 -> 151; 71 -> 226; 72 -> 125; 73 -> 164; 74 -> 107; 75 -> 8; 76 -> 132; 77 -> 243; 78 -> 252; 79 -> 118
      80 -> 255; 81 -> 3; 82 -> 221; 83 -> 222; 84 -> 169; 85 -> 25; 86 -> 49; 87 -> 29; 88 -> 15; 89 -> 244
      90 -> 100; 91 -> 135; 92 -> 99; 93 -> 40; 94 -> 24; 95 -> 158; 96 -> 224; 97 -> 51; 98 -> 142; 99 -> 110
      100 -> 194; 101 -> 9; 102 -> 150; 103 -> 234; 104 -> 73; 105 -> 33; 106 -> 59; 107 -> 184; 108 -> 183; 109 -> 48
      110 -> 31; 111 -> 219; 112 -> 85; 113 -> 213; 114 -> 246; 115 -> 127; 116 -> 108; 117 -> 79; 118 -> 218; 119 -> 147
      120 -> 26; 121 -> 232; 122 -> 163; 123 -> 20; 124 -> 187; 125 -> 253; 126 -> 180; 127 -> 60; 128 -> 6; 129 -> 66
      130 -> 2; 131 -> 130; 132 -> 69; 133 -> 61; 134 -> 204; 135 -> 27; 136 -> 209; 137 -> 96; 138 -> 87; 139 -> 54
      140 -> 155; 141 -> 131; 142 -> 128; 143 -> 72; 144 -> 186; 145 -> 254; 146 -> 126; 147 -> 10; 148 -> 156; 149 -> 55
      150 -> 176; 151 -> 173; 152 -> 28; 153 -> 170; 154 -> 109; 155 -> 101; 156 -> 185; 157 -> 12; 158 -> 17; 159 -> 7
      160 -> 153; 161 -> 114; 162 -> 207; 163 -> 112; 164 -> 23; 165 -> 16; 166 -> 174; 167 -> 63; 168 -> 46; 169 -> 236
      170 -> 188; 171 -> 124; 172 -> 138; 173 -> 202; 174 -> 58; 175 -> 210; 176 -> 178; 177 -> 94; 178 -> 71; 179 -> 77
      180 -> 165; 181 -> 78; 182 -> 229; 183 -> 189; 184 -> 1; 185 -> 227; 186 -> 251; 187 -> 0; 188 -> 248; 189 -> 89
      190 -> 43; 191 -> 86; 192 -> 4; 193 -> 41; 194 -> 179; 195 -> 191; 196 -> 245; 197 -> 74; 198 -> 56; 199 -> 105
      200 -> 92; 201 -> 182; 202 -> 122; 203 -> 231; 204 -> 146; 205 -> 13; 206 -> 247; 207 -> 84; 208 -> 137; 209 -> 104
      210 -> 36; 211 -> 68; 212 -> 145; 213 -> 93; 214 -> 203; 215 -> 212; 216 -> 134; 217 -> 44; 218 -> 172; 219 -> 237
      220 -> 148; 221 -> 111; 222 -> 140; 223 -> 22; 224 -> 242; 225 -> 67; 226 -> 34; 227 -> 195; 228 -> 197; 229 -> 230
      230 -> 239; 231 -> 115; 232 -> 211; 233 -> 121; 234 -> 171; 235 -> 235; 236 -> 154; 237 -> 233; 238 -> 238; 239 -> 116
      240 -> 136; 241 -> 214; 242 -> 123; 243 -> 166; 244 -> 90; 245 -> 119; 246 -> 160; 247 -> 14; 248 -> 200; 249 -> 42
      250 -> 50; 251 -> 18; 252 -> 91; 253 -> 250; 254 -> 80
      else -> 11
    }
  }

}
