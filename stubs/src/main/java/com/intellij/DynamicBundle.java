// Stand-in for the host platform's DynamicBundle: messages of a plug-in's resource bundle, formatted with MessageFormat.
package com.intellij;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.function.Supplier;

public class DynamicBundle {
  private final Class<?> bundleClass;
  private final String pathToBundle;
  private volatile ResourceBundle bundle;

  public DynamicBundle(Class<?> bundleClass, String pathToBundle) {
    this.bundleClass = bundleClass;
    this.pathToBundle = pathToBundle;
  }

  public String getMessage(String key, Object... params) {
    ResourceBundle resources = getResourceBundle();
    if (!resources.containsKey(key)) throw new MissingResourceException("no message " + key + " in " + pathToBundle, pathToBundle, key);
    String pattern = resources.getString(key);
    return params.length == 0 ? pattern : new MessageFormat(pattern, Locale.getDefault()).format(params);
  }

  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }

  public ResourceBundle getResourceBundle() {
    if (bundle == null) bundle = ResourceBundle.getBundle(pathToBundle, Locale.getDefault(), bundleClass.getClassLoader());
    return bundle;
  }

  public DynamicBundle(String pathToBundle) { this(DynamicBundle.class, pathToBundle); }

  public static ResourceBundle getBundle(String pathToBundle, Class<?> requestor) {
    return ResourceBundle.getBundle(pathToBundle.replace('/', '.'), Locale.ROOT, requestor.getClassLoader());
  }

  public boolean containsKey(String key) {
    try {
      return getResourceBundle().containsKey(key);
    }
    catch (MissingResourceException e) {
      return false;
    }
  }
}
