package com.intellij.javaee.transport;

/** A configured host that files can be copied to. */
public interface TransportHost {
  TransportType getType();

  /**
   * TransportManager.findHost matches on this id; a null id never matches.
   */
  String getId();

  String getName();

  /** The settings of this host for the target, created on first use. */
  TransportHostTarget findOrCreateHostTarget(TransportTarget target);
}
