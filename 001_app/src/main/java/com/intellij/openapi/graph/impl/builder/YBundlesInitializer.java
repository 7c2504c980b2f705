/*
 * Once per run, loads a resource bundle for each class in myClassesMap and stores it by reflection
 * into that class's declared ResourceBundle fields.
 */
package com.intellij.openapi.graph.impl.builder;

import app.editor.ResourceManager;
import app.view.PrintPreviewPanel;

import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;

public final class YBundlesInitializer {
  public static final AtomicBoolean OUR_IS_INITIALIZED = new AtomicBoolean(false);

  public static final Map<Class<?>, String> myClassesMap = new HashMap<>();
  
  private static final Logger LOG =  Logger.getInstance(YBundlesInitializer.class.getName());
  
  static {
    myClassesMap.put(ResourceManager.class, "OptionHandler");    
    myClassesMap.put(PrintPreviewPanel.class, "PrintPreviewPanel");    
  }
  
  private YBundlesInitializer() {}
  
  public static void init() {
    if (OUR_IS_INITIALIZED.get()) {
      return;
    }
    try {
      // Injects the resource bundle into every static ResourceBundle field of the mapped classes
      for (Class<?> key : myClassesMap.keySet()) {
        // The bundle name is the class's package plus the mapped name. For example,
        // ResourceManager in package app.editor gives app.editor.OptionHandler.
        final String bundleName = key.getPackage().getName() + "." + myClassesMap.get(key);
        Field[] declaredFields = key.getDeclaredFields();
        for (Field field : declaredFields) {
          if (field.getGenericType().equals(ResourceBundle.class)) {
            field.setAccessible(true);
            field.set(null, ResourceBundle.getBundle(bundleName));
          }
        }
      }
    }
    catch (Exception e) {
      // One try block wraps the whole loop, so the first exception stops injection for every class
      // not yet handled.
      LOG.error(e);
    }
    
    // The flag is set even after a logged failure, so later init calls do not retry a failed
    // injection.
    OUR_IS_INITIALIZED.set(true);
  }
}
