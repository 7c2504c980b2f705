/*
 * Builds an image-choosing popup for an OptionItem: a JList of the items that the ImageOptions
 * provide, plus optional browse and no-image entries switched on by Boolean properties of the
 * context. Mouse handlers on the list and a popup listener feed choices back. Results go to
 * SelectionListener objects as onSelected with the chosen value, or onDismissed when nothing was
 * chosen. The loadFailed flag records whether the last browse produced a loaded image.
 */
package app.editor;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

class ImagePopupMenu {
   private JPopupMenu popupMenu;
   private Object[] items;
   private OptionItem context;
   private ImageOptions options;
   private String browseLabel;
   private String noImageLabel;
   private JComponent owner;
   private final FileChooser fileChooser;   // used for browsing
   private Collection listeners = new ArrayList();
   /**
    * Starts true; only onBrowse clears it, and only just before loading a chosen file.
    */
   private boolean loadFailed = true;

   public JPopupMenu getPopupMenu() {
      return popupMenu;
   }

   public ImagePopupMenu(OptionItem context, ImageOptions options,
                         JComponent owner, Rectangle bounds, FieldContext optionContext) {
      this.context = context;
      this.options = options;
      // The items are copied once at construction, so later changes to the options' item list do
      // not reach this menu.
      items = options.getItems(context).toArray();
      if (optionContext != null) {
         browseLabel = optionContext.getString("IMAGE_OPTION_ITEM.BROWSE");
         noImageLabel = optionContext.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
         // A context that returns the key unchanged has no text for it, so the label falls back to
         // ActionConfirmer's string.
         if ("IMAGE_OPTION_ITEM.BROWSE".equals(browseLabel)) {
            browseLabel = ActionConfirmer.getInstance().getString("IMAGE_OPTION_ITEM.BROWSE");
         }
         if ("IMAGE_OPTION_ITEM.NO_IMAGE".equals(noImageLabel)) {
            noImageLabel = ActionConfirmer.getInstance().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
         }
      } else {
         browseLabel = ActionConfirmer.getInstance().getString("IMAGE_OPTION_ITEM.BROWSE");
         noImageLabel = ActionConfirmer.getInstance().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
      }
      this.owner = owner;
      this.fileChooser = FileChooserFactory.createChooser(context, options);
      buildMenu(bounds);
   }

   private void buildMenu(Rectangle bounds) {
      popupMenu = new JPopupMenu();
      JList list = new JList(items);
      // With no renderer property the list keeps JList's default rendering and vertical layout.
      ListCellRenderer renderer =
         (ListCellRenderer) this.context.getProperty(options.getRendererKey());
      if (renderer != null) {
         list.setCellRenderer(renderer);
         if (renderer instanceof GridCellRenderer) {
            GridCellRenderer gridCellRenderer = (GridCellRenderer) renderer;
            // Cells per row is the popup width divided by the cell width, truncated, and rows are
            // rounded up: a width of 200 with 48-pixel cells gives 4 per row, and 10 items then
            // need 3 rows.
            int numPerRow = (int) (bounds.getWidth() / gridCellRenderer.cellWidth);
            list.setVisibleRowCount((int) Math.ceil((float) items.length / numPerRow));
            list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
         }
      }
      popupMenu.setBackground(Color.white);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      list.setBackground(Color.WHITE);
      list.setOpaque(false);
      popupMenu.add(list);

      // Built on every call but added only when the browse property is true.
      BrowseItem browseMenuItem = new BrowseItem(this, browseLabel);
      if (getBoolean(this.context, options.getBrowseKey())) {
         popupMenu.addSeparator();
         popupMenu.add(browseMenuItem);
      }

      if (getBoolean(this.context, options.getNoImageKey())) {
         Object noImageValue = this.context.getProperty(options.getNoImageValueKey());

         popupMenu.addSeparator();
         popupMenu.add(new NoImageItem(this, noImageLabel, noImageValue));
      }

      list.addMouseListener(new ListClickHandler(this, list));
      list.addMouseMotionListener(new ListHoverSelector(this, list));
      popupMenu.addPopupMenuListener(new PopupMenuHandler(this));
   }

   public void onBrowse(JPopupMenu source) {
      File file = fileChooser.chooseFile(JOptionPane.getFrameForComponent(owner));
      try {
         if (file != null) {
            URL url = file.toURL(); // Throws MalformedURLException
            // The flag is cleared before load runs; if load throws IOException, the catch sets it
            // back and listeners are dismissed instead of given a value.
            loadFailed = false;
            notifySelected(options.load(context, url));
         } else {
            // No file chosen counts as a failed load and dismisses the menu.
            loadFailed = true;
            notifyDismissed();
         }
      } catch (MalformedURLException fnfe) {
         loadFailed = true;
         notifyDismissed();
      } catch (IOException e) {
         loadFailed = true;
         notifyDismissed();
      }
   }

   public void notifySelected(Object selectedValue) {
      if (!listeners.isEmpty()) {
         // Copying to an array first lets listeners register others during the loop without
         // disturbing the iteration.
         SelectionListener[] targets = new SelectionListener[listeners.size()];
         listeners.toArray(targets);
         for (int i = 0; i < targets.length; i++) {
            targets[i].onSelected(popupMenu, selectedValue);
         }
      }
   }

   public void notifyDismissed() {
      if (!listeners.isEmpty()) {
         SelectionListener[] targets = new SelectionListener[listeners.size()];
         listeners.toArray(targets);
         for (int i = 0; i < targets.length; i++) {
            targets[i].onDismissed();
         }
      }
   }

   public void addListener(SelectionListener l) { listeners.add(l); }

   /**
    * The property must hold a Boolean; a missing property gives null, and unboxing it throws
    * NullPointerException.
    */
   static boolean getBoolean(OptionItem context, String key) {
      return ((Boolean) context.getProperty(key)).booleanValue();
   }

   static JPopupMenu popupOf(ImagePopupMenu menu) {
      return menu.popupMenu;
   }

   /**
    * Returns the value it stored, so the call can be used inside an expression.
    */
   static boolean setLoadFailed(ImagePopupMenu menu, boolean loadFailed) {
      menu.loadFailed = loadFailed;
      return loadFailed;
   }

   static Object[] itemsOf(ImagePopupMenu menu) {
      return menu.items;
   }

   static boolean loadFailedOf(ImagePopupMenu menu) {
      return menu.loadFailed;
   }

   // under the names PopupMenuHandler uses

   static boolean isLoadFailed(ImagePopupMenu menu) {
      return menu.loadFailed;
   }
}
