/*
 * Holds fixed-size working buffers: an 8-long chain, two-long counter and lengths arrays, 16-long
 * work and schedule arrays, and a 128-byte block with a write offset; the constructor only
 * allocates them and records the requested digest length.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.MemberLookup;

final class HashState {
  private final long[] chain = new long[8];
  private final long[] counter = new long[2];
  private final long[] lengths = new long[2];

  private boolean initialized;

  private final long[] workWords;
  private final long[] schedule;

  private final int version;

  private final byte[] block;
  private int blockOffset;

  private final int digestLength;

  HashState(long codeWithMe, int digestLength) {
    try {
      // The flag is cleared through MemberLookup, so a key that resolves to no usable field throws
      // from here via rethrow.
      MemberLookup.field(1985816964781790215L, codeWithMe).setBoolean(this, false);
      workWords = new long[16];
      schedule = new long[16];
      version = 2;
      block = new byte[128];
      this.digestLength = digestLength;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // rethrows checked exceptions of the reflective calls unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
