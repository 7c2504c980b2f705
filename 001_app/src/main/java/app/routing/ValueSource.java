package app.routing;

import app.layout.extras.path.ValueProvider;
import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;

/**
 * Per-edge data handed to the split graph's path layout.
 */
public class ValueSource implements ValueProvider {
  private final EdgeSettingsMap values;

  public ValueSource(EdgeSettingsMap values) {
    this.values = values;
  }

  public ValueReader getValues() {
    // Returns the same map object, not a copy, so later edits stay visible.
    return values;
  }
}
