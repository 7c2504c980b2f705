// Stand-in for the host platform's console view (ConsoleViewImpl): keeps the text a process prints, line by line through its filters.
package com.intellij.execution.ui;

import com.intellij.execution.filters.Filter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.openapi.util.Key;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import java.util.ArrayList;
import java.util.List;

public class TextConsoleView implements ConsoleView {
  private final List<Filter> myFilters;
  private final StringBuilder myText = new StringBuilder();
  private final List<Filter.ResultItem> myLinks = new ArrayList<>();
  private final JTextArea myComponent = new JTextArea();

  public TextConsoleView(List<Filter> filters) { myFilters = filters; }

  @Override
  public void attachToProcess(ProcessHandler processHandler) {
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) { print(event.getText()); }
    });
  }

  /** Adds the text, and the links that the filters find in each of its lines. */
  public void print(String text) {
    for (String line : text.split("(?<=\n)")) {
      myText.append(line);
      for (Filter filter : myFilters) {
        Filter.Result result = filter.applyFilter(line, myText.length());
        if (result != null) myLinks.addAll(result.getResultItems());
      }
    }
    myComponent.setText(myText.toString());
  }

  public String getText() { return myText.toString(); }

  public List<Filter.ResultItem> getLinks() { return myLinks; }

  @Override
  public JComponent getComponent() { return myComponent; }
}
