package app.editor;

import javax.swing.filechooser.FileFilter;

/**
 * Where an item keeps its file chooser settings: the property key of its own chooser, the key of
 * a chooser method, and the filter of a new chooser. Implementations answer under one of the two
 * names of each.
 */
interface FileChooserDefinition {
  /**
   * Each pair calls its partner by default, so an implementation must override one name of each
   * pair, or the call recurses until the stack overflows.
   */
  default String getChooserKey() { return getDescription(); }
  default String getDescription() { return getChooserKey(); }

  default String getMethodKey() { return getExtension(); }
  default String getExtension() { return getMethodKey(); }

  default FileFilter getFileFilter(OptionItem item) { return createFilter(item); }
  default FileFilter createFilter(OptionItem item) { return getFileFilter(item); }
}
