/*
 * Abstract JFace cell modifier that makes a table's cell editors open only on a double-clicked
 * selection or a programmatic request. It maps JFace column property strings to column indices, so
 * subclasses implement allowModify, getColumnValue and doModify by column position.
 */
package com.cylano.util.ui;

import java.util.Arrays;

import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.swt.widgets.TableItem;

/**
 * Cell modifier of a TableViewer whose cell editors open on a double click
 */
public abstract class DoubleClickCellModifier implements ICellModifier {

	protected TableViewer tableViewer;

	public DoubleClickCellModifier(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
		// Single clicks, key presses and traversal events never start editing; only
		// MOUSE_DOUBLE_CLICK_SELECTION and PROGRAMMATIC do.
		ColumnViewerEditorActivationStrategy strategy = new ColumnViewerEditorActivationStrategy(tableViewer) {
			@Override
			protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
				return event.eventType == ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION
						|| event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC;
			}
		};
		// Installs the strategy on the viewer with the DEFAULT feature flags.
		TableViewerEditor.create(tableViewer, strategy, ColumnViewerEditor.DEFAULT);
	}

	public abstract boolean allowModify(Object element, int columnIndex);

	public abstract Object getColumnValue(Object element, int columnIndex);

	public abstract void doModify(Object element, int columnIndex, Object value);

	/**
	 * The index is the property's position in getColumnProperties(); a property not in the array
	 * gives -1, and a duplicate gives its first position.
	 */
	private int getColumnIndex(String property) {
		return Arrays.asList(tableViewer.getColumnProperties()).indexOf(property);
	}

	public boolean canModify(Object element, String property) {
		return allowModify(element, getColumnIndex(property));
	}

	public Object getValue(Object element, String property) {
		return getColumnValue(element, getColumnIndex(property));
	}

	/**
	 * JFace passes the TableItem here, not the model element as in canModify and getValue, so
	 * getData() unwraps it before doModify.
	 */
	public void modify(Object element, String property, Object value) {
		doModify(((TableItem) element).getData(), getColumnIndex(property), value);
	}
}
