// Stand-in for the host platform's EmptyProgressIndicator.
package com.intellij.openapi.progress;

public class EmptyProgressIndicator implements StandardProgressIndicator {
  private volatile String myText;
  private volatile double myFraction;
  private volatile boolean myCanceled;

  @Override
  public void setText(String text) { myText = text; }

  @Override
  public String getText() { return myText; }

  @Override
  public void setFraction(double fraction) { myFraction = fraction; }

  @Override
  public double getFraction() { return myFraction; }

  @Override
  public void cancel() { myCanceled = true; }

  @Override
  public boolean isCanceled() { return myCanceled; }

  private volatile boolean myIndeterminate;

  @Override
  public void setIndeterminate(boolean indeterminate) { myIndeterminate = indeterminate; }

  @Override
  public boolean isIndeterminate() { return myIndeterminate; }
}
