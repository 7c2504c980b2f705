/*
 * Listens for animation events and resets the image load task's view when an event of type 4
 * arrives; other types are ignored.
 */
package diagram.view;

import graph.animation.AnimationEvent;
import graph.animation.AnimationListener;

class ViewResetListener implements AnimationListener {
    private final ImageLoadTask task;

    ViewResetListener(ImageLoadTask task) {
        this.task = task;
    }

    public void onEvent( AnimationEvent event ) {
        if( event.getType() == 4 )
            task.view.reset();
    }
}
