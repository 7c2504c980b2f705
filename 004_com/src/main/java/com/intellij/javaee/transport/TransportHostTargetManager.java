package com.intellij.javaee.transport;

/** Creates and keeps the host targets of one kind in their transport targets. */
public abstract class TransportHostTargetManager<T extends TransportHostTarget> {
  private final Class<T> myTargetClass;

  protected TransportHostTargetManager(Class<T> targetClass) {
    myTargetClass = targetClass;
  }

  /**
   * Must return a new target each time, because the caller stores it in the transport target.
   */
  protected abstract T createHostTarget();

  /** The target's settings for this host; new settings are made and kept when it has none of this kind. */
  public T findOrCreateHostTarget(String hostId, TransportTarget target) {
    TransportHostTarget existing = target.getHostTarget(hostId);
    // A target of another kind under this host id is replaced, not reused.
    if (myTargetClass.isInstance(existing)) return myTargetClass.cast(existing);
    T created = createHostTarget();
    // The id is set before storing, so a stored target always carries its host id.
    created.setHostId(hostId);
    target.setHostTarget(hostId, created);
    return created;
  }
}
