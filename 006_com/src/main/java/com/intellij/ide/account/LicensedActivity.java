package com.intellij.ide.account;

import com.intellij.ide.coroutine.ActivityListener;
import com.intellij.ide.coroutine.BuildInfoSource;
import com.intellij.ide.coroutine.ClientSession;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.LicenseSource;
import com.intellij.ide.coroutine.session.LabelSource;
import com.intellij.ide.placeholder.SegmentedItem;
import com.jetbrains.rd.platform.codeWithMe.core.LicenseException;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * An activity that runs under a licence: the base of the feedback licence task and the action presenter. It is created
 * for a label source or a feedback context. Subclasses name some operations differently; an operation a subclass lacks
 * does nothing or is unsupported. There is no licence service here: a licence request is refused.
 */
public class LicensedActivity extends LicensingBase {
  private LabelSource labels;
  private FeedbackContext context;
  private final long key;

  /**
   * Only one of labels and context is set, by whichever constructor ran; the other stays null.
   */
  public LicensedActivity(LabelSource labels, long key) {
    this.labels = labels;
    this.key = key;
  }

  public LicensedActivity(FeedbackContext context, long key) {
    this.context = context;
    this.key = key;
  }

  /**
   * Every getter and factory on this base throws until a subclass overrides it. Callers must not
   * reach them on a plain LicensedActivity.
   */
  public BuildInfoSource toggleAction(long key) {
    throw new UnsupportedOperationException();
  }

  public LicenseSource getDelegate(long key) {
    throw new UnsupportedOperationException();
  }

  protected boolean isActive(long key) {
    throw new UnsupportedOperationException();
  }

  public LicenseSource getSessionInfo(long key) {
    throw new UnsupportedOperationException();
  }

  protected BuildInfoSource createStage(long key) {
    throw new UnsupportedOperationException();
  }

  protected ClientSession createSession(FileStore store, SegmentedItem item, ActivityListener listener, long key, String name) {
    throw new UnsupportedOperationException();
  }

  /**
   * The void operations do nothing by default, so calling them on this base has no effect.
   */
  public void dispatchListeners(short keyHigh, char keyMid, int keyLow, ActivityListener listener) {
  }

  protected void setActive(short keyHigh, char keyMid, int keyLow) {
  }

  protected void activate(long key) {
  }

  /** Requests the licence. No licence service answers here, so the request is refused. */
  public Deferred requestLicense(long key) {
    // Each call builds a new deferred with no parent job and fails it at once. Anyone awaiting the
    // result gets the LicenseException immediately, and no call is ever answered with a licence.
    CompletableDeferred<Object> refused = CompletableDeferredKt.CompletableDeferred(null);
    refused.completeExceptionally(new LicenseException());
    return refused;
  }

  protected void dispose(short keyHigh, char keyMid, int keyLow) {
  }
}
