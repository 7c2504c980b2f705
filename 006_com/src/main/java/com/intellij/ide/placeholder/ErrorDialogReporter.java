package com.intellij.ide.placeholder;

import com.intellij.ide.account.ReflectiveInvocationException;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.RemoteResult;
import com.intellij.ide.session.LicenseKey;
import com.intellij.proxy.Node;

import java.util.List;

/**
 * The licence source of an action presenter: the licence dialogs of com.intellij.ide.Z.m.Q for a licence key, under the
 * names the licence activities call them by.
 */
public class ErrorDialogReporter extends com.intellij.ide.Z.m.Q {
  public ErrorDialogReporter(LicenseKey licenseKey, long key) {
    super(licenseKey, key);
  }

  @Override
  public RemoteResult fetchResult(FileStore store, boolean registerAfter, boolean refresh, long cacheKey) {
    return C(store, registerAfter, refresh, cacheKey);
  }

  @Override
  public boolean checkStore(FileStore store, boolean registerAfter, long cacheKey, boolean refresh) {
    return C(store, registerAfter, cacheKey, refresh);
  }

  @Override
  public void updateStore(FileStore store, long cacheKey, boolean registerAfter, boolean refresh) {
    C(store, cacheKey, registerAfter, refresh);
  }

  @Override
  public void resetStore(FileStore store, long cacheKey) {
    C(store, cacheKey);
  }

  @Override
  public void reportError(FileStore store, ReflectiveInvocationException err, long cacheKey) {
    C(store, err, cacheKey);
  }

  @Override
  public List listFor(FileStore store, long cacheKey, Node registerAfter) {
    return C(store, cacheKey, registerAfter);
  }

  @Override
  public String describe(long cacheKey, FileStore store, boolean registerAfter) {
    return Z(cacheKey, store, registerAfter);
  }

  @Override
  public String getText(FileStore store, long cacheKey, boolean registerAfter) {
    return C(store, cacheKey, registerAfter);
  }

  @Override
  public boolean isEnabled(long cacheKey) {
    return C(cacheKey);
  }
}
