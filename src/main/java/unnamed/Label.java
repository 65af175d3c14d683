package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Text of a ControlContainer, one line per '\n'. It is never focused and its size follows its text.
 */
public class Label extends Event {

    private static final long serialVersionUID = 0L;

    public FittedText text = new FittedText("", AppConfig.resourceRepo.getFont("BigWhiteFont"));

    public Label() {
        focusable = false;
    }

    public void setText(String s) {
        text.changeText(s);
        updateBounds();
    }

    public void setFont(FontKerningTable font) {
        text.changeFont(font);
        updateBounds();
    }

    /** 0 left, 0.5 centred, 1 right, as in Component.getAlignmentX. */
    public void setTextAlignment(float alignment) {
        text.setHorizontalAlign(alignment < 0.5F ? FittedText.LEFT : alignment > 0.5F ? FittedText.RIGHT : FittedText.CENTER);
        updateBounds();
    }

    public void updateBounds() {
        Rectangle r = text.getRectangle();
        setSize(r.width, r.height);
    }

    public Rectangle render(Graphics2D g) {
        text.draw(g, getX(), getY());
        return getBounds();
    }
}
