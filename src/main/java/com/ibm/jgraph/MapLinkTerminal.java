package com.ibm.jgraph;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Small box beside a row of a map node, where a link ends. A press on it selects its row.
 *
 * @see MapNode
 */

public class MapLinkTerminal extends JComponent {

    /**
     * Gap in pixels between the terminal's column and the node's core component.
     */
    final int horizontalGap;

    /**
     * Distance in pixels from the top of the terminal's row down to the terminal.
     */
    final int verticalGap;

    /**
     * 0 for the left side of the node, 1 for the right side.
     */
    final int side;

    private final MapNode node;
    private final Object value;

    /**
     * The value is what the terminal stands for, such as the first cell of its row.
     */
    public MapLinkTerminal(MapNode node, Dimension size, int horizontalGap, int verticalGap,
                           int side, Object value) {
        this.node = node;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.side = side;
        this.value = value;
        // The size is set now because MapNode reads getWidth() for the column width before any
        // layout runs.
        this.setPreferredSize(size);
        this.setSize(size);
        this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent event) {
                // Which row is selected, and how, is up to the node.
                MapLinkTerminal.this.node.selectItemWithTerminal(MapLinkTerminal.this);
            }
        });
    }

    public void paintComponent(Graphics g) {
        g.setColor(this.getForeground());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
    }
}
