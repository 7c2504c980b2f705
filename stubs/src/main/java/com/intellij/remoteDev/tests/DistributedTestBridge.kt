// Stand-in for the host platform's DistributedTestBridge: lets a distributed test wait until the protocol is in sync.
package com.intellij.remoteDev.tests

interface DistributedTestBridge {
  suspend fun syncProtocolEvents()
}
