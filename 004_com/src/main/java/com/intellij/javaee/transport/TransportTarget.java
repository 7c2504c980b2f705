package com.intellij.javaee.transport;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Where something is copied to: one host target per host. */
public class TransportTarget {
  /**
   * Keeps insertion order and holds one target per host id; a later set replaces the earlier one.
   */
  private final Map<String, TransportHostTarget> myHostTargets = new LinkedHashMap<>();

  public @Nullable TransportHostTarget getHostTarget(String hostId) {
    return myHostTargets.get(hostId);
  }

  public void setHostTarget(String hostId, TransportHostTarget hostTarget) {
    myHostTargets.put(hostId, hostTarget);
  }
}
