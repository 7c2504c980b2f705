/*
 * Answers whether the running IDE is licensed for any product code that
 * LicenseService.getProductCodes returns, and fetches the project's LicenseService. checkLicense
 * only asks LicensingFacade whether a confirmation stamp exists for a code. verifyLicense also
 * parses the stamp and picks one of three checks by its LicenseConstants prefix: a LicenseKey
 * lookup, a signed timestamp backed by a certificate chain, or an expiry time honoured only on EAP
 * builds. getLicenseService, checkLicense and verifyLicense each read FlowGuard.getToken() first
 * and fail when it is null. The companion builds a string table once and decodeString reads
 * entries from it by computed index, caching each result.
 */
package com.intellij.cwm.plugin.session

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.security.CertificateValidator
import com.jetbrains.codeWithMe.security.LicenseKey
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

/**
 * The constructor is private and instances hold no state, so getInstance can return a fresh object
 * on each call while every shared table lives in the companion.
 */
@Suppress("ALL")
class LicenseChecker private constructor() {
  /**
   * The registry key name is not written out here; decodeString rebuilds it from three computed
   * arguments, and the Long literal is cut to its low 32 bits by toInt.
   */
  val registryFlagSet: Boolean
    get() = Registry.`is`(decodeString(-2010482730 - 22504, -2010482730 - 2228, 19333932280966L.toInt()))

  /**
   * Fetched again on each access, so every check sees the current list rather than a copy taken at
   * construction.
   */
  val productCodes: List<String>
    get() = LicenseService.getProductCodes()

  fun getLicenseService(project: Project): LicenseService {
    val guard = FlowGuard.getToken()
    // With a null token the service is never looked up, so callers get the same
    // serviceNotFoundError as when the project really lacks the service.
    val service = if (guard != null) project.getService(LicenseService::class.java) else null

    return service ?: throw serviceNotFoundError(project, LicenseService::class.java)
  }

  fun checkLicense(): Boolean {
    val guard = FlowGuard.getToken()

    // Only the presence of a stamp is tested, never its content; an empty code list gives false
    // without reading the guard.
    return productCodes.any { code ->
      guard != null && LicensingFacade.getInstance()?.getConfirmationStamp(code) != null
    }
  }

  fun verifyLicense(): Boolean {
    val guard = FlowGuard.getToken()

    // Each code is judged on its own and any stops at the first code that passes; an exception
    // anywhere inside one code's check is caught and counts as false for that code only.
    return productCodes.any { code ->
      guard != null && runCatching {
        val licenseToken: String?
        val licensingFacade = LicensingFacade.getInstance()

        // LicensingFacade.getInstance is treated as nullable here and in checkLicense, and a
        // missing facade means no code can pass.
        if (licensingFacade == null) {
          false
        }
        else {
          licenseToken = licensingFacade.getConfirmationStamp(code)

          if (licenseToken == null) {
            false
          }
          else if (licenseToken.startsWith(LicenseConstants.getPrefixOne())) {
            // Only the text after the prefix is handed to LicenseKey; a constructor or isRejected
            // call that throws is mapped to false.
            val keyData = licenseToken.substring(LicenseConstants.getPrefixOne().length)

            runCatching {
              !LicenseKey(keyData).isRejected(code)
            }.getOrElse { false }
          }
          else if (licenseToken.startsWith(LicenseConstants.getPrefixTwo())) {
            val keyData = licenseToken.substring(LicenseConstants.getPrefixTwo().length)

            runCatching {
              // Fields: identifier, timestamp, signed identifier, algorithm, signature, certificate, intermediate certificates
              val segments = keyData.split("")
              // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks
              // inside the encoded fields.
              val decoder = Base64.getMimeDecoder()
              // At least six fields must exist; fewer raise an index error, which the surrounding
              // runCatching turns into false.
              val licenseIdentifier = segments[0]
              // A timestamp that is not a whole number throws NumberFormatException and fails the
              // check.
              val timestamp = segments[1].toLong()
              val signedIdentifier = segments[2]
              val algorithm = segments[3]
              val signature = decoder.decode(segments[4].toByteArray(StandardCharsets.UTF_8))
              val certificateBytes = decoder.decode(segments[5].toByteArray(StandardCharsets.UTF_8))
              val certificateData = ArrayList<ByteArray>()
              // Fields after the certificate are optional extra certificates; with exactly six
              // fields the list stays empty.
              for (index in 6 until segments.size) {
                certificateData.add(decoder.decode(segments[index].toByteArray(StandardCharsets.UTF_8)))
              }
              // The algorithm name comes from the token itself, and an unknown name throws and
              // fails the check.
              val verifier = Signature.getInstance(algorithm)
              val certificateValidator = CertificateValidator(listOf(
                LicenseConstants.getFirstKeyPart().toByteArray(StandardCharsets.UTF_8),
                LicenseConstants.getSecondKeyPart().toByteArray(StandardCharsets.UTF_8)
              ))
              // Any failure to build or accept the certificate throws here and becomes false; only
              // a returned certificate reaches the signature check.
              val certificateResult = certificateValidator.generateCertificate(certificateBytes, certificateData, true)
              val x509Certificate: X509Certificate = certificateResult.certificate

              // Verifying against the certificate uses the public key it carries.
              verifier.initVerify(x509Certificate)
              // The signed message is the timestamp's decimal text followed directly by the signed
              // identifier, so timestamp 1700 with identifier "ab" verifies the bytes of "1700ab".
              verifier.update("$timestamp$signedIdentifier".toByteArray(StandardCharsets.UTF_8))
              // All three must hold: a valid signature, an identifier that equals the signed one,
              // and a timestamp within the validity period on either side of now; with a period of
              // 1000 ms and a clock at 5000, timestamps 4001 to 5999 pass.
              verifier.verify(signature) && licenseIdentifier == signedIdentifier &&
                Math.abs(System.currentTimeMillis() - timestamp) < LicenseConstants.getTimestampValidityPeriod()
            }.getOrElse { false }
          }
          else if (licenseToken.startsWith(LicenseConstants.getPrefixThree())) {
            // The && short-circuits, so on non-EAP builds the time is never parsed and the token
            // fails.
            ApplicationInfoImpl.getShadowInstance().isEAP && runCatching {
              // The rest of the token is read as epoch milliseconds; a parse failure yields null,
              // which the == true test treats as false.
              val time = licenseToken.substring(LicenseConstants.getPrefixThree().length).toLong()

              Date().before(Date(time))
            }.getOrNull() == true
          }
          else false
        }
      }.getOrElse { false }
    }
  }

  companion object {
    /**
     * Holds the ten raw entries built once in init; decodeString transforms them further before
     * use.
     */
    private val decodedStrings: Array<String?>
    /**
     * Same size as decodedStrings, filled lazily per index by decodeString.
     */
    private val decodeCache: Array<String?>

    init {
      // Room for exactly ten entries, so the two blocks together must produce at most ten chunks.
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var encodedStrings = ""
      var encodedLength = encodedStrings.length
      // Length of the first chunk; later lengths are read from the character that follows each
      // chunk.
      var windowOffset = 24
      var segmentIndex = -1
      var mask = 45
      var lastBlock = false

      // Two blocks of length-prefixed chunks, each chunk XOR-decoded in place
      while (true) {
        // The index sits on a length character after each chunk, so this step moves past it;
        // starting at -1 makes the first chunk begin at 0.
        segmentIndex++
        val segmentChars = encodedStrings.substring(segmentIndex, segmentIndex + windowOffset).toCharArray()

        var currentPosition = 0
        do {
          // The per-character key cycles with period 7, so position 8 uses the same adjust as
          // position 1, and it is combined with the block's mask.
          val adjust: Int = when (currentPosition % 7) {
            0 -> 103
            1 -> 76
            2 -> 12
            3 -> 20
            4 -> 61
            5 -> 112
            else -> 98
          }

          segmentChars[currentPosition] = (segmentChars[currentPosition].code xor (mask xor adjust)).toChar()

          ++currentPosition
        } while (currentPosition < segmentChars.size)

        // Chunks are stored in the order they are read, and that order fixes the indexes
        // decodeString computes.
        strings[count++] = String(segmentChars).intern()

        segmentIndex += windowOffset
        // More input in this block means another chunk; otherwise the loop moves to the second
        // block once and then stops.
        if (segmentIndex < encodedLength) {
          windowOffset = encodedStrings[segmentIndex].code
          continue
        }
        if (lastBlock) {
          break
        }
        // Resets every cursor and sets a new mask and first length, and lastBlock limits the loop
        // to exactly two blocks.
        encodedStrings = ""
        encodedLength = encodedStrings.length
        windowOffset = 11
        segmentIndex = -1
        mask = 9
        lastBlock = true
      }

      decodedStrings = strings
      decodeCache = arrayOfNulls(10)
    }

    private fun decodeString(value: Int, key1: Int, key2: Int): String {
      // The index must land inside the ten-entry tables, or the array access throws. The cache is
      // keyed by index alone, so once an index is decoded, later calls ignore their key1 and key2.
      val fixedKey = (value xor key2 xor 0x7368) and 0xFFFF
      val decodedString = if (decodeCache[fixedKey] != null) {
        decodeCache[fixedKey]
      } else {
        // An empty slot throws here through the non-null assertion.
        val yourMagicConstant = decodedStrings[fixedKey]!!
        val stringResult: String = run {
          val yourMagicCharArray = yourMagicConstant.toCharArray()

          // The low byte of the first character selects a value from this 256-entry table, with
          // else covering 255.
          val magicConstant = when (yourMagicCharArray[0].toInt() and 0xFF) {
            0 -> 199
            1 -> 164
            2 -> 89
            3 -> 75
            4 -> 18
            5 -> 127
            6 -> 233
            7 -> 236
            8 -> 96
            9 -> 179
            10 -> 254
            11 -> 241
            12 -> 76
            13 -> 147
            14 -> 152
            15 -> 56
            16 -> 104
            17 -> 109
            18 -> 171
            19 -> 176
            20 -> 220
            21 -> 225
            22 -> 3
            23 -> 200
            24 -> 15
            25 -> 103
            26 -> 245
            27 -> 202
            28 -> 133
            29 -> 174
            30 -> 63
            31 -> 52
            32 -> 23
            33 -> 255
            34 -> 229
            35 -> 67
            36 -> 185
            37 -> 30
            38 -> 121
            39 -> 4
            40 -> 218
            41 -> 91
            42 -> 206
            43 -> 230
            44 -> 72
            45 -> 169
            46 -> 32
            47 -> 191
            48 -> 84
            49 -> 112
            50 -> 73
            51 -> 195
            52 -> 246
            53 -> 48
            54 -> 221
            55 -> 85
            56 -> 188
            57 -> 87
            58 -> 116
            59 -> 170
            60 -> 168
            61 -> 250
            62 -> 60
            63 -> 7
            64 -> 151
            65 -> 212
            66 -> 1
            67 -> 35
            68 -> 238
            69 -> 12
            70 -> 115
            71 -> 157
            72 -> 19
            73 -> 94
            74 -> 249
            75 -> 226
            76 -> 141
            77 -> 155
            78 -> 49
            79 -> 65
            80 -> 70
            81 -> 57
            82 -> 123
            83 -> 244
            84 -> 5
            85 -> 240
            86 -> 144
            87 -> 216
            88 -> 223
            89 -> 66
            90 -> 45
            91 -> 253
            92 -> 237
            93 -> 203
            94 -> 194
            95 -> 128
            96 -> 33
            97 -> 231
            98 -> 79
            99 -> 0
            100 -> 74
            101 -> 247
            102 -> 173
            103 -> 41
            104 -> 198
            105 -> 180
            106 -> 139
            107 -> 175
            108 -> 29
            109 -> 38
            110 -> 93
            111 -> 68
            112 -> 142
            113 -> 143
            114 -> 162
            115 -> 107
            116 -> 102
            117 -> 78
            118 -> 242
            119 -> 101
            120 -> 197
            121 -> 150
            122 -> 10
            123 -> 160
            124 -> 219
            125 -> 222
            126 -> 172
            127 -> 42
            128 -> 46
            129 -> 37
            130 -> 239
            131 -> 27
            132 -> 86
            133 -> 214
            134 -> 227
            135 -> 136
            136 -> 248
            137 -> 135
            138 -> 138
            139 -> 106
            140 -> 167
            141 -> 92
            142 -> 154
            143 -> 17
            144 -> 252
            145 -> 88
            146 -> 193
            147 -> 11
            148 -> 129
            149 -> 69
            150 -> 55
            151 -> 81
            152 -> 83
            153 -> 114
            154 -> 22
            155 -> 134
            156 -> 196
            157 -> 108
            158 -> 243
            159 -> 28
            160 -> 126
            161 -> 80
            162 -> 137
            163 -> 148
            164 -> 187
            165 -> 163
            166 -> 16
            167 -> 99
            168 -> 156
            169 -> 159
            170 -> 95
            171 -> 120
            172 -> 132
            173 -> 189
            174 -> 71
            175 -> 186
            176 -> 166
            177 -> 82
            178 -> 20
            179 -> 210
            180 -> 217
            181 -> 44
            182 -> 201
            183 -> 110
            184 -> 145
            185 -> 77
            186 -> 53
            187 -> 161
            188 -> 100
            189 -> 140
            190 -> 124
            191 -> 182
            192 -> 207
            193 -> 235
            194 -> 98
            195 -> 62
            196 -> 192
            197 -> 211
            198 -> 178
            199 -> 113
            200 -> 131
            201 -> 204
            202 -> 183
            203 -> 122
            204 -> 181
            205 -> 21
            206 -> 208
            207 -> 90
            208 -> 215
            209 -> 149
            210 -> 39
            211 -> 2
            212 -> 59
            213 -> 40
            214 -> 54
            215 -> 119
            216 -> 31
            217 -> 205
            218 -> 24
            219 -> 58
            220 -> 130
            221 -> 224
            222 -> 97
            223 -> 153
            224 -> 146
            225 -> 64
            226 -> 8
            227 -> 118
            228 -> 117
            229 -> 184
            230 -> 213
            231 -> 50
            232 -> 111
            233 -> 177
            234 -> 190
            235 -> 209
            236 -> 6
            237 -> 105
            238 -> 61
            239 -> 14
            240 -> 26
            241 -> 9
            242 -> 25
            243 -> 234
            244 -> 251
            245 -> 43
            246 -> 228
            247 -> 51
            248 -> 125
            249 -> 36
            250 -> 165
            251 -> 158
            252 -> 47
            253 -> 13
            254 -> 34
            else -> 232
          }

          // Each byte of key1 xor key2 is reduced by the table value modulo 256; a low byte of 10
          // with a table value of 20 gives -10, which becomes 246.
          val mixedKey = key1 xor key2
          var low = (mixedKey and 0xFF) - magicConstant
          if (low < 0) low += 0x100
          var high = ((mixedKey and 0xFFFF) ushr 0x8) - magicConstant
          if (high < 0) high += 0x100
          // Even positions use the low key and odd positions the high key. After each character,
          // its key is rotated left by five bits within one byte and mixed with the output
          // character, so each output depends on all earlier characters of the same parity.
          for (index in yourMagicCharArray.indices) {
            val magicNumber = yourMagicCharArray[index].toInt()
            when (index % 2) {
              0 -> {
                yourMagicCharArray[index] = (magicNumber xor low).toChar()
                low = (low shl 5 or (low ushr 3) xor yourMagicCharArray[index].toInt()) and 0xFF
              }

              else -> {
                yourMagicCharArray[index] = (magicNumber xor high).toChar()
                high = (high shl 5 or (high ushr 3) xor yourMagicCharArray[index].toInt()) and 0xFF
              }
            }
          }
          String(yourMagicCharArray).intern()
        }

        // Stored before returning, so each index is transformed at most once per process.
        decodeCache[fixedKey] = stringResult
        stringResult
      }
      return decodedString!!
    }

    /** The check that hosting a session asks. */
    fun getInstance(): LicenseChecker = LicenseChecker()
  }
}
