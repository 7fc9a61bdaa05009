/*
 * Example host for the library: a window with a canvas holding a table node, with terminals on
 * both sides and resize handles, and a link whose line can be dragged into bends.
 * Start it as the README says, after the build.
 */
import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.LinkObject;
import com.ibm.jgraph.ResizeOnlyDecoration;
import com.ibm.jgraph.TableMapNode;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class GraphExample {

    /**
     * A subclass of MapNode must make all its parts before calling setup(), which reads them; this
     * one sets the table, side and bottom label first.
     */
    static class ExampleNode extends TableMapNode {
        ExampleNode(Point modelLocation) {
            super(modelLocation);
            // Twelve rows whose type alternates by index: even rows are INTEGER, odd rows are
            // VARCHAR.
            Object[][] rows = new Object[12][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new Object[] {"column" + i, i % 2 == 0 ? "INTEGER" : "VARCHAR"};
            }
            table = new JTable(rows, new Object[] {"Name", "Type"});
            table.setPreferredScrollableViewportSize(new Dimension(180, 120));
            terminalSide = 3;
            setBottomComponent(new JLabel("12 columns"));
            // setup() must stay last, because it reads the parts set above.
            setup();
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Graph example");
            GraphCanvas canvas = new GraphCanvas();
            ExampleNode node = new ExampleNode(new Point(40, 40));
            // The node joins the canvas before the decoration targets it, so the decoration can
            // find a canvas to join.
            canvas.add(node);
            ResizeOnlyDecoration decoration = new ResizeOnlyDecoration(new Dimension(6, 6));
            decoration.setOutline(true);
            decoration.setTarget(node);
            // Both points are in canvas coordinates; the link's bounds reach the margin beyond
            // them.
            canvas.add(new LinkObject(new Point(320, 60), new Point(520, 260)));
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(canvas);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
    }
}
