// Stand-in for the RPC library's Transport: a two-way channel of messages.
package fleet.rpc.core;

public interface Transport<T> {
}
