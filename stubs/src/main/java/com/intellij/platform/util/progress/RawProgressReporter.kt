// Stand-in for the host platform's RawProgressReporter: reports the text and fraction of work done in a coroutine (the stand-in host shows nothing).
package com.intellij.platform.util.progress

interface RawProgressReporter {
  fun text(text: String?) {}

  fun details(details: String?) {}

  fun fraction(fraction: Double?) {}
}
