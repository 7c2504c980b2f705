package com.intellij.ide.ui.license;

import javax.swing.JPanel;

/** A custom panel of the onboarding dialog's popup group; created by reflection. */
public class PopupGroupComponent extends JPanel {
}
