/*
 * Connects an AWT Window to a remote LxPanel model in both directions. Subscriptions made in init
 * push the model's position, size, events, visibility and graphics configuration into the window.
 * The send and set methods write the window's geometry and visibility back to the model. The
 * shared reenterLock keeps each direction from echoing the other. bindTo attaches a graphics
 * adapter from a LuxHostConnection for as long as both lifetimes live, and painting, fonts and
 * colors go through that adapter only while it is present. Layout notifications hold back repaints
 * and queue actions until the layout finishes.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.fromModel
import com.jetbrains.rdserver.unattendedHost.UnattendedHostEventHelper
import sun.awt.AWTAccessor
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

/**
 * Construction starts the model subscriptions at once, so a subclass's own fields are not yet set
 * when the first model values arrive. Everything hangs off a lifetime nested in outerLifetime, so
 * ending the outer lifetime tears the adapter down.
 */
abstract class LuxComponentAdapter protected constructor(outerLifetime: Lifetime, internal val model: LxPanel, val window: Window) {
    protected val logger: Logger = Logger.getInstance(LuxComponentAdapter::class.java)
    protected val paranoidLogger: Logger = Logger.getInstance(
        decodeString(455075040 - 26822, 455075040 - (-25017).toChar().code, 90027264531186L) + LuxComponentAdapter::class.java.name
    )

    /**
     * Positions and sizes exchanged with the model refer to this container: the root pane's
     * content pane when the window has one, otherwise the window itself.
     */
    protected val contentPane: Container
        get() {
            if (window is RootPaneContainer) return window.contentPane ?: window
            return window
        }

    /**
     * While this is true, repaint does nothing and runOrQueueAfterLayout defers its actions;
     * notifyLayoutFinish resets it.
     */
    private var isInLayout = false
    /**
     * Actions queued during a layout, run in insertion order and then cleared by
     * notifyLayoutFinish.
     */
    private val afterLayoutActions = ArrayList<() -> Unit>()

    // Shared guard against feedback loops between model updates and window changes
    @JvmField
    var reenterLock: Boolean = false

    /**
     * Every advise subscription and the binding lifetime derive from this, so terminating it
     * detaches the adapter from the model and from any connection.
     */
    val lifetime: LifetimeDefinition = outerLifetime.createNested()
    /**
     * Non-null only between a successful bindTo and the end of that binding; unbind terminates it.
     */
    private var bindingLifetime: LifetimeDefinition? = null

    /**
     * Lets Disposable-based platform code end with this adapter's lifetime.
     */
    val disposable: Disposable = lifetime.createNestedDisposable()
    /**
     * Property initializers run in declaration order, so registration with the host service
     * happens before the init block's subscriptions exist.
     */
    val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

    /**
     * Binding is judged only by the presence of a graphics adapter, which the bracket in bindTo
     * sets and clears.
     */
    val isBound: Boolean
        get() = graphicsAdapter != null

    private var graphicsAdapter: LuxGraphicsAdapter? = null

    /**
     * Null while unbound; receiveEvent drops events in that case.
     */
    fun getSession(): ClientAppSession? = graphicsAdapter?.connection?.session

    /**
     * Each subscription below delivers the model's current value at once if it has one, so the
     * window takes the model's state as soon as the adapter is built.
     */
    init {
        if (logger.isTraceEnabled) {
            logger.trace(decodeString(455075040 - 26824, 455075040 - (-17263).toChar().code, 90027264531186L) + this)
        }
        // A Throwable is traced only to record the stack of whoever created the adapter.
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }
        // Ending the lifetime from outside still runs dispose, so focus is restored however the
        // adapter goes away.
        lifetime.onTermination({ this.dispose() })

        model.position.advise(lifetime) { p ->
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(556654290 + 27683, -556654290 - 17428, 99016732732469L) + p
                        + decodeString(556654290 + 27639, 556654290 + 18407, 99016732732469L) + model.location)
            }
            // The model's coordinates are truncated to whole pixels before they reach AWT.
            receivePosition(p.x.toInt(), p.y.toInt())
        }
        model.size.advise(lifetime) { s ->
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(1289073450 - 22056, 1289073450 - 27557, 87116110724032L) + s
                        + decodeString(1289073450 - 21998, 1289073450 - (-32290).toChar().code, 87116110724032L) + model.location)
            }
            receiveSize(s.width, s.height)
        }
        model.events.advise(lifetime) { event ->
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(1502193270 - 22764, 1502193270 - 20786, 62652190124873L) + event
                        + decodeString(1502193270 - 22721, 1502193270 - (-31567).toChar().code, 62652190124873L) + model.location)
            }
            receiveEvent(event)
        }
        model.visible.advise(lifetime) { v ->
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(1064288400 - 8707, -1064288400 - 8838, 40627159939153L) + v
                        + decodeString(1064288400 - 8675, 1064288400 + 12877, 40627159939153L) + model.location)
            }
            receiveVisibilityChange(v)
        }
        // The incoming configuration is applied only if it passes the checks in
        // setGraphicsConfiguration, which include being bound.
        model.graphicsConfiguration.advise(lifetime) { gc: RemoteGraphicsConfigurationModel -> setGraphicsConfiguration(fromModel(gc)) }

        // Lets the client ask for a full repaint; repaint itself skips the request while a layout
        // is running or no adapter is bound.
        model.forceRepaint.set {
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(1861718280 - 10089, -1861718280 - -19761, 38128286388033L))
            }
            repaint()
        }
        // Ties a keyboard-focus listener to this adapter's lifetime.
        trackInputLocation()
    }

    /**
     * Applies a visibility change that came from the model. Setting window.isVisible can call back
     * into setVisible, and the lock stops that from writing the same value back to the model.
     */
    private fun receiveVisibilityChange(v: Boolean) {
        if (reenterLock) return
        reenterLock = true
        try {
            window.isVisible = v
            // Without a graphics adapter there is nowhere to paint, so the repaint is skipped.
            if (v && isBound) {
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }


    /**
     * Default hook runs the action and reports false, so receiveEvent forwards key events as
     * unprocessed only when a subclass overrides this and returns true.
     */
    protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
        action()
        return false
    }

    /**
     * The last MOUSE_PRESSED event dispatched; drag events are converted against it.
     */
    private var lastMousePressedEvent: MouseEvent? = null

    /**
     * Converts a client input event into an AWT event and dispatches it under the session's client
     * id, so the code that handles it sees the right client.
     */
    private fun receiveEvent(event: LxEvent) {
        val session = getSession()
        if (session == null) {
            logger.error(decodeString(-2137751700 - -(-14312).toChar().code, 2137751700 - (-18495).toChar().code, 16765414629728L) + event
                    + decodeString(-2137751700 - -(-14311).toChar().code, 2137751700 - (-23352).toChar().code, 16765414629728L) + this)
            return
        }
        val keyEventCatched = runWithKeyEventCatching {
            // Only Dragged mouse events receive the stored press event; every other event is
            // converted without it.
            val isDragged = event is LxMouseEvent && event.type == LxMouseEventType.Dragged
            val pressed: AWTEvent? = ClientId.withClientId(session.clientId) {
                UnattendedHostEventHelper.convertAndDispatchLxEvent(
                    session, event, window, if (isDragged) lastMousePressedEvent else null
                )
            }
            // The press is remembered only when the dispatcher reports a MOUSE_PRESSED event; for
            // example, a later Dragged event at (120, 40) is paired with the press at (100, 40).
            if (pressed?.id == MouseEvent.MOUSE_PRESSED) {
                lastMousePressedEvent = pressed as MouseEvent
            }
        }
        // When the hook reports false nothing more happens; when it reports true, key events are
        // handed back to the model as unprocessed.
        if (!keyEventCatched) return
        if (event is LxKeyEvent) {
            model.unprocessedKeyEvents.fire(event)
        }
    }

    /**
     * The model gives a point in content-pane coordinates, which is converted to window
     * coordinates. For example, with the content pane at (0, 30) inside the window, (100, 100)
     * becomes (100, 130).
     */
    private fun receivePosition(x: Int, y: Int) {
        val p = SwingUtilities.convertPoint(contentPane, x, y, window)
        // The location check comes before the lock, so a position that is already applied costs
        // nothing even when no echo is in progress.
        if (window.isShowing && window.getLocation() == p) return
        if (reenterLock) return
        reenterLock = true
        try {
            window.setLocation(p)
            if (window.isShowing) {
                // The move is dispatched through the IDE event queue so that component listeners
                // see it as a normal event, and only while the window is on screen.
                IdeEventQueue.getInstance().dispatchEvent(ComponentEvent(window, ComponentEvent.COMPONENT_MOVED))
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * Zero or negative sizes are ignored, so for example 0x600 leaves the window as it is; the
     * comparison is with the content pane's size, not the window's.
     */
    protected open fun receiveSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        val size = Dimension(width, height)
        if (contentPane.size == size) return
        if (reenterLock) return
        reenterLock = true
        try {
            // Both the content pane and the window get the preferred size before pack, so the
            // window ends up sized around the requested content area.
            contentPane.setPreferredSize(size)
            window.preferredSize = size
            contentPane.revalidate()
            window.pack()

            if (window.isVisible) {
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * Publishes the content pane's screen location to the model. The lock is taken first, so the
     * position subscription on the model, if it fires during the set, cannot move the window
     * again.
     */
    fun sendPositionToClientIfNeeded() {
        if (reenterLock) return
        reenterLock = true
        try {
            // This return sits inside the try, so the finally block still releases the lock.
            if (!window.isShowing) return
            val p = contentPane.locationOnScreen.toLx()
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(-1176222180 - 6745, -1176222180 - 11361, 68456307494180L) + model.position.valueOrNull
                        + decodeString(-1176222180 - 6744, -1176222180 - -11502, 68456307494180L) + p
                        + decodeString(-1176222180 - 6743, -1176222180 - 13460, 68456307494180L) + model.location)
            }
            if (paranoidLogger.isTraceEnabled) {
                paranoidLogger.trace(Throwable())
            }
            model.position.set(p)
        } finally {
            reenterLock = false
        }
    }

    /**
     * Publishes the window's size to the model's preferredSize, never to size. initialSize, when
     * given, replaces the content pane's current size.
     */
    open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
        if (reenterLock) return
        reenterLock = true
        try {
            val p = model.size.valueOrNull
            val window_ = initialSize ?: contentPane.size
            // A missing model size counts as a change; otherwise any difference counts, for
            // example model 800x600 against content 800x601.
            val sizeChanged = (p == null) || (p.width != window_.width || p.height != window_.height)
            if (sizeChanged) {
                if (window.isShowing) {
                    window.revalidate()
                }
                if (logger.isTraceEnabled) {
                    logger.trace(decodeString(1034666580 + 12230, -1034666580 - 13058, 68819295655160L) + model.preferredSize.valueOrNull
                            + decodeString(1034666580 + 12231, -1034666580 - 3329, 68819295655160L) + window_.toLx()
                            + decodeString(1034666580 + 12208, 1034666580 - 9184, 68819295655160L) + model.location)
                }
                if (paranoidLogger.isTraceEnabled) {
                    paranoidLogger.trace(Throwable())
                }
                model.preferredSize.set(window_.toLx())
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * Hook for subclasses; the base adapter does nothing here.
     */
    open fun adjustWindowSizeIfNeeded() {}

    /**
     * Attaches this adapter to a host connection so that painting reaches the client. A second
     * call while bound only logs a warning.
     */
    fun bindTo(connection: LuxHostConnection) {
        if (logger.isTraceEnabled) {
            logger.trace(decodeString(-1947569130 + -(-13279).toChar().code, -1947569130 + -(-6552).toChar().code, 36866051637515L) + this
                    + decodeString(-1947569130 + -(-13278).toChar().code, 1947569130 + (-27781).toChar().code, 36866051637515L) + connection)
        }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }

        if (isBound) {
            logger.warn(decodeString(-1947569130 + -(-13277).toChar().code, -1947569130 + -(-19379).toChar().code, 36866051637515L))
            return
        }

        // Current geometry goes to the model before the graphics adapter exists. Calling
        // sendSizeToClientIfNeeded with window.size reports the whole window size, not the content
        // pane's size.
        if (window.isShowing) {
            sendPositionToClientIfNeeded()
            sendSizeToClientIfNeeded(window.size)
        }

        // The binding ends when either this adapter's lifetime or the connection's lifetime ends.
        val definition = LifetimeDefinition(lifetime.intersect(connection.lifetime))
        // If the intersected lifetime is already over, neither block runs. Otherwise the closing
        // block clears the adapter and bindingLifetime when the binding ends, which makes isBound
        // false again.
        definition.bracketIfAlive({
            graphicsAdapter = connection.bindAdapter(definition, this, model)
            LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(definition, this)
        }) {
            graphicsAdapter?.dispose()
            graphicsAdapter = null
            bindingLifetime = null
        }
        // The configuration guess and the repaint run after the bracket, so both already see the
        // new graphics adapter when the binding is live.
        bindingLifetime = definition
        guessInitialGraphicsConfiguration()
        repaint()
    }

    /**
     * Terminating the binding lifetime runs the closing block set up in bindTo, which disposes the
     * graphics adapter.
     */
    fun unbind() {
        if (logger.isTraceEnabled) {
            logger.trace(decodeString(194245740 - 23367, -194245740 - -6085, 76798504452060L) + this)
        }
        if (!isBound) {
            logger.warn(decodeString(194245740 - 23366, 194245740 - 29710, 76798504452060L))
            return
        }
        bindingLifetime?.terminate()
    }

    /**
     * A 1x1 image of BufferedImage type 1, TYPE_INT_RGB, gives callers something to draw on while
     * no adapter is bound.
     */
    private fun createMockBuffer(): BufferedImage {
        return ImageUtil.createImage(graphicsConfiguration, 1, 1, 1)
    }

    /**
     * Returns the adapter's back buffer when bound; otherwise a new throwaway image is made on
     * every call.
     */
    fun getImageProxy(): Image = graphicsAdapter?.backBuffer ?: createMockBuffer()

    /**
     * Callers always get a drawable Graphics2D; drawing on the fallback reaches nothing.
     */
    fun getGraphics(): Graphics2D {
        if (graphicsAdapter == null) return createMockBuffer().createGraphics()
        return graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()
    }

    val graphicsConfiguration
        get() = window.graphicsConfiguration

    val colorModel: ColorModel
        get() = window.graphicsConfiguration.colorModel

    /**
     * Null while unbound; the setters below likewise do nothing without an adapter.
     */
    fun getFontMetrics(font: Font): FontMetrics? = graphicsAdapter?.getFontMetrics(font)

    fun setForeground(c: Color) {
        graphicsAdapter?.setColor(c)
    }

    fun setBackground(c: Color) {
        graphicsAdapter?.setBackground(c)
    }

    fun setFont(f: Font) {
        graphicsAdapter?.setFont(f)
    }

    /**
     * Terminating the lifetime ends every subscription and any binding; focus is restored only
     * afterwards.
     */
    fun dispose() {
        if (logger.isTraceEnabled) {
            logger.trace(decodeString(-166589970 - -14276, 166589970 - 2279, 11613425002308L) + this)
        }
        lifetime.terminate()
        restoreFocus()
    }

    /**
     * Moves focus back to the IDE default, but only when the window itself or something inside it
     * holds focus.
     */
    private fun restoreFocus() {
        val focusManager = IdeFocusManager.getGlobalInstance()
        if (!window.isFocusOwner) {
            // Only reset focus when it is still held somewhere inside this window
            val focusOwner = focusManager.focusOwner ?: return
            // pathToRoot walks the focus owner's parent chain; if this window is not on it, focus
            // is left alone.
            if (focusOwner.pathToRoot().none { parent -> parent == this.window }) return
        }
        focusManager.requestDefaultFocus(false)
    }

    /**
     * Picks the screen configuration covering the window's bounds. locationOnScreen here is the
     * window's own location, so the bounds keep their origin.
     */
    private fun guessInitialGraphicsConfiguration() {
        val bounds = window.bounds
        bounds.setLocation(this.locationOnScreen)
        val ge = IdeGraphicsEnvironment.getInstance()
        val gDevice = ge.findGraphicsConfigurationFor(bounds)
        setGraphicsConfiguration(gDevice)
    }

    /**
     * Applies a new configuration only when bound, non-null, a LuxGraphicsConfiguration and
     * different from the window's current one. Every path returns false, so the result does not
     * say whether anything changed.
     */
    fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
        val adapter = graphicsAdapter ?: return false
        if (gc == null) return false
        if (gc !is LuxGraphicsConfiguration) return false
        if (gc == window.graphicsConfiguration) return false
        if (logger.isTraceEnabled) {
            logger.trace(decodeString(-1738512480 - 18617, 1738512480 + 25811, 102781123835927L) + this
                    + decodeString(-1738512480 - 18618, -1738512480 - 6985, 102781123835927L) + gc)
        }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }
        // The window's configuration is set through AWTAccessor from sun.awt, then the graphics
        // adapter is given the same one so that AWT and the remote drawing agree.
        AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
        adapter.setGraphicsConfiguration(gc)
        val visible = window.isVisible
        if (visible) window.repaint()

        repaint()

        return false
    }

    /**
     * Showing an unbound adapter first asks the host service to bind it. Nothing is done when the
     * window and the model, which defaults to false, already hold the requested value.
     */
    fun setVisible(v: Boolean) {
        if (v && !isBound) {
            LuxHostService.getInstance().bindIfPossible(this)
        }
        if (v == window.isVisible && v == model.visible.valueOrDefault(false)) return

        if (logger.isTraceEnabled) {
            logger.trace(decodeString(519168270 - (-4328).toChar().code, -519168270 - -(-4702).toChar().code, 131757230839556L) + model.visible.valueOrNull
                    + decodeString(519168270 - (-4313).toChar().code, -519037200 + -(-5223).toChar().code, 131757230839556L) + v
                    + decodeString(519168270 - (-4330).toChar().code, 519037200 + (-17288).toChar().code, 131757230839556L) + model.location)
        }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }
        window.isVisible = v
        // The window changes in every case, but the model is written only when no other update
        // holds the lock, so a call caused by the model's own visibility change does not echo
        // back.
        if (!reenterLock) {
            reenterLock = true
            try {
                model.visible.set(v)
            } finally {
                reenterLock = false
            }
        }
        if (v) repaint()
    }

    /**
     * Reports success at once when the child already owns focus; otherwise it hands the transfer
     * to the IDE focus peer, with the current owner as the opposite component.
     */
    fun requestFocus(
        lightweightChild: Component,
        temporary: Boolean,
        focusedWindowChangeAllowed: Boolean,
        time: Long,
        cause: FocusEvent.Cause
    ): Boolean {
        val mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager()
        val oppositeComponent = mgr.focusOwner
        if (oppositeComponent == lightweightChild) {
            return true
        }
        return IdeKeyboardFocusManagerPeer.deliverFocus(
            oppositeComponent, lightweightChild, window, temporary,
            focusedWindowChangeAllowed, time, cause
        )
    }

    fun flush() {
        graphicsAdapter?.flush()
    }

    /**
     * Paints the whole window into a fresh Graphics from the adapter and flushes it. The paint is
     * skipped during a layout and when unbound.
     */
    fun repaint() {
        if (isInLayout) return
        if (!isBound) return
        val d = graphicsAdapter?.createGraphics()
        paint(d)
        graphicsAdapter?.flush()
    }

    fun updateCursor() {
        // Uses the cursor of whatever component is under the mouse, or the default cursor when
        // there is none.
        val c = IdeMouseInfoPeer.getComponentUnderCursor()?.cursor ?: Cursor.getDefaultCursor()
        model.cursor.set(c.toLx())
    }

    fun paint(g: Graphics?) {
        window.paint(g)
    }

    fun print(g: Graphics?) {
        window.print(g)
    }

    /**
     * This is the window's location, not the location AWT reports on screen.
     */
    val locationOnScreen
        get() = window.location

    /**
     * Reports the window's current size, so the minimum always equals what is shown.
     */
    val minimumSize
        get() = window.size

    fun notifyLayoutStarts() {
        isInLayout = true
    }

    /**
     * Queued actions run before the repaint, and the list is cleared only after every action has
     * run, so a failing action leaves the rest queued.
     */
    fun notifyLayoutFinish() {
        isInLayout = false
        afterLayoutActions.forEach { action -> action() }
        afterLayoutActions.clear()

        if (window.isVisible) {
            window.repaint()
        }
    }

    /**
     * Outside a layout the action runs at once on the caller's thread.
     */
    fun runOrQueueAfterLayout(runnable: () -> Unit) {
        if (isInLayout) afterLayoutActions.add(runnable)
        else runnable()
    }

    /**
     * Ids come from a counter shared by every adapter, starting at 0 and incremented after use.
     * The entry is registered under the given lifetime.
     */
    fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
        val id = LxLocalComponentId(LuxComponentAdapter.localComponentCounter++)
        model.localComponents.addUnique(lifetime, id, localComponentModel)
        if (logger.isTraceEnabled) {
            logger.trace(decodeString(-2883540 - -14163, -2883540 - -21663, 125421632098743L) + localComponentModel.javaClass.name
                    + decodeString(-2883540 - -14162, 2883540 - 11742, 125421632098743L) + id
                    + decodeString(-2883540 - -14106, -2883540 - -26059, 125421632098743L) + this)
        }
        return id
    }

    /**
     * The listener passed is a no-op, so the tracking has no effect beyond adding and removing the
     * focus listener.
     */
    private fun trackInputLocation() {
        trackFocusedComponentInWindow(window, this.lifetime, Consumer { })
    }

    /**
     * Any property change on the keyboard focus manager reports the focus owner when it lies
     * inside the window, or null when it does not.
     */
    private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
        val kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager()
        val kfmListener = object : PropertyChangeListener {
            override fun propertyChange(evt: PropertyChangeEvent) {
                val focusOwner = kfm.focusOwner
                listener.accept(if (focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, window)) focusOwner else null)
            }
        }
        // The listener is added only while the lifetime lives; at termination it is removed and
        // null is reported one last time.
        lifetime.bracketIfAlive({
            kfm.addPropertyChangeListener(kfmListener)
        }) {
            kfm.removePropertyChangeListener(kfmListener)
            listener.accept(null)
        }
    }

    /**
     * Zero when unbound.
     */
    fun drawOperationsCollected(): Int {
        return graphicsAdapter?.drawOperationsCollected() ?: 0
    }

    /**
     * Null when unbound, which is why the return type is Unit?.
     */
    fun clearDrawOperations(): Unit? = graphicsAdapter?.clear()

    /**
     * Built from the class name, a text that depends on the bound state, luxId and the window's
     * class name.
     */
    override fun toString(): String {
        val isBoundStr = if (isBound) {
            decodeString(1640472120 + (-17621).toChar().code, -1640472120 + -(-32705).toChar().code, 82516552220584L)
        } else {
            decodeString(1640472120 + (-17612).toChar().code, 1640472120 + (-11061).toChar().code, 82516552220584L)
        }
        return javaClass.simpleName + isBoundStr +
                decodeString(1640472120 + (-17611).toChar().code, -1640472120 + -(-14399).toChar().code, 82516552220584L) + luxId +
                decodeString(1640472120 + (-17610).toChar().code, -1640472120 + -(-24623).toChar().code, 82516552220584L) + window.javaClass.simpleName
    }

    companion object {
        /**
         * Shared by every adapter and read and incremented without synchronization, so
         * addLocalComponent relies on its callers for ordering.
         */
        private var localComponentCounter = 0

        // Strings are stored packed and XOR-encoded; each one is decoded once, on first use
        private val packedStrings: Array<String?> = unpackStringTable()
        /**
         * Cache of decoded strings, one slot per entry of the packed table, filled lazily by
         * decodeString.
         */
        private val decodedStrings = arrayOfNulls<String>(52)

        // Each segment holds chunks: the first one is 13 chars long, every later one is prefixed by its length
        private fun unpackStringTable(): Array<String?> {
            // The table slot index runs on across both segments, and the mask position restarts at
            // 0 for each chunk. Each character is XORed with the segment key combined with the
            // rotating mask for its position. The resulting strings are interned.
            val table = arrayOfNulls<String>(52)
            var count = 0
            for ((packed, segmentKey) in listOf("" to 63, "" to 6)) {
                var offset = 0
                var length = 13
                while (true) {
                    val chars = packed.substring(offset, offset + length).toCharArray()
                    for (j in chars.indices) {
                        chars[j] = (chars[j].code xor (segmentKey xor rotatingMask(j))).toChar()
                    }
                    table[count++] = String(chars).intern()
                    offset += length
                    if (offset >= packed.length) break
                    length = packed[offset].code
                    offset++
                }
            }
            return table
        }

        /**
         * The mask repeats every 7 positions, so position 7 uses the same value as position 0.
         */
        private fun rotatingMask(position: Int): Int = when (position % 7) {
            0 -> 40; 1 -> 102; 2 -> 121; 3 -> 56; 4 -> 9; 5 -> 125
            else -> 112
        }

        /**
         * The slot index is the low 16 bits of id, the low half of seed and a constant XORed
         * together, and a slot is decoded only once. Two running keys handle the even and the odd
         * positions. Each starts from one byte of key XOR salt minus a value that substitution
         * looks up from the first character, wrapped into 0..255: for example 10 minus 20 gives
         * 246. After each character its key is rotated right by 3 within a byte and XORed with the
         * decoded character.
         */
        private fun decodeString(id: Int, key: Int, seed: Long): String {
            val salt = seed.toInt()
            val index = (id xor salt xor 0x26ec) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = packedStrings[index]!!.toCharArray()
            val offset = substitution(chars[0].code and 0xff)
            val mixed = key xor salt
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }

        /**
         * A fixed one-to-one table on byte values; decodeString masks its argument to 0..255
         * first, so the else branch only covers 255.
         */
        private fun substitution(value: Int): Int = when (value) {
            0 -> 124; 1 -> 79; 2 -> 211; 3 -> 60; 4 -> 9; 5 -> 80; 6 -> 145; 7 -> 250
            8 -> 146; 9 -> 54; 10 -> 72; 11 -> 134; 12 -> 177; 13 -> 182; 14 -> 73; 15 -> 77
            16 -> 50; 17 -> 46; 18 -> 160; 19 -> 65; 20 -> 143; 21 -> 221; 22 -> 87; 23 -> 109
            24 -> 248; 25 -> 14; 26 -> 92; 27 -> 121; 28 -> 191; 29 -> 67; 30 -> 141; 31 -> 147
            32 -> 11; 33 -> 169; 34 -> 189; 35 -> 201; 36 -> 148; 37 -> 28; 38 -> 229; 39 -> 8
            40 -> 234; 41 -> 214; 42 -> 10; 43 -> 194; 44 -> 219; 45 -> 142; 46 -> 170; 47 -> 249
            48 -> 110; 49 -> 24; 50 -> 205; 51 -> 70; 52 -> 99; 53 -> 179; 54 -> 39; 55 -> 247
            56 -> 3; 57 -> 27; 58 -> 37; 59 -> 183; 60 -> 150; 61 -> 228; 62 -> 130; 63 -> 220
            64 -> 210; 65 -> 89; 66 -> 206; 67 -> 57; 68 -> 154; 69 -> 113; 70 -> 74; 71 -> 218
            72 -> 217; 73 -> 231; 74 -> 180; 75 -> 103; 76 -> 25; 77 -> 106; 78 -> 30; 79 -> 120
            80 -> 45; 81 -> 96; 82 -> 236; 83 -> 0; 84 -> 129; 85 -> 174; 86 -> 246; 87 -> 198
            88 -> 127; 89 -> 235; 90 -> 254; 91 -> 112; 92 -> 167; 93 -> 55; 94 -> 202; 95 -> 59
            96 -> 131; 97 -> 156; 98 -> 84; 99 -> 227; 100 -> 164; 101 -> 69; 102 -> 114; 103 -> 75
            104 -> 48; 105 -> 186; 106 -> 31; 107 -> 53; 108 -> 95; 109 -> 118; 110 -> 200; 111 -> 238
            112 -> 149; 113 -> 125; 114 -> 17; 115 -> 222; 116 -> 242; 117 -> 86; 118 -> 140; 119 -> 40
            120 -> 253; 121 -> 215; 122 -> 97; 123 -> 123; 124 -> 195; 125 -> 85; 126 -> 13; 127 -> 15
            128 -> 16; 129 -> 117; 130 -> 88; 131 -> 64; 132 -> 42; 133 -> 209; 134 -> 83; 135 -> 62
            136 -> 29; 137 -> 6; 138 -> 76; 139 -> 237; 140 -> 61; 141 -> 157; 142 -> 144; 143 -> 158
            144 -> 52; 145 -> 241; 146 -> 153; 147 -> 223; 148 -> 139; 149 -> 159; 150 -> 165; 151 -> 128
            152 -> 203; 153 -> 168; 154 -> 255; 155 -> 244; 156 -> 100; 157 -> 101; 158 -> 119; 159 -> 108
            160 -> 188; 161 -> 213; 162 -> 166; 163 -> 1; 164 -> 207; 165 -> 233; 166 -> 49; 167 -> 190
            168 -> 197; 169 -> 122; 170 -> 63; 171 -> 185; 172 -> 94; 173 -> 172; 174 -> 240; 175 -> 136
            176 -> 176; 177 -> 225; 178 -> 71; 179 -> 196; 180 -> 107; 181 -> 138; 182 -> 41; 183 -> 5
            184 -> 18; 185 -> 19; 186 -> 44; 187 -> 43; 188 -> 26; 189 -> 137; 190 -> 135; 191 -> 98
            192 -> 111; 193 -> 184; 194 -> 78; 195 -> 2; 196 -> 132; 197 -> 208; 198 -> 47; 199 -> 155
            200 -> 34; 201 -> 178; 202 -> 181; 203 -> 35; 204 -> 212; 205 -> 4; 206 -> 243; 207 -> 133
            208 -> 66; 209 -> 115; 210 -> 82; 211 -> 216; 212 -> 126; 213 -> 232; 214 -> 161; 215 -> 90
            216 -> 226; 217 -> 199; 218 -> 51; 219 -> 116; 220 -> 193; 221 -> 93; 222 -> 239; 223 -> 91
            224 -> 58; 225 -> 81; 226 -> 68; 227 -> 36; 228 -> 245; 229 -> 151; 230 -> 173; 231 -> 20
            232 -> 162; 233 -> 21; 234 -> 230; 235 -> 23; 236 -> 187; 237 -> 102; 238 -> 104; 239 -> 12
            240 -> 33; 241 -> 192; 242 -> 32; 243 -> 175; 244 -> 152; 245 -> 7; 246 -> 251; 247 -> 252
            248 -> 56; 249 -> 105; 250 -> 163; 251 -> 22; 252 -> 171; 253 -> 204; 254 -> 38
            else -> 224
        }
    }
}
