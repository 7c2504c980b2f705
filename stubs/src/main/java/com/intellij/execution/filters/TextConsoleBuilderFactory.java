// Stand-in for the host platform's TextConsoleBuilderFactory: makes console builders; the stand-in console keeps the text it prints.
package com.intellij.execution.filters;

import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.TextConsoleView;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class TextConsoleBuilderFactory {
  private static final TextConsoleBuilderFactory INSTANCE = new TextConsoleBuilderFactory();

  public static TextConsoleBuilderFactory getInstance() { return INSTANCE; }

  public TextConsoleBuilder createBuilder(Project project) {
    List<Filter> filters = new ArrayList<>();
    return new TextConsoleBuilder() {
      @Override
      public ConsoleView getConsole() { return new TextConsoleView(filters); }

      @Override
      public void addFilter(Filter filter) { filters.add(filter); }
    };
  }
}
