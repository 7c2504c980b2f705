package com.intellij.kubernetes.util

import com.intellij.openapi.util.CheckedDisposable

/**
 * A disposable that knows whether it was disposed.
 */
open class KubernetesCheckedDisposable : CheckedDisposable {
  /**
   * Volatile, so isDisposed on any thread sees a dispose done on another.
   */
  @Volatile
  private var disposed = false

  override fun isDisposed(): Boolean = disposed

  override fun dispose() {
    // Set before doDispose, so subclass cleanup already sees isDisposed as true.
    disposed = true
    doDispose()
  }

  /** Releases what the subclass holds, once. */
  protected open fun doDispose() {}
}
