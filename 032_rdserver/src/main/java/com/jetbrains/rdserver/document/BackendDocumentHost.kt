package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Told when a document starts or stops being kept in step with a client. */
interface BackendDocumentHostListener {
  fun documentSyncStarted(document: Document) {}
  fun documentSyncStopped(document: Document) {}
}

/** Keeps one document in step with a client while its lifetime lives. */
class DocumentSynchronizer(val document: Document, val documentLifetime: LifetimeDefinition) {
  /** The id that the client's models name the document by. */
  val documentId: Int = nextDocumentId.incrementAndGet()
}

/**
 * Shared by every host and session in the process, so document ids never repeat; the first one
 * given is 1.
 */
private val nextDocumentId = java.util.concurrent.atomic.AtomicInteger()

/** The documents that a client has open and that the host keeps in step with it. */
@Service
class BackendDocumentHost {
  private val synchronizers = ConcurrentHashMap<Document, DocumentSynchronizer>()
  private val listeners = CopyOnWriteArrayList<BackendDocumentHostListener>()

  fun tryGetSynchronizer(document: Document): DocumentSynchronizer? = synchronizers[document]

  /** Keeps [document] in step with the client for as long as [lifetime] lives. */
  fun synchronize(lifetime: Lifetime, document: Document): DocumentSynchronizer {
    val synchronizer = DocumentSynchronizer(document, lifetime.createNested())
    // A second call for the same document replaces the earlier synchronizer in the map, but the
    // earlier one stays alive until its own lifetime ends.
    synchronizers[document] = synchronizer
    // Listeners are called on the caller's thread, after the map already holds the new
    // synchronizer.
    listeners.forEach { it.documentSyncStarted(document) }
    synchronizer.documentLifetime.onTermination {
      // Removes the entry only if it is still this synchronizer, so ending a replaced one does not
      // drop its successor.
      synchronizers.remove(document, synchronizer)
      listeners.forEach { it.documentSyncStopped(document) }
    }
    return synchronizer
  }

  fun addListener(lifetime: Lifetime, listener: BackendDocumentHostListener) {
    // The copy-on-write list lets listeners be added or removed while a notification iterates over
    // it.
    listeners += listener
    lifetime.onTermination { listeners -= listener }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}
