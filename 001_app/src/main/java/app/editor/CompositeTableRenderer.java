package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A composite cell renderer.
 * Renderers are registered per model key. Any request for rendering
 * is dispatched to the renderer registered for the model of the
 * rendered value field.
 *
 */

final class CompositeTableRenderer implements TableCellRenderer
{
	/** Marks the highlight color for the current context */
	private static final Color highlightColor = Utilities.getHighlightColor();

	/** The renderer that is uses in the absence of a specific cell renderer */
	final DefaultTableCellRenderer defaultRenderer;
	/** The renderer that displays nothing for read-only rows */
	final DefaultTableCellRenderer blankRenderer;
	/** The renderer that applies a special color for null values */
	final DefaultTableCellRenderer nullRenderer;
	/** The renderers */
	final Map renderers;
  
	/**
	 * blankColor is only the starting background of the blank renderer; unselected read-only rows
	 * get the table's grid color instead.
	 */
	public CompositeTableRenderer( Color blankColor )
	{
		defaultRenderer = new DefaultTableCellRenderer();
		blankRenderer = new DefaultTableCellRenderer();
		blankRenderer.setText( "" );
		blankRenderer.setIcon( null );
		blankRenderer.setBackground( blankColor );
		nullRenderer = new DefaultTableCellRenderer();
		nullRenderer.setText( "" );
		nullRenderer.setIcon( null );
		nullRenderer.setBackground( highlightColor );
		renderers = new HashMap();
	}
  
	public void registerRenderer( OptionItem model, TableCellRenderer tableRenderer )
	{
		String modelKey = TreeRoot.getKey( model );
		// A renderer stored as a model property takes precedence over the passed one; if neither
		// exists, nothing is registered and an earlier entry for the key stays.
		Object rendererObject = model.getProperty( TreeRoot.getRendererKey() );
		if ( rendererObject instanceof TableCellRenderer )
		{
			renderers.put( modelKey, rendererObject );
		}
		else if ( tableRenderer != null )
		{
			renderers.put( modelKey, tableRenderer );
		}
	}
  
	public void clearRenderers()
	{
		renderers.clear();
	}
  
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column
	)
	{
		if ( value != null )
		{
			// Focus is dropped for every non-null value, so delegated renderers never draw a focus
			// border.
			hasFocus = false;
			// Any non-null value must be a Bindable; read-only ones are rendered blank.
			Bindable cellEditor = ( Bindable )value;
			if ( cellEditor.isReadOnly() )
			{
				blankRenderer
					.getTableCellRendererComponent(
					table, "", isSelected, hasFocus, row, column
				);
				if ( !isSelected )
				{
					blankRenderer.setBackground( table.getGridColor() );
				}
				return blankRenderer;
			}
			// Values that are not read-only must be ValueFields.
			ValueField fieldModel = ( ValueField )cellEditor;
			
			String key = TreeRoot.getKey( fieldModel.getHost() );
			if ( key != null )
			{
				TableCellRenderer renderer =
					( TableCellRenderer )renderers.get( key );
				if ( renderer != null )
				{
					// A CellEditorAware renderer receives the field model and renders a null
					// selection itself, bypassing the highlight.
					if ( renderer instanceof CellEditorAware )
					{
						( ( CellEditorAware )renderer ).setModel( fieldModel );
						return renderer.getTableCellRendererComponent(
							table, fieldModel.getValue(), isSelected, hasFocus, row, column
						);
					}
					Component component;
					if ( fieldModel.isNullSelected() )
					{
						// The shared null renderer is recolored on every call because its
						// background depends on selection.
						nullRenderer.setBackground(
							isSelected ? table.getSelectionBackground() : highlightColor
						);
						component = nullRenderer;
					}
					else
					{
						component =
							renderer.getTableCellRendererComponent(
								table, fieldModel.getValue(), isSelected, hasFocus, row, column
							);
					}
					return component;
				}
			}
		}
		// Null values, hosts without a key and keys without a renderer fall back to the default
		// renderer.
		return defaultRenderer.getTableCellRendererComponent(
			table, value, isSelected, hasFocus, row, column
		);
	}
} // end class CompositeTableRenderer
