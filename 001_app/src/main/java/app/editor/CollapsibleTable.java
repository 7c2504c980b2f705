/*
 * Swing table for an option model in which parent rows span columns 1 and 2, one row at a time is
 * selected, and keys collapse, expand and move between cells. The constructor wires a row
 * selection mouse handler whose active state blocks selection changes, and any key press clears
 * that state so keyboard moves work again. Painting runs in two passes: the normal table paint,
 * then an overpaint of each parent row's merged cell. Key bindings are installed again on every UI
 * change, and the actions they point to are static and shared by all instances.
 */
package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

final class CollapsibleTable extends JTable {
  protected static final String ACTION_COLLAPSE = "collapse";
  
  protected static final String ACTION_CYCLE_DOWN = "cycleDown";
  
  protected static final String ACTION_CYCLE_UP = "cycleUp";
  
  protected static final String ACTION_EXPAND = "expand";

  public CollapsibleTable(final OptionTableModel model) {
    super(model, new EmptyTableModel());
    this.setColumnSelectionAllowed(false);
    this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
    this.setTableHeader(null);
    this.setShowGrid(true);
    this.setFocusCycleRoot(true);
    this.setSurrendersFocusOnKeystroke(true);
    // Swing client property: when focus moves outside the table, the active edit is stopped, or
    // cancelled if stopping fails.
    this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    // One handler serves as both mouse and motion listener; changeSelection reads its active flag
    // and processKeyEvent resets it.
    this.mouseHandler = new RowSelectionHandler(this);
    this.addMouseListener(mouseHandler);
    this.addMouseMotionListener(mouseHandler);
    this.addMouseListener(new ClickHandler(this));
  }

  public Component prepareEditor(final TableCellEditor tablecelleditor, final int row, final int column) {
    final Component component = super.prepareEditor(tablecelleditor, row, column);
    // Only the edited cell's rectangle is repainted as the editor is installed.
    this.repaint(getCellRect(row, column, false));
    return component;
  }

  protected void paintComponent(final Graphics graphics) {
    super.paintComponent(graphics);
    paintCells(graphics);
  }

  /** 
   * Rows with children paint their column 1 renderer across columns 1 and 2.
   */
  private void paintCells(final Graphics graphics) {
    final int flag = OptionItem.flag;
    OptionTableModel tablemodel = (OptionTableModel)this.getModel();
    int rowCount = this.getRowCount();
    int row = 0;
    while (row < rowCount) {
      // For a parent row, the union of the column 1 and column 2 rectangles is painted with the
      // column 1 renderer; for example, cells at x 100 to 200 and x 200 to 350 give one rectangle
      // from x 100, 250 wide.
      if (tablemodel.hasChildren(row)) {
        Rectangle rectangle = this.getCellRect(row, 1, false);
        rectangle.add(this.getCellRect(row, 2, false));
        // Rows outside the clip are skipped, so a partial repaint does not redraw every parent
        // row.
        if (graphics.hitClip(rectangle.x, rectangle.y, rectangle.width, rectangle.height)) {
          TableCellRenderer tablecellrenderer = this.getCellRenderer(row, 1);
          Object object = this.getValueAt(row, 1);
          // Selected is true only for the selected row; focus is always passed as false.
          Component component = tablecellrenderer.getTableCellRendererComponent(this, object, this.getSelectedRow() == row, false, row, 1);
          this.paintCell(graphics, component, rectangle);
        }
      }
      row++;
      if (flag != 0) {
        break;
      }
    }
  }

  /**
   * The renderer component is borrowed: its bounds are set for painting and then restored, and the
   * graphics origin is moved to the rectangle and back.
   */
  private void paintCell(final Graphics graphics, final Component component, final Rectangle rectangle) {
    final Rectangle oldBounds = component.getBounds();
    component.setBounds(rectangle);
    graphics.translate(rectangle.x, rectangle.y);
    component.paint(graphics);
    graphics.translate(-rectangle.x, -rectangle.y);
    component.setBounds(oldBounds);
  }

  /**
   * Selection changes are dropped while the mouse handler is active or while another row is being
   * edited. Otherwise the column is forced to 0 for parent rows and 2 for the rest, so a click on
   * column 1 of a leaf row selects column 2.
   */
  public void changeSelection(final int row, final int column, final boolean toggle, final boolean extend) {
    if (this.mouseHandler != null && this.mouseHandler.isActive() || this.isEditing() && this.getEditingRow() != row) {
      return;
    }
    final OptionTableModel tablemodel = (OptionTableModel)this.getModel();
    final int selectedColumn = tablemodel.hasChildren(row) ? 0 : 2;
    super.changeSelection(row, selectedColumn, toggle, extend);
  }

  protected void processKeyEvent(final KeyEvent keyevent) {
    // The handler is null while JTable's constructor runs, before this class's field is assigned.
    if (this.mouseHandler != null) {
      // Any key ends a mouse-driven selection so changeSelection no longer drops keyboard moves.
      if (this.mouseHandler.isActive()) {
        this.mouseHandler.setActive(false);
      }
    }
    super.processKeyEvent(keyevent);
  }

  public void updateUI() {
    // JTable's constructor and look-and-feel changes call updateUI, which can install the UI's own
    // bindings, so the custom keys are put back after it.
    super.updateUI();
    this.registerKeys();
  }

  protected void registerKeys() {
    final InputMap inputmap = this.getInputMap();
    // The bindings go into the when-focused input map; Enter and Tab both cycle down, and
    // Shift+Tab cycles up.
    inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), ACTION_COLLAPSE);
    inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), ACTION_EXPAND);
    inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_CYCLE_DOWN);
    inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), ACTION_CYCLE_DOWN);
    inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), ACTION_CYCLE_UP);
    final ActionMap actionmap = this.getActionMap();
    actionmap.put(ACTION_COLLAPSE, getCollapseAction());
    actionmap.put(ACTION_EXPAND, getExpandAction());
    actionmap.put(ACTION_CYCLE_DOWN, getCycleDownAction());
    actionmap.put(ACTION_CYCLE_UP, getCycleUpAction());
  }
  
  /**
   * Each action is created on first use and kept in a static field, so every table shares the same
   * instance.
   */
  private static Action getCollapseAction() {
    if (collapseAction == null) {
      collapseAction = new CollapseAction(false);
    }
    return collapseAction;
  }
  
  private static Action getCycleDownAction() {
    if (cycleDownAction == null) {
      cycleDownAction = new CycleAction(false, true);
    }
    return cycleDownAction;
  }
  
  private static Action getExpandAction() {
    if (expandAction == null) {
      expandAction = new CollapseAction(true);
    }
    return expandAction;
  }
  
  private static Action getCycleUpAction() {
    if (cycleUpAction == null) {
      cycleUpAction = new CycleAction(true, true);
    }
    return cycleUpAction;
  }

  public JToolTip createToolTip() {
    JToolTip tooltip = new OptionToolTip();
    tooltip.setComponent(this);
    return tooltip;
  }

  /**
   * A fixed indent of 6, read by other classes through this accessor.
   */
  static int getIndent() {
    return indent;
  }

  private static final int indent = 6;
  
  protected static Action collapseAction;
  
  protected static Action expandAction;

  protected static Action cycleUpAction;

  protected static Action cycleDownAction;
  
  private final RowSelectionHandler mouseHandler;
}
