package app.layout.extras;

import app.reflect.ValueReader;

/**
 * A primary data provider with a fallback, and the flags each gives.
 */
public class ProviderChain {
  private final ValueReader primary;
  private final ValueReader fallback;
  private final boolean primaryFlags;
  private final boolean fallbackFlags;

  public ProviderChain(ValueReader primary, ValueReader fallback, boolean primaryFlags, boolean fallbackFlags) {
    this.primary = primary;
    this.fallback = fallback;
    this.primaryFlags = primaryFlags;
    this.fallbackFlags = fallbackFlags;
  }

  public static ValueReader primary(ProviderChain c) { return c.primary; }
  public static ValueReader fallback(ProviderChain c) { return c.fallback; }
  public static boolean primaryFlags(ProviderChain c) { return c.primaryFlags; }
  public static boolean fallbackFlags(ProviderChain c) { return c.fallbackFlags; }
}
