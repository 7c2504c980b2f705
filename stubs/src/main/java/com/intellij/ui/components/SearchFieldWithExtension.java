// Stand-in for the host platform's SearchFieldWithExtension.
package com.intellij.ui.components;

public class SearchFieldWithExtension extends javax.swing.JPanel {
  private final com.intellij.ui.SearchTextField searchField;

  public SearchFieldWithExtension() { this(new javax.swing.JPanel(), new com.intellij.ui.SearchTextField()); }

  /** The search field with [extension] (a toolbar, say) at its right end. */
  public SearchFieldWithExtension(javax.swing.JComponent extension, com.intellij.ui.SearchTextField searchField) {
    super(new java.awt.BorderLayout());
    this.searchField = searchField;
    add(searchField, java.awt.BorderLayout.CENTER);
    add(extension, java.awt.BorderLayout.EAST);
  }

  public javax.swing.JTextField getTextField() { return searchField.getTextEditor(); }
}
