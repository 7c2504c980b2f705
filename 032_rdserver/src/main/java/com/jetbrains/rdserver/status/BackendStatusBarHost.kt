/*
 * Mirrors the backend project's status bar to a remote client through the rd protocol model. Once
 * the service lifetime starts on the UI thread and the client has widget access, each existing
 * widget, and each one added later, is turned into a WidgetModel stored in
 * statusBarModel.id2Widgets under the widget ID. Predefined widgets carry a text, icon or
 * multi-value presentation model copied from the widget's presentation. Custom widgets carry a
 * backend control built from their Swing component. Clicks sent by the client come back through
 * the models' signals and are replayed as MouseEvents on the backend component.
 */
package com.jetbrains.rdserver.status

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.wm.CustomStatusBarWidget
import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.StatusBarListener
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.IdeStatusBarImpl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ide.model.CustomWidgetModel
import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.MouseEventModel
import com.jetbrains.rd.ide.model.MultipleTextValuesWidgetPresentationModel
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.ide.model.StatusBarModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.ide.model.WidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import com.jetbrains.rd.ide.model.statusBarModel
import com.jetbrains.rd.platform.codeWithMe.toolWindow.fromModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.ui.BackendClientComponentHost
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.event.MouseEvent
import javax.swing.JComponent

/**
 * Subscriptions are bound to serviceLifetime, and the status bar listener uses this service as its
 * parent disposable, so both end when the service ends.
 */
internal class BackendStatusBarHost(private val session: ClientProjectSession) : LifetimedService() {

  // Initialized only when the client has access to status bar widgets
  lateinit var statusBarModel : StatusBarModel

  init {
    serviceLifetime.launchOnUi {
      // Without access, statusBarModel is never assigned, and any later updateWidget call would
      // throw UninitializedPropertyAccessException.
      if (!ClientPermissionManager.getInstance(session).hasStatusBarWidgetAccess()) {
        return@launchOnUi
      }
      statusBarModel = session.protocolModel.statusBarModel
      // If the project has no status bar, nothing is mirrored and no listener is registered.
      val statusBar = WindowManager.getInstance().getStatusBar(session.project) ?: return@launchOnUi


      // On the IDE status bar implementation, the editor provider is pointed at the editor
      // selected in this session's GuestFileEditorManager. The termination callback undoes this
      // when the service lifetime ends.
      if (statusBar is IdeStatusBarImpl) {
        val fileEditorManager = GuestFileEditorManager.getInstance(session)
        statusBar.setEditorProvider { fileEditorManager.selectedEditor }
        serviceLifetime.onTermination {
          statusBar.resetEditorProvider()
        }
      }

      // A widget is silently skipped when it has no component, no anchor, or a presentation that
      // cannot be converted. A widget whose ID is already in the map replaces the earlier model.
      val listener = object : StatusBarListener {
        override fun widgetAdded(widget: StatusBarWidget, anchor: String?) {
          val component = getWidgetComponent(widget, statusBar) ?: return
          val widgetModel = toProtocol(widget, anchor ?: return, component) ?: return
          statusBarModel.id2Widgets[widget.ID()] = widgetModel
        }
      }
      // Widgets present before the listener is attached are replayed through the same listener, so
      // early and late widgets follow one path. A null allWidgets just skips this step.
      statusBar.allWidgets?.forEach { widget ->
        listener.widgetAdded(widget, statusBar.getWidgetAnchor(widget.ID()))
      }

      statusBar.addListener(listener, this@BackendStatusBarHost)
    }
  }

  /**
   * Prefers the component the IDE status bar keeps for this widget ID. Otherwise it falls back to
   * a custom widget's own component, and returns null for a predefined widget on any other status
   * bar.
   */
  fun getWidgetComponent(widget: StatusBarWidget, statusBar: StatusBar): JComponent? {
    if (statusBar is IdeStatusBarImpl) {
      statusBar.getWidgetComponent(widget.ID())?.let { return it}
    }

    return if (widget is CustomStatusBarWidget) widget.component else null
  }

  /**
   * Custom widgets are skipped because their backend control already follows the component through
   * listeners. For a predefined widget, the presentation model is refilled and updated fires once.
   * An unknown ID, or an ID mapped to a custom model, does nothing. A null presentation leaves the
   * model unchanged, but updated still fires.
   */
  fun updateWidget(widgetId: String, widget: StatusBarWidget) {
    if (widget is CustomStatusBarWidget) {
      return
    }

    val widgetModel = statusBarModel.id2Widgets[widgetId] as? PredefinedWidgetModel ?: return
    updateFrom(widgetModel.presentation, widget.presentation)
    widgetModel.updated.fire(Unit)
  }

  /**
   * Returns null when a predefined widget has no presentation, or one of a kind that the private
   * toProtocol does not handle.
   */
  fun toProtocol(statusBarWidget: StatusBarWidget, anchor : String, component : JComponent): WidgetModel? {
    if (statusBarWidget is CustomStatusBarWidget) {
      return customStatusBarWidgetToProtocol(anchor, component)
    }

    val presentation = statusBarWidget.presentation ?: return null
    val widgetPresentationModel = toProtocol(presentation, component) ?: return null
    return PredefinedWidgetModel(widgetPresentationModel, anchor)
  }

  /**
   * The component becomes a backend control bound to serviceLifetime. Its visibility and enabled
   * state are sent at once and then kept in sync: enabled on the property change below, and
   * visibility on any hierarchy change, where a hidden component maps to Collapsed. A client click
   * carries optional bounds and is replayed on the component.
   */
  private fun customStatusBarWidgetToProtocol(anchor : String, component : JComponent) : WidgetModel {
    val trackOptions = TrackOptions(session.appSession)
    val beControl = component.toBeModel(trackOptions, serviceLifetime)
    val customWidgetModel = CustomWidgetModel(beControl, anchor)
    beControl.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Collapsed)
    beControl.enabled.set(component.isEnabled)
    customWidgetModel.click.advise(serviceLifetime) {
      click(component, it)
    }

    // Whenever the property named by decodeString changes, only isEnabled is re-read and pushed to
    // the control.
    component.addPropertyChangeListener(decodeString(1445885060, -1445873033, -1445855795)) {
      beControl.enabled.set(component.isEnabled)
    }

    component.addHierarchyListener {
      beControl.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Collapsed)
    }

    return customWidgetModel
  }

  /**
   * The multi-value kind also replays its showPopup signal as a synthetic click. Every kind
   * forwards a client click as a rebuilt MouseEvent to the presentation's clickConsumer, if it has
   * one. The model is filled once before it is returned, and unsupported kinds yield null.
   */
  private fun toProtocol(widgetPresentation: StatusBarWidget.WidgetPresentation, component : JComponent): WidgetPresentationModel? {
    val model = when (widgetPresentation) {
      is StatusBarWidget.MultipleTextValuesPresentation -> {
          MultipleTextValuesWidgetPresentationModel().also { model -> model.showPopup.advise(serviceLifetime) {
            click(component, it)
          } }
      }
      is StatusBarWidget.TextPresentation -> {
        TextWidgetPresentationModel()
      }
      is StatusBarWidget.IconPresentation -> {
        IconWidgetPresentationModel()
      }
      else -> null
    } ?: return null

    model.click.advise(serviceLifetime) {
      val event = it.fromProtocol(component)
      widgetPresentation.clickConsumer?.consume(event)
    }

    updateFrom(model, widgetPresentation)

    return model
  }

  /**
   * Chooses a branch by the presentation's runtime type and casts the model to the matching kind.
   * The model must have been built from the same kind of presentation, or the cast throws
   * ClassCastException. A null or unsupported presentation does nothing.
   */
  private fun updateFrom(model : WidgetPresentationModel, widgetPresentation: StatusBarWidget.WidgetPresentation?) {
    when (widgetPresentation) {
      is StatusBarWidget.MultipleTextValuesPresentation -> {
        updateFrom(model as MultipleTextValuesWidgetPresentationModel, widgetPresentation)
      }
      is StatusBarWidget.TextPresentation -> {
        updateFrom(model as TextWidgetPresentationModel, widgetPresentation)
      }
      is StatusBarWidget.IconPresentation -> {
        updateFrom(model as IconWidgetPresentationModel, widgetPresentation)
      }
      else -> {}
    }
  }

  /**
   * A null icon clears the model's icon rather than keeping the old one.
   */
  private fun updateFrom(model : MultipleTextValuesWidgetPresentationModel, widgetPresentation: StatusBarWidget.MultipleTextValuesPresentation) {
    model.shortcutText.set(widgetPresentation.shortcutText)
    model.tooltipText.set(widgetPresentation.tooltipText)
    model.selectedValue.set(widgetPresentation.selectedValue)
    model.icon.set(widgetPresentation.icon?.toModel())
  }

  private fun updateFrom(model : TextWidgetPresentationModel, widgetPresentation: StatusBarWidget.TextPresentation) {
    model.shortcutText.set(widgetPresentation.shortcutText)
    model.tooltipText.set(widgetPresentation.tooltipText)
    model.text.set(widgetPresentation.text)
    model.alignment.set(widgetPresentation.alignment)
  }

  private fun updateFrom(model : IconWidgetPresentationModel, widgetPresentation: StatusBarWidget.IconPresentation) {
    model.shortcutText.set(widgetPresentation.shortcutText)
    model.tooltipText.set(widgetPresentation.tooltipText)
    model.icon.set(widgetPresentation.icon?.toModel())
  }

  /**
   * The click runs inside withScreenBounds, using the rectangle sent by the client converted back
   * from the model, or null when the client sent none.
   */
  private fun click(component: JComponent, bounds : RectangleModel?) {
    BackendClientComponentHost.getInstance().withScreenBounds(component, bounds?.fromModel()) {
      click(component)
    }
  }

  /**
   * Dispatches entered, pressed, released and clicked through IdeEventQueue, in the order of one
   * real left click. Every event uses point (0,0), click count 1 and no modifiers, so handlers
   * that react on press and handlers that react on click both see it.
   */
  private fun click(component: JComponent) {
    val mouseEventTypes = intArrayOf(MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED)
    val ideEventQueue = IdeEventQueue.getInstance()
    for (mouseEventType in mouseEventTypes) {
      ideEventQueue.dispatchEvent(MouseEvent(component, mouseEventType, System.currentTimeMillis(), 0, 0, 0, 1, false, MouseEvent.BUTTON1))
    }
  }

  /**
   * Copies id, modifiers, coordinates, click count and button from the client event. The timestamp
   * is the backend's current time, and popupTrigger is always false.
   */
  private fun MouseEventModel.fromProtocol(component: JComponent): MouseEvent {
    return MouseEvent(component, id, System.currentTimeMillis(), modifiers,
      x, y, clickCount, false, button)
  }

  // Table of encoded strings, decoded on first use by decodeString
  private companion object {
    private val CHUNK_KEYS = intArrayOf(62, 32, 8, 92, 75, 85, 123)

    private val SHIFT_TABLE = intArrayOf(
      234, 114, 62, 75, 244, 212, 4, 35, 87, 254, 129, 172, 194, 255, 106, 192,
      66, 22, 187, 71, 40, 113, 184, 232, 200, 123, 218, 237, 108, 197, 240, 64,
      156, 155, 125, 21, 10, 39, 115, 203, 6, 20, 60, 195, 201, 47, 149, 110,
      167, 90, 96, 73, 104, 157, 15, 225, 127, 135, 177, 169, 107, 13, 189, 1,
      68, 143, 89, 247, 249, 124, 50, 121, 134, 119, 221, 31, 252, 98, 45, 137,
      72, 243, 133, 163, 222, 2, 166, 58, 0, 19, 213, 154, 26, 147, 81, 93,
      46, 122, 215, 158, 43, 7, 128, 57, 174, 180, 185, 23, 141, 140, 76, 28,
      139, 227, 97, 9, 83, 33, 241, 95, 112, 41, 183, 116, 233, 238, 52, 208,
      170, 65, 85, 27, 146, 105, 224, 70, 102, 42, 231, 253, 205, 179, 51, 226,
      248, 38, 198, 207, 245, 84, 92, 153, 186, 136, 165, 61, 78, 191, 196, 5,
      94, 53, 242, 79, 160, 236, 239, 109, 29, 36, 150, 220, 199, 117, 67, 77,
      214, 204, 193, 63, 44, 91, 176, 56, 202, 55, 14, 88, 209, 49, 120, 8,
      217, 48, 211, 171, 235, 251, 131, 162, 223, 182, 216, 3, 151, 230, 210, 101,
      138, 130, 69, 132, 178, 86, 18, 246, 161, 181, 152, 12, 175, 59, 229, 24,
      11, 159, 142, 99, 144, 30, 54, 168, 34, 25, 16, 32, 100, 188, 118, 250,
      17, 37, 228, 190, 219, 145, 148, 103, 164, 173, 82, 80, 111, 126, 206, 74
    )

    /**
     * encodedStrings has eight slots filled by init. decodedStrings caches each slot's decoded
     * value once it is first requested.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(8)
      var count = 0
      var blob = ""
      var chunkLength = 7
      var position = -1
      var xorSeed = 8
      var secondBlob = false
      // Walks a blob in chunks. Each chunk after the first is preceded by one char that gives its
      // length, and position++ skips that char. Every char is XORed with xorSeed XOR
      // CHUNK_KEYS[index % 7] and stored in the next slot. When the first blob runs out, the loop
      // switches once to a second blob with its own seed and starting length, then stops at the
      // end of that one.
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (xorSeed xor CHUNK_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blob.length) {
          chunkLength = blob[position].code
          continue
        }
        if (secondBlob) {
          break
        }
        secondBlob = true
        blob = ""
        chunkLength = 6
        position = -1
        xorSeed = 123
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(8)
    }

    /**
     * The slot is index XOR salt XOR a fixed mask, cut to 16 bits, and must fall in 0..7 or the
     * array access throws. The shift is looked up by the first char's low byte. The even key comes
     * from the low byte of seed XOR salt and the odd key from the second byte, each minus the
     * shift and wrapped into 0..255. For example, a byte of 10 with a shift of 20 gives -10, which
     * becomes 246.
     */
    private fun decodeString(index: Int, seed: Int, salt: Int): String {
      val slot = (index xor salt xor 0xffff894b.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within 8 bits and mixed with the decoded char, so each output depends on every earlier
        // char of the same parity. The cache is filled without locking.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
