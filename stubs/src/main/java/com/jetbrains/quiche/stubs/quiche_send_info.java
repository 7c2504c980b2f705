// Stand-in for the JNA binding of quiche's send info, laid over native memory that quiche fills.
package com.jetbrains.quiche.stubs;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.List;

public class quiche_send_info extends Structure {
  public byte[] from = new byte[128];
  public int from_len;
  public byte[] to = new byte[128];
  public int to_len;

  public quiche_send_info(Pointer memory) {
    super(memory);
  }

  @Override
  protected List<String> getFieldOrder() { return List.of("from", "from_len", "to", "to_len"); }
}
