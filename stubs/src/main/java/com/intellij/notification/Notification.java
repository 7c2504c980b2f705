// Stand-in for the host platform's Notification.
package com.intellij.notification;

public class Notification {
  private static final java.util.List<Notification> SHOWN = new java.util.concurrent.CopyOnWriteArrayList<>();

  private final String myGroupId;
  private final String myTitle;
  private final String myContent;
  private final NotificationType myType;
  private final java.util.List<com.intellij.openapi.actionSystem.AnAction> myActions = new java.util.ArrayList<>();
  private volatile boolean myExpired;

  public Notification(String groupId, String title, String content, NotificationType type) {
    myGroupId = groupId;
    myTitle = title;
    myContent = content;
    myType = type;
  }

  public Notification(String groupId, String content, NotificationType type) { this(groupId, "", content, type); }

  private String myToolWindowId;

  public Notification setToolWindowId(String toolWindowId) {
    myToolWindowId = toolWindowId;
    return this;
  }

  public String getToolWindowId() { return myToolWindowId; }

  private String myDisplayId;

  /** The id that tells this kind of notification apart in the usage statistics. */
  public Notification setDisplayId(String displayId) {
    myDisplayId = displayId;
    return this;
  }

  public String getDisplayId() { return myDisplayId; }

  public String getGroupId() { return myGroupId; }

  public String getTitle() { return myTitle; }

  public String getContent() { return myContent; }

  private String mySubtitle;

  public Notification setSubtitle(String subtitle) {
    mySubtitle = subtitle;
    return this;
  }

  public String getSubtitle() { return mySubtitle; }

  public NotificationType getType() { return myType; }

  public java.util.List<com.intellij.openapi.actionSystem.AnAction> getActions() { return myActions; }

  public Notification addAction(com.intellij.openapi.actionSystem.AnAction action) {
    myActions.add(action);
    return this;
  }

  public Notification addActions(java.util.Collection<? extends com.intellij.openapi.actionSystem.AnAction> actions) {
    myActions.addAll(actions);
    return this;
  }

  /** Shows the notification: the stand-in host keeps it among the shown ones and logs it. */
  public void notify(com.intellij.openapi.project.Project project) {
    // The project is ignored here; the platform shows the notification in that project's window.
    SHOWN.add(this);
    com.intellij.openapi.diagnostic.Logger.getInstance(Notification.class).info(myType + " [" + myGroupId + "] " + myTitle + ": " + myContent);
  }

  private final java.util.List<Runnable> myWhenExpired = new java.util.concurrent.CopyOnWriteArrayList<>();

  public void expire() {
    if (myExpired) return;
    myExpired = true;
    SHOWN.remove(this);
    myWhenExpired.forEach(Runnable::run);
  }

  /** Runs [whenExpired] once the notification expires. */
  public void whenExpired(Runnable whenExpired) { myWhenExpired.add(whenExpired); }

  public boolean isExpired() { return myExpired; }

  /** The notifications shown and not expired. */
  public static java.util.List<Notification> getShown() { return SHOWN; }
}
