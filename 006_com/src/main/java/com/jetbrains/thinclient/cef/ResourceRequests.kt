package com.jetbrains.thinclient.cef

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import org.cef.network.CefRequest

/** The browser's request as the protocol sends it. */
internal fun CefRequest.toModel(): RdCefRequest {
  val headers = HashMap<String, String>()
  // The request's headers are copied into [headers]. A HashMap holds one value per name.
  getHeaderMap(headers)
  return RdCefRequest(url, method, headers.map { (name, value) -> RdCefHeader(name, value) })
}

/** Starts [call] with [request] while [lifetime] lives; [handler] gets the result on [scheduler]. */
internal fun <TReq, TRes> startAndAdviseOn(call: RdCall<TReq, TRes>, lifetime: Lifetime, scheduler: IScheduler, request: TReq,
                                           handler: (RdTaskResult<TRes>) -> Unit) {
  // A null result is skipped. [handler] runs on [scheduler], not on the thread that completed the
  // call.
  call.start(lifetime, request).result.advise(lifetime) { result -> if (result != null) scheduler.queue { handler(result) } }
}
