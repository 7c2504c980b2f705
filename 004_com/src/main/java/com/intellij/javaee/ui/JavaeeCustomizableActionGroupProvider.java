/*
 * Registers the view's popup menu group under a localized title, so users can customize that menu
 * in the IDE's settings.
 */
package com.intellij.javaee.ui;

import com.intellij.ide.ui.customization.CustomizableActionGroupProvider;
import com.intellij.openapi.keymap.KeyMapBundle;

final class JavaeeCustomizableActionGroupProvider extends CustomizableActionGroupProvider {

  @Override
  public void registerGroups(CustomizableActionGroupRegistrar registrar) {
    registrar.addCustomizableActionGroup("J2EEViewPopupMenu", KeyMapBundle.message("j2ee.view.popup.menu.title"));
  }

}
