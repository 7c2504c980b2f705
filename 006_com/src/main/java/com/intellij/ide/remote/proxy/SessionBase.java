package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.OptionsSource;

/** A remote model bound to a store and a session, with its invoker; the base of the session bridges and controllers. */
public abstract class SessionBase extends RemoteModelProxy {
  private final FileStore store;
  private final ClientSession2 session;
  private final RemoteInvoker invoker;

  public SessionBase(FileStore store, long key, ClientSession2 session, RemoteInvoker invoker, OptionsSource options) {
    super(options, key);
    this.store = store;
    this.session = session;
    this.invoker = invoker;
  }

  /** Schedules the model's reload task; nothing to do by default. */
  public void scheduleTask(long cacheKey) {
  }

  /** Opens a range of updates; nothing to do by default. */
  public void openRange(short protocolId, char lifetimeId, int entityId) {
  }

  /** Closes a range of updates; nothing to do by default. */
  public void closeRange(short protocolId, char lifetimeId, int entityId) {
  }

  /** Called once the model's content is loaded; nothing more to do by default. */
  public void notifyLoaded(long key) {
  }
}
