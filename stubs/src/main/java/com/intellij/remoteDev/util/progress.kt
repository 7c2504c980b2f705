// Stand-in for the remote-development progress helper: a part of a progress bar as a progress indicator of its own.
package com.intellij.remoteDev.util

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator

/** A progress indicator whose 0..1 fills [size] of this one, from where this one is now. */
fun ProgressIndicator.createSubProgress(size: Double): ProgressIndicator {
  val parent = this
  val start = parent.fraction
  return object : EmptyProgressIndicator() {
    override fun setFraction(fraction: Double) {
      super.setFraction(fraction)
      parent.fraction = start + size * fraction
    }

    override fun setText(text: String?) {
      super.setText(text)
      parent.text = text
    }

    override fun isCanceled(): Boolean = parent.isCanceled
  }
}
