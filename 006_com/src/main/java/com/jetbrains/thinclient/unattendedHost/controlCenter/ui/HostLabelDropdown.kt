/*
 * Shows an action as a toolbar dropdown made of an icon label, a status label and a host-text
 * label, and runs the action on a left click. A listener on the action's Presentation keeps the
 * three labels in step with its text, icon and status properties. Mouse flags for rollover and
 * press feed popState, which decides both how the background is painted and whether a release runs
 * the action. On the main toolbar, the child labels pass their mouse events up to the panel so it
 * can track hover and press. updateShowState adds or removes the host label, and hiding it also
 * suppresses the hover and press background in the new UI.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

class HostLabelDropdown(private val action: AnAction, private val place: String, private val presentation: Presentation) : JPanel(), ActionButtonComponent {
    /**
     * Mirrors whether hostLabel is currently a child, so updateShowState adds or removes it only
     * when the state actually changes.
     */
    private var _shouldShow = true

    internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * Each child label overrides processMouseEvent and passes the event to
     * fixHoveringOnMainToolbar after its own handling.
     */
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        public override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        public override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val statusLabel = object : StatusLabel() {
        public override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    /**
     * Used for painting and UI updates only when the new UI is off.
     */
    private val look: ActionButtonLook? = ActionButtonLook.SYSTEM_LOOK

    /**
     * Rollover and press flags are set in processMouseEvent and read by getPopState.
     */
    private var myRollover = false
    private var myMouseDown = false

    private var text: @Nls String
        get() = hostLabel.text
        set(value) {
            hostLabel.text = value
        }

    private var tooltipText: String?
        get() = hostLabel.toolTipText
        private set(value) {
            updateToolTipText(value)
        }

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()
        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }
        background = JBColor.PanelBackground
        // The panel can take focus only while a screen reader is active, so the SELECTED pop state
        // is only reachable then.
        isFocusable = ScreenReader.isActive()

        // Lets processMouseEvent receive mouse events even when no mouse listener is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // The text setter needs a non-null value, so a null presentation text leaves the host
        // label empty.
        if (presentation.text != null) {
            text = presentation.text
        }
        iconLabel.setIcon(presentation.icon)
        // The initial status comes from the presentation's client property and is destructured
        // into kind and message.
        val statusLabelUpdate = presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?
        statusLabelUpdate?.let { (kind, message) -> statusLabel.updateStatus(kind, message) }

        presentation.addPropertyChangeListener { event ->
            when (event.propertyName) {
                Presentation.PROP_TEXT -> {
                    (event.newValue as? @Nls String)?.let { text = it }
                }

                Presentation.PROP_DESCRIPTION -> {
                    tooltipText = event.newValue as? @Nls String
                }

                Presentation.PROP_ICON -> {
                    (event.newValue as? Icon)?.let { iconLabel.setIcon(it) }
                }

                // Status updates arrive under the key's string form as the property name.
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    val statusLabelUpdate = event.newValue as? StatusLabelUpdate
                    statusLabelUpdate?.let { (kind, message) -> statusLabel.updateStatus(kind, message) }
                }
            }
        }

        // At construction popState is NORMAL, so this sets the named hover colour.
        background = backgroundColor
        // The host label is added last, and updateShowState re-adds it at the end, which keeps it
        // after the status label.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    // Child labels forward their mouse events so hover and press states work on the main toolbar
    internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
        // Outside the main toolbar, child events are not forwarded, so hovering a child does not
        // count as hovering the panel.
        if (place != ActionPlaces.MAIN_TOOLBAR) return
        processMouseEvent(e)
    }

    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow) {
            if (!_shouldShow) {
                add(hostLabel)
            }
        }
        else {
            if (_shouldShow) {
                remove(hostLabel)
            }
        }
        _shouldShow = shouldShow
    }

    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
        }
        else {
            look?.paintBackground(g, this)
        }
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // Nothing is painted unless the panel is hovered, pressed or focused.
        if (popState == ActionButtonComponent.NORMAL) return

        val r = Rectangle(size)

        // backgroundColor is null for hover or press while the host label is hidden, so no
        // background is drawn then.
        val color = backgroundColor ?: return

        // A copy of the Graphics is used so the rendering hints do not carry over to later
        // painting, and it is disposed in finally.
        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

            g2d.color = color
            g2d.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc))
        }
        finally {
            g2d.dispose()
        }
    }

    override fun updateUI() {
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
        }
        else {
            look?.updateUI()
        }
    }

    private fun updateToolTipText(description: @Nls String?) {
        // With IDE help tooltips turned off, a plain Swing tooltip is set on the panel instead.
        if (!UISettings.isIdeHelpTooltipEnabled()) {
            super.setToolTipText(description)
            return
        }

        // Any earlier HelpTooltip is removed first, so a null or empty description leaves no
        // tooltip installed.
        HelpTooltip.dispose(this)

        if (description == null || description.isEmpty()) return

        HelpTooltip().setDescription(description).installOn(this)
    }

    /**
     * For example, a right-click or a meta-modified click returns true, so neither press nor
     * release reaches the action.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        if (e.isMetaDown) return true
        return e.button != MouseEvent.BUTTON1
    }

    private fun performAction(e: MouseEvent) {
        val dataContext = DataManager.getInstance().getDataContext(this)
        val event: AnActionEvent = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
        // The action's update runs first, and the call returns early when that check fails;
        // enabled state is checked after it.
        if (!ActionUtil.lastUpdateAndCheckDumb(action, event, false)) return
        if (!isEnabled) return
        ActionUtil.performDumbAwareWithCallbacks(action, event, Runnable { actionPerformed(event) })

        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }

        // Refreshes the enclosing toolbar, if there is one, so other actions reflect any change
        // the action made.
        val toolbar = ActionToolbar.findToolbarBy(this)
        toolbar?.updateActionsImmediately()
    }

    private fun actionPerformed(event: AnActionEvent) {
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        // Events already consumed by Swing handling are ignored.
        if (e.isConsumed) return

        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress) return
                if (!isEnabled) return

                myMouseDown = true
                repaint()
            }
            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress) return
                if (!isEnabled) return

                myMouseDown = false
                // The action runs only if the pointer is still over the panel; pressing and then
                // dragging out clears myRollover through MOUSE_EXITED, which cancels the click.
                if (myRollover) {
                    performAction(e)
                }
                repaint()
            }
            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }
            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
        }
    }

    override fun getPreferredSize(): Dimension {
        // Width follows the laid-out labels, while height is fixed to the toolbar's minimum button
        // height.
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    /**
     * Checks run in order of precedence: hovered, pressed and enabled gives PUSHED; hovered and
     * enabled gives POPPED; otherwise focus gives SELECTED.
     */
    override fun getPopState(): Int {
        return if (myRollover && myMouseDown && isEnabled) {
            ActionButtonComponent.PUSHED
        }
        else if (myRollover && isEnabled) {
            ActionButtonComponent.POPPED
        }
        else if (isFocusOwner) {
            ActionButtonComponent.SELECTED
        }
        else {
            ActionButtonComponent.NORMAL
        }
    }

    private val backgroundColor: Color?
        get() {
            val state = popState
            // In any state other than PUSHED or POPPED, the named hover colour is used, falling
            // back to the foreground colour.
            if (state != ActionButtonComponent.PUSHED && state != ActionButtonComponent.POPPED) return JBColor.namedColor("MainToolbar.Dropdown.hoverBackground", JBColor.foreground())
            if (!_shouldShow) return null
            return getHeaderBackgroundColor(this, popState)
        }
}
