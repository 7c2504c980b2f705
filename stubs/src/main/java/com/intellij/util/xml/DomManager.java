// Stand-in for the host platform's DomManager: the DOM model of XML files, read from the file's content through the
// DOM interface's getters (sub-tags, lists of sub-tags, attributes, values), and the listeners of DOM changes.
package com.intellij.util.xml;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DomManager {
  private static final Key<DomManager> KEY = Key.create("DomManager");
  private final List<DomEventListener> listeners = new CopyOnWriteArrayList<>();

  public static synchronized DomManager getDomManager(Project project) {
    DomManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new DomManager());
    return manager;
  }

  public void addDomEventListener(DomEventListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  /** The DOM of the file, read from its content; null when the file has no content that parses. */
  public <T extends DomElement> DomFileElement<T> getFileElement(com.intellij.psi.xml.XmlFile file, Class<T> aClass) {
    com.intellij.openapi.vfs.VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    if (virtualFile == null) return null;
    org.w3c.dom.Element root;
    // Reads the stored file bytes, so unsaved edits are missed; the platform's DOM follows the
    // PSI.
    try (java.io.InputStream in = virtualFile.getInputStream()) {
      javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      root = factory.newDocumentBuilder().parse(in).getDocumentElement();
    }
    catch (java.io.IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
      return null;
    }
    // Any file that parses gets a DOM of the class, whatever its root tag; the platform's needs a
    // matching registered description.
    T rootElement = Dom.create(aClass, root, null);
    return new DomFileElement<>() {
      @Override
      public T getRootElement() { return rootElement; }

      @Override
      public com.intellij.psi.xml.XmlFile getFile() { return file; }
    };
  }

  /** A DOM element over an XML element (null where the XML lacks it): a getter reads the sub-tag, sub-tags or attribute it names. */
  private record Dom(org.w3c.dom.Element element, String value) implements java.lang.reflect.InvocationHandler {
    @SuppressWarnings("unchecked")
    static <T> T create(Class<T> type, org.w3c.dom.Element element, String value) {
      return (T)java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new Dom(element, value));
    }

    @Override
    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
      switch (method.getName()) {
        case "equals" -> { return args[0] == proxy; }
        case "hashCode" -> { return System.identityHashCode(proxy); }
        case "toString" -> { return element == null ? "undefined" : element.getTagName(); }
        default -> { }
      }
      // The raw text, whatever T is; the platform converts it with the value's converter.
      if (method.getDeclaringClass() == GenericValue.class && method.getName().equals("getValue")) return value;
      if (method.isDefault()) return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
      if (method.getParameterCount() > 0 || !method.getName().startsWith("get")) return null;
      String name = xmlName(method);
      java.lang.reflect.Type type = method.getGenericReturnType();
      if (type instanceof java.lang.reflect.ParameterizedType list && list.getRawType() == java.util.List.class
          && list.getActualTypeArguments()[0] instanceof Class<?> itemType) {
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (org.w3c.dom.Element child : subTags(name)) items.add(create(itemType, child, text(child)));
        return items;
      }
      Class<?> returnType = method.getReturnType();
      if (!DomElement.class.isAssignableFrom(returnType)) return null;
      if (GenericAttributeValue.class.isAssignableFrom(returnType)) {
        String attribute = element == null || !element.hasAttribute(name) ? null : element.getAttribute(name);
        return create(returnType, element, attribute);
      }
      java.util.List<org.w3c.dom.Element> tags = subTags(name);
      org.w3c.dom.Element child = tags.isEmpty() ? null : tags.get(0);
      return create(returnType, child, child == null ? null : text(child));
    }

    private java.util.List<org.w3c.dom.Element> subTags(String name) {
      java.util.List<org.w3c.dom.Element> result = new java.util.ArrayList<>();
      if (element == null) return result;
      for (org.w3c.dom.Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
        if (node instanceof org.w3c.dom.Element child && name.equals(child.getLocalName())) result.add(child);
      }
      return result;
    }

    private static String text(org.w3c.dom.Element element) { return element.getTextContent().trim(); }

    /** The name an annotation gives, or the getter's name in XML form: getEjbName reads ejb-name, a list getCmpFields cmp-field. */
    private static String xmlName(java.lang.reflect.Method method) {
      if (method.isAnnotationPresent(SubTagList.class) && !method.getAnnotation(SubTagList.class).value().isEmpty()) {
        return method.getAnnotation(SubTagList.class).value();
      }
      if (method.isAnnotationPresent(Attribute.class) && !method.getAnnotation(Attribute.class).value().isEmpty()) {
        return method.getAnnotation(Attribute.class).value();
      }
      String name = method.getName().substring(3).replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase(java.util.Locale.ROOT);
      if (method.getReturnType() != java.util.List.class) return name;
      if (name.endsWith("ies")) return name.substring(0, name.length() - 3) + "y";
      if (name.matches(".*(s|x|ch|sh)es")) return name.substring(0, name.length() - 2);
      return name.endsWith("s") ? name.substring(0, name.length() - 1) : name;
    }
  }

  /** Tells the listeners that the element changed. */
  public void fireEvent(DomElement element) {
    for (DomEventListener listener : listeners) listener.eventOccured(element);
  }

  /** The DOM element of the tag; the stand-in host builds no DOM, so null. */
  public DomElement getDomElement(com.intellij.psi.xml.XmlTag tag) { return null; }

  /** The DOM description the file matches; the stand-in host registers none, so null. */
  public DomFileDescription<?> getDomFileDescription(com.intellij.psi.xml.XmlFile file) { return null; }
}
