/*
 * Scrolls the canvas while the pointer is dragged near the edges of the canvas view. mouseDragged
 * measures how far the pointer lies beyond the autoscroll insets of the canvas component and
 * passes that offset to scrollBy. scrollBy stores the offset and the event on the shared
 * AutoScrollListener and starts a Swing timer. The other mouse handlers pass a zero offset, which
 * stops the timer. detach drops the canvas and listener and stops the timer, after which scrollBy
 * does nothing.
 */
package diagram.view;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * Scrolls the canvas while the mouse is dragged inside the
 * autoscroll insets of the canvas component.
 */
public class AutoScrollHandler extends CanvasItem{
    /**
     * Flag read and written through the static accessors below.
     */
    private static boolean autoScrolling = false;
    /**
     * Created on the first nonzero scroll; it first fires 200 ms after starting and then every 100
     * ms, and setCoalesce(false) keeps queued ticks from being merged.
     */
    private Timer scrollTimer;
    /** Timer Listener to trigger scroll during drag.*/
    private AutoScrollListener scrollTask;
    /** Set up an auto-scroll during drag*/
    public AutoScrollHandler(){
        setExclusive(false);
        // The listener carries the offset and event that the timer's ticks act on.
        scrollTask = new AutoScrollListener(this);
    }
    Autoscroll getAutoscrollSource(){
        // The canvas component must implement Autoscroll, otherwise this cast throws
        // ClassCastException.
        return (Autoscroll)canvas.getComponent();
    }
    public void detach() {
        if(canvas != null) {
            canvas = null;
            scrollTask = null;
        }
        if(scrollTimer != null) {
            scrollTimer.stop();
            scrollTimer = null;
        }
    }
    public void scrollBy(int x, int y, MouseEvent evt){
        // After detach the listener is null, so late drag events are ignored.
        if(scrollTask == null) return;
        // True when there is any offset; a zero offset means the pointer is inside the insets and
        // scrolling should stop.
        boolean oldValue = !(x== 0 && y == 0);  
        // Updated before the timer check, so a timer that is already running uses the latest
        // offset on its next tick.
        scrollTask.dx = x;
        scrollTask.dy = y;
        scrollTask.evt = evt;
        if(oldValue){
            if(scrollTimer == null){
                scrollTimer = new Timer(100,
                    scrollTask );
                scrollTimer.setCoalesce(false);
                scrollTimer.setInitialDelay(200);
            }
            // Restarting a running timer would reset its 200 ms initial delay on every drag event.
            if(scrollTimer.isRunning()) return;
            scrollTimer.restart();
            if(!Diagram.disabled) return;
        }
        if(scrollTimer != null && scrollTimer.isRunning())
            scrollTimer.stop();
    }
    public void mouseExited(MouseEvent evt){
        scrollBy(0, 0, null);
    }
    public void mouseClicked(MouseEvent evt){
        scrollBy(0, 0, null);
    }
    public void mousePressed(MouseEvent evt){
        scrollBy(0, 0, null);
    }
    public void mouseReleased(MouseEvent evt){
        scrollBy(0, 0, null);
    }
    public void mouseDragged(MouseEvent evt){
        final int x = evt.getX(), y = evt.getY();        
        Dimension size = canvas.getViewSize();
        int dx = 0, dy = 0;
        Insets insets = getAutoscrollSource().
                getAutoscrollInsets();
        // Offsets are negative toward the left or top; e.g. left inset 10 and x = 4 give dx = -6,
        // and width 500, right inset 10 and x = 497 give dx = 7.
        if(x < insets.left){
            dx = x - insets.left;
        }
        else if(x > size.width - insets.right){
            dx = x - (size.width - insets.right);
        }
        if(y < insets.top){
            dy = y - insets.top;
            if(!Diagram.disabled) { scrollBy(dx, dy, evt); return; }
        }
        if(y > size.height - insets.bottom){
            dy = y - (size.height - insets.bottom);
        }
        scrollBy(dx, dy, evt);
    }
    /**
     * Static, so one value is shared by every instance.
     */
    static boolean isAutoScrolling() {
        return autoScrolling;
    }
    static boolean setAutoScrolling(boolean autoScrolling) {
        AutoScrollHandler.autoScrolling = autoScrolling;
        return autoScrolling;
    }
}
