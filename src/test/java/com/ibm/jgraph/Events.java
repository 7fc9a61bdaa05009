package com.ibm.jgraph;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Mouse events dispatched to a component as the event queue would, and a wait for the events
 * already posted, such as a component's moves and resizes.
 */
final class Events {

    static void mouse(Component component, int id, int x, int y, int button) {
        // Button 1 maps to the first button; any other value maps to the third.
        int modifiers = button == 1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        // dispatchEvent delivers the event at once, on the caller's thread; coordinates are
        // relative to the component.
        component.dispatchEvent(new MouseEvent(component, id, 0L, modifiers, x, y, 1, false,
                                               button == 1 ? MouseEvent.BUTTON1 : MouseEvent.BUTTON3));
    }

    static void drag(Component component, int fromX, int fromY, int toX, int toY, int button) {
        mouse(component, MouseEvent.MOUSE_PRESSED, fromX, fromY, button);
        mouse(component, MouseEvent.MOUSE_DRAGGED, toX, toY, button);
        mouse(component, MouseEvent.MOUSE_RELEASED, toX, toY, button);
    }

    static void flush() throws Exception {
        // Returns once the events posted earlier have run. It must not be called on the event
        // dispatch thread, where invokeAndWait throws.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
