/*
 * Puts a ResizeOnlyDecoration with 6 by 6 boxes on a 100 by 80 object. It checks, through mouse
 * events sent to the decoration and through painting it onto an image, how the boxes resize the
 * object, set the canvas cursor, sit, scale and paint. Adding (44, 44) turns a decoration-local
 * point into a canvas point.
 */
package com.ibm.jgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class ResizableDecorationTest {

    private GraphCanvas canvas;
    private GraphicObject target;
    private ResizeOnlyDecoration decoration;

    /** The decoration covers (44, 44, 112, 92); its south-east box lies at (106, 86). */
    @Before
    public void putDecorationOnObject() throws Exception {
        canvas = new GraphCanvas();
        canvas.setSize(400, 400);
        target = new GraphicObject();
        target.setBounds(50, 50, 100, 80);
        canvas.add(target);
        decoration = new ResizeOnlyDecoration(new Dimension(6, 6));
        decoration.setTarget(target);
        Events.flush();
    }

    @Test
    public void southEastHandleResizesAndDecorationFollows() throws Exception {
        // A lower z-order index paints on top, so the decoration lies in front of the object.
        assertTrue(canvas.getComponentZOrder(decoration) < canvas.getComponentZOrder(target));
        Events.mouse(decoration, MouseEvent.MOUSE_PRESSED, 108, 88, 1);
        Events.mouse(decoration, MouseEvent.MOUSE_DRAGGED, 128, 98, 1);
        // Local (128, 98) is canvas (172, 142); only the right and bottom edges follow, giving 172
        // - 50 by 142 - 50.
        assertEquals(new Rectangle(50, 50, 122, 92), target.getBounds());
        Events.mouse(decoration, MouseEvent.MOUSE_RELEASED, 138, 108, 1);
        assertEquals(new Rectangle(50, 50, 132, 102), target.getBounds());
        // Once the posted resize event runs, the decoration covers the object grown by 6 on each
        // side, and its south-east box sits at (144 - 6, 114 - 6).
        Events.flush();
        assertEquals(new Rectangle(44, 44, 144, 114), decoration.getBounds());
        assertEquals(new Point(138, 108), decoration.getComponentAt(140, 110).getLocation());
        // Canvas (-56, -56) lies beyond the fixed left and top edges, so width and height clamp to
        // 1.
        Events.drag(decoration, 140, 110, -100, -100, 1);
        assertEquals(new Rectangle(50, 50, 1, 1), target.getBounds());
    }

    @Test
    public void disabledBoxOffBoxPressAndOtherButtonDoNotResize() {
        // The test expects the north-west box, painted light gray by default, to be disabled, and
        // expects (50, 50) to miss every box.
        Events.drag(decoration, 2, 2, 20, 20, 1);
        Events.drag(decoration, 50, 50, 70, 70, 1);
        assertFalse(decoration.contains(50, 50));
        // With 19 only the first button works the boxes, so the button-3 drag leaves the object as
        // it was; with 0 it resizes.
        canvas.eventButton = 19;
        Events.drag(decoration, 108, 88, 128, 98, 3);
        assertEquals(new Rectangle(50, 50, 100, 80), target.getBounds());
        canvas.eventButton = 0;
        Events.drag(decoration, 108, 88, 128, 98, 3);
        assertEquals(new Rectangle(50, 50, 122, 92), target.getBounds());
    }

    @Test
    public void cornerFallsBackToEnabledEdge() {
        decoration.setHeightResizingEnabled(false);
        Events.drag(decoration, 108, 88, 128, 98, 1);
        assertEquals(new Rectangle(50, 50, 122, 80), target.getBounds());
    }

    @Test
    public void enteringHandleSetsItsCursorAndLeavingRestores() {
        canvas.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        Events.mouse(decoration, MouseEvent.MOUSE_ENTERED, 108, 88, 1);
        assertEquals(Cursor.SE_RESIZE_CURSOR, canvas.getCursor().getType());
        Events.mouse(decoration, MouseEvent.MOUSE_EXITED, 120, 100, 1);
        assertEquals(Cursor.CROSSHAIR_CURSOR, canvas.getCursor().getType());
        decoration.setWidthResizingEnabled(false);
        Events.mouse(decoration, MouseEvent.MOUSE_ENTERED, 108, 88, 1);
        assertEquals(Cursor.S_RESIZE_CURSOR, canvas.getCursor().getType());
    }

    @Test
    public void handlesStandAtCornersAndEdgeCentresAndScaleWithZoom() {
        Set<Point> locations = new HashSet<Point>();
        for (Component box : decoration.getComponents()) {
            locations.add(box.getLocation());
        }
        // The boxes sit at each corner and edge centre: (112 - 6) / 2 = 53 and (92 - 6) / 2 = 43.
        assertEquals(Set.of(new Point(0, 0), new Point(53, 0), new Point(106, 0), new Point(0, 43),
                            new Point(106, 43), new Point(0, 86), new Point(53, 86), new Point(106, 86)),
                     locations);
        // Outside the main paint the boxes scale with the zoom factors; the south-east box stays
        // flush with the far corner, since 99 + 13 = 112 and 88 + 4 = 92.
        canvas.isMainPaint = false;
        canvas.setZoomFactors(2.0, 0.5);
        decoration.validate();
        Component southEast = decoration.getComponentAt(111, 91);
        assertEquals(new Rectangle(99, 88, 13, 4), southEast.getBounds());
    }

    @Test
    public void outlineDrawnInsideInsetsAndHidingHidesHandles() {
        decoration.setOutline(true);
        decoration.setOutlineColor(Color.red);
        // (6, 46) lies on the object's left edge, 6 in from the decoration's.
        assertEquals(Color.red.getRGB(), paint().getRGB(6, 46));
        decoration.setVisible(false);
        for (Component box : decoration.getComponents()) {
            assertFalse(box.isVisible());
        }
    }

    @Test
    public void boxesPaintInTheirColoursAndColourChangesShow() {
        BufferedImage image = paint();
        assertEquals(Color.yellow.getRGB(), image.getRGB(108, 88));
        // (108, 88) is inside the south-east box's fill, (106, 86) is on its border, and (2, 2) is
        // inside the disabled north-west box.
        assertEquals(Color.black.getRGB(), image.getRGB(106, 86));
        assertEquals(Color.lightGray.getRGB(), image.getRGB(2, 2));
        decoration.setFillColor(Color.green);
        decoration.setDisabledBoxColor(Color.blue);
        image = paint();
        assertEquals(Color.green.getRGB(), image.getRGB(108, 88));
        assertEquals(Color.blue.getRGB(), image.getRGB(0, 0));
    }

    private BufferedImage paint() {
        // Sized to the decoration and painted at its origin, so image pixels match
        // decoration-local points.
        BufferedImage image = new BufferedImage(112, 92, BufferedImage.TYPE_INT_ARGB);
        decoration.paint(image.getGraphics());
        return image;
    }
}
