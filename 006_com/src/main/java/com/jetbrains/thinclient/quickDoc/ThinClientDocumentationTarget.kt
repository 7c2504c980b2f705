/*
 * Supplies quick documentation for one editor offset by asking a backend over the protocol model.
 * The first time documentation or a link is needed, it starts a quick-doc session lazily on an IO
 * coroutine scope, unless a session and element info were passed in. The lifetime comes from the
 * constructor, or else lazily from the provider, and a dead lifetime means no session is used.
 * Resolving a link fetches info through the same session and wraps it in a new target that shares
 * the lifetime and session. A companion table holds encoded strings that are decoded and cached
 * when first read.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The three optional parameters are only set when resolveLink builds a follow-up target; a target
 * made with just provider, editor and offset creates its own lifetime and session.
 */
class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  /**
   * The scope is never cancelled here; the session request started on it is bound to the remote
   * call's lifetime.
   */
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Asked of the provider at most once per target, and only when no initial lifetime was given.
   */
  private val newLifetime by lazy {
    provider.getNextLifetime()
  }
  /**
   * LAZY start means the remote request begins at the first await, and concurrent awaits share
   * that one request.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(
      lifetime,
      SessionRequest(editorId, offset)
    )
  }

  /**
   * The target acts as its own pointer, so dereferencing never yields null.
   */
  override fun createPointer(): ThinClientDocumentationTarget = this

  override fun dereference(): ThinClientDocumentationTarget = this

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Checked before the initial session too, so a dead lifetime yields null even when a session
    // was passed in.
    if (lifetime.isNotAlive) return null
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Given info takes priority, so a target made by resolveLink shows the linked element rather
    // than the session's initial info.
    if (initialElementInfo != null) return initialElementInfo
    val session = tryGetOrCreateQuickDocSession()
    return session?.initialInfo
  }

  /**
   * The title comes from a bundle key that is read from the companion's string table.
   */
  override fun computePresentation(): TargetPresentation =
    TargetPresentation.builder(PlatformFrontendSplitBundle.message(
      decryptString(-323611830 - 24333, -323611830 - 23564, 80088578797753L.toInt())
    )).presentation()

  override fun computeDocumentation(): DocumentationResult =
    DocumentationResult.asyncDocumentation {
      // Any missing step ends with null, which the platform treats as no documentation.
      val elementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val descriptionHtml = elementInfo.descriptionHtml ?: return@asyncDocumentation null
      val documentation = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml) ?: return@asyncDocumentation null
      DocumentationResult.documentation(documentation)
    }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    // The new target reuses this lifetime and session, so following a link starts no second
    // session; it keeps the original offset.
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    return LinkResolveResult.resolvedTarget(
      ThinClientDocumentationTarget(
        provider,
        editorId,
        offset,
        lifetime,
        session,
        info
      )
    )
  }

  companion object {
    // per-position keys for unpacking the string table
    private val SEGMENT_KEYS = intArrayOf(89, 11, 38, 120, 112, 49, 57)

    // substitution table for the first character of an encrypted string
    private val FIRST_CHAR_KEYS = intArrayOf(
      104, 127, 36, 77, 149, 189, 173, 64, 10, 91,
      89, 22, 72, 124, 157, 202, 17, 247, 161, 151,
      245, 220, 6, 238, 62, 203, 222, 229, 43, 211,
      93, 102, 150, 16, 13, 194, 246, 131, 31, 20,
      108, 30, 113, 191, 41, 57, 163, 172, 240, 76,
      81, 130, 9, 56, 61, 155, 237, 147, 135, 80,
      1, 78, 224, 27, 250, 110, 226, 248, 125, 205,
      166, 70, 46, 39, 45, 154, 168, 51, 5, 176,
      235, 228, 112, 206, 136, 58, 164, 60, 8, 231,
      144, 153, 97, 25, 82, 171, 67, 254, 94, 249,
      95, 142, 101, 11, 192, 4, 141, 84, 35, 18,
      198, 107, 234, 126, 213, 186, 251, 34, 165, 212,
      85, 143, 185, 74, 204, 169, 53, 79, 99, 241,
      92, 132, 115, 214, 90, 47, 121, 48, 23, 184,
      119, 38, 223, 50, 199, 14, 140, 175, 180, 179,
      106, 230, 137, 162, 201, 2, 215, 221, 69, 19,
      103, 66, 0, 114, 24, 122, 225, 118, 37, 197,
      12, 160, 183, 98, 116, 86, 71, 207, 65, 174,
      128, 15, 148, 88, 244, 158, 73, 208, 55, 54,
      129, 218, 33, 253, 117, 146, 138, 178, 49, 187,
      63, 209, 232, 96, 111, 236, 133, 196, 190, 28,
      210, 26, 177, 159, 32, 181, 7, 100, 87, 59,
      252, 195, 216, 75, 123, 105, 243, 152, 170, 233,
      200, 188, 182, 156, 3, 134, 52, 120, 44, 255,
      193, 167, 227, 145, 219, 42, 239, 68, 21, 29,
      139, 242, 40, 83, 109, 217
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Both arrays hold six slots, and the cache is filled on demand by decryptString.
     */
    init {
      val strings = arrayOfNulls<String>(6)
      var count = unpackStrings("", 8, 121, strings, 0)
      count = unpackStrings("", 17, 6, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(6)
    }

    // Splits a packed string into length-prefixed segments and unmasks each of them.
    private fun unpackStrings(packed: String, firstLength: Int, salt: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        // Each segment is masked with salt xor SEGMENT_KEYS[j % 7], so the key cycles every seven
        // characters; for example, j = 8 uses SEGMENT_KEYS[1].
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (salt xor SEGMENT_KEYS[j % 7])).toChar()
        }
        // Strings are stored in call order, and the returned count lets the next call append after
        // them.
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        // The character after a segment gives the next segment's length as its code and is itself
        // skipped.
        length = packed[pos].code
        pos++
      }
    }

    // Decrypts an entry of the string table on first use and caches the result.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept, and the result must index one of the six table slots.
      val slot = (index xor seed xor 0xffff8487.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks an entry from the 256-entry table, and
        // that entry is subtracted from both starting keys.
        val shift = FIRST_CHAR_KEYS[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        // Wraps underflow back into a byte; for example, a low byte of 10 minus a shift of 30
        // gives -20, which becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, seeded from the low and high bytes of
        // key xor seed.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // This rotates the key right by three bits within a byte (1 becomes 32) and then mixes
            // in the just-decoded character, so every later key depends on earlier output.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // After caching, repeated lookups of the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
