/*
 * Describes a custom library table that holds application server libraries, identified by a fixed
 * level key and shown with a presentation shared from ApplicationServersManagerImpl. A static
 * helper walks any library iterator and picks out the libraries whose framework properties name a
 * given server, pairing each with those properties.
 */
package com.intellij.javaee.appServers.integration.impl;

import com.intellij.javaee.appServers.utils.library.AppServerFrameworkLibraryProperties;
import com.intellij.openapi.roots.impl.libraries.LibraryEx;
import com.intellij.openapi.roots.libraries.CustomLibraryTableDescription;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryProperties;
import com.intellij.openapi.roots.libraries.LibraryTablePresentation;
import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class AppServersLibraryTableDescription implements CustomLibraryTableDescription {

  @Override
  public @NotNull String getTableLevel() {
    // This key identifies the table level, so changing it points the table at a different level.
    return "application_server_libraries";
  }

  @Override
  public @NotNull LibraryTablePresentation getPresentation() {
    return ApplicationServersManagerImpl.APP_SERVER_LIBRARY_TABLE_PRESENTATION;
  }

  public static @NotNull List<Pair<Library, AppServerFrameworkLibraryProperties>> getApplicationServerFrameworkLibraries(
    final @NotNull String appServerName, Iterator<Library> libraryIterator) {
    List<Pair<Library, AppServerFrameworkLibraryProperties>> list = new ArrayList<>();
    while (libraryIterator.hasNext()) {
      // Every library the iterator yields must be a LibraryEx; any other type makes the cast throw
      // ClassCastException.
      final LibraryEx library = (LibraryEx) libraryIterator.next();
      final LibraryProperties properties = library.getProperties();
      // A library with no properties or other properties fails this test and is skipped.
      if (properties instanceof AppServerFrameworkLibraryProperties) {
        final AppServerFrameworkLibraryProperties libraryProperties = (AppServerFrameworkLibraryProperties)properties;
        // Calling equals on the non-null argument means a null server name just fails to match.
        if (appServerName.equals(libraryProperties.getServerName())) {
          list.add(Pair.create(library, libraryProperties));
        }
      }
    }
    // The iterator is fully consumed, and the list is empty when nothing matches.
    return list;
  }
}
