package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window
import javax.swing.JDialog
import javax.swing.RootPaneContainer
import javax.swing.JWindow

/** A host window that a client shows through its adapter. */
interface LuxWindowWithAdapter {
  val adapter: LuxComponentAdapter
}

/** A window that hosts a panel of the host for a client. */
interface LuxHostPanel : LuxWindowWithAdapter, RootPaneContainer {
  override val adapter: LuxPanelAdapter
}

/** A dialog that hosts [component] (taken from [originalParent]) for a client; the client or the host lays it out. */
class LuxHostPanelDialog(lifetime: Lifetime, owner: Window?, component: Component, val originalParent: Container?,
                         val layoutSource: LuxLayoutSource) : JDialog(owner as? Frame ?: owner as? Dialog), LuxHostPanel {
  override val adapter: LuxPanelAdapter

  init {
    // The component is added before the adapter is made, so the window already holds it when the
    // adapter binds.
    contentPane.add(component, BorderLayout.CENTER)
    // The panel is named after the class and identity hash, for example
    // "LuxHostPanelDialog@1b6d3586".
    adapter = LuxPanelAdapter(lifetime, LxPanel(javaClass.simpleName + "@" + System.identityHashCode(this)), this)
  }
}

/** A window that hosts [component] (taken from [originalParent]) for a client; the client or the host lays it out. */
class LuxHostPanelWindow(lifetime: Lifetime, owner: Window?, component: Component, val originalParent: Container?,
                         val layoutSource: LuxLayoutSource) : JWindow(owner), LuxHostPanel {
  override val adapter: LuxPanelAdapter

  init {
    // This is the same order as in the dialog: the component first, then the adapter.
    contentPane.add(component, BorderLayout.CENTER)
    adapter = LuxPanelAdapter(lifetime, LxPanel(javaClass.simpleName + "@" + System.identityHashCode(this)), this)
  }
}
