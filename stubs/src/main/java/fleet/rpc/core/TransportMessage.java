// Stand-in for the RPC library's TransportMessage.
package fleet.rpc.core;

public interface TransportMessage {
}
