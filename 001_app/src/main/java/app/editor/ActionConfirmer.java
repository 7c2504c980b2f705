package app.editor;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * An option handler: named option items in sections, added with typed add methods and read back by name. It can
 * show its items in a dialog for the user to confirm. The shared instance answers localized strings.
 */
public class ActionConfirmer {
  /**
   * Created on the first getInstance call and kept for the process.
   */
  private static ActionConfirmer instance;

  private final String name;
  /**
   * Insertion order is what confirm shows; a repeated key keeps its first position but maps to the
   * new item.
   */
  private final Map items = new LinkedHashMap();
  private final List sections = new ArrayList();
  /**
   * Kept so items added later also get every listener added earlier.
   */
  private final List listeners = new ArrayList();
  /**
   * The section new items go to; put creates one named after the handler when none is set.
   */
  private ItemConstants section;
  private BundleResources bundles;
  /** The least width of the editor built for this handler. */
  public int minWidth;

  public ActionConfirmer(String name) {
    this.name = name;
  }

  public static ActionConfirmer getInstance() {
    if (instance == null) {
      instance = new ActionConfirmer("Resources");
    }
    return instance;
  }

  public String getText() {
    return name;
  }

  // --- sections

  public ItemConstants useSection(String sectionName) {
    for (Iterator it = sections.iterator(); it.hasNext(); ) {
      ItemConstants s = (ItemConstants) it.next();
      // The first section with that name becomes current; otherwise a new one is added.
      if (s.getText().equals(sectionName)) {
        section = s;
        return s;
      }
    }
    return addSection(sectionName);
  }

  public ItemConstants addSection(String sectionName) {
    section = new ItemConstants(sectionName);
    sections.add(section);
    return section;
  }

  /**
   * Counts sections, not items.
   */
  public int getItemCount() {
    return sections.size();
  }

  public ItemConstants getItem(int i) {
    return (ItemConstants) sections.get(i);
  }

  public int getGroupCount() {
    return getItemCount();
  }

  public ItemConstants getGroup(int i) {
    return getItem(i);
  }

  /** The editors of the items that are fields of an editor panel (BindingContext applies its bindings to them). */
  public List getFields() {
    // Only editors that are FieldBase are listed; others are left out.
    List fields = new ArrayList();
    for (Iterator it = items.values().iterator(); it.hasNext(); ) {
      for (Iterator e = ((OptionItem) it.next()).getEditors().iterator(); e.hasNext(); ) {
        Object editor = e.next();
        if (editor instanceof FieldBase) fields.add(editor);
      }
    }
    return fields;
  }

  // --- adding items

  private OptionItem put(String key, OptionItem item) {
    if (section == null) {
      addSection(name);
    }
    items.put(key, item);
    section.add(item);
    // Listeners registered before the item existed are attached to it here.
    for (Iterator it = listeners.iterator(); it.hasNext(); ) {
      item.addListener((EditorListener) it.next());
    }
    return item;
  }

  public OptionItem add(String key, Object value) {
    return put(key, new ObjectOptionItem(key, value));
  }

  public OptionItem addBool(String key, Object value) {
    // Stored as a plain object item; the value is not checked to be a Boolean.
    return add(key, value);
  }

  public OptionItem putBoolean(String key, boolean value) {
    return add(key, Boolean.valueOf(value));
  }

  public OptionItem addInt(String key, int value) {
    return put(key, new IntOptionItem(key, value));
  }

  public OptionItem add(String key, int value, int min, int max) {
    return put(key, new IntOptionItem(key, value, min, max));
  }

  public OptionItem putInt(String key, int value, int min, int max) {
    return add(key, value, min, max);
  }

  public OptionItem addDouble(String key, Object value) {
    return add(key, value);
  }

  /** A double with bounds, kept as the MIN/MAX_VALUE properties. */
  public OptionItem addDouble(String key, double value, double min, double max) {
    // Bounds are stored only as properties; the value is not clamped or checked here.
    OptionItem item = add(key, Double.valueOf(value));
    item.setProperty(ItemProperties.MIN_VALUE, Double.valueOf(min));
    item.setProperty(ItemProperties.MAX_VALUE, Double.valueOf(max));
    return item;
  }

  public OptionItem addBoundedDouble(String key, double value, double min, double max) {
    return addDouble(key, value, min, max);
  }

  public ChoiceItem addEnum(String key, Object[] values, int index) {
    // index must lie within values; that element becomes the initial value.
    return (ChoiceItem) put(key, new ChoiceItem(key, values, values[index]));
  }

  public ChoiceItem addEnum(String key, Object[] values, Object value) {
    return (ChoiceItem) put(key, new ChoiceItem(key, values, value));
  }

  public ChoiceItem add(String key, Object[] values, int index) {
    return addEnum(key, values, index);
  }

  public ChoiceItem add(String key, Object[] values, Object value) {
    return addEnum(key, values, value);
  }

  // --- reading values

  public OptionItem findValueHost(String key) {
    return (OptionItem) items.get(key);
  }

  public Object get(String key) {
    OptionItem item = findValueHost(key);
    if (item == null) {
      // Unknown keys fail here, while getString falls back instead.
      throw new IllegalArgumentException("No such option: " + key);
    }
    return item.getValue();
  }

  public Object getValue(String key) {
    return get(key);
  }

  /** An option's value as text; a key that names no option is looked up in the resource bundles. */
  public String getString(String key) {
    OptionItem item = findValueHost(key);
    if (item != null) {
      Object v = item.getValue();
      // A null value gives null, not the text "null".
      return v == null ? null : v.toString();
    }
    // Without bundles the key itself is the text.
    return bundles != null ? bundles.translate(key) : key;
  }

  public boolean getBool(String key) {
    return ObjectUtils.toBoolean(get(key));
  }

  public boolean getBoolean(String key) {
    return getBool(key);
  }

  public int getInt(String key) {
    // The value must be a Number; a Double is truncated, so 2.9 gives 2.
    return ((Number) get(key)).intValue();
  }

  public double getDouble(String key) {
    return ((Number) get(key)).doubleValue();
  }

  // --- listeners, resources, dialog

  public void addListener(EditorListener l) {
    listeners.add(l);
    for (Iterator it = items.values().iterator(); it.hasNext(); ) {
      ((OptionItem) it.next()).addListener(l);
    }
  }

  public BundleResources getBundles() {
    return bundles;
  }

  public void setBundles(BundleResources bundles) {
    this.bundles = bundles;
  }

  /** Shows the items' editors in a dialog; true when the user confirms. Without a screen nothing is confirmed. */
  public boolean confirm(JFrame owner) {
    // Checked first, since building the dialog would fail without a display.
    if (GraphicsEnvironment.isHeadless()) {
      return false;
    }
    // Two columns: each item's key as label, then its editor, in insertion order.
    javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 4, 4));
    for (Iterator it = items.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry) it.next();
      panel.add(new javax.swing.JLabel((String) e.getKey()));
      panel.add(((OptionItem) e.getValue()).createEditor());
    }
    // Closing the dialog or choosing cancel counts as not confirmed.
    return JOptionPane.showConfirmDialog(owner, panel, name, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
  }

  /** Another name for {@link #getString(String)}. */
  public String translate(String key) {
    return getString(key);
  }

  /** Another name for {@link #getString(String)} (for GridCellRenderer). */
  public String getLabel(String key) {
    return getString(key);
  }
}
