// Stand-in for the host platform's DataSink.
package com.intellij.openapi.actionSystem;

public interface DataSink {
  /** Puts this value under the key. */
  <T> void set(DataKey<T> key, T data);

  /** Puts a value under the key that is computed only when asked for. */
  <T> void lazy(DataKey<T> key, java.util.function.Supplier<? extends T> data);

  /** Says that the key has no value here, so that no later provider is asked for it. */
  default <T> void lazyNull(DataKey<T> key) { lazy(key, () -> null); }

  /** Lets the provider put its data into this sink. */
  default void uiDataSnapshot(UiDataProvider provider) { provider.uiDataSnapshot(this); }

  /** Lets the provider put its data into the sink. */
  static void uiDataSnapshot(DataSink sink, Object provider) {
    if (provider instanceof UiDataProvider uiDataProvider) uiDataProvider.uiDataSnapshot(sink);
  }
}
