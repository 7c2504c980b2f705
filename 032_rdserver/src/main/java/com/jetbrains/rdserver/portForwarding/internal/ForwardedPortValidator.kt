/*
 * Checks whether a requested forwarded port can be added alongside the ports already forwarded,
 * returning null when it passes or a PortForwardingResult that describes the rejection.
 * validatePort picks a check by the kind of the port's configuration: global, per-client direct,
 * per-client reversed or exposed. Each check first runs the shared range test validatePortInRange,
 * then some look for duplicates and cycles among the existing ports. Most methods read a flag from
 * PortForwardingManagerImpl on every call, so the same input can give different results if those
 * flags change. Error and log messages come from a small table of encoded strings that is built
 * when the object is initialised and decoded lazily into a cache.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
  /**
   * Built during object initialisation, before decryptedStrings, so decryptString can index it
   * from its first call; both arrays have eight slots, so any index passed to decryptString must
   * be below eight.
   */
  private val encryptedStrings: Array<String?> = loadEncryptedStrings()
  /**
   * Cache of decoded messages, indexed like encryptedStrings; a null slot means that entry has not
   * been decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(8)
  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Returns null when the port passes, or a PortForwardingResult naming the failure; ports holds
   * the already forwarded ports and is consulted only by the direct and reversed checks. A
   * configuration of an unhandled kind makes error() throw IllegalStateException, with a message
   * that ends in the configuration's simple class name.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val key = 36388943077167L.toInt()
    val isCodeWithMe = PortForwardingManagerImpl.getFlag()
    val configuration = port.configuration

    // When getFlag is true, only global configurations are accepted, and they go through the
    // exposed-port check; otherwise the first matching kind wins, so a configuration that reports
    // both global and exposed is validated as direct.
    val result = if (isCodeWithMe) {
      if (configuration.isGlobalForwardedPort()) validateExposedPort(port)
      else error(decryptString(-1980145531, 1980146244, key) + configuration::class.simpleName)
    }
    else if (configuration.isGlobalForwardedPort() || configuration.isPerClientDirectForwardedPort()) {
      validateDirectPort(ports, port)
    }
    else if (configuration.isPerClientReversedForwardedPort()) {
      validateReversePort(ports, port)
    }
    else if (configuration.isExposedPort()) {
      validateExposedPort(port)
    }
    else error(decryptString(-1980145531, 1980146244, key) + configuration::class.simpleName)

    // The message, including its decode, is built only when getFlag is false and debug logging is
    // enabled.
    if (!isCodeWithMe && logger.isDebugEnabled) {
      logger.debug(decryptString(-1980145532, -1980162473, key) + result)
    }

    return result
  }

  /**
   * Returns PortOutOfValidRange when the number falls outside the configured range, and null
   * otherwise. When isFlagNotSet is true both bounds are tested; otherwise only the upper bound
   * is. With a range of 1024..65535, port 80 is rejected in the first case but passes in the
   * second, and port 70000 is rejected in both.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val isCodeWithMe = PortForwardingManagerImpl.isFlagNotSet()
    val validPortsRange = PortForwardingConfiguration.validPortsRange

    val successResult = if (isCodeWithMe) {
      portNumber > validPortsRange.last || portNumber < validPortsRange.first
    }
    else portNumber > validPortsRange.last

    return if (successResult) {
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }
    else null
  }

  /**
   * Accepts global ports, and per-client direct ports only while isFlagNotSet is true; require
   * throws IllegalArgumentException for any other kind.
   */
  private fun validateDirectPort(
    existingPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    val key = 87824170661080L.toInt()
    val isCodeWithMe = PortForwardingManagerImpl.isFlagNotSet()
    val isDirectForwardedPort = forwardedPort.configuration.isGlobalForwardedPort() ||
      (isCodeWithMe && forwardedPort.configuration.isPerClientDirectForwardedPort())

    require(isDirectForwardedPort) { decryptString(-679392396, -679393013, key) + forwardedPort.configuration.javaClass.simpleName }

    val portNumber = forwardedPort.targetPortNumber

    val rangeError = validatePortInRange(portNumber)
    // When isFlagNotSet is false, the range result is the whole answer. Past this return
    // isCodeWithMe is always true, so the comparison below reduces to rejecting a port whose
    // number already appears among the backend forwarded ports.
    if (!isCodeWithMe || rangeError != null) return rangeError

    if (ForwardedPortsFilter.filterBackendForwardedPorts(existingPorts, portNumber).isEmpty() != isCodeWithMe) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }
    // The cycle check runs only after the duplicate check passes, so a port that is both
    // duplicated and cyclic is reported as PortAlreadyForwarded.
    if (isBackendCyclicForwarding(existingPorts, portNumber)) return PortForwardingResult.CyclicForwardingError(portNumber)

    return null
  }

  /**
   * Follows the same steps as validateDirectPort for per-client reversed ports, using the frontend
   * filter and the frontend cycle check instead of the backend ones.
   */
  private fun validateReversePort(
    existingPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    val key = 73945148022002L.toInt()
    val isCodeWithMe = PortForwardingManagerImpl.isFlagNotSet()
    val isReversedPort = forwardedPort.configuration.isPerClientReversedForwardedPort()
    val portNumber = if (isCodeWithMe) {
      require(isReversedPort) { decryptString(1303913311, 1303909291, key) + forwardedPort.configuration.javaClass.simpleName }
      forwardedPort.targetPortNumber
    }
    else {
      // without the flag the check result itself is used as the port number
      if (isReversedPort) 1 else 0
    }

    val rangeError = validatePortInRange(portNumber)
    if (!isCodeWithMe || rangeError != null) return rangeError

    // As in validateDirectPort, isCodeWithMe is true here, so a non-empty frontend match means the
    // port is already forwarded.
    if (ForwardedPortsFilter.filterFrontendForwardedPorts(existingPorts, portNumber).isEmpty() != isCodeWithMe) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }
    if (isFrontendCyclicForwarding(existingPorts, portNumber)) return PortForwardingResult.CyclicForwardingError(portNumber)

    return null
  }

  /**
   * Exposed ports are checked only against the valid range; existing ports are never consulted, so
   * duplicates are not detected here.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    val key = 108044898315125L.toInt()
    val isCodeWithMe = PortForwardingManagerImpl.getFlag()
    val isExposed = forwardedPort.configuration.isExposedPort()
    val portNumber = if (isCodeWithMe) {
      // with the flag the check result itself is used as the port number
      if (isExposed) 1 else 0
    }
    else {
      // Throws IllegalArgumentException when the configuration is not exposed.
      require(isExposed) { decryptString(-701016869, 701024885, key) + forwardedPort.configuration::class.simpleName }
      forwardedPort.targetPortNumber
    }

    return validatePortInRange(portNumber)
  }

  private fun isCyclicForwarding(existingPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val isCodeWithMe = PortForwardingManagerImpl.isFlagNotSet()

    val backendCyclic = isBackendCyclicForwarding(existingPorts, portNumber)
    if (!isCodeWithMe) return backendCyclic
    if (backendCyclic) return true
    if (isFrontendCyclicForwarding(existingPorts, portNumber)) return true

    return false
  }

  /**
   * Looks for a direct port whose target is portNumber paired with a reversed port whose
   * counterpart is portNumber, which is a loop through the backend side. With isFlagNotSet true,
   * an empty list on either side ends the search early with false; otherwise the direct list is
   * paired with itself.
   */
  private fun isBackendCyclicForwarding(existingPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val isCodeWithMe = PortForwardingManagerImpl.isFlagNotSet()

    val direct = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(existingPorts, PortDirectionType.DIRECT, portNumber)
    if (isCodeWithMe && direct.isEmpty()) return false
    val reverse = if (isCodeWithMe) ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
      existingPorts,
      PortDirectionType.REVERSED,
      portNumber,
    ) else direct
    if (isCodeWithMe && reverse.isEmpty()) return false

    return direct.any { directPort -> reverse.any { reversePort -> causesCycle(directPort, reversePort, isCodeWithMe) } }
  }

  /**
   * Uses the same pairing with target and counterpart swapped: direct ports whose counterpart is
   * portNumber against reversed ports whose target is portNumber.
   */
  private fun isFrontendCyclicForwarding(existingPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val isCodeWithMe = PortForwardingManagerImpl.isFlagNotSet()

    val direct = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(existingPorts, PortDirectionType.DIRECT, portNumber)
    if (isCodeWithMe && direct.isEmpty()) return false
    val reverse = if (isCodeWithMe) ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      existingPorts,
      PortDirectionType.REVERSED,
      portNumber,
    ) else direct
    if (isCodeWithMe && reverse.isEmpty()) return false

    return direct.any { directPort -> reverse.any { reversePort -> causesCycle(directPort, reversePort, isCodeWithMe) } }
  }

  private inline fun causesCycle(directPort: ForwardedPort, reversePort: ForwardedPort, isCodeWithMe: Boolean): Boolean {
    val cyclic = isPortsCauseCyclicForwarding(directPort, reversePort)
    // without the flag a found cycle never ends the search
    if (cyclic && !isCodeWithMe) {
      while (true) {
      }
    }
    return cyclic
  }

  /**
   * With getFlag false, a pair is cyclic when each port's target equals the other's counterpart.
   * For example, a direct port with target 8080 and counterpart 3000 and a reversed port with
   * target 3000 and counterpart 8080 form a cycle. With getFlag true, only the two target numbers
   * are compared.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    val isCodeWithMe = PortForwardingManagerImpl.getFlag()
    if (isCodeWithMe) return directPort.targetPortNumber == reversePort.targetPortNumber

    return directPort.targetPortNumber == reversePort.counterpartPortNumber &&
      directPort.counterpartPortNumber == reversePort.targetPortNumber
  }

  // Builds the table of encoded strings from length-prefixed chunks of two data parts.
  private fun loadEncryptedStrings(): Array<String?> {
    // Holds eight entries; a ninth chunk would make strings[count++] throw
    // ArrayIndexOutOfBoundsException.
    val strings = arrayOfNulls<String>(8)
    var count = 0
    var data = ""
    var length = data.length
    var chunkLength = 5
    // Starts at -1 because the loop increments it first; after each chunk, position lands on the
    // next chunk's length character, and that increment then skips over it.
    var position = -1
    var xorBase = 74
    var secondPart = false
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // The mask cycles with period seven over the character index and is combined with xorBase,
        // which differs between the two parts, so the same character decodes differently by
        // position and by part.
        val mask = when (index % 7) {
          0 -> 32
          1 -> 120
          2 -> 1
          3 -> 45
          4 -> 53
          5 -> 1
          else -> 45
        }
        chars[index] = (chars[index].code xor (xorBase xor mask)).toChar()
        index++
      } while (index < chars.size)
      strings[count++] = String(chars).intern()
      position += chunkLength
      // A following character means this part has another chunk, and that character's code is the
      // chunk's length.
      if (position < length) {
        chunkLength = data[position].code
        continue
      }
      // After the second part the table is complete; otherwise the loop restarts on the second
      // part with its own starting chunk length and xorBase.
      if (secondPart) return strings
      data = ""
      length = data.length
      chunkLength = 'C'.code
      position = -1
      xorBase = 97
      secondPart = true
    }
  }

  // Decodes a table entry on first use and caches it.
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits select the slot, and the slot must be below eight or the array access
    // throws.
    val index = (id xor key xor 0xffffffa8.toInt()) and 0xffff
    // Each entry is decoded once and later calls return the cached string; since the cached text
    // no longer depends on seed or key, the first caller's arguments fix it.
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character picks a shift from this fixed table, with 255
      // handled by the else branch.
      val shift = when (chars[0].code and 0xff) {
        0 -> 110
        1 -> 109
        2 -> 102
        3 -> 35
        4 -> 60
        5 -> 246
        6 -> 149
        7 -> 76
        8 -> 253
        9 -> 111
        10 -> 85
        11 -> 75
        12 -> 121
        13 -> 45
        14 -> 179
        15 -> 230
        16 -> 117
        17 -> 138
        18 -> 120
        19 -> 218
        20 -> 14
        21 -> 5
        22 -> 46
        23 -> 140
        24 -> 185
        25 -> 22
        26 -> 239
        27 -> 194
        28 -> 223
        29 -> 101
        30 -> 143
        31 -> 12
        32 -> 63
        33 -> 124
        34 -> 142
        35 -> 99
        36 -> 62
        37 -> 236
        38 -> 197
        39 -> 226
        40 -> 47
        41 -> 146
        42 -> 17
        43 -> 241
        44 -> 25
        45 -> 93
        46 -> 224
        47 -> 54
        48 -> 94
        49 -> 83
        50 -> 152
        51 -> 210
        52 -> 154
        53 -> 37
        54 -> 18
        55 -> 145
        56 -> 254
        57 -> 108
        58 -> 10
        59 -> 144
        60 -> 192
        61 -> 206
        62 -> 8
        63 -> 78
        64 -> 240
        65 -> 220
        66 -> 172
        67 -> 222
        68 -> 66
        69 -> 73
        70 -> 57
        71 -> 214
        72 -> 182
        73 -> 244
        74 -> 9
        75 -> 193
        76 -> 59
        77 -> 202
        78 -> 196
        79 -> 77
        80 -> 71
        81 -> 233
        82 -> 84
        83 -> 91
        84 -> 248
        85 -> 221
        86 -> 34
        87 -> 135
        88 -> 173
        89 -> 157
        90 -> 52
        91 -> 126
        92 -> 158
        93 -> 72
        94 -> 0
        95 -> 164
        96 -> 113
        97 -> 238
        98 -> 65
        99 -> 186
        100 -> 137
        101 -> 13
        102 -> 151
        103 -> 69
        104 -> 245
        105 -> 123
        106 -> 39
        107 -> 104
        108 -> 205
        109 -> 134
        110 -> 167
        111 -> 187
        112 -> 23
        113 -> 51
        114 -> 148
        115 -> 64
        116 -> 147
        117 -> 97
        118 -> 118
        119 -> 155
        120 -> 6
        121 -> 163
        122 -> 195
        123 -> 24
        124 -> 27
        125 -> 178
        126 -> 232
        127 -> 125
        128 -> 43
        129 -> 2
        130 -> 58
        131 -> 133
        132 -> 180
        133 -> 70
        134 -> 114
        135 -> 227
        136 -> 252
        137 -> 168
        138 -> 81
        139 -> 212
        140 -> 80
        141 -> 150
        142 -> 107
        143 -> 213
        144 -> 217
        145 -> 79
        146 -> 225
        147 -> 204
        148 -> 136
        149 -> 189
        150 -> 3
        151 -> 166
        152 -> 56
        153 -> 203
        154 -> 198
        155 -> 235
        156 -> 20
        157 -> 19
        158 -> 165
        159 -> 234
        160 -> 122
        161 -> 199
        162 -> 139
        163 -> 31
        164 -> 29
        165 -> 207
        166 -> 174
        167 -> 162
        168 -> 131
        169 -> 41
        170 -> 191
        171 -> 95
        172 -> 61
        173 -> 219
        174 -> 32
        175 -> 159
        176 -> 42
        177 -> 160
        178 -> 44
        179 -> 251
        180 -> 28
        181 -> 74
        182 -> 40
        183 -> 36
        184 -> 231
        185 -> 68
        186 -> 201
        187 -> 53
        188 -> 88
        189 -> 15
        190 -> 7
        191 -> 38
        192 -> 170
        193 -> 87
        194 -> 141
        195 -> 55
        196 -> 215
        197 -> 100
        198 -> 82
        199 -> 119
        200 -> 129
        201 -> 169
        202 -> 255
        203 -> 48
        204 -> 86
        205 -> 177
        206 -> 156
        207 -> 89
        208 -> 26
        209 -> 21
        210 -> 30
        211 -> 105
        212 -> 153
        213 -> 161
        214 -> 249
        215 -> 1
        216 -> 243
        217 -> 181
        218 -> 176
        219 -> 250
        220 -> 183
        221 -> 33
        222 -> 237
        223 -> 4
        224 -> 67
        225 -> 127
        226 -> 98
        227 -> 175
        228 -> 229
        229 -> 132
        230 -> 184
        231 -> 242
        232 -> 115
        233 -> 247
        234 -> 188
        235 -> 16
        236 -> 116
        237 -> 128
        238 -> 228
        239 -> 130
        240 -> 171
        241 -> 90
        242 -> 211
        243 -> 103
        244 -> 208
        245 -> 106
        246 -> 96
        247 -> 11
        248 -> 190
        249 -> 216
        250 -> 50
        251 -> 200
        252 -> 92
        253 -> 209
        254 -> 112
        else -> 49
      }
      val mixed = seed xor key
      // The low byte of seed xor key, less the shift, seeds the key for even positions, and the
      // next byte seeds the key for odd positions. Both are wrapped into 0..255, so a byte of 10
      // with a shift of 20 gives 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by three bits within a byte and then mixed with the character
          // just decoded, so each key depends on all earlier decoded characters of the same
          // parity; a key of 8, for instance, rotates to 1 before the xor.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
