/*
 * Draws the rubber-band preview while a point of a link line is dragged. setObject records the
 * link's cached line points, its location, and whether the drag anchor sits on a bend point or on
 * a segment. drawLast and drawNext then draw the same two-line shape through the previous pointer
 * point and the current one.
 */
package com.ibm.jgraph;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * An implementation of Rubberband that remembers where a link
 * line is so that it can move a point of that line while dragging.
 * 
 * @see Rubberband
 */

class RubberbandLinkDragObject extends Rubberband {
    
    private GraphicObject fromNode;
    private GraphicObject toNode;

    private Vector<Point> linePoints;
    private int dragLocation;
    private int bendPoint;
    private Point linkLoc;
    
    public RubberbandLinkDragObject(GraphCanvas graph) {
        super(graph);
    }
    
    /**
     * Only LinkObject targets update the state; for any other object the fields keep their earlier
     * values. Line points are offsets from the link location, which drawLines adds back.
     */
    public void setObject(GraphicObject object) {
        Point anchor;
        if (object instanceof LinkObject) {
            LinkObject link = (LinkObject)object;
            linePoints = link.getLinePointsCache();
            linkLoc = link.getLocation();
            anchor = getAnchor();
            bendPoint = link.isBendPoint(anchor.x, anchor.y);
            dragLocation = link.getPointLocation(anchor);
        }
    }
    
    public void drawLast(Graphics g) {
        drawLines(g, last);
    }
    
    public void drawNext(Graphics g) {
        drawLines(g, stretched);
    }
    
    private void drawLines(Graphics g, Point point) {
        int i;
        Point before;
        Point after;
        
        // A bendPoint of -1 means the anchor is not on a bend point. The segment starting at index
        // dragLocation is split, with lines drawn from its start to the pointer and from the
        // pointer to its end. If dragLocation matches no segment, nothing is drawn.
        if (bendPoint == -1) {
            for (i = 0; i < linePoints.size() - 1; i++) {
                if (i == dragLocation) {
                    before = linePoints.elementAt(i);
                    after = linePoints.elementAt(i + 1);
                    g.drawLine(before.x + linkLoc.x, before.y + linkLoc.y, point.x, point.y);
                    g.drawLine(point.x, point.y, after.x + linkLoc.x, after.y + linkLoc.y);
                }
            }
        }
        else {
            // The bend point needs a point on each side, so its index must be from 1 to size - 2.
            // Its two neighbours are joined through the pointer in place of the bend.
            before = linePoints.elementAt(bendPoint - 1);
            after = linePoints.elementAt(bendPoint + 1);
            g.drawLine(before.x + linkLoc.x, before.y + linkLoc.y, point.x, point.y);
            g.drawLine(point.x, point.y, after.x + linkLoc.x, after.y + linkLoc.y);
        }
    }
}
