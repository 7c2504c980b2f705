// Stand-in for the JNA bindings of the native QUIC library (quiche): the functions the transport calls. The native
// library is not part of this build, so loading it fails and reports it missing.
package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;

public interface QuicheLibrary extends Library {
  Pointer quiche_config_new(int version);

  void quiche_config_set_max_idle_timeout(Pointer config, long millis);

  void quiche_config_set_initial_max_data(Pointer config, long bytes);

  void quiche_config_set_initial_max_stream_data_bidi_local(Pointer config, long bytes);

  void quiche_config_set_initial_max_stream_data_bidi_remote(Pointer config, long bytes);

  void quiche_config_set_initial_max_streams_bidi(Pointer config, long streams);

  int quiche_config_set_application_protos(Pointer config, byte[] protos, NativeSize protosLength);

  PointerByReference quiche_connect(String serverName, byte[] scid, NativeSize scidLength, Pointer local, NativeSize localLength,
                                    Pointer peer, NativeSize peerLength, Pointer config);

  long quiche_conn_timeout_as_millis(PointerByReference connection);

  long quiche_conn_timeout_as_nanos(PointerByReference connection);

  void quiche_conn_on_timeout(PointerByReference connection);

  long quiche_conn_recv(PointerByReference connection, ByteBuffer buffer, NativeSize length, quiche_recv_info info);

  long quiche_conn_send(PointerByReference connection, ByteBuffer out, NativeSize length, quiche_send_info info);

  byte quiche_conn_is_established(PointerByReference connection);

  byte quiche_conn_is_in_early_data(PointerByReference connection);

  byte quiche_conn_is_closed(PointerByReference connection);

  Pointer quiche_conn_readable(PointerByReference connection);

  byte quiche_stream_iter_next(Pointer iterator, LongByReference streamId);

  void quiche_stream_iter_free(Pointer iterator);

  long quiche_conn_stream_recv(PointerByReference connection, long streamId, ByteBuffer out, NativeSize length, ByteBuffer fin);

  long quiche_conn_stream_send(PointerByReference connection, long streamId, byte[] buffer, NativeSize length, byte fin);

  int quiche_conn_close(PointerByReference connection, byte app, long error, Pointer reason, NativeSize reasonLength);

  void quiche_conn_free(PointerByReference connection);
}
