/*
 * Provides an application-level registry that hosts Swing components in separate LUX windows and
 * binds their adapters to the controller connection. luxifyComponent takes a component, swaps a
 * placeholder into its old parent, wraps it in a dialog or window host, and binds that host's
 * adapter if a controller connection exists. attachConnection binds every adapter registered until
 * then once a controller connection arrives. The adapter maps, the ignored-window set and the
 * image cache are shared state, and several listeners act on them. Look-and-feel and UI-settings
 * changes re-run Swing UI updates on every hosted window, and image-cache removals are disposed on
 * the EDT.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettingsListener
import com.intellij.openapi.MnemonicHelper
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.impl.LaterInvocator
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.intellij.openapi.wm.IdeFrame
import com.intellij.openapi.wm.ex.WindowManagerEx
import com.intellij.openapi.wm.impl.IdeFrameImpl
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ui.components.JBLabel
import com.intellij.util.IJSwingUtilities
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCache
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.ui.bindable.showingProperty
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxDialogAdapter
import com.jetbrains.rdserver.lux.adapter.LuxFrameAdapter
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import com.jetbrains.rdserver.lux.awt.LuxHostPanelDialog
import com.jetbrains.rdserver.lux.awt.LuxHostPanelWindow
import com.jetbrains.rdserver.lux.awt.LuxWindowWithAdapter
import java.awt.Component
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window
import java.util.HashMap
import javax.swing.JComponent
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Everything it registers, subscribes or launches is scoped to serviceLifetime, exposed as
 * lifetime, so it all ends when the service is disposed.
 */
@Service
class LuxHostService : LifetimedService() {
  private val logger = Logger.getInstance(LuxHostService::class.java)
  /**
   * A second logger whose category adds a prefix to the class name; when its trace level is on,
   * the service logs a Throwable so call stacks show up.
   */
  private val paranoidLogger = Logger.getInstance(hostString(780652920 - 50398, -780652920 + 44039, 116397128070629L.toInt()) + LuxHostService::class.java.name)
  /**
   * Only ever set to true; attachConnection checks it on every controller connection.
   */
  private var welcomeFramePostponed = false

  /**
   * Next id for register; post-incremented, so ids start at 0 and are not reused while the service
   * lives.
   */
  private var componentCounter: Int = 0
  /**
   * Registered adapters by id; entries are added through addUnique with the registering lifetime.
   */
  private val adapters: HashMap<Int, LuxComponentAdapter> = HashMap()
  /**
   * The same adapters keyed by their AWT window, used to map windows back to LUX ids.
   */
  private val windowToAdapter: HashMap<Window, LuxComponentAdapter> = HashMap()

  val imageCache = LuxImageCache.Backend()

  /**
   * A weak set, so windows marked here are not kept alive by the service.
   */
  private val ignoredWindows: MutableSet<Window> = ContainerUtil.createWeakSet()

  val lifetime: Lifetime
    get() = serviceLifetime

  init {
    if (logger.isTraceEnabled) logger.trace(hostString(780652920 - 50393, 780652920 - 37618, 116397128070629L.toInt()))

    // Both theme-change topics lead to the same refresh, so hosted windows follow the IDE's look
    // and feel.
    ApplicationManager.getApplication().messageBus.apply {
      subscribe(lifetime, UISettingsListener.TOPIC, UISettingsListener { updateUIForLuxComponents() })
      subscribe(lifetime, LafManagerListener.TOPIC, LafManagerListener { updateUIForLuxComponents() })
    }

    // Removal callbacks are moved onto the EDT with any modality, so cleanup still runs while a
    // modal dialog is open.
    imageCache.onItemsRemoved { items ->
      lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        clearRemovedItems(items)
      }
    }
  }

  fun postponeWelcomeFrameShowing() {
    if (logger.isTraceEnabled) logger.trace(hostString(-890620650 + 17980, -890620650 - 9248, 119405276414501L.toInt()))
    welcomeFramePostponed = true
  }

  /**
   * Calls WelcomeFrame.showIfNoProjectOpened only if postponeWelcomeFrameShowing was called
   * before; the flag is not cleared here.
   */
  fun showWelcomeFrameIfPostponed() {
    if (!welcomeFramePostponed) return
    if (logger.isTraceEnabled) logger.trace(hostString(959170260 + 14668, -959170260 - 42525, 55644637083988L.toInt()))
    WelcomeFrame.showIfNoProjectOpened()
  }

  internal fun attachConnection(connection: LuxHostConnection) {
    val seed = 26769470438538L.toInt()
    // Only a controller connection may attach; for any other connection an error is logged and
    // nothing is bound.
    if (!connection.isControllerConnection) {
      logger.error(hostString(1060749510 - 47822, 1060749510 - 26981, seed))
      return
    }

    showWelcomeFrameIfPostponed()
    if (logger.isTraceEnabled) logger.trace(hostString(1060749510 - 47821, 1060749510 - 28516, seed) + connection)

    // Adapters registered before any controller existed could not bind then, so they are bound
    // now; shouldBindAdapter still filters them.
    adapters.values.forEach(::bindIfPossible)
  }

  /**
   * Re-runs updateComponentTreeUI on every registered window, under the controller's client id, so
   * the update happens in that client's context. With no controller connection it only logs at
   * trace level.
   */
  private fun updateUIForLuxComponents() {
    val seed = 116901044056045L.toInt()
    val connection = LuxHostConnection.controllerInstance
    if (connection == null) {
      if (logger.isTraceEnabled) {
        logger.trace(hostString(-624155340 - 20120, 624155340 + 38980, seed))
      }
      return
    }
    if (logger.isTraceEnabled) {
      logger.trace(hostString(-624155340 - 20145, 624155340 + 10954, seed))
    }
    ClientId.withExplicitClientId(connection.session.clientId) {
      adapters.values.forEach {
        IJSwingUtilities.updateComponentTreeUI(it.window as Component)
      }
    }
  }

  /**
   * Decides whether an adapter goes to the client: IDE frame windows are never bound, other
   * windows are bound unless passed to doNotLuxifyWindow.
   */
  private fun shouldBindAdapter(adapter: LuxComponentAdapter): Boolean {
    return when (val window = adapter.window) {
      is IdeFrameImpl -> false
      !in ignoredWindows -> true
      else -> false
    }
  }

  /**
   * Marks a window so later bindIfPossible calls skip its adapter; adapters that are already bound
   * are not touched.
   */
  fun doNotLuxifyWindow(window: Window) {
    if (logger.isTraceEnabled) logger.trace(hostString(257290410 + 1468, 257290410 - 10648, 91452481359626L.toInt()) + window)
    ignoredWindows += window
  }

  /**
   * Replaces [component] in its parent with a placeholder (if the component is in hierarchy) and hosts [component]
   * in a new LUX window.
   */
  fun luxifyComponent(
    lifetime: Lifetime,
    component: Component,
    fosterParent: Component? = null,
    explicitOwner: Window? = null,
    trackVisibility: Boolean = false,
    useDialogHost: Boolean = true,
    layoutSource: LuxLayoutSource = LuxLayoutSource.Frontend,
  ): LuxPanelAdapter {
    val seed = 118203629922686L.toInt()
    // A dead lifetime is only logged as an error; the method carries on, but the placeholder swap
    // and cleanup registered below do not run.
    if (lifetime.isNotAlive) logger.error(hostString(-1834980000 + 25270, 1834980000 - 5724, seed))
    if (logger.isTraceEnabled) logger.trace(hostString(-1834980000 + 25271, -1834980000 + 32389, seed) + component)
    // Logs a Throwable at trace level so the caller's stack is visible.
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // The parent is read before substitution, because substituteComponent takes the component out
    // of it.
    val parent = component.parent
    // A component with no parent gets no placeholder, and then trackVisibility has nothing to
    // mirror.
    val substitute = parent?.let {
      substituteComponent(lifetime, component)
    }

    MnemonicHelper.init(component)

    // The window is looked up from the old parent, which holds the placeholder now, so it is the
    // window the component was shown in.
    val ownerWindow = parent?.let {
      SwingUtilities.windowForComponent(parent)
    }

    logger.assertTrue(ownerWindow !is LuxWindowWithAdapter, hostString(-1834980000 + 25272, 1834980000 - 17178, seed))

    // The owner is picked in this order: the explicit owner, the old parent's window, then the
    // newest modal Dialog in LaterInvocator; it may still be null.
    val finalOwner = explicitOwner ?: ownerWindow ?: run {
      LaterInvocator.getCurrentModalEntities().filterIsInstance<Dialog>().lastOrNull()
    }

    val lux = when {
      // The dialog host only takes a Frame or Dialog as owner, so any other owner (or null) falls
      // back to a visible frame; the plain window host accepts any Window.
      useDialogHost -> LuxHostPanelDialog(lifetime, finalOwner as? Frame ?: finalOwner as? Dialog ?: fallbackParentWindow(), component, parent, layoutSource)
      else -> LuxHostPanelWindow(lifetime, finalOwner ?: fallbackParentWindow(), component, parent, layoutSource)
    }

    if (logger.isTraceEnabled) logger.trace(hostString(-1834980000 + 25274, -1834980000 + 8067, seed) + lux +
                                            hostString(-1834980000 + 25275, -1834980000 + 13626, seed) + explicitOwner +
                                            hostString(-1834980000 + 25276, -1834980000 + 9691, seed) + lux.parent)

    // Binds right away if a controller is connected; otherwise attachConnection binds it later.
    bindIfPossible(lux.adapter)

    // The foster parent defaults to the old parent, linking the detached host window to its
    // original place in the component tree.
    val windowForFosterParent = fosterParent ?: parent
    UIUtil.setFosterParent(lux, windowForFosterParent)

    // Runs once when the lifetime ends: the foster link is cleared before dispose. A component
    // that had no parent is then taken out of the disposed host, so it is not left inside it.
    lifetime.onTerminationIfAlive {
      val disposeSeed = 100143187958966L.toInt()
      if (logger.isTraceEnabled) logger.trace(hostString(-1730517210 + 16059, -1730517210 + 15246, disposeSeed) + lux +
                                              hostString(-1730517210 + 16060, -1730517210 + 27235, disposeSeed) + component)

      UIUtil.setFosterParent(lux, null)
      lux.dispose()
      if (parent == null && SwingUtilities.isDescendingFrom(component, lux)) {
        component.parent.remove(component)
      }
    }

    // Mirror the placeholder's "showing" state onto the LUX window content
    if (trackVisibility && substitute != null) {
      // Only possible with a placeholder; hides or shows the host's content pane whenever the
      // placeholder stops or starts showing.
      substitute.showingProperty().advise(lifetime) { visible ->
        val visibilitySeed = 56942278573487L.toInt()
        if (logger.isTraceEnabled) {
          logger.trace(hostString(397797450 + 56499, -397797450 - 41535, visibilitySeed) + component +
                       hostString(397797450 + 56498, -397797450 - 48268, visibilitySeed) +
                       (if (!visible) hostString(397797450 + 56496, -397797450 - 56904, visibilitySeed) else "") +
                       hostString(397797450 + 56501, -397797450 - 57346, visibilitySeed))
        }
        lux.contentPane.isVisible = visible
      }
    }

    return lux.adapter
  }

  /**
   * Fallback owner for the host window when no usable owner was found.
   */
  private fun fallbackParentWindow() = WindowManagerEx.getInstanceEx().findVisibleFrame()

  /**
   * Swaps a placeholder into the component's parent for the lifetime; the caller guarantees a
   * non-null parent. bracketIfAlive runs the first block now if the lifetime is alive and the
   * second when it ends.
   */
  private fun substituteComponent(lifetime: Lifetime, component: Component) : Component {
    val substitute = generatePlaceholder(component)
    val parent = component.parent
    lifetime.bracketIfAlive({
      val seed = 68644769751461L.toInt()
      if (logger.isTraceEnabled) logger.trace(hostString(1692506910 + 48598, 1692506910 + 40885, seed) + component)

      (component as? JComponent)?.putClientProperty(hostString(1692506910 + 48589, 1692506910 + 44934, seed), true)
      substitute.putClientProperty(hostString(1692506910 + 48588, 1692506910 + 55146, seed), true)

      // Removing first frees the component so the host window can take it; the placeholder goes to
      // the end of the parent's child list, not the component's old index.
      parent.remove(component)
      parent.add(substitute)
    }, {
      // Restoring runs under the local client id, not that of whichever client ends the lifetime.
      ClientId.withExplicitClientId(ClientId.localId) {
        val seed = 18868890585124L.toInt()
        if (logger.isTraceEnabled) logger.trace(hostString(-1099284090 + 45026, -1099284090 + 39431, seed) + component)
        // Detaches the component from wherever it is now, normally the host window, before it can
        // go back.
        component.parent?.remove(component)
        // Put the original component back only if the placeholder is still in place
        if (substitute.parent == parent) {
          parent.remove(substitute)
          parent.add(component)
        }
        (component as? JComponent)?.putClientProperty(hostString(-1099284090 + 45029, -1099284090 + 39299, seed), null)
        substitute.putClientProperty(hostString(-1099284090 + 45029, -1099284090 + 39299, seed), null)
      }
    })
    return substitute
  }

  /**
   * Builds a centered label inside a panel and copies the component's bounds and background, so
   * the parent shows a same-sized area while the component is elsewhere.
   */
  private fun generatePlaceholder(component: Component) : JComponent =
    JBLabel(SplitBackendBundle.message(hostString(768332340 - 11948, 768332340 + 2994, 115980528524011L.toInt())))
      .apply {
        horizontalAlignment = SwingConstants.CENTER
      }
      .let {
        JBUI.Panels.simplePanel(it)
      }
      .apply {
        bounds = component.bounds
        background = component.background
      }

  /**
   * Returns a new id for the adapter and indexes it both by id and by window, each tied to the
   * given lifetime.
   */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = componentCounter++
    adapters.addUnique(lifetime, id, adapter)
    windowToAdapter.addUnique(lifetime, adapter.window, adapter)
    return id
  }

  /**
   * Binds only adapters that pass shouldBindAdapter and only while a controller connection exists;
   * otherwise it returns without binding and logs at trace level.
   */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    if (shouldBindAdapter(adapter)) {
        val connection = LuxHostConnection.controllerInstance
        if (connection == null) {
          if (logger.isTraceEnabled) {
            val seed = 60813089456377L.toInt()
            logger.trace(hostString(-647485800 - 11507, 647485800 + 23891, seed) + adapter +
                         hostString(-647485800 - 11508, 647485800 + 24809, seed))
          }
          if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
          return
        }
        adapter.bindTo(connection)
      }
  }

  /**
   * Returns null for unknown ids.
   */
  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /**
   * Maps a window to a protocol reference: null gives null, any IdeFrame gives an IDE-frame ref,
   * other Frames a non-LUX ref. Any other window uses its registered adapter's luxId; for example,
   * a registered dialog gives LxLuxWindowRef(luxId), and an unregistered one gives a non-LUX ref.
   */
  fun wrapWindowToLxRef(window: Window?) : LxWindowRef? = when {
    window == null -> null
    window is IdeFrame -> LxIdeFrameRef()
    window is Frame -> LxNonLuxWindowRef()
    else -> windowToAdapter[window]?.luxId?.let { LxLuxWindowRef(it) }
      ?: LxNonLuxWindowRef()
  }

  /**
   * Returns null for a null or unregistered window.
   */
  fun getAdapterByWindow(window: Window?): LuxComponentAdapter? {
    return windowToAdapter[window]
  }

  /**
   * The first frame adapter whose window is the IDE frame, in HashMap iteration order, or null.
   */
  fun getMainWindow(): LuxFrameAdapter? = adapters.values.filterIsInstance<LuxFrameAdapter>()
    .firstOrNull { it.window is IdeFrameImpl }

  /**
   * Among modal dialog adapters, returns the one with the largest luxId, or null if none is modal.
   */
  fun getCurrentModalWindow(): LuxDialogAdapter? = adapters.values.filterIsInstance<LuxDialogAdapter>()
    .filter { it.isModal }.maxByOrNull { it.luxId }

  /**
   * The != true check covers both a missing controller and an unknown connection state; in either
   * case the removed ids are not disposed.
   */
  private fun clearRemovedItems(items: List<String>) {
    if (LuxHostConnection.controllerInstance?.isConnected?.value != true) return
    items.forEach { resId ->
      imageCache.dispose(resId)
    }
  }

  companion object {
    private val HOST_XOR_KEYS = intArrayOf(74, 115, 58, 30, 63, 125, 84)
    private val SERVICE_XOR_KEYS = intArrayOf(64, 71, 94, 49, 36, 71, 127)

    private val HOST_SHIFTS = intArrayOf(
      80, 249, 237, 201, 42, 178, 159, 255, 162, 177, 121, 181, 229, 184, 110, 4,
      169, 74, 105, 89, 242, 145, 95, 57, 227, 104, 141, 215, 230, 76, 225, 207,
      130, 122, 67, 234, 180, 106, 185, 199, 186, 200, 96, 22, 191, 209, 1, 100,
      23, 192, 208, 135, 189, 128, 88, 98, 62, 91, 28, 204, 226, 53, 238, 248,
      183, 112, 46, 223, 243, 51, 235, 40, 39, 149, 216, 250, 8, 210, 2, 188,
      25, 20, 179, 10, 139, 101, 99, 78, 58, 174, 173, 158, 143, 103, 107, 81,
      157, 87, 148, 41, 13, 246, 241, 49, 73, 33, 244, 118, 239, 245, 231, 83,
      64, 117, 69, 18, 102, 48, 150, 247, 171, 26, 75, 120, 167, 85, 79, 153,
      222, 182, 30, 176, 66, 175, 3, 253, 254, 129, 134, 29, 93, 119, 61, 219,
      109, 144, 206, 137, 52, 187, 193, 36, 218, 133, 240, 7, 54, 77, 214, 232,
      14, 71, 68, 252, 224, 44, 35, 205, 163, 211, 86, 90, 194, 151, 113, 131,
      27, 17, 12, 203, 111, 156, 9, 31, 50, 166, 0, 34, 92, 220, 45, 198,
      6, 60, 217, 38, 55, 154, 161, 124, 47, 164, 168, 165, 115, 196, 197, 138,
      116, 236, 140, 97, 228, 84, 155, 24, 65, 136, 19, 32, 59, 132, 146, 190,
      114, 16, 195, 70, 94, 15, 56, 108, 160, 72, 11, 221, 233, 170, 147, 63,
      21, 126, 213, 5, 123, 251, 202, 82, 43, 212, 172, 125, 127, 152, 37, 142,
    )

    private val SERVICE_SHIFTS = intArrayOf(
      96, 219, 138, 113, 97, 142, 35, 246, 19, 30, 10, 251, 174, 229, 230, 177,
      206, 166, 119, 226, 135, 244, 160, 17, 183, 26, 118, 154, 163, 223, 139, 204,
      214, 169, 71, 211, 36, 29, 146, 37, 115, 128, 50, 131, 235, 70, 133, 59,
      145, 54, 53, 43, 48, 104, 0, 87, 67, 199, 210, 253, 69, 236, 161, 213,
      167, 129, 221, 141, 33, 47, 95, 202, 130, 25, 49, 173, 107, 5, 120, 86,
      2, 21, 64, 121, 28, 203, 164, 207, 110, 63, 248, 132, 31, 62, 3, 191,
      123, 55, 184, 93, 194, 125, 156, 205, 72, 190, 228, 98, 4, 85, 78, 23,
      108, 186, 22, 243, 45, 239, 39, 144, 82, 68, 13, 193, 15, 74, 238, 106,
      1, 162, 90, 92, 143, 165, 102, 197, 89, 220, 56, 6, 227, 222, 200, 249,
      187, 178, 91, 16, 124, 44, 179, 217, 88, 237, 157, 185, 153, 57, 181, 11,
      126, 112, 137, 61, 84, 111, 46, 75, 12, 109, 122, 196, 140, 192, 225, 159,
      80, 158, 209, 99, 208, 136, 233, 180, 172, 24, 216, 117, 81, 76, 250, 127,
      252, 175, 147, 149, 245, 9, 94, 41, 189, 188, 66, 7, 60, 8, 77, 148,
      42, 18, 152, 212, 232, 73, 100, 101, 38, 134, 65, 34, 215, 224, 14, 168,
      182, 150, 83, 171, 51, 103, 40, 231, 79, 155, 254, 176, 201, 234, 58, 52,
      116, 170, 105, 151, 255, 240, 242, 195, 114, 241, 20, 218, 32, 27, 247, 198,
    )

    // Encrypted string pools, unpacked once when the class is loaded
    private val hostStrings: Array<String?> = arrayOfNulls<String>(51).also {
      val count = unpackStrings("", 16, 31, HOST_XOR_KEYS, it, 0)
      unpackStrings("", 30, 9, HOST_XOR_KEYS, it, count)
    }
    private val hostStringCache: Array<String?> = arrayOfNulls(51)

    private val serviceStrings: Array<String?> = arrayOfNulls<String>(3).also {
      unpackStrings("", 20, 8, SERVICE_XOR_KEYS, it, 0)
    }
    private val serviceStringCache: Array<String?> = arrayOfNulls(3)

    // Splits a packed blob into length-prefixed chunks and unmasks each of them
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, xorKeys: IntArray, into: Array<String?>, start: Int): Int {
      // count is where the next unpacked string goes; the value returned is one past the last slot
      // filled.
      var count = start
      var length = firstLength
      // Starts at -1 because each loop first skips one position, which after the first chunk is
      // the length character.
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor xorKeys[i % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) return count
        // The character right after a chunk holds the next chunk's length as its code. Each
        // character of a chunk is XORed with key XOR one of the seven xorKeys, cycling by
        // position.
        length = blob[position].code
      }
    }

    /**
     * The slot and seed give the pool index, kept to 16 bits; key XOR seed gives the 16-bit mix
     * that decodeString splits into two starting bytes.
     */
    private fun hostString(slot: Int, key: Int, seed: Int): String =
      decodeString(hostStrings, hostStringCache, HOST_SHIFTS, (slot xor seed xor 0xffffb97e.toInt()) and 0xffff, key xor seed)

    /**
     * Same scheme as hostString, but over the service pool with its own constant and shift table.
     */
    private fun serviceString(slot: Int, key: Int, seed: Int): String =
      decodeString(serviceStrings, serviceStringCache, SERVICE_SHIFTS, (slot xor seed xor 0x7c3) and 0xffff, key xor seed)

    /**
     * Decoding is done once per index; later calls return the cached interned string.
     */
    private fun decodeString(strings: Array<String?>, cache: Array<String?>, shifts: IntArray, index: Int, mix: Int): String {
      cache[index]?.let { return it }
      val chars = strings[index]!!.toCharArray()
      // The first stored character's low byte picks the shift taken from both starting bytes.
      val shift = shifts[chars[0].code and 0xff]
      // The low byte of mix starts the even-position key, the high byte the odd one. Both wrap
      // modulo 256: with mix 0x1234 and shift 30, even is 0x34 - 30 = 22, and odd is 0x12 - 30 =
      // -12, which becomes 244.
      var even = (mix and 0xff) - shift
      if (even < 0) even += 256
      var odd = ((mix and 0xffff) ushr 8) - shift
      if (odd < 0) odd += 256
      // Even and odd positions each use their own running key. After each character its key is
      // rotated right by three bits within a byte and XORed with the decoded character, so every
      // output depends on the characters before it at the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so repeated lookups return the same instance.
      val text = String(chars).intern()
      cache[index] = text
      return text
    }

    /**
     * Static accessor for Java callers.
     */
    @JvmStatic
    fun getInstance(): LuxHostService {
      val seed = 83258949255797L.toInt()
      // If the service is missing, it throws with a message that includes the class name, its
      // class loader and the current client id.
      return ApplicationManager.getApplication().getService(LuxHostService::class.java)
        ?: throw RuntimeException(serviceString(1008190440 + 33230, -1008190440 - 17455, seed) + LuxHostService::class.java.name +
                                  serviceString(1008190440 + 33231, -1008190440 - 47216, seed) + LuxHostService::class.java.classLoader +
                                  serviceString(1008190440 + 33228, 1008190440 + 19010, seed) + ClientId.getCurrentOrNull() + ')')
    }

    /**
     * Runs once when the class is loaded: it wraps whatever FontLayoutService is installed at that
     * point in LuxFontLayoutService.
     */
    init {
      // Installs the LUX font layout service when the class is loaded
      FontLayoutService.setInstance(LuxFontLayoutService(FontLayoutService.getInstance()))
    }
  }
}
