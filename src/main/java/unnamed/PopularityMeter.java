package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * class PopularityMeter
 * This class only showes the Popularity meter
 */
public class PopularityMeter extends Item
{
    public static final int BORDER = 2;
    public static final int SPACING = 0;
    public static final int TOTAL = 40;
    public LayeredImage control;
    public static ScalableImage meterChunk = AppConfig.resourceRepo.getImage("Lisintg_Populatiry_Meter");

    public LayeredImage getControl()
    {
        return control;
    }

    public PopularityMeter()
    {
    }

    /**
     *
     * @param oValue popularity value, capped at 10
     */
    public PopularityMeter(float oValue)
    {
        // Values above 10 are capped; 10 fills all 40 blocks.
        if(oValue > 10)
            oValue = 10;
        RectangleShape rect = RectangleShape.getDefault();
        rect.setX(0);
        rect.setY(0);
        rect.setColor(Color.black);
        // Backing rectangle fits all 40 chunks plus a border on each side; with a 5 px chunk the
        // width is 40*5+0+4 = 204.
        rect.setWidth(TOTAL * meterChunk.getWidth() + SPACING + (2 * BORDER));
        rect.setHeight(meterChunk.getHeight() + (2 * BORDER));
        control = new LayeredImage(new ImageSprite(rect));
        // Fraction is truncated: 6.5 gives 6.5*40/10 = 26 blocks. Zero or negative values draw no
        // blocks.
        int numOfBlocks = (int)((oValue * TOTAL ) / 10);

        // Block i sits at x = BORDER + i*(chunk width + SPACING).
        for(int i = numOfBlocks-1; i >= 0 ; i--)
        {
            control.addLayer(meterChunk,BORDER + (i* (meterChunk.getWidth() + SPACING)) , BORDER);
        }
    }

    /**
     * Renders the meter at the item position.
     * @param g2d Graphics2D object.
     * @return Rectangle that was rendered.
     */
    public Rectangle render(Graphics2D g2d)
    {
        // Position is reapplied on every render, so moves of the item take effect on the next
        // frame.
        control.setX(xPos);
        control.setY(yPos);

        return control.render(g2d);
    }

}
