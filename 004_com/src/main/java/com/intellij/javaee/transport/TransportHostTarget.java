package com.intellij.javaee.transport;

/** The settings of one target on one host, such as the folder the files go to. */
public abstract class TransportHostTarget {
  /**
   * Null until setHostId is called. TransportHostTargetManager sets it on creation.
   */
  private String myHostId;

  public String getHostId() {
    return myHostId;
  }

  public void setHostId(String hostId) {
    myHostId = hostId;
  }
}
