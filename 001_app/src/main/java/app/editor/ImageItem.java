package app.editor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** An option item whose value is an image (an ImageValue), picked from its images or browsed for. */
public class ImageItem extends ObjectOptionItem {
  /** The images the item offers. */
  public static final class Options {
    private final List items;

    Options(Collection items) {
      // A copy: later changes to the caller's collection never reach the options.
      this.items = new ArrayList(items);
    }

    /**
     * Returns the internal list, not a copy; changes through it change what the popup offers.
     */
    public Collection getItems() {
      return items;
    }
  }

  private final Options options;
  private final boolean browseAllowed;

  public ImageItem(String name, ImageValue value, Collection images, boolean browseAllowed) {
    super(name, value);
    this.options = new Options(images);
    this.browseAllowed = browseAllowed;
  }

  public Options getOptions() {
    return options;
  }

  public boolean isBrowseAllowed() {
    return browseAllowed;
  }
}
