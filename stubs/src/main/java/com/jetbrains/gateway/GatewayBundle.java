// Stand-in for the remote-development launcher's message bundle; it has none of the launcher's texts, so a key stands for itself.
package com.jetbrains.gateway;


public final class GatewayBundle {
  private GatewayBundle() { }

  public static String message(String key, Object... params) {
    // Arguments are appended in brackets instead of being filled into placeholders, as a real
    // message bundle formats them.
    return params.length == 0 ? key : key + " " + java.util.Arrays.toString(params);
  }
}
