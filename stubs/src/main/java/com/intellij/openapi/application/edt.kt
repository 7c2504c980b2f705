// Stand-in for the host platform's EDT helpers: running on the event dispatch thread, and the write-intent lock there.
package com.intellij.openapi.application

import javax.swing.SwingUtilities

fun runInEdt(runnable: () -> Unit) {
  if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
}

/** Runs [action] under the write-intent lock, which the stand-in host's event dispatch thread always has. */
fun <T> writeIntentReadAction(action: () -> T): T = action()
