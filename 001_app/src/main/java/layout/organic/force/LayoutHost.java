package layout.organic.force;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic force layouter's extension host: the features, listeners and hooks added to it, and
 * the default edge length (read also from {@link #DEFAULT_LENGTH_KEY} per edge).
 */
public class LayoutHost {
  /**
   * String key, compared by equals, for a per-edge length.
   */
  public static final Object DEFAULT_LENGTH_KEY = "layout.organic.force.LayoutHost.DEFAULT_LENGTH_KEY";

  private final double defaultLength;
  /**
   * Kept in insertion order; a feature added twice is kept twice.
   */
  private final List<Object> features = new ArrayList<>();
  private final List<FixedGroupListener> listeners = new ArrayList<>();
  private final List<FixedGroupNodeHook> hooks = new ArrayList<>();
  private final List<Class> fields = new ArrayList<>();

  public LayoutHost(double defaultLength) {
    this.defaultLength = defaultLength;
  }

  public double getDefaultLength() {
    return defaultLength;
  }

  public void addFeature(GroupingFeature feature) {
    features.add(feature);
  }

  public void addListener(FixedGroupListener listener) {
    listeners.add(listener);
  }

  public void addHook(FixedGroupNodeHook hook) {
    hooks.add(hook);
  }

  /**
   * Package-private, so fields come in through BaseField.register.
   */
  void addField(Class type) {
    fields.add(type);
  }

  /**
   * Returns the live list rather than a copy, so changes to it show in the host. The other getters
   * do the same.
   */
  public List<Object> getFeatures() {
    return features;
  }

  public List<FixedGroupListener> getListeners() {
    return listeners;
  }

  public List<FixedGroupNodeHook> getHooks() {
    return hooks;
  }

  public List<Class> getFields() {
    return fields;
  }
}
