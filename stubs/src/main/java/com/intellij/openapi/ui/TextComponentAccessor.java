// Stand-in for the host platform's TextComponentAccessor.
package com.intellij.openapi.ui;

import javax.swing.JTextField;

public interface TextComponentAccessor<T extends java.awt.Component> {
  TextComponentAccessor<JTextField> TEXT_FIELD_WHOLE_TEXT = new TextComponentAccessor<>() {
    @Override
    public String getText(JTextField component) { return component.getText(); }

    @Override
    public void setText(JTextField component, String text) { component.setText(text); }
  };

  String getText(T component);

  void setText(T component, String text);
}
