// Stand-in for the host platform's XmlSerializer: writes a bean's public fields and get/set properties of plain
// types as <option name="…" value="…"/> children and reads them back.
package com.intellij.util.xmlb;

import org.jdom.Element;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public final class XmlSerializer {
  private XmlSerializer() { }

  public static Element serialize(Object bean) {
    // The tag is always the class's simple name here, while the platform's serializer takes the
    // class's @Tag value first.
    Element element = new Element(bean.getClass().getSimpleName());
    serializeInto(bean, element);
    return element;
  }

  public static void serializeInto(Object bean, Element element) {
    serializeInto(bean, element, null);
  }

  public static void serializeInto(Object bean, Element element, SerializationFilter filter) {
    for (Map.Entry<String, Class<?>> property : properties(bean.getClass()).entrySet()) {
      Object value = valueOf(bean, property.getKey());
      if (filter != null && !filter.accepts(property.getKey(), value, bean)) continue;
      Element option = new Element("option").setAttribute("name", property.getKey());
      if (value != null) option.setAttribute("value", value instanceof Enum<?> e ? e.name() : value.toString());
      element.addContent(option);
    }
  }

  public static <T> T deserialize(Element element, Class<T> type) {
    T bean = type.cast(newInstance(type));
    deserializeInto(bean, element);
    return bean;
  }

  public static void deserializeInto(Object bean, Element element) {
    Map<String, Class<?>> properties = properties(bean.getClass());
    for (Object child : element.getChildren("option")) {
      Element option = (Element)child;
      String name = option.getAttributeValue("name");
      Class<?> type = properties.get(name);
      if (type == null) continue;
      set(bean, name, convert(option.getAttributeValue("value"), type));
    }
  }

  static Object newInstance(Class<?> type) {
    try {
      var constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + type, e);
    }
  }

  /** Public non-static, non-final fields and get/set pairs of plain types, by name. */
  private static Map<String, Class<?>> properties(Class<?> type) {
    // Annotations such as @Tag, @OptionTag, @Attribute and @Transient are ignored, and collections
    // and maps are left out, unlike the platform's serializer, which honours them.
    Map<String, Class<?>> result = new LinkedHashMap<>();
    for (Field field : type.getFields()) {
      int modifiers = field.getModifiers();
      if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && isPlain(field.getType())) {
        result.put(field.getName(), field.getType());
      }
    }
    for (Method getter : type.getMethods()) {
      String name = propertyName(getter);
      if (name == null || result.containsKey(name) || !isPlain(getter.getReturnType())) continue;
      if (setter(type, name, getter.getReturnType()) != null) result.put(name, getter.getReturnType());
    }
    return result;
  }

  private static String propertyName(Method method) {
    if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())) return null;
    String name = method.getName();
    String rest = name.startsWith("get") ? name.substring(3) : name.startsWith("is") && method.getReturnType() == boolean.class ? name.substring(2) : null;
    if (rest == null || rest.isEmpty() || name.equals("getClass")) return null;
    return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
  }

  private static Method setter(Class<?> type, String name, Class<?> valueType) {
    try {
      return type.getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), valueType);
    }
    catch (NoSuchMethodException e) {
      return null;
    }
  }

  private static boolean isPlain(Class<?> type) {
    return type.isPrimitive() || type == String.class || type.isEnum() || Number.class.isAssignableFrom(type) || type == Boolean.class;
  }

  static Object valueOf(Object bean, String name) {
    try {
      try {
        return bean.getClass().getField(name).get(bean);
      }
      catch (NoSuchFieldException e) {
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method getter;
        try {
          getter = bean.getClass().getMethod("get" + suffix);
        }
        catch (NoSuchMethodException notGet) {
          getter = bean.getClass().getMethod("is" + suffix);
        }
        return getter.invoke(bean);
      }
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot read " + name, e);
    }
  }

  private static void set(Object bean, String name, Object value) {
    try {
      try {
        bean.getClass().getField(name).set(bean, value);
      }
      catch (NoSuchFieldException e) {
        Class<?> type = properties(bean.getClass()).get(name);
        setter(bean.getClass(), name, type).invoke(bean, value);
      }
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot write " + name, e);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(String value, Class<?> type) {
    if (value == null) return type.isPrimitive() ? convert("0", type) : null;
    if (type == String.class) return value;
    if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
    if (type == int.class || type == Integer.class) return Integer.parseInt(value);
    if (type == long.class || type == Long.class) return Long.parseLong(value);
    if (type == double.class || type == Double.class) return Double.parseDouble(value);
    if (type == float.class || type == Float.class) return Float.parseFloat(value);
    if (type == short.class || type == Short.class) return Short.parseShort(value);
    if (type == byte.class || type == Byte.class) return Byte.parseByte(value);
    if (type == char.class || type == Character.class) return value.isEmpty() ? '\0' : value.charAt(0);
    if (type.isEnum()) return Enum.valueOf((Class<Enum>)type, value);
    throw new IllegalArgumentException("not a plain type: " + type);
  }
}
