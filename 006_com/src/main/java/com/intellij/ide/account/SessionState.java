package com.intellij.ide.account;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.eventlog.remote.SessionHandle;
import com.intellij.ide.placeholder.ClientSession2;

/**
 * The account state of a usage-log session, as the subscription pages ask it. No account service answers here: no
 * store has an account reference or a subscription.
 */
public class SessionState implements ClientSession2 {
  private final long key;
  private final SessionHandle session;

  /**
   * The session handle is stored, but no method here reads it.
   */
  public SessionState(long key, SessionHandle session) {
    this.key = key;
    this.session = session;
  }

  /** The account reference of the store's subscription; none. */
  public String getJbaReference(FileStore store, long key) {
    // The result is null for every store, and for a null store too.
    return null;
  }

  /** The store whose subscription applies to the current keymap; none. */
  public FileStore isSubscriptionOnCurrentlySelectedKeymap(long key) {
    // Callers always get null here and must handle having no store.
    return null;
  }

  /** Whether the store has a subscription; never. */
  public boolean hasSubscription(long key, FileStore store) {
    // The answer is false for any store, so any check built on it never finds a subscription.
    return false;
  }
}
