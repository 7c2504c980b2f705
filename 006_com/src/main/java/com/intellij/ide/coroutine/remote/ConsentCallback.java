package com.intellij.ide.coroutine.remote;

import com.intellij.ide.account.ConsentRequest;
import java.util.concurrent.CompletableFuture;

/** Completes a consent request's future when the request arrives. */
public class ConsentCallback {
  private final long key;
  private final CompletableFuture<ConsentRequest> future;

  /**
   * The future is shared with its creator, who sees the request when it completes.
   */
  public ConsentCallback(long key, CompletableFuture<ConsentRequest> future) {
    this.key = key;
    this.future = future;
  }
}
