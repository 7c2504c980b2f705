/*
 * Measures glyph advances of the UI, editor and monospaced fonts at every distinct monitor scale
 * and publishes them to a RemoteControlSession. `initialize` wires display, look-and-feel,
 * colour-scheme and registry listeners so that each one recomputes the whole set through
 * `getTextRenderingProperties`. Each recomputation replaces the session's text rendering
 * properties and records the published keys in `sentMetricsKeys`. `onMisSizedTextRendering` queues
 * keys built from a `Graphics2D` in `scheduledMetricsKeys`, and one posted EDT task passes them to
 * `sendMetricsIfNotYet`, which measures only keys not yet published and fires them as additional
 * metrics. Registry keys, font names and log texts come from `decryptString`, which decodes
 * companion table entries on first use and caches them.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import sun.java2d.SunGraphicsEnvironment

private val logger: Logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

/**
 * The instance holds two mutable sets with no locking; the shown code reaches them from listener
 * callbacks and from a task posted with SwingUtilities.invokeLater.
 */
class ThinClientFontMetricsReporter {
  // Every width in `captureMetrics` goes through this accessor, via getMetrics and codePointWidth.
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()

  // The `as` cast in init throws ClassCastException if the local environment is another
  // implementation.
  private val graphicsEnvironment: SunGraphicsEnvironment
  // Holds the distinct horizontal scale factors of all screens in ascending order; screens at 2.0,
  // 1.0 and 2.0 give [1.0, 2.0]. While it is empty, `getTextRenderingProperties` measures nothing,
  // because every capture loops over these scales.
  private val monitorScales: Property<List<Double>> = Property(emptyList())

  // Holds the keys already published, either by a full refresh (cleared and refilled) or by
  // `sendMetricsIfNotYet`; a key in this set is never measured again on request.
  private val sentMetricsKeys: MutableSet<FontMetricsKey> = mutableSetOf()
  // Holds the keys reported since the last flush; an empty set means no flush task is pending.
  private val scheduledMetricsKeys: MutableSet<FontMetricsKey> = mutableSetOf()

  init {
    graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  }

  // Only scaleX is read from each device transform; later the same value is used for both axes of
  // the measuring transform.
  private fun updateMonitorScales() {
    val devices = graphicsEnvironment.screenDevices
    monitorScales.value = devices
      .map { it.defaultConfiguration.defaultTransform.scaleX }
      .distinct()
      .sorted()
  }

  // Scales the size by 1.1 and rounds it to a whole number: 13 gives 14.3, then 14.0; 12 gives
  // 13.2, then 13.0.
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float) = Math.round(baseUiFontSize * 1.1f).toFloat()

  // Size and style pairs of the UI font that are measured up front
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> {
    // For a base size of 13 this yields 14 plain, 13 bold, 13 plain, 12 plain, 11 plain and 9
    // plain.
    return listOf(
      aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
      baseUiFontSize to Font.BOLD,
      baseUiFontSize to Font.PLAIN,
      (baseUiFontSize - 1) to Font.PLAIN,
      (baseUiFontSize - 2) to Font.PLAIN,
      (baseUiFontSize - 4) to Font.PLAIN,
    )
  }

  // Records fontStyle and fontSize only in the key, so the font passed in must already have that
  // style and size. The key also carries scaleX and both hints converted to model form. The
  // advances are the widths of code points 0 to 127 plus one CJK and one Hangul width.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): com.jetbrains.codeWithMe.model.FontMetrics {
    val renderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)

    // Advances of the ASCII code points
    val fontMetrics = fontMetricsAccessor.getMetrics(font, renderContext)
    // Has 128 entries indexed by code point, control characters included.
    val asciiAdvances: FloatArray = (0..127).map { fontMetricsAccessor.codePointWidth(fontMetrics, it) }.toFloatArray()

    // Editor fonts measure wide characters with their fallback font
    val fontForWideCharacters =
      if (fontType == FontType.Editor) {
        // The fallback-aware font measures wide characters with the font that can actually draw
        // them; other font types keep the base font.
        UIUtil.getFontWithFallback(font)
      }
      else {
        font
      }
    val fontMetricsForWideCharacters = fontMetricsAccessor.getMetrics(fontForWideCharacters, renderContext)

    // CJK and Hangul chars
    val minCJKWidth = fontMetricsAccessor.codePointWidth(fontMetricsForWideCharacters, 0x4e00)
    val minHangulWidth = fontMetricsAccessor.codePointWidth(fontMetricsForWideCharacters, 0xac00)

    return com.jetbrains.codeWithMe.model.FontMetrics(
      FontMetricsKey(
        fontType,
        fontStyle,
        fontSize,
        transform.scaleX.toFloat(),
        antialiasingHint.textAntiAliasingHintToLx(),
        fractionalMetricsHint.fractionalMetricsEnabled(),
      ),
      CharacterAdvances(
        asciiAdvances,
        minCJKWidth,
        minHangulWidth
      )
    )
  }

  // Reads two pairs of hints: the pair from getKeyForCurrentScope(false) and the adjusted
  // fractional metrics value goes to UI and monospaced fonts, and the `IDE` pair goes to editor
  // fonts. Each font family is measured only when its current name equals a fixed name; otherwise
  // that family adds an empty list. The metrics list is ordered UI, then editor, then monospaced.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    val stringSeed = 128278044441154L.toInt()
    val antialiasing = AntialiasingType.getKeyForCurrentScope(false)
    val fractionalMetrics = AppUIUtil.getAdjustedFractionalMetricsValue()
    val antialiasingIDE = AntialiasingType.getKeyForCurrentScope(true)
    val fractionalMetricsIDE = UISettings.editorFractionalMetricsHint
    val monitorScales = monitorScales.value

    val antialiasingMode = antialiasing.textAntiAliasingHintToLx()
    val fractionalMetricsEnabled = fractionalMetrics.fractionalMetricsEnabled()
    val antialiasingModeIDE = antialiasingIDE.textAntiAliasingHintToLx()
    val fractionalMetricsEnabledIDE = fractionalMetricsIDE.fractionalMetricsEnabled()

    // Logs the four modes and the scales once for each refresh.
    logger.info(decryptString(-256183902, 256187174, stringSeed) + antialiasingMode +
                decryptString(-256183899, 256195418, stringSeed) + fractionalMetricsEnabled +
                decryptString(-256183900, -256206075, stringSeed) + antialiasingModeIDE +
                decryptString(-256183897, -256201050, stringSeed) + fractionalMetricsEnabledIDE +
                decryptString(-256183898, -256192959, stringSeed) + monitorScales)

    // Measures the font at every monitor scale, also with the hints of the other text scope where they differ
    fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> {
      val metrics = ArrayList<FontMetrics>()
      // For each scale, the first capture uses the hint pair of the font's own scope; the checks
      // below add comparison variants.
      for (monitorScale in monitorScales) {
        val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)
        val antialiasingHint = if (fontType == FontType.Editor) antialiasingIDE else antialiasing
        val fractionalMetricsHint = if (fontType == FontType.Editor) fractionalMetricsIDE else fractionalMetrics
        // The `this.` qualifier selects the seven-argument member function, not this local one.
        metrics.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, antialiasingHint, fractionalMetricsHint))

        // UI and editor fonts get a second capture when fractional metrics differ between scopes,
        // and editor fonts also get one when antialiasing differs. This capture uses the non-IDE
        // antialiasing hint. For editor fonts it pairs that hint with the non-IDE fractional hint;
        // for UI fonts it pairs it with the IDE fractional hint.
        if ((fontType != FontType.Monospaced && fractionalMetricsIDE != fractionalMetrics) ||
            (fontType == FontType.Editor && antialiasingIDE != antialiasing)) {
          val alternativeFractionalMetricsHint = if (fontType == FontType.Editor) fractionalMetrics else fractionalMetricsIDE
          metrics.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, antialiasing, alternativeFractionalMetricsHint))
        }

        // When both hints differ, an editor font ends up with three captures per scale: (aaIDE,
        // fmIDE), (aa, fm) and (aa, fmIDE).
        if (fontType == FontType.Editor && antialiasingIDE != antialiasing && fractionalMetricsIDE != fractionalMetrics) {
          metrics.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, antialiasing, fractionalMetricsIDE))
        }
      }
      return metrics
    }

    val uiFont = UIManager.getFont(decryptString(-256183895, -256194488, stringSeed))
    // Each variant is derived from the current UI font with its own style and size, so six
    // variants at two scales give at least twelve entries.
    val uiFonts = if (uiFont.name == decryptString(-256183896, 256187904, stringSeed)) {
      val baseUiFontSize = uiFont.size2D
      val uiFontVariants = typicallyUsedFontVariants(baseUiFontSize)
      val uiFonts = uiFontVariants.flatMap { (fontSize, fontStyle) ->
        val font = uiFont.deriveFont(fontStyle, fontSize)
        captureMetrics(FontType.UI, font, fontStyle, fontSize)
      }

      // Logs the distinct sizes, which can be fewer than six when the arithmetic repeats one.
      logger.info(decryptString(-256183893, -256211219, stringSeed) + uiFont.name +
                  decryptString(-256183894, 256188015, stringSeed) + uiFonts.map { it.key.fontSize }.distinct())

      uiFonts
    }
    else {
      logger.info(decryptString(-256183891, -256209587, stringSeed))
      emptyList()
    }

    val editorFonts = run {
      // The global colour scheme's font preferences supply the editor family and its regular and
      // bold subfamily names.
      val consoleFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
      val consoleFontName = consoleFontPreferences.fontFamily

      if (consoleFontName == decryptString(-256183890, -256204702, stringSeed)) {
        // A set collapses equal sizes: an editor size of 13 with a UI size of 13 gives {13.0,
        // 14.0}.
        val consoleFontSizes = setOf(consoleFontPreferences.getSize2D(consoleFontName), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
        val regularFontVariantName = consoleFontPreferences.regularSubFamily
        val boldFontVariantName = consoleFontPreferences.boldSubFamily

        val consoleFont = consoleFontSizes.flatMap { fontSize ->
          buildList {
            // Style values 0 to 3 cover PLAIN, BOLD, ITALIC and BOLD|ITALIC, because BOLD is 1 and
            // ITALIC is 2. Two sizes at two scales with one hint pair therefore give 16 entries.
            for (fontStyle in 0..(Font.BOLD or Font.ITALIC)) {
              // The subfamily names let the service choose the face matching each style.
              val font = FontFamilyService.getFont(consoleFontName, regularFontVariantName, boldFontVariantName, fontStyle, fontSize)
              addAll(captureMetrics(FontType.Editor, font, fontStyle, fontSize))
            }
          }
        }

        logger.info(decryptString(-256183888, -256197535, stringSeed) + consoleFontName +
                    decryptString(-256183885, -256210822, stringSeed) + consoleFontSizes)

        consoleFont
      }
      else {
        logger.info(decryptString(-256183886, -256194018, stringSeed))
        emptyList()
      }
    }

    val monospacedAsciiFonts = run {
      // The monospaced font is measured only once for each scale combination, at its own size, and
      // it is keyed as PLAIN.
      val monospaceFont = UIManager.getFont(decryptString(-256183883, -256207573, stringSeed))
      val fontSize = monospaceFont.size2D

      if (monospaceFont.name == decryptString(-256183884, 256202032, stringSeed)) {
        val fontStyle = Font.PLAIN

        val monospaceMetrics = captureMetrics(
          fontType = FontType.Monospaced,
          font = monospaceFont,
          fontStyle = fontStyle,
          fontSize = fontSize
        )

        logger.info(decryptString(-256183881, -256190576, stringSeed) + fontSize)
        monospaceMetrics
      }
      else {
        logger.info(decryptString(-256183882, -256207983, stringSeed))
        emptyList()
      }
    }

    // The four modes sent here are the same values that were logged above.
    return RemoteTextRenderingProperties(
      antialiasingMode,
      fractionalMetricsEnabled,
      antialiasingModeIDE,
      fractionalMetricsEnabledIDE,
      uiFonts + editorFonts + monospacedAsciiFonts
    )
  }

  // Everything registered here ends with `lifetime`: the display listener and the advise take it
  // directly, and the message bus connection and registry listeners take a disposable nested in
  // it.
  fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringSeed = 66306932761589L.toInt()
    val disposable = lifetime.createNestedDisposable()

    // Display changes hop to the EDT before recomputing the scales. A changed scale list then
    // reaches `updateFontMetrics` through the advise below.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    }
    // Called directly so the scales are filled before any refresh runs.
    updateMonitorScales()

    fun updateFontMetrics() {
      // With a default of false, a registry key that is absent or off makes every trigger a no-op.
      if (Registry.`is`(decryptString(-1224007100, -1224004410, 50106312468877L.toInt()), false)) {
        val textRenderingProperties = getTextRenderingProperties()
        session.textRenderingProperties.set(textRenderingProperties)
        // The set is cleared before it is refilled, so keys from an earlier setup, such as a scale
        // that no longer exists, can be requested again through `onMisSizedTextRendering`.
        sentMetricsKeys.clear()
        for (metrics in textRenderingProperties.fontMetrics) {
          sentMetricsKeys.add(metrics.key)
        }
      }
    }

    // Any later change of the scale list triggers a full refresh.
    monitorScales.advise(lifetime) { updateFontMetrics() }

    // Look-and-feel and colour-scheme changes can change fonts and hints, so each one triggers a
    // full refresh.
    with (application.messageBus.connect(disposable)) {
      subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics() })
      subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics() })
    }

    // A change to either of the two registry values triggers a full refresh; each listener is
    // removed when `disposable` is disposed.
    Registry.get(decryptString(-1227626486, 1227647241, stringSeed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics()
      }
    }, disposable)

    Registry.get(decryptString(-1227626485, -1227643384, stringSeed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics()
      }
    }, disposable)
  }

  // Works only while its registry flag is on. It maps the family of `g`'s current font to a
  // FontType by three fixed names and ignores any other family. Reports are batched: if A, B and A
  // arrive before the posted task runs, that one task sends {A, B}.
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringSeed = 23204841428474L.toInt()
    if (!Registry.`is`(decryptString(866852358, 866874768, stringSeed), false)) {
      return
    }

    val font = g.font
    // A font with no family is ignored.
    val fontFamily = font.family ?: return

    val fontType =  when (fontFamily) {
      decryptString(866852411, -866861097, stringSeed) -> FontType.Editor
      decryptString(866852408, -866867895, stringSeed) -> FontType.Monospaced
      decryptString(866852409, 866871689, stringSeed) -> FontType.UI
      else -> return
    }

    // The key mirrors the one `captureMetrics` builds, but takes every field from the graphics
    // state: style, size, device scale and the current rendering hints.
    val errorKey = FontMetricsKey(
      fontType,
      font.style,
      font.size2D,
      g.deviceConfiguration.defaultTransform.scaleX.toFloat(),

      g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
    )

    // Emptiness is read before the add, so only the report that starts a new batch posts a task.
    val eventIsTheFirstEvent = scheduledMetricsKeys.isEmpty()
    val isFirstEventOfThisType = scheduledMetricsKeys.add(errorKey)

    if (eventIsTheFirstEvent && isFirstEventOfThisType) {
      // Schedule a task and send all invalid keys received within this EDT task or before.
      SwingUtilities.invokeLater {
        // The live set is read in full by mapNotNull before the clear on the next line runs.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // For each key, the add to `sentMetricsKeys` both tests and marks it, so a key already published
  // is skipped with a debug message. Otherwise the method rebuilds the font from the key, converts
  // the hints back to AWT form and measures the font at the key's scale. The event fires only when
  // at least one key produced metrics.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringSeed = 26998790262592L.toInt()
    val fontMetrics = keys.mapNotNull { key ->
      if (!sentMetricsKeys.add(key)) {
        logger.debug { decryptString(-625867637, -625863024, stringSeed) + key + decryptString(-625867638, 625854719, stringSeed) }
        return@mapNotNull null
      }

      // Recreate the font that the key describes
      val font = when (key.fontType) {
        // UI and monospaced fonts come from UIManager, derived to the key's style and size. Editor
        // fonts are rebuilt from a fixed family name and the current scheme's subfamilies.
        FontType.UI -> UIManager.getFont(decryptString(-625867642, -625842739, stringSeed)).deriveFont(key.style, key.fontSize)
        FontType.Editor -> {
          val consoleFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences

          FontFamilyService.getFont(decryptString(-625867647, 625845613, stringSeed),
                                    consoleFontPreferences.regularSubFamily,
                                    consoleFontPreferences.boldSubFamily,
                                    key.style, key.fontSize)
        }
        FontType.Monospaced -> UIManager.getFont(decryptString(-625867643, -625836697, stringSeed)).deriveFont(key.style, key.fontSize)
      }

      // The same scale is applied to both axes, matching the full refresh.
      val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
      val antialiasingHint = key.antiAliasing.toAwtHint()
      val fractionalMetricsHint = key.fractionalMetrics.fractionalMetricsAwtHint()

      val metrics = captureMetrics(
        fontType = key.fontType,
        font = font,
        fontStyle = key.style,
        fontSize = key.fontSize,
        transform = transform,
        antialiasingHint = antialiasingHint,
        fractionalMetricsHint = fractionalMetricsHint
      )

      logger.info(decryptString(-625867644, -625855251, stringSeed) + key)
      metrics
    }

    if (fontMetrics.isEmpty()) {
      return
    }

    session.additionalFontMetrics.fire(fontMetrics)
  }

  private companion object {
    // Substitution table for the first character of an encrypted string
    private val STRING_KEY_OFFSETS = intArrayOf(
      232, 183, 91, 172, 21, 149, 247, 215, 237, 168, 243, 239, 79, 156, 175, 52,
      17, 106, 144, 74, 65, 131, 59, 102, 154, 201, 185, 16, 202, 212, 123, 42,
      70, 32, 37, 20, 162, 182, 7, 1, 194, 116, 31, 54, 3, 9, 224, 163,
      23, 251, 249, 250, 75, 115, 56, 196, 96, 24, 140, 92, 127, 25, 155, 195,
      83, 104, 118, 160, 221, 217, 206, 227, 187, 254, 12, 184, 223, 57, 147, 165,
      4, 150, 198, 19, 245, 30, 186, 28, 14, 174, 68, 229, 53, 179, 61, 64,
      219, 47, 120, 93, 226, 98, 129, 225, 27, 216, 33, 141, 87, 71, 214, 114,
      82, 0, 111, 125, 49, 135, 161, 248, 45, 13, 84, 77, 44, 176, 109, 167,
      181, 6, 66, 18, 234, 207, 86, 252, 241, 152, 22, 100, 103, 88, 238, 101,
      41, 78, 26, 244, 110, 128, 148, 153, 134, 122, 51, 138, 255, 11, 48, 173,
      145, 60, 133, 124, 164, 236, 94, 39, 10, 38, 228, 95, 192, 231, 146, 126,
      29, 190, 205, 204, 137, 218, 5, 34, 203, 58, 76, 2, 117, 85, 199, 80,
      222, 210, 188, 142, 169, 197, 242, 15, 208, 209, 240, 90, 35, 200, 136, 166,
      171, 63, 193, 40, 73, 143, 121, 246, 235, 69, 62, 230, 177, 72, 170, 107,
      46, 151, 180, 132, 157, 113, 119, 67, 130, 211, 178, 112, 158, 55, 159, 253,
      50, 213, 189, 43, 36, 97, 220, 105, 108, 99, 191, 233, 8, 89, 139, 81,
    )

    /**
     * Built once when the class is initialized; `decryptedStrings` caches one result per slot,
     * each filled on first use.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()
    private val decryptedStrings: Array<String?> = arrayOfNulls(45)

    // Unpacks the string table: each blob holds segments, every segment after the first prefixed with its length
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(45)
      var count = 0
      val segmentMasks = intArrayOf(92, 5, 89, 110, 12, 86, 56)
      // For each blob, the characters of a segment are XORed with its key combined with one of
      // seven masks chosen by position modulo 7. After each segment, the next character of the
      // blob gives the length of the following segment, and the loop stops when the blob is used
      // up. Segments from both blobs fill consecutive slots.
      for ((blob, key, firstLength) in listOf(Triple("", 38, 70), Triple("", 97, 2))) {
        var start = 0
        var length = firstLength
        while (true) {
          val chars = blob.substring(start, start + length).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (key xor segmentMasks[i % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          val next = start + length
          if (next >= blob.length) break
          length = blob[next].code
          start = next + 1
        }
      }
      return table
    }

    /**
     * The slot is the low 16 bits of slotKey xor seed xor a constant, and a cached result is
     * returned at once.
     */
    private fun decryptString(slotKey: Int, charKey: Int, seed: Int): String {
      val slot = (slotKey xor seed xor 0xffff8be3.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }

      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first character indexes the offset table; the resulting offset is
      // subtracted from both keys.
      val offset = STRING_KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = charKey xor seed
      // Key values are wrapped into 0 to 255: a low byte of 10 with an offset of 20 gives -10,
      // which becomes 246. The odd key uses the second byte of charKey xor seed.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256

      // Characters alternate between the even and odd keys. After each character, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded character, so each result
      // depends on every earlier character of the same parity. A key of 0x01, for example, rotates
      // to 0x20.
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

      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }
}
