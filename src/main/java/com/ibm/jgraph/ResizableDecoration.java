/*
 * Draws a selection frame around a graphic object with up to eight handle components at its
 * corners and edge midpoints, and turns mouse presses on those handles into resize calls on the
 * target. validate sizes each handle and then positions it against the decoration's own bounds;
 * the size is scaled by the canvas zoom when the canvas is not in its main paint. One listener
 * registered on the decoration finds the handle under the pointer with getSource. It picks a
 * direction from that handle and the two axis flags, and drives the target through startResizing,
 * continueResizing and endResizing in press, drag and release order. Entering the decoration swaps
 * the canvas cursor, and exiting restores the saved one.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * Simple selection decoration using simple boxes for all of
 * the handles, and supporting a customized subset of boxes,
 * in addition to support for constraining the resizing to be
 * either horizontal or vertical only.
 *
 * @see SelectionDecoration
 */

public class ResizableDecoration extends SelectionDecoration {

    /**
     * Direction codes handed to GraphicObject.startResizing; the mouse handler picks one from the
     * handle pressed and the axes that are enabled.
     */
    public static final int NORTHWEST   = 0;
    public static final int NORTH       = 1;
    public static final int NORTHEAST   = 2;
    public static final int WEST        = 3;
    public static final int EAST        = 4;
    public static final int SOUTHWEST   = 5;
    public static final int SOUTH       = 6;
    public static final int SOUTHEAST   = 7;

    /**
     * Handle components, one per position, each optional. Each setXBox setter stores the reference
     * here and adds the box as a child. The mouse handler tells handles apart by comparing against
     * these fields by identity, and validate places only the non-null ones.
     */
    private JComponent northWest;
    private JComponent north;
    private JComponent northEast;
    private JComponent southWest;
    private JComponent south;
    private JComponent southEast;
    private JComponent west;
    private JComponent east;

    /**
     * One adapter serves as both mouse listener and motion listener, so the resize state it keeps
     * between press, drag and release is shared.
     */
    private LocalMouseAdapter mouseAdapter;

    /**
     * Read on every press and every pointer entry. With one axis off, corner handles fall back to
     * the other axis, and edge handles on the disabled axis start nothing.
     */
    private boolean isWidthResizingEnabled = true;
    private boolean isHeightResizingEnabled = true;

    /**
     * Outline is off by default; when it is on, paintComponent frames the area inside the
     * selection insets in this color.
     */
    private Color outlineColor;
    private boolean isOutline;

    public ResizableDecoration() {
        super();
        outlineColor = Color.black;
        isOutline = false;
        this.mouseAdapter = new LocalMouseAdapter(this);
        this.addMouseListener(this.mouseAdapter);
        this.addMouseMotionListener(this.mouseAdapter);
    }

    public void setOutline(boolean newValue) {
        isOutline = newValue;
    }
    
    public boolean isOutline() {
        return this.isOutline;
    }
    
    public void setOutlineColor(Color newValue) {
        outlineColor = newValue;
    }
    
    public Color getOutlineColor(Color newValue) {
        return outlineColor;
    }
    
    public void paintComponent(Graphics g) {
        if (isOutline) {
            Dimension size = this.getSize();
            g.setColor(outlineColor);
            Insets insets = this.getSelectionInsets();
            // The 1 is subtracted because drawRect covers width + 1 pixels: a 40x30 decoration
            // with insets of 5 on every side gives drawRect(5, 5, 29, 19), covering pixels 5 to 34
            // across and 5 to 24 down.
            g.drawRect(insets.left, insets.top,
                       size.width - 1 - (insets.left + insets.right),
                       size.height - 1 - (insets.top + insets.bottom));
        }
        // The superclass paints after the outline, so anything it draws lands on top of it.
        super.paintComponent(g);
    }
    
    public void setWidthResizingEnabled(boolean newValue) {
        isWidthResizingEnabled = newValue;
    }
    
    public boolean isWidthResizingEnabled() {
        return isWidthResizingEnabled;
    }
    
    public void setHeightResizingEnabled(boolean newValue) {
        isHeightResizingEnabled = newValue;
    }
    
    public boolean isHeightResizingEnabled() {
        return isHeightResizingEnabled;
    }
    
    public void setNorthWestBox(JComponent northWest) {
        this.northWest = northWest;
        setBox(northWest);
    }
    
    public void setNorthBox(JComponent north) {
        this.north = north;
        setBox(north);
    }
    
    public void setNorthEastBox(JComponent northEast) {
        this.northEast = northEast;
        setBox(northEast);
    }
    
    public void setWestBox(JComponent west) {
        this.west = west;
        setBox(west);
    }

    public void setEastBox(JComponent east) {
        this.east = east;
        setBox(east);
    }

    public void setSouthWestBox(JComponent southWest) {
        this.southWest = southWest;
        setBox(southWest);
    }
    
    public void setSouthBox(JComponent south) {
        this.south = south;
        setBox(south);
    }
    
    public void setSouthEastBox(JComponent southEast) {
        this.southEast = southEast;
        setBox(southEast);
    }
    
    /**
     * Each child is shown or hidden along with the decoration, before the decoration's own
     * visibility changes.
     */
    public void setVisible(boolean visible) {
        Component child;
        int i;
        for (i = 0; i < this.getComponentCount(); i++) {
            child = getComponent(i);
            child.setVisible(visible);
        }
        super.setVisible(visible);
    }
    
    /**
     * Sizes every child, then pins each handle to its corner or edge midpoint. When there is no
     * target or no canvas, children keep the sizes they already have but are still positioned.
     */
    public void validate() {
        Component child;
        Dimension dim;
        Dimension size;
        Rectangle r;
        GraphCanvas graph = null;
        GraphicObject target = this.getTarget();
        double zoomFactorX;
        double zoomFactorY;
        int i;
        
        super.validate();
        r = getBounds();
        // Bounds are moved to the origin so handle locations are relative to the decoration, not
        // to its parent.
        r.y = 0;
        r.x = 0;
        if (target != null) {
            graph = target.getGraphCanvas();
        }
        if (graph != null) {
            // Outside the main paint the handles scale with the canvas zoom. The product is
            // truncated and then 1 is added, so a 6x6 preferred size at zoom 1.5 gives (int)9.0 +
            // 1 = 10, and at zoom 0.5 gives 3 + 1 = 4.
            if (graph.isMainPaint == false) {
                zoomFactorX = graph.getZoomFactorX();
                zoomFactorY = graph.getZoomFactorY();
                for (i = 0; i < this.getComponentCount(); i++) {
                    child = getComponent(i);
                    dim = child.getPreferredSize();
                    child.setSize((int)(dim.width * zoomFactorX) + 1,
                                  (int)(dim.height * zoomFactorY) + 1);
                }
            }
            else {
                // In the main paint each child takes its preferred size without scaling.
                for (i = 0; i < this.getComponentCount(); i++) {
                    child = getComponent(i);
                    child.setSize(child.getPreferredSize());
                }
            }
        }
        
        // Each location uses the size set above, so sizing must come first. Corners sit flush with
        // the edges. Edge handles are centred with integer division: a 6-wide north handle on a
        // 100-wide decoration lands at x = (100 - 6) / 2 = 47.
        if (northWest != null) {
            northWest.setLocation(r.x, r.y);
        }
        if (north != null) {
            north.setLocation(r.x + (r.width - north.getSize().width) / 2,
                              r.y);
        }
        if (northEast != null) {
            northEast.setLocation(r.x + r.width - northEast.getSize().width,
                                  r.y);
        }
        if (southWest != null) {
            southWest.setLocation(r.x,
                                  r.y + r.height - southWest.getSize().height);
        }
        if (south != null) {
            south.setLocation(r.x + (r.width - south.getSize().width) / 2,
                              r.y + r.height - south.getSize().height);
        }
        if (southEast != null) {
            southEast.setLocation(r.x + r.width - southEast.getSize().width,
                                  r.y + r.height - southEast.getSize().height);
        }
        if (west != null) {
            west.setLocation(r.x, r.y + (r.height - west.getSize().height) / 2);
        }
        if (east != null) {
            east.setLocation(r.x + r.width - east.getSize().width,
                             r.y + (r.height - east.getSize().height) / 2);
        }
    }
    
    /**
     * Adds the handle as a child; the field assignment in each setter is what ties it to a
     * direction.
     */
    private void setBox(JComponent box) {
        this.add(box);
    }
    
    /**
     * Returns the first child, in container order, whose bounds contain the point given in the
     * decoration's own coordinates, or null when none does. The test is half-open, so x = cur.x +
     * cur.width counts as outside. Every child must be a JComponent because of the cast.
     */
    private JComponent getSource(int x, int y) {
        Rectangle r = getBounds();
        Rectangle cur;
        JComponent current;
        int i;
        int tmpX;
        int tmpY;
        
        r.y = 0;
        r.x = 0;
        x += r.x;
        y += r.y;
        for (i = 0; i < getComponentCount(); i++) {
            current = (JComponent)getComponent(i);
            cur = current.getBounds();
            tmpX = x - cur.x;
            tmpY = y - cur.y;
            if ((tmpX >= 0) && (tmpX < cur.width) &&
                (tmpY >= 0) && (tmpY < cur.height)) {
                return current;
            }
        }
        return null;
    }
    
    /**
     * Registered on the decoration itself, so event coordinates are relative to the decoration and
     * the handle is found through getSource. isResizing links a press to the drags and the release
     * that follow; oldCursor links an entry to the matching exit.
     */
    static class LocalMouseAdapter extends MouseAdapter implements MouseMotionListener {
        private final ResizableDecoration owner;
        
        Cursor oldCursor;
        boolean isResizing;
        
        LocalMouseAdapter(ResizableDecoration owner) {
            this.owner = owner;
            isResizing = false;
        }   

        /**
         * A resize starts only when the target has a canvas, the button rule below passes, and an
         * enabled handle is under the pointer. Focus moves to the canvas first, even when the
         * press then starts no resize.
         */
        public void mousePressed(MouseEvent event) {
            GraphCanvas graph = null;
            GraphicObject target = owner.getTarget();
            if (target != null) {
                graph = target.getGraphCanvas();
            }
            if (graph == null) {
                return;
            }
            graph.requestFocus();
            // in event button mode 19 only the first mouse button resizes
            if (graph.eventButton == 19 &&
                ((event.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)) {
                return;
            }
            Component box = owner.getSource(event.getX(), event.getY());
            if (box == null) {
                return;
            }
            if (box.isEnabled() == false) {
                return;
            }
            // Set for any enabled handle that is hit, before a direction is chosen; mouseDragged
            // and mouseReleased both act on this flag.
            isResizing = true;
            // Corner handles try both axes, then width alone, then height alone, so the north-west
            // box with only height enabled resizes NORTH. Edge handles act only when their own
            // axis is enabled.
            if (box == owner.northWest) {
                if (owner.isWidthResizingEnabled() == true &&
                    owner.isHeightResizingEnabled() == true) {
                    target.startResizing(NORTHWEST);
                }
                else if (owner.isWidthResizingEnabled() == true) {
                    target.startResizing(WEST);
                }
                else if (owner.isHeightResizingEnabled() == true) {
                    target.startResizing(NORTH);
                }
            }
            else if (box == owner.north) {
                if (owner.isHeightResizingEnabled() == true) {
                    target.startResizing(NORTH);
                }
            }
            else if (box == owner.northEast) {
                if (owner.isWidthResizingEnabled() == true &&
                    owner.isHeightResizingEnabled() == true) {
                    target.startResizing(NORTHEAST);
                }
                else if (owner.isWidthResizingEnabled() == true) {
                    target.startResizing(EAST);
                }
                else if (owner.isHeightResizingEnabled() == true) {
                    target.startResizing(NORTH);
                }
            }
            else if (box == owner.west) {
                if (owner.isWidthResizingEnabled() == true) {
                    target.startResizing(WEST);
                }
            }
            else if (box == owner.east) {
                if (owner.isWidthResizingEnabled() == true) {
                    target.startResizing(EAST);
                }
            }
            else if (box == owner.southWest) {
                if (owner.isWidthResizingEnabled() == true &&
                    owner.isHeightResizingEnabled() == true) {
                    target.startResizing(SOUTHWEST);
                }
                else if (owner.isWidthResizingEnabled() == true) {
                    target.startResizing(WEST);
                }
                else if (owner.isHeightResizingEnabled() == true) {
                    target.startResizing(SOUTH);
                }
            }
            else if (box == owner.south) {
                if (owner.isHeightResizingEnabled() == true) {
                    target.startResizing(SOUTH);
                }
            }
            else if (box == owner.southEast) {
                if (owner.isWidthResizingEnabled() == true &&
                    owner.isHeightResizingEnabled() == true) {
                    target.startResizing(SOUTHEAST);
                }
                else if (owner.isWidthResizingEnabled() == true) {
                    target.startResizing(EAST);
                }
                else if (owner.isHeightResizingEnabled() == true) {
                    target.startResizing(SOUTH);
                }
            }
        }
        
        /**
         * Applies the same first-button rule as mousePressed, and does nothing unless a press has
         * set isResizing.
         */
        public void mouseReleased(MouseEvent event) {
            GraphCanvas graph = null;
            GraphicObject target = owner.getTarget();
            if (target != null) {
                graph = target.getGraphCanvas();
            }
            if (graph == null) {
                return;
            }
            if (graph.eventButton == 19 &&
                ((event.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)) {
                return;
            }
            if (isResizing == false) {
                return;
            }
            // The point is shifted by the decoration's location into its parent's coordinates
            // before it reaches the target: a release at (3, 4) on a decoration at (100, 50) ends
            // the resize at (103, 54).
            Point point = event.getPoint();
            Point location = owner.getLocation();
            point.x += location.x;
            point.y += location.y;
            target.endResizing(point);
            // Cleared after endResizing, so later drags stop calling continueResizing.
            isResizing = false;
        }
        
        /**
         * Sets the canvas cursor to match the handle under the pointer at the moment of entry.
         * mouseMoved is empty, so the cursor does not change while the pointer moves from handle
         * to handle inside the decoration.
         */
        public void mouseEntered(MouseEvent event) {
            GraphCanvas graph = null;
            // With both axes off, oldCursor is not refreshed, so mouseExited restores whatever was
            // saved last, or the default cursor.
            if (owner.isWidthResizingEnabled() == false &&
                owner.isHeightResizingEnabled() == false) {
                return;
            }
            GraphicObject target = owner.getTarget();
            if (target != null) {
                graph = target.getGraphCanvas();
            }
            if (graph == null) {
                return;
            }
            Component box = owner.getSource(event.getX(), event.getY());
            // Saved before the handle checks, so an exit restores it even when the entry landed
            // off every handle.
            oldCursor = graph.getCursor();
            if (box == null) {
                return;
            }
            if (box.isEnabled() == false) {
                return;
            }
            // Cursor choice mirrors the direction choice in mousePressed. Edge handles on a
            // disabled axis show the default cursor. Corner handles always have at least one axis
            // enabled here because of the check at the top.
            if (box == owner.northWest) {
                if (owner.isWidthResizingEnabled() == true &&
                    owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));        
                }
                else if (owner.isWidthResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                }
                else if (owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                }
            }
            else if (box == owner.north) {
                if (owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                }
                else {
                    graph.setCursor(Cursor.getDefaultCursor());
                }
            }
            else if (box == owner.northEast) {
                if (owner.isWidthResizingEnabled() == true &&
                    owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));        
                }
                else if (owner.isWidthResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                }
                else if (owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                }
            }
            else if (box == owner.west) {
                if (owner.isWidthResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                }
                else {
                    graph.setCursor(Cursor.getDefaultCursor());
                }
            }
            else if (box == owner.east) {
                if (owner.isWidthResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                }
                else {
                    graph.setCursor(Cursor.getDefaultCursor());
                }
            }
            else if (box == owner.southWest) {
                if (owner.isWidthResizingEnabled() == true &&
                    owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));        
                }
                else if (owner.isWidthResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                }
                else if (owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                }
            }
            else if (box == owner.south) {
                if (owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                }
                else {
                    graph.setCursor(Cursor.getDefaultCursor());
                }
            }
            else if (box == owner.southEast) {
                if (owner.isWidthResizingEnabled() == true &&
                    owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));        
                }
                else if (owner.isWidthResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                }
                else if (owner.isHeightResizingEnabled() == true) {
                    graph.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                }
            }
        }
        
        /**
         * Restores the cursor saved on entry, or the default cursor if none was saved; oldCursor
         * itself is left as it is.
         */
        public void mouseExited(MouseEvent event) {
            GraphicObject target = owner.getTarget();
            GraphCanvas graph = null;
            if (target != null) {
                graph = target.getGraphCanvas();
            }
            if (graph == null) {
                return;
            }
            if (oldCursor != null) {
                graph.setCursor(oldCursor);
            }
            else {
                graph.setCursor(Cursor.getDefaultCursor());
            }
        }
        
        /**
         * Forwards each drag point only while a resize is in progress, shifted into the parent's
         * coordinates as in mouseReleased.
         */
        public void mouseDragged(MouseEvent event) {
            GraphicObject target = owner.getTarget();
            GraphCanvas graph = null;
            if (target != null) {
                graph = target.getGraphCanvas();
            }
            if (graph == null) {
                return;
            }
            if (isResizing == true) {
                Point point = event.getPoint();
                Point location = owner.getLocation();
                point.x += location.x;
                point.y += location.y;
                target.continueResizing(point);
            }
        }
        
        public void mouseMoved(MouseEvent event) {
        }
    }
    
}
