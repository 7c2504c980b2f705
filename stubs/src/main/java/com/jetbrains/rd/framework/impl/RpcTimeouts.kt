// Stand-in for the rd library's RpcTimeouts: how long a synchronous call waits for its answer.
package com.jetbrains.rd.framework.impl

class RpcTimeouts(val warnAwaitTimeMs: Long, val errorAwaitTimeMs: Long) {
  companion object {
    val default = RpcTimeouts(200, 3000)
  }
}
