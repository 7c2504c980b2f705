package com.intellij.ide.ui.license;

import javax.swing.JPanel;

/** The options part of a session page. */
public class OptionPanel extends JPanel {
}
