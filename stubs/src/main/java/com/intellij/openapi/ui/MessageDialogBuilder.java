// Stand-in for the host platform's MessageDialogBuilder.
package com.intellij.openapi.ui;

public class MessageDialogBuilder {
  public static YesNo yesNo(String title, String message) { return new YesNo(title, message); }

  public static OkCancel okCancel(String title, String message) { return new OkCancel(title, message); }

  /** An ok/cancel question; without a screen it is answered cancel. */
  public static final class OkCancel {
    private final String myTitle;
    private final String myMessage;
    private String myYesText = "OK";
    private String myNoText = "Cancel";
    private javax.swing.Icon myIcon;

    private OkCancel(String title, String message) {
      myTitle = title;
      myMessage = message;
    }

    public OkCancel yesText(String text) { myYesText = text; return this; }

    public OkCancel noText(String text) { myNoText = text; return this; }

    public OkCancel icon(javax.swing.Icon icon) { myIcon = icon; return this; }

    /**
     * The project is ignored and the dialog has no parent, where the platform places it over the
     * project's window.
     */
    public boolean ask(com.intellij.openapi.project.Project project) { return guessWindowAndAsk(); }

    public boolean guessWindowAndAsk() {
      if (java.awt.GraphicsEnvironment.isHeadless()) return false;
      int answer = javax.swing.JOptionPane.showOptionDialog(null, myMessage, myTitle, javax.swing.JOptionPane.OK_CANCEL_OPTION,
                                                            javax.swing.JOptionPane.QUESTION_MESSAGE, myIcon,
                                                            new Object[]{myYesText, myNoText}, myYesText);
      return answer == javax.swing.JOptionPane.OK_OPTION;
    }
  }

  /** A yes/no question; without a screen it is answered no. */
  public static final class YesNo {
    private final String myTitle;
    private final String myMessage;
    private String myYesText = "Yes";
    private String myNoText = "No";
    private javax.swing.Icon myIcon;
    private int myMessageType = javax.swing.JOptionPane.QUESTION_MESSAGE;
    private DoNotAskOption myDoNotAsk;

    private YesNo(String title, String message) {
      myTitle = title;
      myMessage = message;
    }

    public YesNo yesText(String text) { myYesText = text; return this; }

    public YesNo noText(String text) { myNoText = text; return this; }

    public YesNo icon(javax.swing.Icon icon) { myIcon = icon; return this; }

    public YesNo asWarning() { myMessageType = javax.swing.JOptionPane.WARNING_MESSAGE; return this; }

    public YesNo doNotAsk(DoNotAskOption option) { myDoNotAsk = option; return this; }

    public boolean ask(com.intellij.openapi.project.Project project) { return guessWindowAndAsk(); }

    public boolean guessWindowAndAsk() {
      if (java.awt.GraphicsEnvironment.isHeadless()) return false;
      // The box text is fixed here; the platform takes it from the option's getDoNotShowMessage.
      javax.swing.JCheckBox doNotAsk = new javax.swing.JCheckBox("Do not ask again");
      Object message = myDoNotAsk == null ? myMessage : new Object[]{myMessage, doNotAsk};
      int answer = javax.swing.JOptionPane.showOptionDialog(null, message, myTitle, javax.swing.JOptionPane.YES_NO_OPTION, myMessageType, myIcon,
                                                            new Object[]{myYesText, myNoText}, myYesText);
      if (myDoNotAsk != null) myDoNotAsk.setToBeShown(!doNotAsk.isSelected(), answer);
      return answer == javax.swing.JOptionPane.YES_OPTION;
    }
  }
  /** A message with buttons of these texts; without a screen no button is chosen. */
  public static final class Message {
    private final String myTitle;
    private final String myMessage;
    private String[] myButtons = {"OK"};

    public Message(String title, String message) {
      myTitle = title;
      myMessage = message;
    }

    public Message buttons(String[] buttons) { myButtons = buttons; return this; }

    /** The text of the button chosen, or null. */
    public String show(com.intellij.openapi.project.Project project, java.awt.Component parent) {
      if (java.awt.GraphicsEnvironment.isHeadless()) return null;
      int answer = javax.swing.JOptionPane.showOptionDialog(parent, myMessage, myTitle, javax.swing.JOptionPane.DEFAULT_OPTION,
                                                            javax.swing.JOptionPane.QUESTION_MESSAGE, null, myButtons, myButtons[myButtons.length - 1]);
      return answer < 0 ? null : myButtons[answer];
    }
  }
}
