/*
 * Chooses how each backend tool window is extracted for remote clients, returning a
 * ToolWindowExtractorMode for a tool window id and a project session. getBackendToolWindowMode
 * tries its sources in a fixed order: a forced entry in a registry string, a view model extractor,
 * the extractor extension point, the tool window factory type, and finally the table in
 * getDefaultMode, which also depends on whether the application session is the controller. The
 * ids, registry keys and bundle keys that are compared come from decodeString. decodeString reads
 * a 22-slot string table that the init block fills and caches each result after its first use.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  /**
   * A null id always yields DISABLE. Otherwise the first source that gives an answer wins, so a
   * forced registry entry overrides every other source.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    var mode: ToolWindowExtractorMode = if (id == null) ToolWindowExtractorMode.DISABLE
    else getForcedMode(id) ?: run {
      // A view model extractor takes precedence over extension points and tool window factories
      val extractor = findViewModelExtractor(id, session)
      if (extractor != null) {
        return@run extractor.mode
      }

      // If several extension point registrations share this id, only the first match found decides
      // the mode.
      val extractorEP = ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }
      if (extractorEP != null) {
        return@run extractorEP.mode
      }

      val factory = findToolWindowFactory(id)
      // Only the factory's type matters here: any ViewModelToolWindowFactory is treated as
      // PER_CLIENT without asking it for a mode.
      if (factory is ViewModelToolWindowFactory) {
        return@run ToolWindowExtractorMode.PER_CLIENT
      }

      getDefaultMode(id, session)
    }
    // Only a controller session turns a mode reporting isUnsupported() into DISABLE; other
    // sessions keep the resolved mode unchanged.
    if (session.isController && mode.isUnsupported()) {
      mode = ToolWindowExtractorMode.DISABLE
    }
    return mode
  }

  /**
   * The first six checks apply to every session; the rest split on whether the application session
   * is the controller. On the controller side every unmatched id ends as PROJECTOR_STEALING, so
   * UNSUPPORTED can only come from the non-controller side.
   */
  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    // Long.toInt keeps only the low 32 bits, and that value is the seed for every decodeString
    // call in this method; each argument pair selects the right table slot only together with this
    // seed.
    val seed = 91228938557952L.toInt()
    if (decodeString(-461759610 - 10210, -461759610 - 27909, seed) == id) return ToolWindowExtractorMode.MIRROR
    if (decodeString(-461759610 - 10207, 461759610 + 13606, seed) == id) return ToolWindowExtractorMode.MIRROR
    if (decodeString(-461759610 - 10208, -461759610 + -(-26041).toChar().code, seed) == id) return ToolWindowExtractorMode.MIRROR
    if (decodeString(-461759610 - 10213, -461759610 - 9201, seed) == id) return ToolWindowExtractorMode.MIRROR
    if (decodeString(-461759610 - 10214, -461759610 - 19110, seed) == id) return ToolWindowExtractorMode.FALLBACK
    if (decodeString(-461759610 - 10211, 461759610 + 22161, seed) == id) return ToolWindowExtractorMode.DISABLE

    val app = session.appSession
    if (app.isController) {
      // A registry key decides between instancing and per-client content for this tool window
      if (decodeString(-461759610 - 10212, 461759610 + 10555, seed) == id) {
        return if (Registry.`is`(decodeString(-461759610 - 10201, 461759610 + 19743, seed))) {
          ToolWindowExtractorMode.PROJECTOR_INSTANCING
        } else {
          ToolWindowExtractorMode.PER_CLIENT
        }
      }
      // This id mirrors only while its registry flag is off; with the flag on it falls through to
      // PROJECTOR_STEALING.
      if (decodeString(-461759610 - 10202, 461759610 + 31234, seed) == id &&
          !Registry.`is`(decodeString(-461759610 - 10199, 461759610 + 20449, seed))) {
        return ToolWindowExtractorMode.MIRROR
      }
      // Falls back unless the LUX debugger is in use
      if (decodeString(-461759610 - 10200, -461759610 - 8126, seed) == id && !BackendDebuggerHost.useLuxDebugger(app)) {
        return ToolWindowExtractorMode.FALLBACK
      }
      return ToolWindowExtractorMode.PROJECTOR_STEALING
    } else {
      // Unlike the controller branch, this flag must be on for MIRROR; with it off the id goes on
      // to the later checks and, if none match, to UNSUPPORTED.
      if (decodeString(-461759610 - 10205, -461759610 + -(-29293).toChar().code, seed) == id &&
          Registry.`is`(decodeString(-461759610 - 10206, 461759610 + 32173, seed))) {
        return ToolWindowExtractorMode.MIRROR
      }
      if (decodeString(-461759610 - 10203, 461759610 + 15324, seed) == id) {
        return ToolWindowExtractorMode.MIRROR
      }
      if (decodeString(-461759610 - 10204, -461759610 - 10961, seed) == id) {
        return ToolWindowExtractorMode.PER_CLIENT
      }

    }
    return ToolWindowExtractorMode.UNSUPPORTED
  }

  /**
   * Returns true only for the two ids produced by decodeString here and false for every other id.
   */
  fun isSafeToolWindow(id: String): Boolean {
    val seed = 74635782453984L.toInt()
    if (decodeString(2135785650 - (-21144).toChar().code, 2135785650 - (-20387).toChar().code, seed) == id) return true
    if (decodeString(2135785650 - (-21154).toChar().code, -2135785650 - -(-9489).toChar().code, seed) == id) return true
    return false
  }

  /**
   * Gets a registry key in form of
   * "  ToolWindowId1=MIRROR;
   *      ToolWindowId2 = DISABLE"
   * (toolwindow-id=mode entries separated by a semicolon). It doesn't matter how the string is formatted, as long as it has toolwindow-id=mode
   * entries separated by a semicolon.
   * <br></br>
   * This will look for a matching toolwindow-id entry and will return the configured mode, or null.
   */
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val seed = 110390794282279L.toInt()
    val rawModes = Registry.stringValue(decodeString(1544791020 + (-22364).toChar().code, -1544791020 + -(-15376).toChar().code, seed))
    // An empty registry value means nothing is forced, so resolution continues with the other
    // sources.
    if (rawModes.isEmpty()) return null

    val modes = rawModes.split(';')
    for (rawMode in modes) {
      // limit = 2 keeps any further '=' inside the mode part, so "A=B=C" splits into "A" and
      // "B=C", which then fails valueOf and is logged.
      val mode = rawMode.split('=', limit = 2)
      if (mode.size != 2) continue // Not an id=mode entry

      // Example: for the entry "  X = MIRROR" the trimmed parts are "X" and "MIRROR", so id "X"
      // gets MIRROR.
      val modeId = mode[0].trim()
      val stringMode = mode[1].trim()

      if (id != modeId) continue // Not our tool window

      try {
        // valueOf needs the exact constant name with matching case, so "mirror" throws; the
        // warning is logged and the loop continues, letting a later entry for the same id still
        // apply.
        return ToolWindowExtractorMode.valueOf(stringMode)
      } catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
      }
    }

    // Reached when no entry matches the id or every matching entry names an unknown mode.
    return null
  }

  fun getSupportedToolWindowsList(): String {
    val seed = 68123084330894L.toInt()
    // CLion and AppCode get a separate message key; every other IDE gets the one below.
    if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) return SplitBackendBundle.message(decodeString(608033730 + 25213, -608033730 - 11261, seed))

    return SplitBackendBundle.message(decodeString(608033730 + 25212, 608033730 + 28723, seed))
  }

  /**
   * The cache is keyed only by slot, so once a slot is decoded, later calls return the cached
   * string and ignore keyPart. The computed slot must be in 0..21 and filled by init, otherwise
   * the array access or the !! throws.
   */
  private fun decodeString(indexPart: Int, keyPart: Int, seed: Int): String {
    // Xoring with the seed and the constant, then masking to 16 bits, turns indexPart into the
    // slot number shared by both arrays.
    val index = (indexPart xor seed xor 0x29a5) and 0xffff
    if (stringCache[index] == null) {
      val chars = decodedStrings[index]!!.toCharArray()
      // The low byte of the first character picks a shift from this fixed table. The first
      // character itself is then decoded like the others.
      val shift = when (chars[0].code and 0xff) {
        0 -> 148; 1 -> 102; 2 -> 147; 3 -> 29; 4 -> 7; 5 -> 34; 6 -> 17; 7 -> 135
        8 -> 187; 9 -> 30; 10 -> 178; 11 -> 197; 12 -> 63; 13 -> 14; 14 -> 151; 15 -> 91
        16 -> 26; 17 -> 82; 18 -> 176; 19 -> 129; 20 -> 12; 21 -> 183; 22 -> 239; 23 -> 117
        24 -> 44; 25 -> 169; 26 -> 160; 27 -> 40; 28 -> 75; 29 -> 159; 30 -> 194; 31 -> 122
        32 -> 51; 33 -> 202; 34 -> 157; 35 -> 5; 36 -> 41; 37 -> 203; 38 -> 121; 39 -> 32
        40 -> 88; 41 -> 28; 42 -> 164; 43 -> 141; 44 -> 162; 45 -> 24; 46 -> 52; 47 -> 134
        48 -> 163; 49 -> 144; 50 -> 92; 51 -> 198; 52 -> 78; 53 -> 125; 54 -> 210; 55 -> 201
        56 -> 250; 57 -> 118; 58 -> 238; 59 -> 120; 60 -> 46; 61 -> 150; 62 -> 53; 63 -> 251
        64 -> 220; 65 -> 113; 66 -> 138; 67 -> 72; 68 -> 226; 69 -> 140; 70 -> 109; 71 -> 180
        72 -> 253; 73 -> 59; 74 -> 43; 75 -> 195; 76 -> 143; 77 -> 4; 78 -> 172; 79 -> 209
        80 -> 229; 81 -> 152; 82 -> 67; 83 -> 177; 84 -> 66; 85 -> 36; 86 -> 70; 87 -> 81
        88 -> 200; 89 -> 104; 90 -> 38; 91 -> 100; 92 -> 171; 93 -> 25; 94 -> 207; 95 -> 83
        96 -> 1; 97 -> 2; 98 -> 191; 99 -> 248; 100 -> 15; 101 -> 110; 102 -> 11; 103 -> 20
        104 -> 243; 105 -> 80; 106 -> 86; 107 -> 62; 108 -> 111; 109 -> 33; 110 -> 232; 111 -> 165
        112 -> 166; 113 -> 142; 114 -> 190; 115 -> 21; 116 -> 244; 117 -> 217; 118 -> 87; 119 -> 211
        120 -> 16; 121 -> 45; 122 -> 173; 123 -> 114; 124 -> 246; 125 -> 242; 126 -> 205; 127 -> 8
        128 -> 123; 129 -> 55; 130 -> 204; 131 -> 228; 132 -> 71; 133 -> 153; 134 -> 116; 135 -> 77
        136 -> 174; 137 -> 208; 138 -> 224; 139 -> 58; 140 -> 223; 141 -> 161; 142 -> 85; 143 -> 167
        144 -> 124; 145 -> 106; 146 -> 179; 147 -> 155; 148 -> 96; 149 -> 132; 150 -> 185; 151 -> 57
        152 -> 221; 153 -> 216; 154 -> 146; 155 -> 130; 156 -> 10; 157 -> 149; 158 -> 56; 159 -> 168
        160 -> 127; 161 -> 18; 162 -> 218; 163 -> 145; 164 -> 22; 165 -> 89; 166 -> 128; 167 -> 61
        168 -> 49; 169 -> 90; 170 -> 94; 171 -> 93; 172 -> 60; 173 -> 158; 174 -> 245; 175 -> 23
        176 -> 95; 177 -> 99; 178 -> 13; 179 -> 133; 180 -> 119; 181 -> 37; 182 -> 48; 183 -> 206
        184 -> 39; 185 -> 65; 186 -> 126; 187 -> 74; 188 -> 196; 189 -> 154; 190 -> 79; 191 -> 214
        192 -> 252; 193 -> 107; 194 -> 192; 195 -> 235; 196 -> 84; 197 -> 9; 198 -> 249; 199 -> 227
        200 -> 213; 201 -> 139; 202 -> 73; 203 -> 186; 204 -> 219; 205 -> 68; 206 -> 115; 207 -> 98
        208 -> 103; 209 -> 112; 210 -> 233; 211 -> 101; 212 -> 54; 213 -> 231; 214 -> 137; 215 -> 254
        216 -> 69; 217 -> 193; 218 -> 215; 219 -> 27; 220 -> 237; 221 -> 184; 222 -> 247; 223 -> 0
        224 -> 234; 225 -> 240; 226 -> 212; 227 -> 136; 228 -> 189; 229 -> 241; 230 -> 42; 231 -> 255
        232 -> 47; 233 -> 3; 234 -> 50; 235 -> 181; 236 -> 199; 237 -> 35; 238 -> 230; 239 -> 236
        240 -> 170; 241 -> 97; 242 -> 31; 243 -> 222; 244 -> 76; 245 -> 19; 246 -> 108; 247 -> 6
        248 -> 188; 249 -> 225; 250 -> 64; 251 -> 156; 252 -> 131; 253 -> 175; 254 -> 182
        else -> 105
      }
      val mixedKey = keyPart xor seed
      // Both keys subtract the same shift and wrap into 0..255; for example, a low byte of 10 with
      // shift 30 gives 10 - 30 + 256 = 236.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // oddKey takes bits 8 to 15 of the mixed key instead of the low byte.
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys, and each key changes after every character it
      // decodes, so decoding must run strictly left to right.
      for (charIndex in chars.indices) {
        if (charIndex % 2 == 0) {
          chars[charIndex] = (chars[charIndex].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then mixed with the just-decoded
          // character; key 9 with decoded code 0 gives ((9 ushr 3) or (9 shl 5)) and 0xff = 33.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[charIndex].code) and 0xff
        } else {
          chars[charIndex] = (chars[charIndex].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[charIndex].code) and 0xff
        }
      }
      stringCache[index] = String(chars).intern()
    }
    return stringCache[index]!!
  }

  /**
   * Both arrays are declared before the init block, so they already exist when it runs; their 22
   * slots bound every index decodeString may compute.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls<String?>(22)
  private val stringCache: Array<String?> = arrayOfNulls<String?>(22)

  // Builds the string table that decodeString reads from
  init {
    // count is the next free slot; each decoded chunk fills one slot in order.
    var count = 0
    var source = ""
    var sourceLength = source.length
    var chunkLength = 7
    var key = 104
    var lastSource = false
    // pos starts at -1 because the loop increments it before each read, which also steps over the
    // length character between chunks.
    var pos = -1
    while (true) {
      pos++
      val chars = source.substring(pos, pos + chunkLength).toCharArray()
      var charIndex = 0
      do {
        // Each character is xored with key xor a mask that cycles through seven values by its
        // position within the chunk.
        val mask = when (charIndex % 7) {
          0 -> 58
          1 -> 64
          2 -> 56
          3 -> 65
          4 -> 111
          5 -> 50
          else -> 16
        }
        chars[charIndex] = (chars[charIndex].code xor (key xor mask)).toChar()
        charIndex++
      } while (charIndex < chars.size)
      decodedStrings[count++] = String(chars).intern()
      // After a chunk, pos points at the character whose code gives the next chunk's length.
      pos += chunkLength
      if (pos < sourceLength) {
        chunkLength = source[pos].code
        continue
      }
      if (lastSource) {
        break
      }
      // When the first source is used up, the loop switches once to a second source with its own
      // key and starting length, and lastSource stops the loop after that source ends.
      source = ""
      sourceLength = source.length
      chunkLength = '1'.code
      pos = -1
      key = 101
      lastSource = true
    }
  }
}
