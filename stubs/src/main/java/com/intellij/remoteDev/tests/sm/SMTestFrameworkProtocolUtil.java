// Stand-in for the host platform's SMTestFrameworkProtocolUtil: the location url of a test as it crosses the protocol.
package com.intellij.remoteDev.tests.sm;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class SMTestFrameworkProtocolUtil {
  private SMTestFrameworkProtocolUtil() { }

  /** The url as the test framework wrote it, or null when there is none or it is not a well-formed encoded url. */
  public static String decodeLocationUrl(String encoded) {
    if (encoded == null) return null;
    try {
      return URLDecoder.decode(encoded, StandardCharsets.UTF_8);
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }
}
