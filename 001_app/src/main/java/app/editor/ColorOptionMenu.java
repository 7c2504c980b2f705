/*
 * Builds and runs a color-choosing popup for a PickerOptions owner. The constructor resolves the
 * "more colors" and "no color" labels. Then buildMenu adds, in order and only as the owner allows,
 * a no-color action, the full palette, the recent-colors palette and a more-colors item, plus a
 * listener for the popup's closing. Choices arrive through select or cancel, which set the menu's
 * state and then call the registered PopupContributor listeners. Both palettes are static, so
 * every menu shares them, and each non-null selection is recorded among the recent colors.
 */
package app.editor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Holds the list of items on a color option menu
 */
class ColorOptionMenu {
   /**
    * Shared by every menu and built once from the forty colors of createPalette.
    */
   static final ColorPalette fullPalette = new ColorPalette(40, createPalette());
   /**
    * Shared by every menu, so a color picked in one menu shows up in the recent section of later
    * ones; it is fed only through recordRecent.
    */
   static final ColorPalette recentColors = new ColorPalette(8);
   static final int STATE_NONE = 0;
   static final int STATE_CANCELLED = 1;
   static final int STATE_SELECTED = 2;
   private final PickerOptions owner;
   /**
    * Starts as STATE_NONE; cancel sets STATE_CANCELLED, select sets STATE_SELECTED, and setState
    * can store any value.
    */
   private int state = STATE_NONE;
   private final Collection listeners;
   private JPopupMenu popupMenu;
   private String noColorLabel;
   private String moreLabel;
   private Color selectedColor;

   ColorOptionMenu(PickerOptions owner, JComponent menuParent, FieldContext fieldContext) {
      // The owner's current value is cast to Color, so it must be a Color or null or the
      // constructor throws ClassCastException.
      selectedColor = (Color) owner.getValue();
      this.owner = owner;
      this.listeners = new ArrayList();
      if (fieldContext != null) {
         moreLabel = fieldContext.getString("COLOR_OPTION_ITEM.MORE_COLORS");
         noColorLabel = fieldContext.getString("COLOR_OPTION_ITEM.NO_COLOR");
         // A context that returns the key unchanged has no text for it, so the label falls back to
         // ActionConfirmer's string for the same key.
         if ("COLOR_OPTION_ITEM.MORE_COLORS".equals(moreLabel)) {
            moreLabel = ActionConfirmer.getInstance().getString("COLOR_OPTION_ITEM.MORE_COLORS");
         }
         if ("COLOR_OPTION_ITEM.NO_COLOR".equals(noColorLabel)) {
            noColorLabel = ActionConfirmer.getInstance().getString("COLOR_OPTION_ITEM.NO_COLOR");
         }
      } else {
         moreLabel = ActionConfirmer.getInstance().getString("COLOR_OPTION_ITEM.MORE_COLORS");
         noColorLabel = ActionConfirmer.getInstance().getString("COLOR_OPTION_ITEM.NO_COLOR");
      }
      // Runs only after both labels are resolved, because the no-color and more-colors items are
      // built from them.
      buildMenu(menuParent, fieldContext);
   }

   private void buildMenu(JComponent menuParent, FieldContext fieldContext) {
      // Built on every call but added to the popup only when showsMore is true.
      MoreColorsItem moreItem = new MoreColorsItem(this, moreLabel, fieldContext, menuParent);

      // One ColorAction serves both palette items, so a click in either reports to this menu.
      ColorAction colorAction = new ColorAction(this);
      popupMenu = new JPopupMenu();

      // Each section that is shown is followed by a separator.
      if (owner.showsNoColor()) {
         popupMenu.add(new NoColorAction(this, noColorLabel));
         popupMenu.addSeparator();
      }

      if (owner.showsFullPalette()) {
         ColorPaletteItem paletteEditor =
            new ColorPaletteItem(fullPalette, 8,
                                 PickerOptions.withLabel(owner),
                                 PickerOptions.inPalette(owner));
         paletteEditor.setAction(colorAction);
         popupMenu.add(paletteEditor);
         popupMenu.addSeparator();
      }

      if (owner.showsRecent()) {
         ColorPaletteItem paletteEditor =
            new ColorPaletteItem(recentColors, 8,
                                 PickerOptions.withLabel(owner),
                                 PickerOptions.inPalette(owner));
         paletteEditor.setAction(colorAction);
         popupMenu.add(paletteEditor);
         popupMenu.addSeparator();
      }

      if (owner.showsMore()) {
         popupMenu.add(moreItem);
      }

      popupMenu.addPopupMenuListener(new PopupMenuCloseListener(this));
   }

   public void cancel() {
      state = STATE_CANCELLED;
      notifyClosed();
   }

   public void select(Object selectedValue) {
      // Null is skipped by recordRecent, so choosing no color leaves the recent palette unchanged;
      // the recording happens before listeners are told, so they already see the updated palette.
      recordRecent((Color) selectedValue);
      state = STATE_SELECTED;
      notifySelected(selectedValue);
   }

   private void notifySelected(Object selectedValue) {
      if (!listeners.isEmpty()) {
         // Copying to an array first lets a listener register another one during the loop without
         // disturbing the iteration.
         PopupContributor[] targets = new PopupContributor[listeners.size()];
         listeners.toArray(targets);
         for (int i = 0; i < targets.length; i++) {
            targets[i].populatePopup(popupMenu, selectedValue);
         }
      }
   }

   private void notifyClosed() {
      if (!listeners.isEmpty()) {
         PopupContributor[] targets = new PopupContributor[listeners.size()];
         listeners.toArray(targets);
         for (int i = 0; i < targets.length; i++) {
            targets[i].hasPopupItems();
         }
      }
   }

   public void addListener(PopupContributor l) { listeners.add(l); }

   public JPopupMenu getPopupMenu() { return popupMenu; }

   public void setSelectedColor(Color selectedColor) {
      this.selectedColor = selectedColor;
   }

   static void recordRecent(Color newValue) {
      if (newValue != null) {
         recentColors.record(newValue);
      }
   }

   /**
    * Forty colors in five groups of eight, in the order the full palette shows them.
    */
   static Collection createPalette() {
      Collection colors = new ArrayList();
      colors.add(Color.black);
      colors.add(new Color(153, 51, 0));
      colors.add(new Color(51, 51, 0));
      colors.add(new Color(0, 51, 0));
      colors.add(new Color(0, 51, 102));
      colors.add(new Color(0, 0, 128));
      colors.add(new Color(51, 51, 153));
      colors.add(new Color(51, 51, 51));

      colors.add(new Color(128, 0, 0));
      colors.add(new Color(255, 102, 0));
      colors.add(new Color(128, 128, 0));
      colors.add(new Color(0, 128, 0));
      colors.add(new Color(0, 128, 128));
      colors.add(Color.blue);
      colors.add(new Color(102, 102, 153));
      colors.add(new Color(128, 128, 128));

      colors.add(Color.red);
      colors.add(new Color(255, 153, 0));
      colors.add(new Color(153, 204, 0));
      colors.add(new Color(51, 153, 102));
      colors.add(new Color(51, 204, 204));
      colors.add(new Color(51, 102, 255));
      colors.add(new Color(128, 0, 128));
      colors.add(new Color(153, 153, 153));

      colors.add(new Color(255, 0, 255));
      colors.add(new Color(255, 204, 0));
      colors.add(new Color(255, 255, 0));
      colors.add(Color.green);
      colors.add(new Color(0, 255, 255));
      colors.add(new Color(0, 204, 255));
      colors.add(new Color(153, 51, 102));
      colors.add(new Color(192, 192, 192));

      colors.add(new Color(255, 153, 204));
      colors.add(new Color(255, 204, 153));
      colors.add(new Color(255, 255, 153));
      colors.add(new Color(204, 255, 204));
      colors.add(new Color(204, 255, 255));
      colors.add(new Color(153, 204, 255));
      colors.add(new Color(204, 153, 255));
      colors.add(Color.white);

      return colors;
   }

   /**
    * These static accessors give other classes in the package read and write access to private
    * state.
    */
   static PickerOptions ownerOf(ColorOptionMenu menu) {
      return menu.owner;
   }

   static Color selectedColorOf(ColorOptionMenu menu) {
      return menu.selectedColor;
   }

   static int stateOf(ColorOptionMenu menu) {
      return menu.state;
   }

   /**
    * Returns the state it was given, so the call can be used inside an expression.
    */
   static int setState(ColorOptionMenu menu, int state) {
      menu.state = state;
      return state;
   }

   /** The menu, under the name the popup editors use. */
   public JPopupMenu createPopupMenu() { return popupMenu; }
}
