// Stand-in for the host platform's LibrariesDownloadAssistant: reads the libraries of a framework version from a catalogue file.
package com.intellij.facet.frameworks;

import com.intellij.facet.ui.libraries.LibraryInfo;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class LibrariesDownloadAssistant {
  private LibrariesDownloadAssistant() { }

  /**
   * The libraries of the version in the catalogue at this URL:
   * {@code <version name="…"><library name="…"><url>…</url></library></version>}; none when the catalogue is missing.
   */
  public static LibraryInfo[] getLibraryInfos(URL catalogue, String versionId) {
    if (catalogue == null) return new LibraryInfo[0];
    List<LibraryInfo> result = new ArrayList<>();
    try (InputStream in = catalogue.openStream()) {
      Element root = new SAXBuilder().build(in).getRootElement();
      for (Object version : root.getChildren("version")) {
        if (!versionId.equals(((Element)version).getAttributeValue("name"))) continue;
        for (Object library : ((Element)version).getChildren("library")) {
          List<String> urls = new ArrayList<>();
          for (Object url : ((Element)library).getChildren("url")) urls.add(((Element)url).getTextTrim());
          result.add(new LibraryInfo(((Element)library).getAttributeValue("name"), urls.toArray(new String[0])));
        }
      }
    }
    catch (IOException | JDOMException e) {
      throw new IllegalStateException("cannot read " + catalogue, e);
    }
    return result.toArray(new LibraryInfo[0]);
  }
}
