/*
 * Draws a polygon shape that, only when its polygonID is 72, carries an embedded TextObject2 drawn
 * over the polygon. Whenever the size changes, the text is refitted into 90% of the width and 90%
 * of an effective height equal to 70% of the height. stepSize rolls back any resize whose text
 * cannot be fitted. Alpha, clone, reinit and flush are forwarded to the text object. toString
 * writes the superclass fields with the polygon blanked, then the ID and the escaped text, and the
 * script constructor reads them back in that order and rebuilds the shape from the ID.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

public class PolygonTextObject
    extends PolygonObject implements TextInput {
    /**
     * Offsets of the text from the polygon's origin, recomputed on every render.
     */
    public int xShift;
    public int yShift;
    /**
     * Snapshot of the size fields taken by stepSize so that a failed text fit can be undone.
     */
    public int oldWidth;
    public int oldHeight;
    public int orgWidthOld;
    public int orgHeightOld;
    public int widthCOld;
    public int heightCOld;
    private int polygonID;
    private TextObject2 objText = null;
    /**
     * Height of the band the text is fitted and centred in, set to 70% of the height.
     */
    private int effectiveHeight;

    public void stepAlpha(int alphaStep) {
        super.stepAlpha(alphaStep);
        if (objText != null) {
            objText.stepAlpha(alphaStep);
        }
    }

    public void setAlpha(int newAlpha) {
        super.setAlpha(newAlpha);
        if (objText != null) {
            objText.setAlpha(newAlpha);
        }
    }

    public void setHeight(int height) {
        super.setHeight(height);
        updateTextFit();
    }

    public void setWidth(int width) {
        super.setWidth(width);
        updateTextFit();
    }

    public boolean stepSize(int stepX, int stepY) {
        oldWidth = width;
        oldHeight = height;
        orgWidthOld = orgWidth;
        orgHeightOld = orgHeight;
        widthCOld = widthC;
        heightCOld = heightC;
        int xOld = xPos;
        int yOld = yPos;

        // Returns true only if the base step succeeds and the text still fits; a failed fit
        // restores every snapshot value and refits to the old size.
        if (super.stepSize(stepX, stepY)) {
            if (!updateTextFit()) {
                width = oldWidth;
                height = oldHeight;
                xPos = xOld;
                yPos = yOld;
                orgWidth = orgWidthOld;
                orgHeight = orgHeightOld;
                widthC = widthCOld;
                heightC = heightCOld;
                updateTextFit();
                return false;
            }
            return true;
        }
        return false;
    }

    public PolygonTextObject(int polygonID, Color color) {
        super(ContentLoader.getPolygon(polygonID), color);
        this.polygonID = polygonID;
        vinit();
        updatePolygonImage();
    }

    public PolygonTextObject(String script) {
        super(script);
        // After the superclass tokens, the script holds the polygon ID and then, optionally, the
        // escaped text; the text token is consumed only when a text object exists.
        polygonID = Integer.parseInt(stk.nextToken());
        vinit();
        if (stk.hasMoreTokens() && objText != null) {
            objText.setText(SceneDecoder.unescape(stk.nextToken()));
        }
        int maxX, maxY;
        polygon = ContentLoader.
            getPolygon(polygonID);
        maxX = polygon.getBounds().width;
        maxY = polygon.getBounds().height;
        for (int i = 0; i < polygon.npoints; i++) {
            // Flipping mirrors each point within the bounds; e.g. a width of 100 maps x 20 to 80.
            // The shifted points are then added to drawPolygon at the object's position.
            if (mFlippedX) {
                polygon.xpoints[i] = maxX -
                    polygon.xpoints[i];
            }
            if (mFlippedY) {
                polygon.ypoints[i] = maxY -
                    polygon.ypoints[i];
            }
            drawPolygon.addPoint(polygon.
                                                xpoints[i] +
                                                xPos,
                                                polygon.
                                                ypoints[i] +
                                                yPos);
        }
        updatePolygonImage();
    }

    private void updateEffectiveHeight() {
        // E.g. a height of 200 gives 140.
        effectiveHeight = (int) (height * 0.7);
    }

    public Object clone() throws CloneNotSupportedException {
        PolygonTextObject obj = (PolygonTextObject) super.clone();
        if (objText != null) {
            obj.objText = (TextObject2) objText.clone();
        }
        return obj;
    }

    private void vinit() {
        if (polygonID == 72) {
            boolean indexWasDisabled = GraphicObject.
                disableIndexAutoincrement;
            // Auto-increment of the object index is suspended while the inner text is created,
            // then restored to its earlier value rather than switched back on.
            GraphicObject.setDisableIndexAutoincrement(true);

            objText = new TextObject2(true);

            GraphicObject.setDisableIndexAutoincrement(indexWasDisabled);
            objText.setWidth(354);
            objText.setColor(Color.black);
            updateTextFit();
        }
    }

    private boolean updateTextFit() {
        if (objText != null) {
            updateEffectiveHeight();
            // E.g. width 300 and height 200 give an effective height of 140 and a fit area of
            // 270x126; the result reports whether the text fits, and is true when there is no
            // text.
            return objText.enableFitToArea(width - (width * 10 / 100),
                                           effectiveHeight -
                                           (effectiveHeight * 10 / 100), true);
        }
        return true;
    }

    public Rectangle render(Graphics2D g) {
        Rectangle rect = super.render(g);
        if (objText != null) {
            updateXShift();
            updateYShift();
            objText.setX(xPos + xShift);
            objText.setY(yPos + yShift);
            objText.render(g);
        }
        return rect;
    }

    public void updateXShift() {
        // Centres the text horizontally and clamps the offset at 0 when the text is wider than the
        // shape.
        xShift = (width - objText.getTextWidth()) / 2;
        if (xShift < 0) {
            xShift = 0;
        }
    }

    public void updateYShift() {
        yShift = (effectiveHeight - objText.getTextHeight()) / 2;
        if (yShift < 0) {
            yShift = 0;
        }
        if (isFlippedY()) {
            // With a vertical flip the text moves into the lower band; e.g. height 200, effective
            // 140 and text 100 give 20 + 60 = 80.
            yShift += (height - effectiveHeight);
        }
    }

    public String getObjectTypeName() {
        return "VPOLYGON";
    }

    public String toString() {
        Polygon polygon = this.polygon;
        // The superclass serialises an empty polygon; the real one is restored afterwards and
        // rebuilt from polygonID when loading.
        this.polygon = new Polygon();
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append(",");
        sb.append(polygonID);
        sb.append(",");
        if (objText != null) {
            sb.append(ScriptExporter.escapeField(objText.getText()));
        }
        this.polygon = polygon;
        return sb.toString();
    }

    public void appendToText(char character) {
        // These text methods need a text object, which exists only for polygon 72; getText instead
        // returns "" when there is none.
        objText.appendToText(character);
    }

    public void appendToText(String string) {
        objText.appendToText(string);
    }

    public void clearText() {
        objText.clearText();
    }

    public void deleteLastCharacter() {
        objText.deleteLastCharacter();
    }

    public String getText() {
        return objText != null ? objText.getText() : "";
    }

    public void setText(String text) {
        objText.setText(text);
    }

    public int getObjectEditletsFlags() {
        if (polygonID == 72) { //text polygon
            return 1791;
        }
        else {
            return 1759;
        }
    }

    public int getPolygonID() {
        return polygonID;
    }

    public void setPolygonID(int polygonID) {
        this.polygonID = polygonID;
    }

    public void reinit() {
        super.reinit();
        if (objText != null) {
            objText.reinit();
        }
    }

    public void flush() {
        super.flush();
        if (objText != null) {
            objText.flush();
        }
    }

    public TextObject2 getObjText() {
        return objText;
    }

    public void setObjText(TextObject2 objText) {
        this.objText = objText;
    }


    public String getObjectDisplayName() {
           // The display name is the polygon's display name followed directly by the object index.
           return ContentLoader.getPolygonDisplayName(polygonID) + objectIndex;
       }
}
