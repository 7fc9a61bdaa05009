/*
 * Presents a map node as a JTable in a scroll pane, optionally with a component below it, and
 * derives link terminals from the table's rows. The table must be assigned before setup, which
 * builds the core component and the terminal size. setBottomComponent therefore has to come before
 * setup, and scroll-pane access after it. Terminal i is built from row i, labelled with that row's
 * first-column value, and getRectangleAt maps a row index back to its cell rectangle. The node
 * follows the canvas font, which also resets the row height.
 */
package com.ibm.jgraph;

import db2_vw.DVWStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public abstract class TableMapNode extends MapNode {

	protected JTable table;
	private JScrollPane sp;
	protected int terminalSide;

	protected JComponent core;
	protected JComponent bottomComponent;

	protected Dimension size;
	
	/**
	 * terminalSide starts at 0, so createTerminals yields two empty arrays until its bits are set.
	 */
	public TableMapNode(Point modelLocation) {
		super();
		setModelLocation(modelLocation);
		terminalSide = 0;
	}

	public void setBottomComponent(JComponent component) {
		bottomComponent = component;
	}
	
	public void setup() {
		sp = new JScrollPane(this.table);
		if (bottomComponent == null) {
			core = sp;
		}
		else {
			this.core = new JPanel();
			core.setLayout(new BorderLayout());
			core.add(sp, BorderLayout.CENTER);
			core.add(bottomComponent, BorderLayout.SOUTH);
		}
		// Terminals are 10 wide and one pixel shorter than the first row's cell as measured here.
		// Later row height changes made by setFont do not update this size.
		this.size = new Dimension(10, table.getCellRect(0, 0, true).height - 1);
		this.table.getAccessibleContext().setAccessibleName(DVWStringPool.get(509));
		super.setup();
	}

	public JComponent getCoreComponent() {
		return this.core;
	}

	public MapLinkTerminal[][] createTerminals() {
		// Array 0 holds side 0 terminals and array 1 holds side 1. With terminalSide 3 and 4 rows,
		// each array holds 4 terminals; with 1, only array 1 does. The row count is read at the
		// time of the call.
		MapLinkTerminal[][] terminals = new MapLinkTerminal[2][];

		// first terminal array, one per row when bit 2 of terminalSide is set
		if ((terminalSide & 2) == 2)
			terminals[0] = new MapLinkTerminal[table.getModel().getRowCount()];
		else
			terminals[0] = new MapLinkTerminal[0];

		// second terminal array, one per row when bit 1 of terminalSide is set
		if ((terminalSide & 1) == 1)
			terminals[1] = new MapLinkTerminal[table.getModel().getRowCount()];
		else
			terminals[1] = new MapLinkTerminal[0];

		// create the individual terminals
		for (int i = 0; i < terminals[0].length; i++)
			terminals[0][i] = createTerminal(i, 0);

		for (int i = 0; i < terminals[1].length; i++)
			terminals[1][i] = createTerminal(i, 1);

		return terminals;
	}

	/**
	 * Gives the cell rectangle of row dataIndex in the first column, spacing included, converted
	 * from source to target coordinates. Null arguments stand for the table and the core
	 * component.
	 */
	public Rectangle getRectangleAt(int dataIndex, Component sourceComponent, Component targetComponent) {
		if (sourceComponent == null)
			sourceComponent = table;
		if (targetComponent == null)
			targetComponent = core;
		return SwingUtilities.convertRectangle(sourceComponent, table.getCellRect(dataIndex, 0, true), targetComponent);
	}

	/**
	 * sp is created in setup, so this must be called after setup.
	 */
	protected void addAdjustmentListener(AdjustmentListener al) {
		sp.getVerticalScrollBar().addAdjustmentListener(al);
	}

	/**
	 * Terminal i is built from row i, which keeps terminal and row indices aligned for
	 * selectItemWithTerminal.
	 */
	protected MapLinkTerminal createTerminal(int dataIndex, int side) {
		return new MapLinkTerminal(this, size, 1, 1, side, table.getValueAt(dataIndex, 0));
	}

	protected void paintChildren(Graphics g) {
		GraphCanvas graph = this.getGraphCanvas();
		// The node follows the canvas font, and the check stops setFont from running on every
		// paint. A node without a font of its own shows the canvas font, so it is set once too.
		if (graph != null && (!this.isFontSet() || !this.getFont().equals(graph.getFont())))
			this.setFont(graph.getFont());
		super.paintChildren(g);
	}

	/**
	 * The table font and row height change only when the table exists and the font differs. Row
	 * height is the font height plus 3, but at least 16: a 12-pixel font gives 16, and an 18-pixel
	 * font gives 21.
	 */
	public void setFont(Font font) {
		if (table != null && !this.table.getFont().equals(font)) {
			this.table.setFont(font);
			this.table.getTableHeader().setFont(font);
			FontMetrics fm = this.getFontMetrics(font);
			this.table.setRowHeight(Math.max(fm.getHeight() + 3, 16));
		}
		super.setFont(font);
	}
	
	/**
	 * An index of -1 leaves the selection unchanged; otherwise exactly that one row is selected.
	 */
	public void selectItemWithTerminal(MapLinkTerminal terminal) {
		int index = getTerminalIndex(terminal);
		if (index != -1)
			table.getSelectionModel().setSelectionInterval(index, index);
	}
	
  public JScrollPane getScrollPane() { return sp; }
}
