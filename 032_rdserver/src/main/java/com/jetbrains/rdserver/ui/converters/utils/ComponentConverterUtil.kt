/*
 * Copies the state of Swing components onto BeControl models: visibility, enabled and focus flags,
 * tooltips, margins taken from insets or borders, size constraints, and text with its mnemonic
 * index. It also sends synthetic clicks to components and checks whether a component sits in a
 * modal or settings-host window. Margin, border and size helpers return a BeControl so they can be
 * chained, and the border and size helpers leave the receiver unchanged when the conversion
 * context rules them out. A small string table is filled once in init and read lazily through
 * decryptString.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder.Companion.margin
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext

import java.awt.AWTEvent
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException

import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

import org.jetbrains.annotations.Nls

object ComponentConverterUtil {
  // packed encrypted strings, unpacked once when the object is initialized
  private val stringPool: Array<String?>
  // lazily decrypted strings, indexed like stringPool
  private val decodedStrings: Array<String?>

  // per-string key adjustment, selected by the first encrypted character
  private val keySubstitution = intArrayOf(
    7, 2, 70, 89, 58, 22, 174, 41, 148, 45,
    13, 219, 198, 68, 170, 53, 169, 3, 177, 227,
    103, 206, 232, 209, 81, 160, 30, 138, 16, 250,
    196, 4, 121, 119, 11, 36, 94, 249, 180, 93,
    183, 44, 106, 80, 190, 202, 61, 84, 222, 34,
    39, 37, 115, 205, 158, 141, 95, 63, 234, 105,
    184, 21, 166, 17, 173, 218, 120, 38, 118, 5,
    253, 10, 246, 204, 73, 159, 116, 254, 248, 155,
    175, 143, 230, 112, 122, 101, 237, 192, 137, 135,
    78, 49, 211, 42, 165, 215, 24, 221, 43, 9,
    188, 69, 208, 178, 185, 27, 65, 111, 31, 127,
    233, 90, 136, 214, 228, 113, 243, 163, 117, 71,
    88, 247, 231, 50, 142, 176, 187, 197, 1, 96,
    171, 29, 19, 82, 128, 62, 151, 92, 229, 182,
    51, 130, 76, 72, 67, 167, 154, 35, 8, 6,
    0, 125, 86, 98, 189, 133, 157, 124, 129, 162,
    74, 152, 244, 199, 251, 40, 236, 107, 217, 212,
    210, 186, 79, 193, 55, 201, 59, 87, 168, 100,
    66, 60, 47, 156, 191, 213, 240, 56, 46, 223,
    97, 132, 255, 32, 224, 216, 83, 241, 64, 15,
    226, 238, 110, 150, 203, 134, 28, 25, 126, 12,
    91, 145, 23, 102, 235, 225, 147, 20, 245, 104,
    52, 48, 123, 108, 146, 200, 194, 220, 54, 131,
    139, 207, 114, 75, 33, 149, 57, 99, 195, 181,
    252, 18, 77, 242, 109, 26, 153, 85, 239, 140,
    164, 144, 179, 14, 172, 161
  )

  /**
   * Both calls fill one shared 19-slot pool, and the count returned by the first call is the start
   * index of the second, so their order matters. decodedStrings has the same size so its indexes
   * line up with the pool.
   */
  init {
    val pool = arrayOfNulls<String>(19)
    var count = 0
    count = unpackStrings("", 6, 78, pool, count)
    unpackStrings("", 19, 25, pool, count)
    stringPool = pool
    decodedStrings = arrayOfNulls(19)
  }

  // Splits a packed literal (length-prefixed chunks) into the pool, xor-masking each chunk with the key
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, pool: Array<String?>, start: Int): Int {
    // Chunk format: the first chunk's length is passed in, and after each chunk the character at
    // the current offset gives the next chunk's length. Offset starts at -1 and is incremented at
    // the top of the loop, so the first chunk starts at 0 and later chunks skip their length
    // character.
    var count = start
    var length = firstLength
    var offset = -1
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + length).toCharArray()
      var index = 0
      do {
        // The mask repeats every seven characters and is combined with the key, so for example
        // index 8 uses the same mask as index 1.
        val mask = when (index % 7) {
          0 -> 28
          1 -> 61
          2 -> 109
          3 -> 57
          4 -> 62
          5 -> 80
          else -> 22
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      pool[count++] = String(chars).intern()
      offset += length
      if (offset >= packed.length) {
        return count
      }
      length = packed[offset].code
    }
  }

  private fun decryptString(selector: Int, seed: Int, key: Int): String {
    // The index is selector xor key xor a constant, cut to 16 bits, so callers must pass values
    // that give an index below 19.
    val index = (selector xor key xor 0x72a4) and 0xffff
    // Each entry is decoded at most once, and later calls return the cached interned string.
    if (decodedStrings[index] == null) {
      val chars = stringPool[index]!!.toCharArray()
      // The low byte of the first stored character picks the shift from keySubstitution, and the
      // same shift is taken off both stream keys.
      val shift = keySubstitution[chars[0].code and 0xff]
      val combined = seed xor key
      // The even key is the low byte of seed xor key minus the shift, wrapped into 0..255; for
      // example a low byte of 10 with shift 70 gives -60, which becomes 196.
      var evenKey = (combined and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((combined and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within eight bits and xored with the character just decoded, so each output depends
      // on the earlier output of its stream.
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
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }

  fun BeControl.initDefaultProperties(component: JComponent, invisibleState : ControlVisibility = ControlVisibility.Hidden) {
    this.visible.set(component.getControlVisibility(invisibleState))
    this.enabled.set(component.isEnabled)
    this.focusable.set(component.isFocusable)
    this.tooltip.set(component.toolTipText)
  }

  /**
   * Only this component's own isVisible flag is checked, and invisibleState lets callers choose
   * what a hidden component maps to.
   */
  fun Component.getControlVisibility(invisibleState : ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    return if (!this.isVisible) invisibleState
    else ControlVisibility.Visible
  }

  /**
   * True only when all four sides are exactly zero, so negative insets count as non-empty.
   */
  fun Insets.isEmpty(): Boolean =
    left == 0 &&
    top == 0 &&
    right == 0 &&
    bottom == 0

  /**
   * Empty insets return the receiver unchanged. JBInsets pass through BeUtil.descale, while plain
   * Insets are used as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) {
      return this
    }

    val beMargin = if (insets is JBInsets) {
      margin(
        BeUtil.descale(insets.left),
        BeUtil.descale(insets.top),
        BeUtil.descale(insets.right),
        BeUtil.descale(insets.bottom)
      )
    } else {
      margin(
        insets.left,
        insets.top,
        insets.right,
        insets.bottom
      )
    }

    // The argument is a BeMargin, so this calls the DSL overload rather than recursing.
    return this.withMargin(beMargin)
  }

  /**
   * Unlike withMargin, the values are not descaled here.
   */
  fun Insets.toBeMargin(): BeMargin {
    return margin(left, top, right, bottom)
  }

  fun String.toBeLabel(): BeLabel {
    return BeLabel(false).apply {
      this.text.set(this@toBeLabel)
    }
  }

  /**
   * Action toolbars and editor components are always skipped, and trees only inside a scroll pane.
   * Any other component is skipped only when it is hidden in a TREE_GRID context.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean {
    if (this is ActionToolbar) {
      return true
    }
    if (this is EditorComponentImpl) {
      return true
    }
    if (this is JTree) {
      return conversionContext == BeConversionContext.SCROLL_PANE
    }
    val isTreeGrid = !this.isVisible && conversionContext == BeConversionContext.TREE_GRID
    return isTreeGrid
  }

  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) {
      return this
    }

    val border = component.border ?: return this

    // A titled border becomes a BeTitledBorder with its title, the left inside inset and the
    // outside insets as a margin.
    if (border is IdeaTitledBorder) {
      return this.withBorder(BeTitledBorder(
        border.title,
        border.insideInsets.left,
        border.outsideInsets.toBeMargin()
      ))
    }

    // The two status bar widget border names are matched against the current theme, and a match
    // keeps the control without a margin.
    if (border is NamedBorder) {
      // status bar widget borders are not converted
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()) {
        return this
      }
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
        return this
      }
    }

    // Any other border becomes a margin through the Insets overload above, so empty insets leave
    // the control unchanged.
    return withMargin(border.getBorderInsets(component))
  }

  /**
   * Size constraints are converted only for POPUP and TREE_GRID contexts.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean {
    return when(this) {
      BeConversionContext.POPUP,
      BeConversionContext.TREE_GRID -> true
      else -> false
    }
  }

  /**
   * A size is copied only if it was set explicitly and both dimensions are positive, so a
   * preferred size of 200x0 is skipped. Values are passed on without descaling.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    fun Dimension.isNotEmpty(): Boolean {
      return width > 0 && height > 0
    }

    if (!conversionContext.shouldConvertSizeConstraints()) {
      return this
    }

    var result = this
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      result = result.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }

    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      result = result.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }

    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      result = result.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }

    return result
  }



  /**
   * BeRichText gets rich text colored only by a non-theme foreground, and BeLabel gets plain text.
   * Other subtypes get no text, but processMnemonic still runs and may set shortcutIndex.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    val newText = processMnemonic(text, mnemonicIndex)
    if (this is BeRichText) {
      this.text.set(newText.toRichText(currentForeground.getCustomForeground()))
    }
    else if (this is BeLabel ) {
      this.text.set(newText)
    }
  }

  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    // Text that starts with this prefix, ignoring case, is returned unchanged, and shortcutIndex
    // is left as it was. Null text is treated as empty.
    val start = decryptString(-1730648280 - -(-365).toChar().code, 1730648280 - (-25820).toChar().code, 32743100061455L.toInt())
    var newText = text ?: ""
    if (newText.startsWith(start, true)) {
      return newText
    }

    // With mnemonicIndex 2, the mnemonic markers are removed from the text and shortcutIndex
    // becomes 2. With -1, the text is kept and the index comes from UIUtil.
    var mnemonicIndexToUse = mnemonicIndex
    if (mnemonicIndexToUse < 0) {
      // default algorithm to get mnemonic from text
      mnemonicIndexToUse = UIUtil.getDisplayMnemonicIndex(newText)
    }
    else {
      // remove it from the text, we will use shortcutIndex
      newText = UIUtil.removeMnemonic(newText)
    }
    shortcutIndex.set(mnemonicIndexToUse)
    return newText
  }

  /**
   * Colors that are UIResource instances give null, so only colors that were set explicitly are
   * passed on.
   */
  internal fun Color?.getCustomForeground(): Color? {
    if (this is UIResource) {
      return null
    }
    return this
  }

  /**
   * A non-empty controlId wins; otherwise the dataId's string form is used, or an empty string
   * when there is none.
   */
  internal fun BeControl.getControlOrDataId(): String {
    val controlId = this.controlId.value
    if (controlId.isNotEmpty()) {
      return controlId
    }
    return dataId.valueOrNull?.toString() ?: ""
  }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // With no bounds, the click lands at the component's origin (0, 0).
    val point = bounds?.getCenter() ?: Point()
    // event time is obtained through a reflective call
    val eventTime = try {
      ReflectionHelper.resolveMethod(-8621004833822098393L, 61180336900387L)
        .invoke(null, *ReflectionHelper.invocationArguments()) as Long
    }
    catch (e: InvocationTargetException) {
      // The reflective call's own exception is unwrapped and rethrown, so callers see the
      // underlying failure rather than the reflection wrapper.
      throw e.targetException
    }
    // A left-button click with the given count that is not a popup trigger, dispatched right away
    // through IdeEventQueue.
    val event: AWTEvent = ClickListener.SyntheticClickEvent(
      this,
      eventTime,
      InputEvent.BUTTON1_DOWN_MASK,
      point.x,
      point.y,
      clickCount,
      false,
      MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  /**
   * False for a null component or one with no window ancestor. Otherwise true if the window or any
   * of its owners is a modal dialog, or if its root pane carries SETTINGS_HOST_WINDOW_KEY set to
   * true.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false

    val window = SwingUtilities.getWindowAncestor(component) ?: return false
    if (isWindowOrItsAncestorModal(window)) {
      return true
    }

    val rootPane = (window as? RootPaneContainer)?.rootPane ?: return false

    return rootPane.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
  }

  /**
   * Follows the owner chain upward until it finds a modal Dialog or reaches a window with no
   * owner.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) {
      return true
    }

    val owner = window.owner ?: return false
    return isWindowOrItsAncestorModal(owner)
  }
}
