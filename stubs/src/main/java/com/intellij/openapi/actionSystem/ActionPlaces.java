// Stand-in for the host platform's ActionPlaces.
package com.intellij.openapi.actionSystem;

public class ActionPlaces {
  public static final String GOTO_ACTION = "GoToAction";

  public static final String ACTION_SEARCH = "SearchEverywhere";

  /** The place of a popup menu shown from the given place. */
  public static String getActionGroupPopupPlace(String place) { return "popup@" + place; }

  public static final String TOOLBAR = "Toolbar";

  public static final String MAIN_TOOLBAR = "MainToolbar";
  public static final String INTENTION_MENU = "IntentionMenu";

  public static final String EDITOR_TOOLBAR = "EditorToolbar";
}
