package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

/** The query was cancelled on the host's side (its handler went away or the browser's queries were cancelled). */
internal class OurCancellationException(message: String?) : Exception(message)

/** The answer of a handler to a query of [browser], as a protocol response once the handler gave one. */
internal class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  /**
   * Completes once: after success, failure or cancel, later calls leave the first answer in place.
   */
  private val response = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    this.response.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    response.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  fun cancel(message: String?) {
    // Makes await throw OurCancellationException instead of returning a response.
    response.completeExceptionally(OurCancellationException(message))
  }

  suspend fun await(): RdCefQueryResponse = response.await()
}

/** The frame of the client's page, as the host's handlers see it. */
internal fun RdCefFrame.fromModel(): CefFrame {
  val model = this
  // A read-only view over the model: the frame's id, name and URL come straight from it.
  return object : CefFrame {
    override fun getIdentifier(): String = model.identifier
    override fun getName(): String? = model.name
    override fun getURL(): String? = model.url
  }
}
