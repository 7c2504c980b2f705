// Stand-in for the host platform's SearchableOptionProcessor: collects the searchable options of settings pages.
package com.intellij.ide.ui.search;

import java.util.ArrayList;
import java.util.List;

public class SearchableOptionProcessor {
  /** One option: its text, path and hit, on the settings page with this id and name. */
  public record Option(String text, String path, String hit, String configurableId, String configurableDisplayName) { }

  private final List<Option> options = new ArrayList<>();

  public void addOptions(String text, String path, String hit, String configurableId, String configurableDisplayName,
                         boolean applyStemming) {
    // applyStemming is ignored here; the host stems the option's words when it is true.
    options.add(new Option(text, path, hit, configurableId, configurableDisplayName));
  }

  public List<Option> getOptions() { return options; }
}
