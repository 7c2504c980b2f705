package app.editor;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import javax.swing.filechooser.FileFilter;

/**
 * How the image popup of a kind of item works: the values it offers, how a browsed file becomes a
 * value, and the property keys of the item's settings. The two implementations answer under
 * different names; each pair below is one setting.
 */
interface ImageOptions extends FileChooserDefinition {
  Collection getItems(OptionItem item);

  /**
   * Each default only forwards to its partner, so an implementation must override one of load and
   * loadOption.
   */
  default UrlValue load(OptionItem item, URL url) throws IOException { return loadOption(item, url); }
  default UrlValue loadOption(OptionItem item, URL url) throws IOException { return load(item, url); }

  /**
   * Every key setting below follows the same rule: override one of its forwarding pair. For the
   * renderer key, that is rendererKey or getListCellRendererKey. A pair left without an override
   * keeps calling back and forth.
   */
  default String getRendererKey() { return rendererKey(); }
  default String rendererKey() { return getListCellRendererKey(); }
  default String getListCellRendererKey() { return rendererKey(); }

  default String getBrowseKey() { return allowBrowseKey(); }
  default String allowBrowseKey() { return getAllowBrowseKey(); }
  default String getAllowBrowseKey() { return allowBrowseKey(); }

  default String getNoImageKey() { return allowEmptyImageKey(); }
  default String allowEmptyImageKey() { return getAllowEmptyIconKey(); }
  default String getAllowEmptyIconKey() { return allowEmptyImageKey(); }

  default String getNoImageValueKey() { return emptyImageValueKey(); }
  default String emptyImageValueKey() { return getEmptyIconValueKey(); }
  default String getEmptyIconValueKey() { return emptyImageValueKey(); }

  default String getChooserKey() { return fileChooserKey(); }
  default String fileChooserKey() { return getFileChooserKey(); }
  default String getFileChooserKey() { return fileChooserKey(); }

  default String getMethodKey() { return fileChooserMethodKey(); }
  default String fileChooserMethodKey() { return getCustomFileChooserMethodKey(); }
  default String getCustomFileChooserMethodKey() { return fileChooserMethodKey(); }

  /**
   * Override one of the two filter methods as well; neither default answers on its own.
   */
  default FileFilter getFileFilter(OptionItem item) { return getCustomFileFilter(item); }
  default FileFilter getCustomFileFilter(OptionItem item) { return getFileFilter(item); }
}
