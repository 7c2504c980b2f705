/*
 * Print job body: shows the print dialog of the job PrintController holds for the support's owner,
 * prints if the user confirms, and then queues a PrintDoneTask on the Swing event thread. A
 * cancelled dialog or a PrinterException skips the done task; the exception is only printed. The
 * static accessors let other classes read the panel and print helper from the task.
 */
package diagram.view;

import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

class PrintTask implements Runnable {
  private final ZoomModel panel;
  private final PrintSupport support;
  private final PrintController printHelper;

  PrintTask(PrintSupport printSupport, ZoomModel panel, PrintController printHelper) {
    this.support = printSupport;
    this.panel = panel;
    this.printHelper = printHelper;
  }

  public void run() {
    if (PrintController.jobOf(PrintSupport.getOwner(support)).printDialog()) {
      try {
        PrintController.jobOf(PrintSupport.getOwner(support)).print();
        SwingUtilities.invokeLater(new PrintDoneTask(this));
      } catch (PrinterException e) {
        e.printStackTrace();
      }
    }
  }

  static ZoomModel panelOf(PrintTask task) {
    return task.panel;
  }

  static PrintController printHelperOf(PrintTask task) {
    return task.printHelper;
  }

}
