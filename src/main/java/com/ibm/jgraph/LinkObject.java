package com.ibm.jgraph;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Vector;

/**
 * A link drawn as a line through its points. A press on the line or on a bend point and a drag
 * draw rubber lines through the pointer; the release bends the link there.
 *
 * @see RubberbandLinkDragObject
 */

public class LinkObject extends GraphicObject {

    /**
     * Distance in pixels within which a point counts as on the line or on a bend point; the
     * bounds reach this far beyond the points.
     */
    private static final int MARGIN = 4;

    /**
     * Relative to the component's location. Only setLinePoints writes it, and it always holds at
     * least the two end points.
     */
    private Vector<Point> linePointsCache;

    /**
     * The points are in canvas coordinates.
     */
    public LinkObject(Point from, Point to) {
        Vector<Point> points = new Vector<Point>();
        // The points are copied because setLinePoints translates the Points it is given in place.
        points.addElement(new Point(from));
        points.addElement(new Point(to));
        this.setLinePoints(points);
        LinkMouseAdapter mouseAdapter = new LinkMouseAdapter();
        this.addMouseListener(mouseAdapter);
        this.addMouseMotionListener(mouseAdapter);
    }

    /**
     * Returns the points, first to last, relative to getLocation().
     */
    public Vector<Point> getLinePointsCache() {
        return this.linePointsCache;
    }

    /**
     * Returns the index of the bend point near the canvas point, or -1; the first and last points
     * are no bend points.
     */
    public int isBendPoint(int x, int y) {
        int i;
        Point p;
        // Starts at 1 and stops before the last point; a two-point link has no bend points.
        for (i = 1; i < this.linePointsCache.size() - 1; i++) {
            p = this.linePointsCache.elementAt(i);
            // The hit area is a square of side 2 * MARGIN + 1 around the point, not a circle.
            if (Math.abs(p.x + this.getX() - x) <= MARGIN &&
                Math.abs(p.y + this.getY() - y) <= MARGIN) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index i of the segment from point i to point i + 1 that passes near the canvas
     * point, or -1.
     */
    public int getPointLocation(Point point) {
        int i;
        Point p1;
        Point p2;
        for (i = 0; i < this.linePointsCache.size() - 1; i++) {
            p1 = this.linePointsCache.elementAt(i);
            p2 = this.linePointsCache.elementAt(i + 1);
            // This is the distance to the segment itself, not to the whole line. Where two
            // segments meet, the lower index wins.
            if (Line2D.ptSegDist(p1.x + this.getX(), p1.y + this.getY(),
                                 p2.x + this.getX(), p2.y + this.getY(),
                                 point.x, point.y) <= MARGIN) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the line takes the mouse, so a press beside it reaches the object under the link.
     */
    public boolean contains(int x, int y) {
        // contains gets component coordinates; getPointLocation takes canvas coordinates.
        return this.getPointLocation(new Point(x + this.getX(), y + this.getY())) != -1;
    }

    public void paintComponent(Graphics g) {
        int i;
        Point p1;
        Point p2;
        g.setColor(this.getForeground());
        for (i = 0; i < this.linePointsCache.size() - 1; i++) {
            p1 = this.linePointsCache.elementAt(i);
            p2 = this.linePointsCache.elementAt(i + 1);
            g.drawLine(p1.x, p1.y, p2.x, p2.y);
        }
    }

    /**
     * Returns the points in canvas coordinates.
     */
    private Vector<Point> getLinePoints() {
        Vector<Point> points = new Vector<Point>();
        for (Point p : this.linePointsCache) {
            points.addElement(new Point(p.x + this.getX(), p.y + this.getY()));
        }
        return points;
    }

    /**
     * Takes bounds that cover the points, given in canvas coordinates, with the margin around
     * them, and keeps the points relative to that location.
     */
    private void setLinePoints(Vector<Point> points) {
        // Needs at least one point, or the bounds overflow. From (10, 10) and (110, 10) the bounds
        // are (6, 6, 109, 9); both extreme pixels count, hence the + 1.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point p : points) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        this.setBounds(minX - MARGIN, minY - MARGIN,
                       maxX - minX + 2 * MARGIN + 1, maxY - minY + 2 * MARGIN + 1);
        for (Point p : points) {
            // This must follow setBounds, so that getX and getY are already the new location. The
            // vector becomes the cache, owned by this link.
            p.translate(-this.getX(), -this.getY());
        }
        this.linePointsCache = points;
        this.repaint();
    }

    /**
     * Runs one drag of the line: a press on the line anchors the rubber band, drags stretch it
     * and the release moves the pressed bend point, or adds one in the pressed segment.
     */
    private class LinkMouseAdapter extends MouseAdapter {
        private RubberbandLinkDragObject rubberband;
        private int bendPoint;
        private int segment;

        public void mousePressed(MouseEvent event) {
            GraphCanvas graph = getGraphCanvas();
            Point point = this.toCanvas(event);
            // A press on a bend point also lies on its segments, so both indexes are taken here
            // and the release decides which one applies.
            this.bendPoint = isBendPoint(point.x, point.y);
            this.segment = getPointLocation(point);
            // With no canvas or no line under the press there is no rubber band, and the release
            // is then ignored.
            if (graph == null || this.segment == -1) {
                return;
            }
            this.rubberband = new RubberbandLinkDragObject(graph);
            this.rubberband.anchor(point);
            this.rubberband.setObject(LinkObject.this);
        }

        public void mouseDragged(MouseEvent event) {
            if (this.rubberband != null) {
                this.rubberband.stretch(this.toCanvas(event));
            }
        }

        public void mouseReleased(MouseEvent event) {
            if (this.rubberband == null) {
                return;
            }
            Point point = this.toCanvas(event);
            this.rubberband.end(point);
            // A click without a drag leaves the link as it is.
            if (point.equals(this.rubberband.getAnchor()) == false) {
                Vector<Point> points = getLinePoints();
                if (this.bendPoint != -1) {
                    // A bend point takes precedence over its segment, so dragging it moves it
                    // rather than adding a new point beside it.
                    points.setElementAt(point, this.bendPoint);
                }
                else {
                    // Segment i runs from point i to point i + 1, so the new point goes in between
                    // them, at i + 1.
                    points.insertElementAt(point, this.segment + 1);
                }
                // This moves the bounds, so the link's location changes only after the release.
                setLinePoints(points);
            }
            // Cleared so that drags without a fresh press do nothing.
            this.rubberband = null;
        }

        private Point toCanvas(MouseEvent event) {
            // The location changes only on release, so every point of one gesture is converted
            // from the same origin.
            return new Point(event.getX() + getX(), event.getY() + getY());
        }
    }
}
