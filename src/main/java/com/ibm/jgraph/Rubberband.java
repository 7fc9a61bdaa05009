package com.ibm.jgraph;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Feedback drawn on a canvas in XOR mode while the pointer is dragged from an anchor; drawing
 * the same figure twice erases it. A subclass draws the figure for the last and the next point.
 *
 * @see RubberbandLinkDragObject
 */

public abstract class Rubberband {

    private final GraphCanvas graph;
    private Point anchor;
    /**
     * Drawing in XOR mode without a figure on screen would draw one instead of erasing, so this
     * flag guards every erase.
     */
    private boolean isDrawn;

    protected Point last;
    protected Point stretched;

    public Rubberband(GraphCanvas graph) {
        this.graph = graph;
        this.isDrawn = false;
    }

    public Point getAnchor() {
        return this.anchor;
    }

    /**
     * Erases the figure drawn for the point in last.
     */
    public abstract void drawLast(Graphics g);

    /**
     * Draws the figure for the point in stretched.
     */
    public abstract void drawNext(Graphics g);

    public void anchor(Point point) {
        this.anchor = new Point(point);
        // Both start at the anchor, so the first stretch draws from there.
        this.last = new Point(point);
        this.stretched = new Point(point);
    }

    /**
     * Erases the previous feedback, if any, and draws it again through the point.
     */
    public void stretch(Point point) {
        Graphics g = this.getXORGraphics();
        if (g != null && this.isDrawn == true) {
            this.drawLast(g);
        }
        this.stretched = new Point(point);
        // Without Graphics nothing is drawn and isDrawn stays as it was; last still moves on.
        if (g != null) {
            this.drawNext(g);
            g.dispose();
            this.isDrawn = true;
        }
        // Set after drawing, so the next call erases exactly this figure.
        this.last = new Point(point);
    }

    /**
     * Erases the feedback; the gesture ends at the point.
     */
    public void end(Point point) {
        Graphics g = this.getXORGraphics();
        if (g != null) {
            if (this.isDrawn == true) {
                this.drawLast(g);
            }
            g.dispose();
        }
        // Reset so that a stretch after the end does not erase a figure that is gone.
        this.isDrawn = false;
        this.stretched = new Point(point);
    }

    /**
     * Returns null when the canvas has no Graphics, as when it is not showing.
     */
    private Graphics getXORGraphics() {
        Graphics g = this.graph.getGraphics();
        if (g != null) {
            g.setColor(this.graph.getForeground());
            g.setXORMode(this.graph.getBackground());
        }
        return g;
    }
}
