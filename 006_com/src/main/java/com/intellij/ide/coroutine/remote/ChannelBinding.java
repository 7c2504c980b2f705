package com.intellij.ide.coroutine.remote;

import com.intellij.ide.account.ChannelHandle;

/** Binds a remote session proxy to a consent channel it opened. */
public class ChannelBinding {
  private final RemoteSessionProxy proxy;
  private final ChannelHandle channel;

  /**
   * The channel is the one the proxy opened; both are kept unchecked.
   */
  public ChannelBinding(RemoteSessionProxy proxy, ChannelHandle channel) {
    this.proxy = proxy;
    this.channel = channel;
  }
}
