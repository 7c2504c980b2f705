// Stand-in for the host platform's bridges between disposables and rd lifetimes.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A lifetime that ends when this disposable is disposed. */
fun Disposable.createLifetime(): LifetimeDefinition {
  val lifetime = LifetimeDefinition()
  Disposer.register(this) { lifetime.terminate() }
  return lifetime
}

/** A disposable that is disposed when this lifetime ends. */
fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val disposable = Disposer.newDisposable(debugName)
  onTermination { Disposer.dispose(disposable) }
  return disposable
}

/** A lifetime that ends when the project is disposed (or earlier, when its owner ends it). */
fun com.intellij.openapi.project.Project.defineNestedLifetime(): LifetimeDefinition = createLifetime()

/** A lifetime that ends when this disposable is disposed. */
fun com.intellij.openapi.Disposable.defineNestedLifetime(): LifetimeDefinition = createLifetime()
