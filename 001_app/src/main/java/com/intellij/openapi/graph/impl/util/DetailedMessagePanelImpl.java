/*
 * Presents a ColorSwatchIcon as a DetailedMessagePanel, forwarding every call unchanged with
 * nothing wrapped or unwrapped.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.ColorSwatchIcon;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.DetailedMessagePanel;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class DetailedMessagePanelImpl extends GraphBase implements DetailedMessagePanel
{
  private final ColorSwatchIcon _delegee;

  public DetailedMessagePanelImpl(final ColorSwatchIcon delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public JPanel getJPanel(){
    // The delegee itself is returned without a cast, so ColorSwatchIcon must be a JPanel; changes
    // made to the returned panel act on the delegee directly.
    return _delegee;
  }

  public Exception getException(){
    return _delegee.getException();
  }

  public Throwable getThrowable(){
    return _delegee.getThrowable();
  }

  public String getShortText(){
    return _delegee.getShortText();
  }

  public String getLongText(){
    return _delegee.getLongText();
  }

  public String getTitle(){
    return _delegee.getTitle();
  }

  public boolean isDetailsShowing(){
    return _delegee.isDetailsShowing();
  }

  public void setDetailsShowing(boolean showing){
    _delegee.setDetailsShowing(showing);
  }

  /**
   * Parent, severity and details go to the delegee exactly as given; how the severity value is
   * interpreted is up to it.
   */
  public void show(Component parent, int severity, String details){
    _delegee.show(parent, severity, details);
  }

  public void addActionListener(ActionListener listener){
    // Listeners are registered on the delegee, so add and remove must be given the same listener
    // instance for removal to match.
    _delegee.addActionListener(listener);
  }

  public void removeActionListener(ActionListener listener){
    _delegee.removeActionListener(listener);
  }

  public int getMaxWidth(){
    return _delegee.getMaxWidth();
  }

  public void setMaxWidth(int maxWidth){
    // The width limit is kept by the delegee, so getMaxWidth returns whatever value it holds.
    _delegee.setMaxWidth(maxWidth);
  }
}
