// Stand-in for the host platform's SkipDefaultValuesSerializationFilters: skips values equal to a new bean's.
package com.intellij.util.xmlb;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SkipDefaultValuesSerializationFilters implements SerializationFilter {
  private final Map<Class<?>, Object> defaults = new HashMap<>();

  @Override
  public boolean accepts(String name, Object value, Object bean) {
    Object defaultBean = defaults.computeIfAbsent(bean.getClass(), XmlSerializer::newInstance);
    return !Objects.equals(value, XmlSerializer.valueOf(defaultBean, name));
  }
}
