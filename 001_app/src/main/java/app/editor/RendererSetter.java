package app.editor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A delegating renderer.
 * This class delegates all rendering operations to either
 * a {@link ListCellRenderer} or a {@link TableCellRenderer}.
 * By adhering to the {@link CellEditorAware} interface,
 * the class allows configuring the renderers with the model that
 * moderates the rendering operation.
 * 
 */

final class RendererSetter implements ListCellRenderer, TableCellRenderer, CellEditorAware
{
	/** The renderer that is used to render list elements */
	private ListCellRenderer listRenderer;
	/** The renderer that is used if there is no renderer set. */
	private final ListCellRenderer defaultListRenderer = new DefaultListCellRenderer();
	/** The renderer that is used to render table elements */
	private TableCellRenderer tableRenderer;
	/** The renderer that is used for undefined values. */
	private final TableCellRenderer defaultTableRenderer = new DefaultTableCellRenderer();
	/** The model that is used in rendering. */
	private ItemEditor item;

	/**
	 * Both renderers start as the defaults.
	 */
	public RendererSetter()
	{
		listRenderer = defaultListRenderer;
		tableRenderer = defaultTableRenderer;
	}
	
	public ListCellRenderer getListRenderer()
	{
		return listRenderer;
	}
	
	public void setListRenderer( ListCellRenderer renderer )
	{
		if ( renderer == null )
		{
			// Null restores the default, so listRenderer is never null.
			listRenderer = defaultListRenderer;
		}
		else
		{
			listRenderer = renderer;
		}
	}
	
	public Component getListCellRendererComponent(
		JList list, Object value, int row, boolean isSelected, boolean hasFocus
	)
	{
		// The undefined marker is compared by identity and rendered as null by the default
		// renderer, never by the custom one.
		if ( value == OptionItem.UNDEFINED_VALUE )
		{
			return defaultListRenderer.getListCellRendererComponent(
				list, null, row, isSelected, hasFocus
			);
		}
		return listRenderer.getListCellRendererComponent(
			list, value, row, isSelected, hasFocus
		);
	}

	public TableCellRenderer getTableRenderer()
	{
		return tableRenderer;
	}
	
	public void setTableRenderer( TableCellRenderer renderer )
	{
		// Like setListRenderer, null restores the default.
		tableRenderer = ( renderer == null ) ? defaultTableRenderer : renderer;
	}
	
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column
	)
	{
		if ( value == OptionItem.UNDEFINED_VALUE )
		{
			return defaultTableRenderer.getTableCellRendererComponent(
				table, null, isSelected, hasFocus, row, column
			);
		}
		return tableRenderer.getTableCellRendererComponent(
			table, value, isSelected, hasFocus, row, column
		);
	}

	public void setModel( ItemEditor renderingModel )
	{
		// The model is only stored and forwarded; the render methods here never read it.
		this.item = renderingModel;
		
		// configure all renderers with the model - if they adhere
		// to the CellEditorAware interface
		if ( defaultTableRenderer instanceof CellEditorAware )
		{
			( ( CellEditorAware )defaultTableRenderer ).setModel( renderingModel );
		}
		if ( tableRenderer instanceof CellEditorAware )
		{
			( ( CellEditorAware )tableRenderer ).setModel( renderingModel );
		}
		if ( defaultListRenderer instanceof CellEditorAware )
		{
			( ( CellEditorAware )defaultListRenderer ).setModel( renderingModel );
		}
		if ( listRenderer instanceof CellEditorAware )
		{
			( ( CellEditorAware )listRenderer ).setModel( renderingModel );
		}
	}
	
	public ItemEditor getModel()
	{
		return item;
	}

	/** The list renderer under the name RendererChangeHandler uses. */
	public void setRenderer( ListCellRenderer renderer )
	{
		setListRenderer( renderer );
	}

	/** The table renderer under the name RendererListener uses. */
	public void setRenderer( TableCellRenderer renderer )
	{
		setTableRenderer( renderer );
	}
} // end class RendererSetter
