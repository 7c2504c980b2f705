package app.routing;

import app.layout.extras.path.ValueProvider;
import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;

/**
 * The border info per edge handed to the split graph's path layout.
 */
public class BorderInfoSource implements ValueProvider {
  private final EdgeSettingsMap borderInfo;

  public BorderInfoSource(EdgeSettingsMap borderInfo) {
    this.borderInfo = borderInfo;
  }

  public ValueReader getValues() {
    // Returns the map object itself, so later changes to it reach the path layout.
    return borderInfo;
  }
}
