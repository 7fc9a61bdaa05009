/*
 * Sends mouse events straight to a LinkObject on a canvas, then checks the XOR rubber lines on an
 * image and the link's final points in canvas coordinates.
 */
package com.ibm.jgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class LinkObjectTest {

    /**
     * Starts black, so a pixel reads 0 until a rubber line crosses it, and reads 0 again once that
     * line is drawn a second time.
     */
    private final BufferedImage screen = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);

    /** A canvas showing on the image, so the rubber lines can be seen there. */
    private final GraphCanvas canvas = new GraphCanvas() {
        public Graphics getGraphics() {
            return screen.getGraphics();
        }
    };

    @Test
    public void dragOfLineDrawsRubberLinesAndBendsLink() {
        LinkObject link = new LinkObject(new Point(10, 10), new Point(110, 10));
        canvas.add(link);
        Events.mouse(link, MouseEvent.MOUSE_PRESSED, 54, 4, 1);
        Events.mouse(link, MouseEvent.MOUSE_DRAGGED, 54, 44, 1);
        // the middle of the rubber line from the first point to the pointer
        assertNotEquals(0, screen.getRGB(35, 30) & 0xffffff);
        Events.mouse(link, MouseEvent.MOUSE_DRAGGED, 54, 74, 1);
        assertEquals(0, screen.getRGB(35, 30) & 0xffffff);
        assertNotEquals(0, screen.getRGB(35, 45) & 0xffffff);
        // The release at canvas (60, 80) is off the anchor and on no bend point, so it goes in
        // after point 0; the bounds become 100 + 8 + 1 by 70 + 8 + 1.
        Events.mouse(link, MouseEvent.MOUSE_RELEASED, 54, 74, 1);
        assertEquals(0, screen.getRGB(35, 45) & 0xffffff);
        assertEquals(new Rectangle(6, 6, 109, 79), link.getBounds());
        assertEquals(List.of(new Point(10, 10), new Point(60, 80), new Point(110, 10)), canvasPoints(link));
    }

    @Test
    public void dragOfBendPointMovesItAndPressBesideLineDoesNothing() {
        LinkObject link = new LinkObject(new Point(10, 10), new Point(110, 10));
        canvas.add(link);
        Events.drag(link, 54, 4, 54, 74, 1);
        // Canvas (62, 82) is within 4 of the bend point (60, 80), so the release at canvas (72,
        // 92) moves that point.
        Events.drag(link, 56, 76, 66, 86, 1);
        assertEquals(List.of(new Point(10, 10), new Point(72, 92), new Point(110, 10)), canvasPoints(link));
        assertFalse(link.contains(20, 60));
        // Canvas (26, 66) lies about 21 pixels off the line, so no rubber band starts and three
        // points remain.
        Events.drag(link, 20, 60, 30, 70, 1);
        assertEquals(3, link.getLinePointsCache().size());
    }

    private static List<Point> canvasPoints(LinkObject link) {
        Vector<Point> points = new Vector<Point>();
        for (Point p : link.getLinePointsCache()) {
            points.add(new Point(p.x + link.getX(), p.y + link.getY()));
        }
        return points;
    }
}
