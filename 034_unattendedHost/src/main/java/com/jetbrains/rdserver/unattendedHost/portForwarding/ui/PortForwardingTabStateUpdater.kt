/*
 * Keeps the Port Forwarding tab's rows in step with per-client port events. Each listener callback
 * first drops non-user TCP ports, then finds the row for the port through
 * findForwardedPortUiDataForPort, which picks the reverse, exposed or direct list from the port's
 * configuration and matches by target port number. Additions and removals go through the shared
 * PortForwardingTabState, while changes to name, description, icon, tooltip, read-only flag, URL
 * and socket state are written straight into the row's properties. Logged text comes from a
 * companion-held string table that is unpacked once when the class loads and decoded per entry on
 * first use.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Updates the state displayed on the "Port Forwarding" tab panel
 */
class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState
) : PerClientPortListener {
  /**
   * Runs three guards in order (non-user TCP, saving in progress, row already present) and only
   * then creates a new row, so a repeated add for the same target port number never produces a
   * second row in the same list.
   */
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // Ports added while the state is being saved are ignored
    if (state.isSaving) {
      return
    }

    // The lookup searches only the list that matches the port's configuration kind, so the same
    // target number may still appear once in each of the reverse, exposed and direct lists.
    val isUiDataExists = findForwardedPortUiDataForPort(port) != null
    if (isUiDataExists) {
      return
    }

    // The row is built with the updater's lifetime, so anything the factory binds to that lifetime
    // ends when this updater's lifetime ends, not when the port is removed.
    state.addForwardedPort(ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port))
  }

  /**
   * Removes the first row that matches the port's target number; an unmatched removal is logged
   * and otherwise ignored.
   */
  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }
    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      logger.info(decryptString(1260689928, 1260695022, 1260700841))
      return
    }
    state.removeForwardedPort(uiData)
  }

  /**
   * A null new name is shown as an empty string; the old name is not used.
   */
  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val nameProperty = uiData.nameProperty ?: return
    nameProperty.set(newName ?: "")
  }

  /**
   * Handled like nameChanged: a null description becomes an empty string, and unmatched ports are
   * ignored without logging.
   */
  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val descriptionProperty = uiData.descriptionProperty ?: return
    descriptionProperty.set(newDescription ?: "")
  }

  /**
   * A null new icon is ignored before any lookup, so the row keeps whatever icon it already shows.
   */
  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }
    if (newIcon == null) {
      return
    }
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val iconProperty = uiData.statusProperty?.icon ?: return
    iconProperty.set(newIcon)
  }

  /**
   * Unlike name and description, a null tooltip is passed through unchanged rather than turned
   * into an empty string.
   */
  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val tooltipProperty = uiData.tooltipProperty ?: return
    tooltipProperty.set(newTooltip)
  }

  /**
   * Marks the row read-only and replaces its tooltip with the reason, so a null reason also sets
   * the tooltip to null; an unmatched port is only logged.
   */
  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }
    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      logger.info(decryptString(1048873891, -1048878524, 1048892675))
      return
    }
    uiData.isReadOnlyProperty.set(true)
    uiData.tooltipProperty.set(reason)
  }

  /**
   * The exposed URL is stored in the row's local port value, so for exposed ports that field shows
   * a URL string rather than a number.
   */
  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val localPortValueProperty = uiData.localPortValueProperty ?: return

    localPortValueProperty.set(newUrl)
  }

  /**
   * Unknown ports are skipped silently; otherwise the row updates everything that depends on the
   * new socket state itself.
   */
  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    // We don't show non-user TCP ports
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }
    val uiData = findForwardedPortUiDataForPort(port)
    uiData?.updateStateDependentData(newState)
  }

  /**
   * Picks the list by checking per-client reversed first, then exposed, and falls back to direct,
   * so a configuration that passes both checks is searched only among reverse ports. The first
   * matching entry wins.
   */
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val portsList = when {
      isPerClientReversedForwardedPort(port.configuration) -> state.reverseForwardPorts
      isExposedPort(port.configuration) -> state.exposedPorts
      else -> state.directForwardPorts
    }

    // An entry matches by its forwarded port's target number or by its remote port value
    val forwardedPortUiData = portsList.find {
      if (it.forwardedPortProperty.value?.targetPortNumber?.equals(port.targetPortNumber) == true) {
        return@find true
      }
      // A remote port value that is not a whole number, such as blank text, parses to null and
      // cannot match; for example "8080" matches a port whose target number is 8080.
      val remotePort = it.remotePortValueProperty.value.toIntOrNull()
      remotePort != null && remotePort == port.targetPortNumber
    }

    // Every lookup is logged, including misses, in which case the name and port values print as
    // null.
    logger.info(decryptString(1962459483, -1962473602, 1962450934) + forwardedPortUiData?.name
                + decryptString(1962459482, 1962475360, 1962450934) + forwardedPortUiData?.forwardedPortProperty?.value)

    return forwardedPortUiData
  }

  companion object {
    /**
     * Filled once by the init block with thirteen slots; entries are read by slot index in
     * decryptString.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings with the same thirteen slots; a slot stays null until its
     * entry is first requested.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table that decryptString reads from
    init {
      val strings = arrayOfNulls<String>(13)
      var count = 0
      var data = ""
      var dataLength = data.length
      // Only the first chunk's length is fixed here; each later chunk's length is read from the
      // character that follows the previous chunk.
      var chunkLength = 8
      var offset = -1
      var seed = 69
      var secondPass = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles with period seven over the chunk's positions and is combined with the
          // current pass's seed, so the same character decodes differently at different positions
          // and in the two passes.
          val mask = when (index % 7) {
            0 -> 8
            1 -> 87
            2 -> 124
            3 -> 30
            4 -> 46
            5 -> 83
            else -> 86
          }
          chars[index] = (chars[index].code xor (seed xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Interned entries are stored in the order they are read, and count keeps increasing
        // across both passes, so together the passes must yield no more than thirteen entries.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // After the first buffer is used up, the loop restarts on a second buffer with its own
        // seed and first chunk length; finishing that second buffer ends the loop.
        if (secondPass) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 13
        offset = -1
        seed = 57
        secondPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(13)
    }

    /**
     * Declared after the init block, so it is initialized after the table; the init block does not
     * log, so the order is harmless.
     */
    private val logger: Logger = Logger.getInstance(Companion::class.java)

    // Decodes an entry of the string table once and caches it
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot comes from the low 16 bits of the three arguments and the constant combined by
      // XOR; any result above 12 falls outside the thirteen-entry arrays and throws.
      val slot = (index xor seed xor 0x5ea7) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects a shift value from this table, which
        // both running keys then subtract.
        val shift = when (chars[0].code and 0xff) {
          0 -> 1
          1 -> 235
          2 -> 104
          3 -> 29
          4 -> 146
          5 -> 118
          6 -> 8
          7 -> 77
          8 -> 126
          9 -> 204
          10 -> 242
          11 -> 254
          12 -> 125
          13 -> 171
          14 -> 223
          15 -> 167
          16 -> 247
          17 -> 170
          18 -> 241
          19 -> 103
          20 -> 166
          21 -> 205
          22 -> 51
          23 -> 14
          24 -> 49
          25 -> 82
          26 -> 46
          27 -> 20
          28 -> 180
          29 -> 91
          30 -> 119
          31 -> 142
          32 -> 225
          33 -> 64
          34 -> 145
          35 -> 164
          36 -> 232
          37 -> 157
          38 -> 127
          39 -> 30
          40 -> 168
          41 -> 120
          42 -> 25
          43 -> 212
          44 -> 108
          45 -> 63
          46 -> 139
          47 -> 26
          48 -> 106
          49 -> 138
          50 -> 175
          51 -> 36
          52 -> 156
          53 -> 199
          54 -> 85
          55 -> 172
          56 -> 62
          57 -> 21
          58 -> 137
          59 -> 40
          60 -> 217
          61 -> 169
          62 -> 55
          63 -> 128
          64 -> 201
          65 -> 68
          66 -> 113
          67 -> 181
          68 -> 131
          69 -> 87
          70 -> 38
          71 -> 81
          72 -> 136
          73 -> 194
          74 -> 219
          75 -> 33
          76 -> 150
          77 -> 255
          78 -> 239
          79 -> 73
          80 -> 134
          81 -> 109
          82 -> 83
          83 -> 70
          84 -> 41
          85 -> 234
          86 -> 27
          87 -> 147
          88 -> 13
          89 -> 95
          90 -> 84
          91 -> 163
          92 -> 229
          93 -> 23
          94 -> 116
          95 -> 188
          96 -> 6
          97 -> 96
          98 -> 123
          99 -> 92
          100 -> 192
          101 -> 185
          102 -> 162
          103 -> 105
          104 -> 152
          105 -> 94
          106 -> 154
          107 -> 227
          108 -> 107
          109 -> 200
          110 -> 198
          111 -> 101
          112 -> 151
          113 -> 206
          114 -> 149
          115 -> 100
          116 -> 130
          117 -> 252
          118 -> 211
          119 -> 140
          120 -> 182
          121 -> 148
          122 -> 10
          123 -> 144
          124 -> 222
          125 -> 124
          126 -> 228
          127 -> 72
          128 -> 190
          129 -> 79
          130 -> 3
          131 -> 93
          132 -> 236
          133 -> 99
          134 -> 114
          135 -> 160
          136 -> 28
          137 -> 34
          138 -> 141
          139 -> 155
          140 -> 67
          141 -> 97
          142 -> 238
          143 -> 237
          144 -> 5
          145 -> 19
          146 -> 0
          147 -> 71
          148 -> 22
          149 -> 121
          150 -> 213
          151 -> 216
          152 -> 122
          153 -> 102
          154 -> 66
          155 -> 65
          156 -> 226
          157 -> 112
          158 -> 89
          159 -> 53
          160 -> 231
          161 -> 246
          162 -> 143
          163 -> 98
          164 -> 57
          165 -> 243
          166 -> 186
          167 -> 111
          168 -> 74
          169 -> 224
          170 -> 176
          171 -> 9
          172 -> 187
          173 -> 32
          174 -> 12
          175 -> 117
          176 -> 4
          177 -> 215
          178 -> 45
          179 -> 7
          180 -> 208
          181 -> 61
          182 -> 42
          183 -> 90
          184 -> 24
          185 -> 158
          186 -> 15
          187 -> 80
          188 -> 230
          189 -> 165
          190 -> 202
          191 -> 207
          192 -> 16
          193 -> 47
          194 -> 56
          195 -> 37
          196 -> 240
          197 -> 88
          198 -> 195
          199 -> 17
          200 -> 214
          201 -> 221
          202 -> 191
          203 -> 159
          204 -> 76
          205 -> 153
          206 -> 203
          207 -> 161
          208 -> 115
          209 -> 249
          210 -> 35
          211 -> 48
          212 -> 2
          213 -> 86
          214 -> 31
          215 -> 233
          216 -> 129
          217 -> 18
          218 -> 59
          219 -> 132
          220 -> 253
          221 -> 178
          222 -> 173
          223 -> 220
          224 -> 50
          225 -> 69
          226 -> 189
          227 -> 54
          228 -> 177
          229 -> 184
          230 -> 133
          231 -> 193
          232 -> 43
          233 -> 44
          234 -> 250
          235 -> 245
          236 -> 197
          237 -> 11
          238 -> 110
          239 -> 75
          240 -> 251
          241 -> 209
          242 -> 196
          243 -> 210
          244 -> 244
          245 -> 135
          246 -> 248
          247 -> 218
          248 -> 174
          249 -> 52
          250 -> 58
          251 -> 179
          252 -> 39
          253 -> 60
          254 -> 183
          else -> 78
        }
        val mixed = key xor seed
        // Each key is one byte of key xor seed minus the shift, wrapped into 0..255; for example a
        // low byte of 10 with a shift of 20 gives 10 - 20 + 256 = 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by three within eight bits and XORed with the decoded character, so every later
        // character depends on all earlier ones at the same parity; for example a key of 1 rotates
        // to 32 before that XOR.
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
        // Interned and cached, so later calls with arguments that map to the same slot return the
        // same String without decoding it again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
