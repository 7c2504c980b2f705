package app.editor;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;

/** An option item whose value is an icon (an IconResource), picked from its source or loaded from a URL. */
public class FileChooserSettings extends ObjectOptionItem {
  /** Where the icons come from. */
  public interface Source {
    /**
     * The icons offered for the user to pick from.
     */
    Collection getValues();

    /**
     * May fail with IOException while reading from the URL.
     */
    UrlValue loadValue(URL url) throws IOException;
  }

  private final Source source;
  /**
   * Whether the user may load an icon from a URL.
   */
  private final boolean allowsUrl;

  public FileChooserSettings(String name, IconResource value, Source source, boolean allowsUrl) {
    super(name, value);
    this.source = source;
    this.allowsUrl = allowsUrl;
  }

  public Source getSource() {
    return source;
  }

  public boolean allowsUrl() {
    return allowsUrl;
  }
}
