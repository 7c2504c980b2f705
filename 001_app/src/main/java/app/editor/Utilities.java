package app.editor;

/**
 * Static-only holder; not instantiable.
 */
final class Utilities {

  private Utilities() {
  }

}
