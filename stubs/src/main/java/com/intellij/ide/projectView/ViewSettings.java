// Stand-in for the host platform's ViewSettings.
package com.intellij.ide.projectView;

public interface ViewSettings {

  ViewSettings DEFAULT = new ViewSettings() { };
}
