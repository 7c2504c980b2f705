// Stand-in for the host platform's StatusBar: the status bar of a project frame.
package com.intellij.openapi.wm;

public class StatusBar {
  private volatile String info;

  public void setInfo(String text) { info = text; }

  public String getInfo() { return info; }

  private final java.util.Map<String, StatusBarWidget> widgets = new java.util.concurrent.ConcurrentHashMap<>();
  private final java.util.Map<String, String> anchors = new java.util.concurrent.ConcurrentHashMap<>();
  private final java.util.List<StatusBarListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Adds the widget at the anchor and tells the listeners. */
  public void addWidget(StatusBarWidget widget, String anchor) {
    widgets.put(widget.ID(), widget);
    anchors.put(widget.ID(), anchor);
    for (StatusBarListener listener : listeners) listener.widgetAdded(widget, anchor);
  }

  public java.util.Collection<StatusBarWidget> getAllWidgets() { return widgets.values(); }

  public StatusBarWidget getWidget(String id) { return widgets.get(id); }

  public String getWidgetAnchor(String id) { return anchors.get(id); }

  /** Adds a listener until the disposable is disposed. */
  public void addListener(StatusBarListener listener, com.intellij.openapi.Disposable parentDisposable) {
    listeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }
}
