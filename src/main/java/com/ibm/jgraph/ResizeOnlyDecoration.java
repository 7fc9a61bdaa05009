/*
 * Builds a resize decoration whose eight handles are plain painted boxes of one given size, with
 * selection insets that match that size on every side. The inherited mouse handling ignores
 * disabled boxes, so only the enabled ones can start a resize or change the cursor. Enabled boxes
 * paint in the fill and border colors; disabled ones paint entirely in the disabled color.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * ResizableDecoration whose only enabled handles are the south,
 * east and south-east boxes; the other boxes are drawn disabled.
 *
 * @see ResizableDecoration
 */

public class ResizeOnlyDecoration extends ResizableDecoration {

    /**
     * Each EmptyBox reads these fields directly on every paint, so a setter takes effect at the
     * next repaint.
     */
    private Color fillColor;
    private Color borderColor;
    private Color disabledColor;

    private Dimension outsideSize;

    /**
     * size sets both the box dimensions and the insets: its width for left and right, its height
     * for top and bottom. Each box's enabled state is set before the box is added.
     */
    public ResizeOnlyDecoration(Dimension size) {
        JComponent box;
        this.fillColor = Color.yellow;
        this.borderColor = Color.black;
        this.disabledColor = Color.lightGray;
        this.outsideSize = new Dimension(0, 0);
        this.setSelectionInsets(new Insets(size.height, size.width, size.height, size.width));
        box = new EmptyBox(this, size);
        box.setEnabled(false);
        setNorthWestBox(box);
        
        box = new EmptyBox(this, size);
        box.setEnabled(false);
        setNorthEastBox(box);
        
        box = new EmptyBox(this, size);
        box.setEnabled(false);
        setSouthWestBox(box);
        
        box = new EmptyBox(this, size);
        box.setEnabled(true);
        setSouthEastBox(box);
        
        box = new EmptyBox(this, size);
        box.setEnabled(false);
        setNorthBox(box);
        
        box = new EmptyBox(this, size);
        box.setEnabled(true);
        setSouthBox(box);

        box = new EmptyBox(this, size);
        box.setEnabled(false);
        setWestBox(box);

        box = new EmptyBox(this, size);
        box.setEnabled(true);
        setEastBox(box);
    }

    public void setFillColor(Color newValue) {
        this.fillColor = newValue;
    }

    public Color getFillColor(Color newValue) {
        return this.fillColor;
    }

    public void setBorderColor(Color newValue) {
        this.borderColor = newValue;
    }

    public Color getBorderColor(Color newValue) {
        return this.borderColor;
    }

    public void setDisabledBoxColor(Color newValue) {
        this.disabledColor = newValue;
    }

    public Color getDisabledBoxColor(Color newValue) {
        return this.disabledColor;
    }

    /**
     * Fixed at the given size as preferred, minimum and current size, so validate's unzoomed
     * branch keeps it at that size.
     */
    static class EmptyBox extends JComponent {
        private Dimension minSize;
        private boolean isEnabled;
        private final ResizeOnlyDecoration owner;

        public EmptyBox(ResizeOnlyDecoration owner, Dimension size) {
            this.owner = owner;
            this.isEnabled = true;
            this.minSize = size;
            this.setPreferredSize(size);
            this.setMinimumSize(size);
            this.setSize(size);
        }

        public void paintComponent(Graphics g) {
            Dimension size = this.getSize();
            if (this.isEnabled() == true) {
                g.setColor(owner.fillColor);
            }
            else {
                g.setColor(owner.disabledColor);
            }
            // The fill is inset by one pixel and the border drawn on the outer ring of pixels. For
            // a 6x6 box that is a 4x4 fill at (1, 1) inside drawRect(0, 0, 5, 5). A disabled box
            // uses one color for both, so it shows as a solid square.
            g.fillRect(1, 1, size.width - 2, size.height - 2);
            if (this.isEnabled() == true) {
                g.setColor(owner.borderColor);
            }
            else {
                g.setColor(owner.disabledColor);
            }
            g.drawRect(0, 0, size.width - 1, size.height - 1);
        }
    }
}
