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
    int pageIndex;

    /**
     * Index of the currently printed page on the x axis.
     */
     int offset;
   
    /** Pages across (the printed width in pages). */
    int scale;

    /** Pages down (the printed height in pages). */
    int pageCount;

    /**
     * Reported unchanged by getPrintableCount.
     */
    int printableCount;

  
    public int getPageX()
    {
        return this.offset;
    }

 
    public int getPageY()
    {
        return this.pageIndex;
    }

    
    public int getPageWidth()
    {
        return this.scale;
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
        return this.pageCount;
    }
}
