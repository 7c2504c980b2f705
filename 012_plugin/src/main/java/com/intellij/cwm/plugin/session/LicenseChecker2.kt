/*
 * Checks whether a product license held by the IDE's licensing facade is valid, and can ask a
 * registered IDE action to show a licensing message. verifyLicense fetches a stamp for the product
 * and sends it to one of three checks by prefix: a license key, a signed server stamp verified
 * against a certificate chain, or an expiry time accepted only on EAP builds. Every constant
 * string is decoded at object initialization from a packed table through decrypt, and library
 * calls go through invokeHidden, which resolves each method from a numeric id and a call key.
 * Failures inside runSafely become false instead of exceptions.
 */
package com.intellij.cwm.plugin.session

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.security.CertificateValidator as CertificateVerifier
import com.jetbrains.codeWithMe.security.LicenseKey
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Base64
import java.util.Date

object LicenseChecker2 {
    private const val STRINGS_KEY = 24637892762461L

    // Must be initialized before the string constants below, which are decoded from it
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Property initializers run in textual order, so this cache must exist before the first
     * decrypt call below, or decrypt would read a null array.
     */
    private val decryptedStrings = arrayOfNulls<String>(29)

    private val PRODUCT_CODE: String = decrypt(-1960367820, 1960369809, STRINGS_KEY.toInt())

    private val FIRST_KEY_PART: String = decrypt(-1960367813, -1960355009, STRINGS_KEY.toInt())
    private val SECOND_KEY_PART: String = decrypt(-1960367814, 1960351362, STRINGS_KEY.toInt())

    private const val MILLIS_PER_SECOND: Long = 1000
    private const val MILLIS_PER_MINUTE: Long = 60 * MILLIS_PER_SECOND
    private const val MILLIS_PER_HOUR: Long = 60 * MILLIS_PER_MINUTE
    /**
     * 48 hours, or 48 × 3,600,000 = 172,800,000 ms.
     */
    private const val CLOCK_SKEW_TOLERANCE: Long = 48 * MILLIS_PER_HOUR

    private val PREFIX1: String = decrypt(-1960367815, -1960355696, STRINGS_KEY.toInt())
    private val PREFIX2: String = decrypt(-1960367816, -1960351837, STRINGS_KEY.toInt())
    private val PREFIX3: String = decrypt(-1960367809, -1960360835, STRINGS_KEY.toInt())

    /**
     * Unlike the other checks, this one is not wrapped in runSafely, so an exception from the
     * reflective calls reaches the caller. It returns true as soon as the facade yields any
     * non-null stamp, without checking it.
     */
    fun isProductActive(productCode: String): Boolean {
        val callKey = 6069122819799L
        val facade = invokeHidden(null, ReflectiveCalls.noArgs(), -2016311103193835059L, callKey) as LicensingFacade?
            ?: return false
        return (invokeHidden(facade, ReflectiveCalls.args(productCode), -2016265965361637641L, callKey) as String?) != null
    }

    /**
     * Because runSafely is inline, each `return false` in the lambda returns from verifyLicense
     * itself.
     */
    fun verifyLicense(productCode: String): Boolean = runSafely {
        val callKey = 114204682215412L
        val facade = invokeHidden(null, ReflectiveCalls.noArgs(), -2510759097530343186L, callKey) as LicensingFacade?
            ?: return false
        val stamp = invokeHidden(facade, ReflectiveCalls.args(productCode), -2510850719779393580L, callKey) as String?
            ?: return false
        // Prefixes are tested in order and the first match wins; the matched prefix is cut off
        // before the rest is checked.
        when {
            stamp.startsWith(PREFIX1) -> verifyKeyForProduct(stamp.substring(PREFIX1.length), productCode)
            stamp.startsWith(PREFIX2) -> isServerStampValid(stamp.substring(PREFIX2.length))
            stamp.startsWith(PREFIX3) ->
                ApplicationInfoImpl.getShadowInstance().isEAP && isNotExpired(stamp.substring(PREFIX3.length))
            else -> false
        }
    }

    /**
     * True only when the hidden call on the key returns false; a null or non-Boolean result fails
     * the cast and turns into false through runSafely.
     */
    fun verifyKeyForProduct(key: String, productCode: String): Boolean = runSafely {
        val callKey = 68958543694470L
        !(invokeHidden(LicenseKey(key), ReflectiveCalls.args(productCode), 5211268690908610066L, callKey) as Boolean)
    }

    /**
     * The stamp is read as epoch milliseconds. A non-numeric value gives false, and so does a time
     * equal to now, because before is strict.
     */
    fun isNotExpired(expirationTime: String): Boolean = runSafely {
        val expTime = expirationTime.toLong()
        Date().before(Date(expTime))
    }

    /**
     * Field layout after the split: expected machine id, timestamp, machine id, signature
     * algorithm name, Base64 signature, Base64 certificate, then any number of Base64 intermediate
     * certificates. Fewer than six fields throws an index error, which gives false.
     */
    fun isServerStampValid(serverStamp: String): Boolean = runSafely {
        val callKey = 2058953188575L
        val parts = serverStamp.split("")
        val decoder = invokeHidden(null, ReflectiveCalls.noArgs(), 7353074890288624863L, callKey) as Base64.Decoder
        val expectedMachineId = parts[0]
        val timeStamp = parts[1].toLong()
        val machineId = parts[2]
        val signatureType = parts[3]
        val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
        val certBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
        val intermediateCertsBytes: MutableCollection<ByteArray> = ArrayList()
        for (index in 6 until parts.size) {
            intermediateCertsBytes.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
        }
        // The signature object receives the certificate, then the signed bytes, then the signature
        // bytes. The Boolean from the last call is the verdict, so these three calls must stay in
        // this order.
        val signature = invokeHidden(null, ReflectiveCalls.args(signatureType), 7353132970073425630L, callKey) as Signature
        val certificate = createCertificate(certBytes!!, intermediateCertsBytes, true)
        invokeHidden(signature, ReflectiveCalls.args(certificate), 7352805197232350069L, callKey)
        val signedData = timeStamp.toString() + "" + machineId
        invokeHidden(signature, ReflectiveCalls.args(signedData.toByteArray(StandardCharsets.UTF_8)), 7352870606593700710L, callKey)
        val verified = invokeHidden(signature, ReflectiveCalls.args(signatureBytes), 7352939932341539187L, callKey) as Boolean
        // All three conditions must hold, and the time gap is strict. A stamp 49 hours away from
        // the reference value (176,400,000 ms) fails against 172,800,000.
        verified && expectedMachineId == machineId &&
            Math.abs((invokeHidden(null, ReflectiveCalls.noArgs(), 7322923072167104987L, callKey) as Long) - timeStamp) <
            getClockSkewTolerance()
    }

    /**
     * Builds a verifier from the two decoded key parts as UTF-8 bytes and asks it for a chain,
     * then reads a certificate from that chain. Errors are thrown, and the runSafely wrappers of
     * callers turn them into false.
     */
    fun createCertificate(
        certBytes: ByteArray,
        intermediateCertsBytes: Collection<ByteArray>,
        checkValidityAtCurrentDate: Boolean
    ): X509Certificate {
        val callKey = 68756751247662L
        val verifier = CertificateVerifier(
            listOf(
                getFirstKeyPart().toByteArray(StandardCharsets.UTF_8),
                getSecondKeyPart().toByteArray(StandardCharsets.UTF_8)
            )
        )
        val chain = invokeHidden(
            verifier,
            ReflectiveCalls.args(certBytes, intermediateCertsBytes, checkValidityAtCurrentDate),
            -1442615839064763160L,
            callKey
        )
        return invokeHidden(chain, ReflectiveCalls.noArgs(), -1442522132739342653L, callKey) as X509Certificate
    }

    fun showMessage(message: String?) {
        // Does nothing while no application exists. Otherwise the action runs later with a
        // non-modal modality state.
        val application = ApplicationManager.getApplication() ?: return
        application.invokeLater({ showMessageImpl(PRODUCT_CODE, message) }, ModalityState.nonModal())
    }

    private fun showMessageImpl(productCode: String, message: String?) {
        val callKey = 122679051999643L
        val actionId = decrypt(-1901106188, -1901128105, callKey.toInt())
        val actionManager = ActionManager.getInstance() ?: return

        // Tries the primary action id first and falls back to a second id. If neither is
        // registered, no message is shown.
        val action = actionManager.getAction(actionId)
                     ?: actionManager.getAction(decrypt(-1901106185, 1901114925, callKey.toInt()))
                     ?: return

        action.actionPerformed(
                AnActionEvent.createFromDataContext(
                        "",
                        Presentation(),
                        CwmDataContext(productCode, message)
                )
        )
    }

    /**
     * Catches every Throwable from code, including casts and parse errors, and maps it to false.
     * Any non-exceptional result passes through unchanged.
     */
    inline fun runSafely(code: () -> Boolean): Boolean {
        return runCatching { code() }.getOrElse { false }
    }

    // Resolves a method by its id and invokes it, rethrowing the exception raised by the method itself
    private fun invokeHidden(receiver: Any?, args: Array<out Any?>, methodId: Long, callKey: Long): Any? {
        val method: Method = ReflectiveCalls.resolve(methodId, callKey)
        try {
            return method.invoke(receiver, *args)
        } catch (e: InvocationTargetException) {
            // Unwrapping lets runSafely and other callers see the exception the target raised.
            // Other reflection errors propagate as they are.
            throw e.targetException
        }
    }

    /**
     * Serves the product code and message to the action under two decoded data keys and answers
     * null for any other key.
     */
    private class CwmDataContext(val id: String, val message: String?) : DataContext {
        override fun getData(dataId: String): Any? {
            val callKey = 19974489952000L
            return when(dataId) {
                decrypt(1402961259, 1402940156, callKey.toInt()) -> id
                decrypt(1402961256, 1402931113, callKey.toInt()) -> message
                else -> null
            }
        }
    }

    /**
     * The product code is the same string that showMessage passes to the action.
     */
    @JvmStatic
    fun getProductCode(): String {
        return PRODUCT_CODE
    }

    @JvmStatic
    fun getFirstKeyPart(): String {
        return FIRST_KEY_PART
    }

    @JvmStatic
    fun getSecondKeyPart(): String {
        return SECOND_KEY_PART
    }

    @JvmStatic
    fun getPrefixOne(): String {
        return PREFIX1
    }

    @JvmStatic
    fun getPrefixTwo(): String {
        return PREFIX2
    }

    @JvmStatic
    fun getPrefixThree(): String {
        return PREFIX3
    }

    /**
     * isServerStampValid compares the stamp's time gap against this value.
     */
    @JvmStatic
    fun getClockSkewTolerance(): Long {
        return CLOCK_SKEW_TOLERANCE
    }

    /** How far a server stamp's time may lie from this machine's: the clock skew tolerance. */
    @JvmStatic
    fun getTimestampValidityPeriod(): Long = CLOCK_SKEW_TOLERANCE

    // Splits the length-prefixed string blobs into the table of encrypted entries
    private fun unpackStrings(): Array<String?> {
        // Slots are filled in order across both blobs. The array size must match decryptedStrings,
        // because decrypt indexes both tables with the same slot.
        val strings = arrayOfNulls<String>(29)
        var count = 0
        // Each triple holds a blob, the length of its first segment, and an XOR seed.
        for ((blob, firstLength, seed) in listOf(Triple("", 11, 48), Triple("", 6, 17))) {
            var position = 0
            var length = firstLength
            while (true) {
                // Each segment is the given number of chars, and each later segment is preceded by
                // one char whose code is its length. Reading stops once the position reaches the
                // blob's end.
                val chars = blob.substring(position, position + length).toCharArray()
                for (index in chars.indices) {
                    // Each char is XORed with the seed and the mask for its index within the
                    // segment. For seed 48 at index 3, 48 xor 109 = 93.
                    chars[index] = (chars[index].code xor (seed xor charMask(index))).toChar()
                }
                strings[count++] = String(chars).intern()
                position += length
                if (position >= blob.length) break
                length = blob[position].code
                position++
            }
        }
        return strings
    }

    /**
     * Cycles every 7 positions, so index 8 uses the same mask as index 1 (116).
     */
    private fun charMask(position: Int): Int = when (position % 7) {
        0 -> 6; 1 -> 116; 2 -> 85; 3 -> 109; 4 -> 90; 5 -> 108
        else -> 69
    }

    // Decodes one entry of the encrypted string table and caches the result
    private fun decrypt(index: Int, seed: Int, key: Int): String {
        // The low 16 bits of the mixed index pick the table slot, which must fall within the 29
        // filled entries. A decoded string is cached, so each slot is decoded once.
        val slot = (index xor key xor 0xffffb27e.toInt()) and 0xffff
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The shift comes from the still-encoded first char, so it must be read before the
            // loop below rewrites that char. An empty entry throws here.
            val shift = substitution(chars[0].code and 0xff)
            val mixed = seed xor key
            var evenMask = (mixed and 0xff) - shift
            // Wraps the mask into 0..255. A low byte of 10 with a shift of 37 gives -27, and
            // adding 256 gives 229.
            if (evenMask < 0) evenMask += 256
            var oddMask = ((mixed and 0xffff) ushr 8) - shift
            if (oddMask < 0) oddMask += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenMask).toChar()
                    // Rotates the 8-bit mask right by 3 and folds in the char just decoded. This
                    // makes each even position depend on every earlier even position, and the odd
                    // branch mirrors it.
                    evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddMask).toChar()
                    oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
                }
            }
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }

    /**
     * Maps the first char's low byte to a shift. Inputs 0 to 254 each have an entry, and any other
     * value, including 255, yields 15.
     */
    private fun substitution(value: Int): Int = when (value) {
        0 -> 37; 1 -> 32; 2 -> 176; 3 -> 79; 4 -> 45; 5 -> 85; 6 -> 255; 7 -> 184; 8 -> 27; 9 -> 174
        10 -> 3; 11 -> 224; 12 -> 56; 13 -> 235; 14 -> 41; 15 -> 172; 16 -> 178; 17 -> 0; 18 -> 89; 19 -> 147
        20 -> 92; 21 -> 66; 22 -> 161; 23 -> 119; 24 -> 217; 25 -> 95; 26 -> 191; 27 -> 169; 28 -> 205; 29 -> 160
        30 -> 60; 31 -> 220; 32 -> 36; 33 -> 150; 34 -> 54; 35 -> 64; 36 -> 88; 37 -> 76; 38 -> 175; 39 -> 244
        40 -> 93; 41 -> 20; 42 -> 152; 43 -> 181; 44 -> 173; 45 -> 118; 46 -> 77; 47 -> 10; 48 -> 21; 49 -> 102
        50 -> 190; 51 -> 13; 52 -> 215; 53 -> 8; 54 -> 67; 55 -> 234; 56 -> 245; 57 -> 98; 58 -> 185; 59 -> 252
        60 -> 81; 61 -> 159; 62 -> 132; 63 -> 121; 64 -> 164; 65 -> 163; 66 -> 96; 67 -> 225; 68 -> 179; 69 -> 26
        70 -> 18; 71 -> 198; 72 -> 228; 73 -> 40; 74 -> 240; 75 -> 91; 76 -> 137; 77 -> 52; 78 -> 199; 79 -> 65
        80 -> 203; 81 -> 106; 82 -> 221; 83 -> 140; 84 -> 114; 85 -> 213; 86 -> 73; 87 -> 219; 88 -> 105; 89 -> 62
        90 -> 202; 91 -> 201; 92 -> 19; 93 -> 141; 94 -> 33; 95 -> 155; 96 -> 2; 97 -> 195; 98 -> 182; 99 -> 68
        100 -> 103; 101 -> 61; 102 -> 204; 103 -> 237; 104 -> 59; 105 -> 250; 106 -> 144; 107 -> 146; 108 -> 25; 109 -> 80
        110 -> 188; 111 -> 12; 112 -> 222; 113 -> 133; 114 -> 108; 115 -> 154; 116 -> 253; 117 -> 242; 118 -> 126; 119 -> 230
        120 -> 78; 121 -> 9; 122 -> 47; 123 -> 139; 124 -> 23; 125 -> 238; 126 -> 206; 127 -> 162; 128 -> 136; 129 -> 115
        130 -> 48; 131 -> 251; 132 -> 134; 133 -> 168; 134 -> 7; 135 -> 74; 136 -> 135; 137 -> 39; 138 -> 49; 139 -> 218
        140 -> 183; 141 -> 167; 142 -> 116; 143 -> 71; 144 -> 35; 145 -> 104; 146 -> 75; 147 -> 209; 148 -> 142; 149 -> 239
        150 -> 149; 151 -> 180; 152 -> 82; 153 -> 5; 154 -> 165; 155 -> 156; 156 -> 210; 157 -> 38; 158 -> 24; 159 -> 84
        160 -> 58; 161 -> 249; 162 -> 236; 163 -> 29; 164 -> 46; 165 -> 22; 166 -> 42; 167 -> 127; 168 -> 145; 169 -> 113
        170 -> 112; 171 -> 51; 172 -> 87; 173 -> 138; 174 -> 57; 175 -> 246; 176 -> 90; 177 -> 212; 178 -> 30; 179 -> 117
        180 -> 55; 181 -> 229; 182 -> 83; 183 -> 109; 184 -> 157; 185 -> 100; 186 -> 192; 187 -> 143; 188 -> 125; 189 -> 110
        190 -> 43; 191 -> 207; 192 -> 31; 193 -> 194; 194 -> 53; 195 -> 171; 196 -> 50; 197 -> 129; 198 -> 122; 199 -> 193
        200 -> 200; 201 -> 107; 202 -> 243; 203 -> 214; 204 -> 247; 205 -> 248; 206 -> 254; 207 -> 14; 208 -> 131; 209 -> 101
        210 -> 11; 211 -> 123; 212 -> 153; 213 -> 17; 214 -> 233; 215 -> 232; 216 -> 216; 217 -> 111; 218 -> 86; 219 -> 231
        220 -> 28; 221 -> 177; 222 -> 227; 223 -> 166; 224 -> 4; 225 -> 170; 226 -> 130; 227 -> 72; 228 -> 148; 229 -> 6
        230 -> 226; 231 -> 189; 232 -> 70; 233 -> 34; 234 -> 124; 235 -> 197; 236 -> 128; 237 -> 94; 238 -> 241; 239 -> 97
        240 -> 196; 241 -> 99; 242 -> 186; 243 -> 211; 244 -> 69; 245 -> 120; 246 -> 158; 247 -> 63; 248 -> 16; 249 -> 208
        250 -> 151; 251 -> 187; 252 -> 44; 253 -> 1; 254 -> 223
        else -> 15
    }
}
