package com.intellij.ide.placeholder;

import com.intellij.ide.account.AccountSessionManager;
import com.intellij.ide.account.SessionInfo;
import com.intellij.ide.coroutine.ChannelHandler;
import com.intellij.ide.coroutine.ClientSession;
import com.intellij.ide.coroutine.FileStore;
import java.util.Collection;

/**
 * A licence session with its participants, owner, configuration and per-participant sessions; remote calls, handlers and
 * validation go through it. Implementations name some operations differently; an operation an implementation lacks does
 * nothing or is unsupported.
 */
public interface ClientSession2 extends ClientSession {
  /**
   * Queries throw UnsupportedOperationException by default; an implementation overrides only those
   * it supports.
   */
  default AccountSessionManager invokeRemote(long params) {
    throw new UnsupportedOperationException();
  }

  /**
   * The handler is chosen by a split key of short, char and int.
   */
  default DispatchBase resolveHandler(short serviceNameCode, char typeCode, int service) {
    throw new UnsupportedOperationException();
  }

  default String getDescription(long params) {
    throw new UnsupportedOperationException();
  }

  default FileStore currentUser(long key) {
    throw new UnsupportedOperationException();
  }

  default SegmentedItem getConfig(long key) {
    throw new UnsupportedOperationException();
  }

  default FileStore getOwner(long key) {
    throw new UnsupportedOperationException();
  }

  default Collection getParticipants(long key) {
    throw new UnsupportedOperationException();
  }

  /**
   * Split-key variants take the key as short, char and int, with the target store between the char
   * and the int.
   */
  default SessionInfo createSession(short keyHigh, char keyMid, FileStore target, int keyLow) {
    throw new UnsupportedOperationException();
  }

  default boolean hasParticipant(long key, FileStore target) {
    throw new UnsupportedOperationException();
  }

  default Collection getSessionsOf(FileStore target, long key) {
    throw new UnsupportedOperationException();
  }

  /**
   * joinSession and attach take the same arguments; the session picks the handler by its class.
   */
  default SessionInfo joinSession(FileStore target, long key, ChannelHandler handler) {
    throw new UnsupportedOperationException();
  }

  default String getDisplayName(FileStore target, long key) {
    throw new UnsupportedOperationException();
  }

  /**
   * Refresh and scheduling methods default to no-ops, so an implementation without them returns
   * silently.
   */
  default void refreshSessions(long key, FileStore target) {
  }

  default void scheduleValidation(boolean abort, short keyHigh, char keyMid, int keyLow) {
  }

  default FileStore getParticipant(long key) {
    throw new UnsupportedOperationException();
  }

  default SegmentedItem getContext(long key) {
    throw new UnsupportedOperationException();
  }

  /**
   * Same argument types and order as createSession.
   */
  default SessionInfo createSnapshot(short keyHigh, char keyMid, FileStore fileStore, int keyLow) {
    throw new UnsupportedOperationException();
  }

  default boolean isActive(long key, FileStore fileStore) {
    throw new UnsupportedOperationException();
  }

  default Collection getChannels(FileStore fileStore, long key) {
    throw new UnsupportedOperationException();
  }

  default String getName(FileStore fileStore, long key) {
    throw new UnsupportedOperationException();
  }

  default SessionInfo attach(FileStore fileStore, long key, ChannelHandler handler) {
    throw new UnsupportedOperationException();
  }

  /**
   * A no-op by default, unlike attach, which throws; detaching from an implementation without
   * attach is silent.
   */
  default void detach(long key, FileStore fileStore) {
  }

  default void scheduleRefresh(boolean force, short keyHigh, char keyMid, int keyLow) {
  }
}
