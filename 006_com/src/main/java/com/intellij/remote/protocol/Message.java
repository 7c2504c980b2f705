package com.intellij.remote.protocol;

/** A datagram received by a transport: its bytes, the address it came from, and the key it was read under. */
public class Message {
  private final byte[] data;
  private final RemoteAddress sender;
  private final long key;

  /**
   * Stores the array as given, so later changes by the caller show through.
   */
  public Message(byte[] data, RemoteAddress sender, long key) {
    this.data = data;
    this.sender = sender;
    this.key = key;
  }
}
