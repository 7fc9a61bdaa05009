/*
 * Tests a node that shows a twenty-row JTable in a scroll pane, with link terminals beside its
 * rows. Each test builds a fresh Node, and the tests that need real layout first put it on a
 * canvas through onCanvas. The checks cover where the node is placed, which sides get terminals
 * for each terminalSide value, terminals following their rows through scrolling and resizing,
 * mapping a terminal back to its row, and paint passing the canvas font into the table.
 */
package com.ibm.jgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import db2_vw.DVWStringPool;

public class TableMapNodeTest {

    /** A node as a caller makes one: 20 rows, of which about five show. */
    static class Node extends TableMapNode {
        final JLabel bottom = new JLabel("bottom");

        Node(int terminalSide) {
            super(new Point(30, 40));
            Object[][] rows = new Object[20][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new Object[] {"row" + i, i};
            }
            // The table, terminalSide and bottom component are all set before setup(), and the
            // first test expects setup() to put this same table in the scroll pane with the bottom
            // component below it.
            table = new JTable(rows, new Object[] {"Name", "Value"});
            table.setPreferredScrollableViewportSize(new Dimension(150, 80));
            this.terminalSide = terminalSide;
            setBottomComponent(bottom);
            setup();
        }

        /** Puts the node on a canvas that can show, and lays the canvas out as a window would. */
        Node onCanvas() {
            GraphCanvas canvas = new GraphCanvas();
            // addNotify comes before validate so that the canvas is displayable when the node and
            // its terminals are laid out.
            canvas.addNotify();
            canvas.add(this);
            canvas.validate();
            return this;
        }

        List<MapLinkTerminal> terminals(int side) {
            List<MapLinkTerminal> terminals = new ArrayList<MapLinkTerminal>();
            for (Component child : getComponents()) {
                // A side of 0 selects the terminals at x 0, and any other side selects the
                // terminals away from it.
                if (child instanceof MapLinkTerminal && (child.getX() == 0) == (side == 0)) {
                    terminals.add((MapLinkTerminal)child);
                }
            }
            return terminals;
        }
    }

    @Test
    public void nodeShowsTableInScrollPaneAtModelLocation() {
        Node node = new Node(0);
        assertEquals(new Point(30, 40), node.getLocation());
        assertSame(node.table, node.getScrollPane().getViewport().getView());
        assertEquals(DVWStringPool.get(509), node.table.getAccessibleContext().getAccessibleName());
        assertEquals(node.getSize(), node.getCoreComponent().getSize());
        assertTrue(node.bottom.getY() >= node.getScrollPane().getY() + node.getScrollPane().getHeight());
        // With terminalSide 0 the node has no terminals on either side.
        assertEquals(0, node.terminals(0).size() + node.terminals(1).size());
    }

    @Test
    public void terminalsStandBesideRowsAndFollowScrollingAndResizing() throws Exception {
        Node node = new Node(3).onCanvas();
        List<MapLinkTerminal> left = node.terminals(0);
        List<MapLinkTerminal> right = node.terminals(1);
        assertEquals(20, left.size());
        assertEquals(20, right.size());
        // Right-hand terminals sit 10 pixels in from the node's right edge.
        assertEquals(node.getWidth() - 10, right.get(0).getX());
        assertBesideRow(node, left.get(0), 0);
        // Row 19 lies below the 80-pixel viewport, so its terminal is hidden.
        assertFalse(left.get(19).isVisible());

        node.table.scrollRectToVisible(node.table.getCellRect(19, 0, true));
        assertFalse(left.get(0).isVisible());
        assertBesideRow(node, right.get(19), 19);

        // Adding 400 pixels of height lets rows 0 and 19 show together, and the 40 extra pixels of
        // width move the right-hand terminals.
        node.setSize(node.getWidth() + 40, node.getHeight() + 400);
        Events.flush();
        assertEquals(node.getWidth() - 10, right.get(0).getX());
        assertBesideRow(node, left.get(0), 0);
        assertBesideRow(node, right.get(19), 19);
        // Side 2 also gives a full column of left terminals, even without a canvas.
        assertEquals(20, new Node(2).terminals(0).size());
    }

    @Test
    public void terminalGivesItsRowAndPressSelectsIt() {
        Node node = new Node(1);
        MapLinkTerminal terminal = node.terminals(1).get(3);
        assertEquals(3, node.getTerminalIndex(terminal));
        // A terminal that belongs to another node gives -1.
        assertEquals(-1, new Node(1).getTerminalIndex(terminal));
        Events.mouse(terminal, MouseEvent.MOUSE_PRESSED, 2, 2, 1);
        assertEquals(3, node.table.getSelectedRow());
    }

    @Test
    public void paintTakesCanvasFontIntoTable() {
        Node node = new Node(0).onCanvas();
        GraphCanvas canvas = node.getGraphCanvas();
        // The 24-point and 6-point sizes check the row height against both arguments of the max
        // with 16.
        for (int points : new int[] {24, 6}) {
            Font font = new Font(Font.DIALOG, Font.PLAIN, points);
            canvas.setFont(font);
            node.paint(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
            assertEquals(font, node.table.getFont());
            assertEquals(font, node.table.getTableHeader().getFont());
            int height = node.getFontMetrics(font).getHeight() + 3;
            assertEquals(Math.max(height, 16), node.table.getRowHeight());
        }
    }

    private static void assertBesideRow(Node node, MapLinkTerminal terminal, int row) {
        Rectangle r = node.getRectangleAt(row, null, node);
        assertTrue(terminal.isVisible());
        // A terminal is expected one pixel below the top of its row's rectangle, taken in node
        // coordinates.
        assertEquals(r.y + 1, terminal.getY());
    }
}
