package com.ibm.jgraph;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;

/**
 * Decoration that marks a selected graphic object. It lies on the object's canvas in front of
 * the object, over the object's bounds grown by the selection insets, and follows the object
 * when it moves or is resized.
 *
 * @see ResizableDecoration
 */

public class SelectionDecoration extends JComponent {

    private GraphicObject target;
    private Insets selectionInsets;
    /**
     * Kept as one instance so that it can be removed from the old target.
     */
    private final ComponentAdapter targetListener;

    public SelectionDecoration() {
        this.selectionInsets = new Insets(0, 0, 0, 0);
        this.targetListener = new ComponentAdapter() {
            public void componentMoved(ComponentEvent event) {
                followTarget();
            }

            public void componentResized(ComponentEvent event) {
                followTarget();
            }
        };
    }

    public GraphicObject getTarget() {
        return this.target;
    }

    public Insets getSelectionInsets() {
        return this.selectionInsets;
    }

    public void setSelectionInsets(Insets newValue) {
        this.selectionInsets = newValue;
    }

    /**
     * Puts the decoration on the target's canvas in front of the target; null takes it off.
     */
    public void setTarget(GraphicObject newTarget) {
        Container parent = this.getParent();
        if (parent != null) {
            parent.remove(this);
            // Removing the decoration does not repaint the area it leaves, so it is repainted
            // here.
            parent.repaint(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }
        if (this.target != null) {
            this.target.removeComponentListener(this.targetListener);
        }
        this.target = newTarget;
        if (newTarget == null) {
            return;
        }
        // Without a canvas the listener is still attached, but the decoration stays off until
        // setTarget is called again after the target joins one.
        newTarget.addComponentListener(this.targetListener);
        GraphCanvas graph = newTarget.getGraphCanvas();
        if (graph != null) {
            // Inserting at the target's index pushes the target back one place; a lower index
            // paints on top, so the decoration lies in front.
            graph.add(this, graph.getComponentZOrder(newTarget));
            this.followTarget();
        }
    }

    /**
     * Only the children, the handles, take the mouse, so a press elsewhere reaches the object
     * under the decoration.
     */
    public boolean contains(int x, int y) {
        int i;
        for (i = 0; i < this.getComponentCount(); i++) {
            Component child = this.getComponent(i);
            // Child bounds are in decoration coordinates, and hidden handles do not count.
            if (child.isVisible() == true && child.getBounds().contains(x, y) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the target's bounds grown by the insets; validate places the handles, since Swing
     * itself never validates a child of a canvas without a layout.
     */
    private void followTarget() {
        // Needs a target; the listener leaves the old target whenever the target changes.
        Rectangle r = this.target.getBounds();
        Insets insets = this.selectionInsets;
        // Insets of 6 on each side turn (50, 50, 100, 80) into (44, 44, 112, 92).
        this.setBounds(r.x - insets.left, r.y - insets.top,
                       r.width + insets.left + insets.right,
                       r.height + insets.top + insets.bottom);
        this.validate();
    }
}
