/*
 * Project service that keeps the registered implementations of the extension point and replaces
 * the list whenever extensions are added or removed. Each change also increments a counter, which
 * is exposed as a ModificationTracker so that values cached against it are recomputed.
 */
package com.intellij.reactivestreams.implementations

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiFile
import java.util.concurrent.atomic.AtomicLong

@Service(Service.Level.PROJECT)
class ReactiveStreamsImplementationsManager(val project: Project) : Disposable {

  /**
   * Volatile, so that a list replaced by the change listener is seen by reading threads without
   * locking.
   */
  @Volatile
  private var epList: List<ReactiveStreamsImplementation>
  private val implementationsCounter = AtomicLong(0)

  val implementationsTracker: ModificationTracker

  init {
    // The listener is registered before the first read, so no extension change can slip in
    // between. Passing this as the parent disposable removes the listener when the service is
    // disposed.
    EP_NAME.addChangeListener(
      {
        epList = EP_NAME.extensionList
        implementationsCounter.incrementAndGet()
      },
      this
    )
    epList = EP_NAME.extensionList
    // Starts at 0 and rises by exactly one per extension change.
    implementationsTracker = ModificationTracker { implementationsCounter.get() }
  }

  /**
   * Filtered again on every call and not cached, so a project-availability change shows up at
   * once.
   */
  fun getAvailableImplementations(): Iterable<ReactiveStreamsImplementation> = epList.filter { it.isAvailable(project) }

  fun anyAvailableFor(file: PsiFile): Boolean = epList.any { it.isAvailableFor(file) }

  companion object {

    private val EP_NAME = ExtensionPointName.create<ReactiveStreamsImplementation>("com.intellij.reactivestreams.implementation")

    @JvmStatic
    fun getInstance(project: Project) = project.service<ReactiveStreamsImplementationsManager>()
  }

  /**
   * Empty; the service exists as a Disposable only so it can act as the listener's parent.
   */
  override fun dispose() {
  }
}
