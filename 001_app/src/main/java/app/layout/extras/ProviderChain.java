package app.layout.extras;

import app.reflect.ValueReader;

/**
 * A primary data provider with a fallback, and a primary boolean provider with its fallback.
 */
public class ProviderChain {
  private final ValueReader primary;
  private final ValueReader fallback;
  private final ValueReader primaryFlags;
  private final ValueReader fallbackFlags;

  /**
   * Any of the four readers may be null. They are stored as given and read only through the static
   * accessors below.
   */
  public ProviderChain(ValueReader primary, ValueReader fallback, ValueReader primaryFlags, ValueReader fallbackFlags) {
    this.primary = primary;
    this.fallback = fallback;
    this.primaryFlags = primaryFlags;
    this.fallbackFlags = fallbackFlags;
  }

  public static ValueReader primary(ProviderChain c) { return c.primary; }
  public static ValueReader fallback(ProviderChain c) { return c.fallback; }
  public static ValueReader primaryFlags(ProviderChain c) { return c.primaryFlags; }
  public static ValueReader fallbackFlags(ProviderChain c) { return c.fallbackFlags; }
}
