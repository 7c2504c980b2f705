// Stand-in for the frontend client library's document binding: documents made on the frontend that the backend knows
// by an id, and the extensions (extra data) providers add to a document when it is bound.
@file:JvmName("FrontendDocumentsKt")

package com.jetbrains.rdclient.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Document
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

interface FrontendDocumentExtensionsProvider {
  fun getExtensions(document: Document): List<DocumentExtension>

  companion object {
    val EP_NAME: ExtensionPointName<FrontendDocumentExtensionsProvider> =
      ExtensionPointName.create("com.jetbrains.rdclient.documentExtensionsProvider")
  }
}

/** The documents of an application session that are bound to the backend, with their ids and extensions. */
class FrontendDocumentHost private constructor() {
  private val ids = Collections.synchronizedMap(WeakHashMap<Document, RdDocumentId>())
  private val extensions = Collections.synchronizedMap(WeakHashMap<Document, List<DocumentExtension>>())
  private val lastId = AtomicInteger()

  /** Gives the document an id and the extensions its providers add. */
  fun bindDocument(document: Document) {
    ids.computeIfAbsent(document) { RdDocumentId(lastId.incrementAndGet()) }
    extensions[document] = FrontendDocumentExtensionsProvider.EP_NAME.extensionList.flatMap { it.getExtensions(document) }
  }

  fun getDocumentId(document: Document): RdDocumentId? = ids[document]

  fun getExtensions(document: Document): List<DocumentExtension> = extensions[document].orEmpty()

  companion object {
    private val hosts = Collections.synchronizedMap(WeakHashMap<ClientAppSession, FrontendDocumentHost>())

    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendDocumentHost = hosts.computeIfAbsent(session) { FrontendDocumentHost() }
  }
}

/** The id the backend knows this document by, or null while it is not bound. */
fun Document.getDocumentId(project: Project): RdDocumentId? =
  FrontendDocumentHost.getInstance(ClientSessionsUtil.getCurrentSession(project).appSession).getDocumentId(this)
