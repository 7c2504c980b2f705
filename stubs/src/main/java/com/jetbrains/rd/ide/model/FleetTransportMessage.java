// Stand-in for the rd protocol model's FleetTransportMessage: an RPC transport message carried over the rd protocol.
package com.jetbrains.rd.ide.model;

import fleet.rpc.core.TransportMessage;

public class FleetTransportMessage {
  private final TransportMessage message;

  public FleetTransportMessage(TransportMessage message) { this.message = message; }

  public TransportMessage getMessage() { return message; }
}
