/*
 * Menu action labelled "Format ..." that shows the printer job's page dialog and stores the chosen
 * format back in the controller. The dialog runs on a new thread when the controller is
 * asynchronous and on the calling thread otherwise.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;

import javax.swing.AbstractAction;

/**
 * Action to present a page format dialog.
 */
final class PageFormatAction extends AbstractAction
{
   private final PrintController controller;

   public PageFormatAction (PrintController a_controller)
   {
      super("Format ...");
      controller = a_controller;
   }

   public void actionPerformed (ActionEvent e)
   {
      if (controller.isAsync()) {
         showDialogAsync();
      }
      else {
         showPageDialog();
      }
   }

   private void showDialogAsync ()
   {
      PrintController ke = controller;
      Thread thread = new Thread(new PrintDialogTask(this, ke));
      thread.start();
   }


   private void showPageDialog ()
   {
      // PrinterJob.pageDialog returns the passed format unchanged when the dialog is cancelled, so
      // cancelling stores the current format again.
      PageFormat format = PrintController.getPrinterJob(controller).pageDialog(PrintController.getPageFormat(controller));
      controller.setPageFormat(format);
   }

   static PrintController getHelper (PageFormatAction action)
   {
      return action.controller;
   }
}
