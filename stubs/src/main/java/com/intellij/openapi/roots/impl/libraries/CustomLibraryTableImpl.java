// Stand-in for the host platform's custom library table: an in-memory table of one level, with listeners, a modifiable
// model and XML storage of names, roots, kinds and properties.
package com.intellij.openapi.roots.impl.libraries;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.CustomLibraryTable;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryProperties;
import com.intellij.openapi.roots.libraries.PersistentLibraryKind;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.xmlb.XmlSerializer;
import org.jdom.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomLibraryTableImpl implements CustomLibraryTable {
  private final String level;
  private final List<Library> libraries = new CopyOnWriteArrayList<>();
  private final List<Listener> listeners = new CopyOnWriteArrayList<>();

  public CustomLibraryTableImpl(String level) { this.level = level; }

  public String getTableLevel() { return level; }

  @Override
  public Library[] getLibraries() { return libraries.toArray(new Library[0]); }

  @Override
  public void addListener(Listener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  @Override
  public ModifiableModel getModifiableModel() {
    List<Library> current = new ArrayList<>(libraries);
    List<Library> added = new ArrayList<>();
    List<Library> removed = new ArrayList<>();
    ModifiableModel model = new ModifiableModel() {
      @Override
      public Library createLibrary(String name) { return createLibrary(name, null); }

      @Override
      public Library createLibrary(String name, PersistentLibraryKind<?> kind) {
        LibraryImpl library = new LibraryImpl(name, kind);
        added.add(library);
        current.add(library);
        return library;
      }

      @Override
      public void removeLibrary(Library library) {
        if (!added.remove(library)) removed.add(library);
        current.remove(library);
      }

      @Override
      public Iterator<Library> getLibraryIterator() { return new ArrayList<>(current).iterator(); }

      @Override
      public void commit() {
        for (Library library : removed) {
          for (Listener listener : listeners) listener.beforeLibraryRemoved(library);
          libraries.remove(library);
          library.dispose();
          for (Listener listener : listeners) listener.afterLibraryRemoved(library);
        }
        for (Library library : added) {
          libraries.add(library);
          for (Listener listener : listeners) listener.afterLibraryAdded(library);
        }
        added.clear();
        removed.clear();
      }

      @Override
      public void dispose() {
        // libraries created here and never committed are dropped with the model
        for (Library library : added) library.dispose();
      }
    };
    return model;
  }

  @Override
  public void readExternal(Element element) {
    libraries.clear();
    for (Object child : element.getChildren("library")) {
      Element libraryElement = (Element)child;
      LibraryImpl library = new LibraryImpl(libraryElement.getAttributeValue("name"),
                                            PersistentLibraryKind.findKind(libraryElement.getAttributeValue("type")));
      for (Object rootChild : libraryElement.getChildren("root")) {
        Element root = (Element)rootChild;
        // Any root type other than SOURCES, JAVADOC included, is read back as CLASSES.
        OrderRootType type = "SOURCES".equals(root.getAttributeValue("type")) ? OrderRootType.SOURCES : OrderRootType.CLASSES;
        library.getRoots().computeIfAbsent(type, __ -> new ArrayList<>()).add(root.getAttributeValue("url"));
      }
      Element propertiesElement = libraryElement.getChild("properties");
      LibraryProperties properties = library.getProperties();
      if (propertiesElement != null && properties != null && properties.getState() != null) {
        XmlSerializer.deserializeInto(properties.getState(), propertiesElement);
      }
      libraries.add(library);
    }
  }

  @Override
  public void writeExternal(Element element) {
    for (Library library : libraries) {
      Element libraryElement = new Element("library").setAttribute("name", library.getName());
      LibraryImpl impl = (LibraryImpl)library;
      if (impl.getKind() != null) libraryElement.setAttribute("type", impl.getKind().getKindId());
      impl.getRoots().forEach((type, urls) -> {
        for (String url : urls) libraryElement.addContent(new Element("root").setAttribute("type", type.name()).setAttribute("url", url));
      });
      if (impl.getProperties() != null && impl.getProperties().getState() != null) {
        Element propertiesElement = new Element("properties");
        XmlSerializer.serializeInto(impl.getProperties().getState(), propertiesElement);
        libraryElement.addContent(propertiesElement);
      }
      element.addContent(libraryElement);
    }
  }
}
