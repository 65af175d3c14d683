/*
 * Draws a black box at its position, either solid or as a sunken 3D outline, and returns the new
 * bounds joined with the previous clear area.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class FilledBox extends Item {

    private boolean filled = true;

    @Override
    public Rectangle render(Graphics2D g2d) {
        g2d.setColor(Color.black);

        drawRect.x=xPos;
        drawRect.y=yPos;
        drawRect.width=width;
        drawRect.height=height;

        if (filled) {
            // One pixel comes off each size so the drawing stays inside the recorded bounds.
            g2d.fillRect(xPos, yPos, width - 1, height - 1);
        } else {
            g2d.draw3DRect(xPos, yPos, width - 1, height - 1, false);
        }

        Rectangle ret = drawRect.union(getClearRect());
        clearRect.setBounds(drawRect);
        return ret;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }
}
