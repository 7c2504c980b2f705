package diagram.view;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Information about the current state of the {@link Canvas}'s
 * printing process
 */

public class PrintContext2
{
    /**
     * The fields are package-private, so they are updated from within this package. Outside it,
     * they are read-only through the getters.
     */
    PageFormat pageFormat;

    Graphics2D graphics;

    /**
     * Index of the currently printed page on the y axis.
     */
    int pageIndexY;

    /**
     * Index of the currently printed page on the x axis.
     */
     int pageIndexX;
   
    int pageWidth;

    int pageHeight;

    /**
     * Reported unchanged by getPrintableCount.
     */
    int printableCount;

  
    public int getPageX()
    {
        return this.pageIndexX;
    }

 
    public int getPageY()
    {
        return this.pageIndexY;
    }

    
    public int getPageWidth()
    {
        return this.pageWidth;
    }

  
    public Graphics2D getGraphics()
    {
        return this.graphics;
    }

  
    public PageFormat getPageFormat()
    {
        return this.pageFormat;
    }

   
    public int getPrintableCount()
    {
        return this.printableCount;
    }

    public int getPageHeight()
    {
        return this.pageHeight;
    }
}
