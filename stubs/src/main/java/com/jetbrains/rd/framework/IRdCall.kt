// Stand-in for the rd protocol library's IRdCall: a call answered by the other side of the protocol.
package com.jetbrains.rd.framework

interface IRdCall<TReq, TRes> {
  suspend fun startSuspending(request: TReq): TRes
}
