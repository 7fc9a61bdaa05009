package com.ibm.jgraph;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Node that shows a core component with rows, and link terminals beside the rows: array 0 of
 * the terminals stands on the left side, array 1 on the right. A subclass makes its parts and
 * then calls setup().
 *
 * @see TableMapNode
 * @see MapLinkTerminal
 */

public abstract class MapNode extends GraphicObject {

    private Point modelLocation;
    /**
     * Built by setup(); getColumnWidth and getTerminalIndex need it, and they need both array 0
     * and array 1.
     */
    private MapLinkTerminal[][] terminals;

    public MapNode() {
        super();
    }

    public void setModelLocation(Point modelLocation) {
        this.modelLocation = modelLocation;
        this.setLocation(modelLocation);
    }

    public abstract JComponent getCoreComponent();

    public abstract MapLinkTerminal[][] createTerminals();

    /**
     * Returns the rectangle of the row at dataIndex, converted from the source to the target
     * component; null stands for the subclass's own choice of each.
     */
    public abstract Rectangle getRectangleAt(int dataIndex, Component sourceComponent,
                                             Component targetComponent);

    /**
     * Adds a listener called when the rows scroll.
     */
    protected abstract void addAdjustmentListener(AdjustmentListener listener);

    public abstract void selectItemWithTerminal(MapLinkTerminal terminal);

    /**
     * Adds the core component and the terminals, and sizes the node to the core's preferred size
     * plus a column for each side that has terminals. The layout runs again when the rows
     * scroll or the node is resized.
     */
    public void setup() {
        Dimension size = this.getCoreComponent().getPreferredSize();
        this.add(this.getCoreComponent());
        this.terminals = this.createTerminals();
        for (MapLinkTerminal[] sideTerminals : this.terminals) {
            for (MapLinkTerminal terminal : sideTerminals) {
                this.add(terminal);
            }
        }
        // Terminals add no height. For example, a core 180 wide with left terminals 8 wide at gap
        // 2 and none on the right gives a width of 190.
        this.setSize(size.width + this.getColumnWidth(0) + this.getColumnWidth(1), size.height);
        this.addAdjustmentListener(event -> placeTerminals());
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent event) {
                layoutParts();
            }
        });
        // Runs directly, so the parts are placed without waiting for a resize event.
        this.layoutParts();
    }

    /**
     * Returns the terminal's index in its side's array, or -1 when it is not this node's.
     */
    public int getTerminalIndex(MapLinkTerminal terminal) {
        int i;
        // The terminal's side picks the array; a side other than 0 or 1 throws.
        MapLinkTerminal[] sideTerminals = this.terminals[terminal.side];
        for (i = 0; i < sideTerminals.length; i++) {
            if (sideTerminals[i] == terminal) {
                return i;
            }
        }
        return -1;
    }

    private int getColumnWidth(int side) {
        if (this.terminals[side].length == 0) {
            return 0;
        }
        // Only the first terminal is read, so every terminal on a side must share the same width
        // and gap.
        return this.terminals[side][0].getWidth() + this.terminals[side][0].horizontalGap;
    }

    /**
     * The core fills the node between the terminal columns.
     */
    private void layoutParts() {
        int left = this.getColumnWidth(0);
        JComponent core = this.getCoreComponent();
        core.setBounds(left, 0, this.getWidth() - left - this.getColumnWidth(1), this.getHeight());
        // Lays out the core's own children at the new size before placeTerminals asks them where
        // the rows are.
        core.validate();
        this.placeTerminals();
    }

    /**
     * Each terminal stands beside its row; it is hidden unless the middle of its row shows in
     * the viewport of the scroll pane that holds the rows.
     */
    private void placeTerminals() {
        int i;
        for (MapLinkTerminal[] sideTerminals : this.terminals) {
            for (i = 0; i < sideTerminals.length; i++) {
                MapLinkTerminal terminal = sideTerminals[i];
                // Terminal i belongs to row i on both sides; the row comes in node coordinates.
                Rectangle row = this.getRectangleAt(i, null, this);
                int x = 0;
                if (terminal.side == 1) {
                    x = this.getWidth() - terminal.getWidth();
                }
                terminal.setLocation(x, row.y + terminal.verticalGap);
                Component at = SwingUtilities.getDeepestComponentAt(this, row.x + row.width / 2,
                                                                    row.y + row.height / 2);
                JScrollPane pane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, at);
                // A row scrolled out of view puts its middle on something outside the viewport, or
                // on nothing at all. A hidden terminal still keeps its place.
                terminal.setVisible(pane != null &&
                                    SwingUtilities.isDescendingFrom(at, pane.getViewport()));
            }
        }
    }
}
