package app.editor;

import java.net.URL;

/**
 * Value object holding an optional URL.
 */
abstract class UrlValue {

  /**
   * May be null when the value has no URL.
   */
  final URL url;

  UrlValue(URL url) {
    this.url = url;
  }

  public URL getUrl() {
    return url;
  }

  abstract Object getValue();

  abstract boolean isEmpty();

  /** isEmpty under the name the grid renderer uses. */
  boolean isEmpty2() {
    return isEmpty();
  }

  boolean hasNoValue() {
    return isEmpty();
  }
}
