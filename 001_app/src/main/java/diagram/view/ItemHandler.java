/*
 * Callback that receives one Item task per call to process.
 */
package diagram.view;

interface ItemHandler {
    void handle(Item task);
}
