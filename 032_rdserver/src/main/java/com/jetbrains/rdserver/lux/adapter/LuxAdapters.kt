package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window

/** The adapter of a dialog that a client shows. */
class LuxDialogAdapter(lifetime: Lifetime, model: LxPanel, val dialog: Dialog) : LuxComponentAdapter(lifetime, model, dialog) {
  /**
   * Read from the dialog on every access, so a change of modality after binding is seen.
   */
  val isModal: Boolean get() = dialog.isModal
}

/** The adapter of a frame that a client shows. */
class LuxFrameAdapter(lifetime: Lifetime, model: LxPanel, frame: Frame) : LuxComponentAdapter(lifetime, model, frame)

/** The adapter of a panel of the host that a client shows in a window of its own. */
class LuxPanelAdapter(lifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(lifetime, model, window)
