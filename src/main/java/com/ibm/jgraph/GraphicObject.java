package com.ibm.jgraph;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * An object on a graph canvas, which a resizable decoration can resize by one of its handles.
 *
 * @see GraphCanvas
 * @see ResizableDecoration
 */

public class GraphicObject extends JComponent {

    /**
     * Both are set by startResizing, which must run before continueResizing or endResizing.
     */
    private int resizeHandle;
    private Rectangle resizeStartBounds;

    /**
     * Returns the canvas this object is on, or null when it is on none.
     */
    public GraphCanvas getGraphCanvas() {
        return (GraphCanvas)SwingUtilities.getAncestorOfClass(GraphCanvas.class, this);
    }

    /**
     * Takes one of ResizableDecoration's handle codes and remembers the bounds at the start.
     */
    public void startResizing(int handle) {
        this.resizeHandle = handle;
        this.resizeStartBounds = this.getBounds();
    }

    public void continueResizing(Point point) {
        this.resizeTo(point);
    }

    public void endResizing(Point point) {
        this.resizeTo(point);
    }

    /**
     * The edge or edges of the handle follow the point, given in canvas coordinates, while the
     * opposite edges stay where they were at the start; width and height stay at least 1.
     */
    private void resizeTo(Point point) {
        // Every step works from the start bounds, not the current ones, so repeated drag events
        // never add up. With start (50, 50, 100, 80), the south-east handle at (172, 142) gives
        // (50, 50, 122, 92).
        int handle = this.resizeHandle;
        Rectangle r = this.resizeStartBounds;
        int left = r.x;
        int top = r.y;
        int right = r.x + r.width;
        int bottom = r.y + r.height;

        if (handle == ResizableDecoration.NORTHWEST || handle == ResizableDecoration.WEST ||
            handle == ResizableDecoration.SOUTHWEST) {
            // Clamping against the opposite edge keeps the size at 1 when the point passes it;
            // (-56, -56) on the south-east handle gives (50, 50, 1, 1).
            left = Math.min(point.x, right - 1);
        }
        if (handle == ResizableDecoration.NORTHEAST || handle == ResizableDecoration.EAST ||
            handle == ResizableDecoration.SOUTHEAST) {
            right = Math.max(point.x, left + 1);
        }
        if (handle == ResizableDecoration.NORTHWEST || handle == ResizableDecoration.NORTH ||
            handle == ResizableDecoration.NORTHEAST) {
            top = Math.min(point.y, bottom - 1);
        }
        if (handle == ResizableDecoration.SOUTHWEST || handle == ResizableDecoration.SOUTH ||
            handle == ResizableDecoration.SOUTHEAST) {
            bottom = Math.max(point.y, top + 1);
        }
        // A handle code that none of the tests match leaves the bounds unchanged.
        this.setBounds(left, top, right - left, bottom - top);
    }
}
