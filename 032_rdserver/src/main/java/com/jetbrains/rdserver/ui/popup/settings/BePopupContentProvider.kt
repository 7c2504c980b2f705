package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.rdserver.actions.ActionTimestamp

/** Shows popups' content on the client. */
class BePopupContentProvider {
  companion object {
    // The obfuscator's state array: nothing sets it.
    private var timestamps: Array<ActionTimestamp<*>?>? = null

    /**
     * Callers get null while the array is unassigned.
     */
    @JvmStatic
    fun getTimestamps(): Array<ActionTimestamp<*>?>? = timestamps
  }
}

/** The settings of a popup that a client shows. */
class BePopupSettings
