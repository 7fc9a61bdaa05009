package com.ibm.jgraph;

import javax.swing.JPanel;

/**
 * Surface of a graph editor, holding the graphic objects and their decorations at the bounds
 * they set themselves.
 *
 * @see GraphicObject
 */

public class GraphCanvas extends JPanel {

    /**
     * True while the canvas paints itself; a caller sets it false while it paints the canvas at
     * its zoom factors, so that the handles of decorations scale with it.
     */
    public boolean isMainPaint;

    /**
     * 19 means that only the first mouse button works the resize handles; 0 takes any button.
     */
    public int eventButton;

    private double zoomFactorX;
    private double zoomFactorY;

    public GraphCanvas() {
        // With no layout manager, children keep the bounds they set, and nothing validates them
        // for them.
        super(null);
        this.isMainPaint = true;
        this.eventButton = 0;
        this.zoomFactorX = 1.0;
        this.zoomFactorY = 1.0;
        this.setFocusable(true);
    }

    public double getZoomFactorX() {
        return this.zoomFactorX;
    }

    public double getZoomFactorY() {
        return this.zoomFactorY;
    }

    /**
     * Nothing is repainted or laid out here; a decoration takes up new factors on its next
     * validate.
     */
    public void setZoomFactors(double x, double y) {
        this.zoomFactorX = x;
        this.zoomFactorY = y;
    }
}
