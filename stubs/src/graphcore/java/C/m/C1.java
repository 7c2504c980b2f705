// Stand-in for the graph library's absent core: the registry of object/string converters by class (ObjectStringConversionImpl).
package C.m;

import app.graph.ConverterFactory;
import app.graph.ValueConverter;

import java.util.HashMap;
import java.util.Map;

public class C1 {
  private static C1 instance;
  private final Map<Class, ValueConverter> converters = new HashMap<>();

  public void registerAsSingleton() { instance = this; }

  public void registerObjectStringConverter(Class type, ValueConverter converter) { converters.put(type, converter); }

  public ValueConverter removeObjectStringConverter(Class type) { return converters.remove(type); }

  /** The converter registered for the class or its nearest superclass. */
  public ValueConverter findObjectStringConverter(Class type) {
    for (Class c = type; c != null; c = c.getSuperclass()) {
      ValueConverter converter = converters.get(c);
      if (converter != null) return converter;
    }
    return null;
  }

  public Object convertToObject(String text, Class type) {
    ValueConverter converter = findObjectStringConverter(type);
    return (converter != null ? converter : ConverterFactory.getInstance()).parseObject(text, type);
  }

  public String convertToString(Object value, Class type) {
    ValueConverter converter = findObjectStringConverter(type);
    return (converter != null ? converter : ConverterFactory.getInstance()).formatObject(value, type);
  }
}
