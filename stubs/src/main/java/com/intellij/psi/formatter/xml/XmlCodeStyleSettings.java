// Stand-in for the XML plug-in's XmlCodeStyleSettings: the XML code style options.
package com.intellij.psi.formatter.xml;

import com.intellij.psi.codeStyle.CustomCodeStyleSettings;

public class XmlCodeStyleSettings extends CustomCodeStyleSettings {
  public int XML_ATTRIBUTE_WRAP = 1;
}
