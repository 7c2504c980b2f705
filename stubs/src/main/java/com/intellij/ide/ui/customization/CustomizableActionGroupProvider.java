// Stand-in for the host platform's CustomizableActionGroupProvider: offers action groups for the menus and toolbars settings.
package com.intellij.ide.ui.customization;

public abstract class CustomizableActionGroupProvider {
  public abstract void registerGroups(CustomizableActionGroupRegistrar registrar);

  public interface CustomizableActionGroupRegistrar {
    void addCustomizableActionGroup(String groupId, String groupTitle);
  }
}
