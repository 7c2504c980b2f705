/*
 * Translates keys with Properties.getProperty, which also searches its defaults, and returns the
 * key itself when no value is found.
 */
package app.editor;

import java.util.Properties;

public class PropertiesResources extends StandardButtonFactory {

  private Properties properties;

  public PropertiesResources(Properties properties) {
    this.properties = properties;
  }

  public String translate(String key) {
    String title = properties.getProperty(key);
    if (title == null) {
      title = key;
    }
    return title;
  }

}
