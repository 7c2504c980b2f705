package app.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A named section of an option handler: its items in order and its properties (title, state, descriptions). */
public class ItemConstants {
  public static final String TITLE_KEY = "OptionSection.title";
  public static final String STATE_KEY = "OptionSection.state";
  public static final String SHORT_DESCRIPTION_KEY = "OptionSection.shortDescription";

  private final String name;
  private final List items = new ArrayList();
  /**
   * A HashMap, so a missing key and a key set to null both read as null.
   */
  private final Map properties = new HashMap();

  public ItemConstants(String name) {
    this.name = name;
  }

  public String getText() {
    return name;
  }

  public int getItemCount() {
    return items.size();
  }

  /**
   * Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
   */
  public OptionItem getItem(int i) {
    return (OptionItem) items.get(i);
  }

  /**
   * Package-private: only this package fills a section, and items keep their insertion order.
   */
  void add(OptionItem item) {
    items.add(item);
  }

  public Object getProperty(String key) {
    return properties.get(key);
  }

  public void setProperty(String key, Object value) {
    properties.put(key, value);
  }
}
