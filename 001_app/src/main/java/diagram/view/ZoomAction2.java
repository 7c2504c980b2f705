/*
 * Stores a zoom factor at construction and, when onOpen runs, applies it to the owner's view
 * through setZoom.
 */
package diagram.view;

class ZoomAction2 extends NoOpListener {
    private final double newZoom;
    private final CenterAnimation owner;


    ZoomAction2(final CenterAnimation owner, final double zoom) {
        this.owner = owner;
        this.newZoom = zoom;
    }


    public void onOpen() {
        this.owner.view.setZoom(this.newZoom);
    }

}
