package com.intellij.proxy;

import com.intellij.ide.coroutine.remote.RemoteInvoker;

/**
 * A node of the account and licence model that the licence pages and stores pass around and cast. The subscription
 * pages also hand a node to a remote session proxy as its invoker.
 */
public interface Node extends RemoteInvoker {
}
