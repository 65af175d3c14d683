/*
 * Base for drawable, editable scene elements, holding position, size, a colour whose alpha is
 * tracked separately, and scale baselines. Static counters assign objectIndex and z-order, adding
 * sceneID × 10,000,000 so each scene's z-orders sit in their own band; init numbers an element
 * only while disableIndexAutoincrement is false, and the static block starts it true. Elements are
 * read from and written as comma-separated position, size, colour and alpha text. Render methods
 * refresh drawRect and grow clearRect so callers know what area to repaint, and edit tools come
 * from one shared set of editlets chosen by bit flags.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.StringTokenizer;

public abstract class GraphicObject extends Item implements Cloneable, Comparable {
    public Color objColor;
    public boolean redraw;
    public boolean reinit;
    public String displayName;
    /**
     * Alpha 0–255 that updateColor merges into objColor; starts opaque at 255.
     */
    public int objAlpha;
    public int tempAlpha;
    public String userObjectName;
    /**
     * -1 means no scale baseline yet; the first uniform stepSize records the current size here,
     * and widthC and heightC accumulate the steps taken since.
     */
    public int orgWidth;
    public int orgHeight;
    public int widthC;
    public int heightC;
    /**
     * Left positioned after the first six fields by fillProperties, so any later tokens remain
     * unread in it; an empty tokenizer when the property string was null.
     */
    public StringTokenizer stk;
    private static DummyObject dummy;
    public int stepper;
    /**
     * Next automatic objectIndex, shared by every element; setObjectIndex only ever raises it.
     */
    private static int objectsCounter;
    /**
     * Next z-order base that setObjectIndex hands out for non-negative indices, counted separately
     * from objectsCounter.
     */
    private static int zOrderCounter;
    public int objectIndex;
    public String helpMessage;
    public DrawEffect drawEffect;
    /**
     * Scene in effect at construction; init copies it into objSceneID and folds it into the
     * z-order.
     */
    public static int sceneID;
    public int objSceneID;
    public ZOrder objZOrder;
    public boolean isDirty;
    public Editlet[] editlets;
    /**
     * Built once on the first getEditlets call; entry i is selected by bit i of
     * getObjectEditletsFlags.
     */
    public static Editlet[] baseEdits;
    /**
     * Scratch list cleared and refilled by every getEditlets call.
     */
    private static ArrayList tempEditlets;
    /**
     * While true, init leaves objectIndex and the z-order at their default 0.
     */
    public static boolean disableIndexAutoincrement;

    // Mutable holder for the draw effect of this element
    public class DrawEffect {
        public int effectValue;
    }

    // Mutable holder for the z-order of this element
    public class ZOrder {
        public int zOrderValue;
    }

    public static void setDisableIndexAutoincrement(final boolean disableIndexAutoincrement) {
        GraphicObject.disableIndexAutoincrement = disableIndexAutoincrement;
    }

    public GraphicObject() {
        this.objColor = Color.black;
        this.redraw = false;
        this.reinit = false;
        this.displayName = null;
        this.objAlpha = 255;
        this.userObjectName = null;
        this.orgWidth = -1;
        this.orgHeight = -1;
        this.widthC = 0;
        this.heightC = 0;
        this.helpMessage = "";
        this.drawEffect = new DrawEffect();
        this.isDirty = true;
        this.editlets = null;
        // init runs after the defaults are set and reads the static sceneID current at
        // construction.
        this.init();
    }

    /**
     * Drops the scale baseline, so the next uniform stepSize measures from the size the element
     * has then.
     */
    public void resetScaleSize() {
        this.orgWidth = -1;
        this.orgHeight = -1;
        this.widthC = 0;
        this.heightC = 0;
    }

    @Override
    public int compareTo(final Object o) {
        // Ascending by objectIndex, so the dummy's -1 sorts before every automatic index. A
        // non-GraphicObject argument throws ClassCastException.
        return this.objectIndex - ((GraphicObject) o).objectIndex;
    }

    /**
     * A copy equals its original: equality and hash are by objectIndex.
     */
    public boolean equals(final Object o) {
        return o instanceof GraphicObject && ((GraphicObject) o).objectIndex == this.objectIndex;
    }

    public int hashCode() {
        return this.objectIndex;
    }

    /**
     * True when the areas last drawn by the two objects overlap.
     */
    public boolean collidesWith(final GraphicObject other) {
        return this.drawRect.intersects(other.drawRect);
    }

    public abstract String getObjectTypeName();

    public abstract String getObjectDisplayName();

    public abstract int getObjectEditletsFlags();

    public String getHelpMessage() {
        return this.helpMessage;
    }

    /**
     * Draws only an outline one pixel inside the element's bounds, in objColor including its
     * alpha.
     */
    public Rectangle renderUnvisible(final Graphics2D graphics2D) {
        this.drawRect.x = this.xPos;
        this.drawRect.y = this.yPos;
        this.drawRect.width = this.width;
        this.drawRect.height = this.height;
        graphics2D.setColor(this.objColor);
        graphics2D.drawRect(1 + this.drawRect.x, 1 + this.drawRect.y, -2 + this.drawRect.width, -2 + this.drawRect.height);
        // The union is taken before clearRect is overwritten, so the returned area covers both
        // where the element was last drawn and where it is now; clearRect then holds the current
        // bounds for the next call.
        final Rectangle union = this.drawRect.union(this.getClearRect());
        this.clearRect.setBounds(this.drawRect);
        return union;
    }

    /**
     * Called by both constructors and by getObjectCopy. Example: with sceneID 2 and objectsCounter
     * 5 the element gets index 5 and z-order 20000005, and the counter becomes 6.
     */
    private void init() {
        this.objZOrder = new ZOrder();
        this.objSceneID = GraphicObject.sceneID;
        if (!GraphicObject.disableIndexAutoincrement) {
            this.objectIndex = GraphicObject.objectsCounter;
            this.objZOrder.zOrderValue = this.objectIndex + GraphicObject.sceneID * 10000000;
            ++GraphicObject.objectsCounter;
        }
    }

    /**
     * Enables numbering just for the init on the clone, so the copy gets the next objectIndex and
     * a fresh z-order in the current scene and thus compares unequal to the original under equals.
     * Numbering is left disabled afterwards whatever it was before the call. If clone throws, the
     * trace is printed and null is returned.
     */
    public GraphicObject getObjectCopy() {
        setDisableIndexAutoincrement(false);
        GraphicObject element = null;
        try {
            element = (GraphicObject) this.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        if (element != null) {
            element.init();
        }
        setDisableIndexAutoincrement(true);
        return element;
    }

    /**
     * Same defaults and numbering as the no-argument constructor, followed by parsing s.
     */
    public GraphicObject(final String s) {
        this.objColor = Color.black;
        this.redraw = false;
        this.reinit = false;
        this.displayName = null;
        this.objAlpha = 255;
        this.userObjectName = null;
        this.orgWidth = -1;
        this.orgHeight = -1;
        this.widthC = 0;
        this.heightC = 0;
        this.helpMessage = "";
        this.drawEffect = new DrawEffect();
        this.isDirty = true;
        this.editlets = null;
        this.init();
        this.fillProperties(s);
    }

    /**
     * Reads up to six comma-separated integers in the order x, y, width, height, RGB colour,
     * alpha, which is the tail toString writes after its second colon. Example:
     * "10,20,30,40,-65536,128" gives a 30×40 box at (10,20), red, alpha 128. Fewer tokens leave
     * later fields unchanged; a non-integer token stops parsing and keeps the fields already set.
     */
    public final void fillProperties(final String s) {
        // Null leaves every field as it was and skips updateColor, but still installs an empty
        // tokenizer so readers of stk find no tokens.
        if (s == null) {
            this.stk = new StringTokenizer("", ",");
            return;
        }
        this.stk = new StringTokenizer(s, ",");
        int n = 0;
        try {
            while (n < 6) {
                if (!this.stk.hasMoreElements()) {
                    break;
                }
                switch (n) {
                    case 0: {
                        this.xPos = Integer.parseInt(this.stk.nextToken());
                        break;
                    }
                    case 1: {
                        this.yPos = Integer.parseInt(this.stk.nextToken());
                        break;
                    }
                    case 2: {
                        this.width = Integer.parseInt(this.stk.nextToken());
                        break;
                    }
                    case 3: {
                        this.height = Integer.parseInt(this.stk.nextToken());
                        break;
                    }
                    case 4: {
                        // Color(int) ignores the top byte, so the alpha inside toString's getRGB
                        // value is dropped here and the sixth field supplies it instead.
                        this.objColor = new Color(Integer.parseInt(this.stk.nextToken()));
                        break;
                    }
                    case 5: {
                        this.objAlpha = Integer.parseInt(this.stk.nextToken());
                        break;
                    }
                }
                ++n;
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        // Merges objAlpha into the colour; an alpha outside 0–255 makes the Color constructor
        // throw IllegalArgumentException.
        this.updateColor(this.objColor);
    }

    /**
     * Format is type:name-or-index:x,y,width,height,rgb,alpha, with userObjectName replacing the
     * index when set.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(this.getObjectTypeName());
        sb.append(":");
        if (this.userObjectName != null) {
            sb.append(this.userObjectName);
        } else {
            sb.append(this.objectIndex);
        }
        sb.append(":");
        sb.append(this.xPos);
        sb.append(",");
        sb.append(this.yPos);
        sb.append(",");
        sb.append(this.width);
        sb.append(",");
        sb.append(this.height);
        sb.append(",");
        sb.append(this.objColor.getRGB());
        sb.append(",");
        sb.append(this.objAlpha);
        return sb.toString();
    }

    public int getAlpha() {
        return this.objAlpha;
    }

    public void setAlpha(final int objAlpha) {
        this.objAlpha = objAlpha;
        this.updateColor(this.objColor);
    }

    /**
     * Adds n without clamping; the sum must stay within 0–255 or updateColor throws, after
     * objAlpha has already changed.
     */
    public void stepAlpha(final int n) {
        this.objAlpha += n;
        this.updateColor(this.objColor);
    }

    /**
     * Keeps only the RGB of the argument and substitutes objAlpha, so any alpha it carries is
     * replaced.
     */
    public void updateColor(final Color color) {
        this.objColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), this.objAlpha);
    }

    /**
     * Equal steps scale proportionally from a fixed baseline, so repeated steps do not compound
     * rounding; unequal steps change width and height directly and make the new size the baseline.
     * Either way the element is shifted by half the change to stay centred. Every path returns
     * true, including a refused step.
     */
    public boolean stepSize(final int n, final int n2) {
        if (this.getWidth() + n >= 1 && this.getHeight() + n2 >= 1) {
            if (n == n2) {
                if (this.orgWidth == -1) {
                    this.orgWidth = this.width;
                    this.orgHeight = this.height;
                }
                this.widthC += n;
                this.heightC += n2;
                final int width = this.width;
                final int height = this.height;
                // Example: baseline 100×50 and widthC 10 give factor 1.1, so 110×55; the shift is
                // (100-110)/2 = -5 and (50-55)/2 = -2, since integer division truncates toward
                // zero.
                final float n3 = (float) (this.orgWidth + this.widthC) / this.orgWidth;
                this.width = (int) (this.orgWidth * n3);
                this.height = (int) (this.orgHeight * n3);
                this.stepPosition((width - this.width) / 2, (height - this.height) / 2);
            } else {
                this.width += n;
                this.height += n2;
                this.widthC = (this.heightC = 0);
                this.orgWidth = this.width;
                this.orgHeight = this.height;
                this.stepPosition(-n / 2, -n2 / 2);
            }
        } else {
            // A shrink that would leave a side below 1 is retried one smaller until it fits: width
            // 3 with (-4,-4) tries (-3,-3) and then applies (-2,-2). Any other refused pair, such
            // as a single -1 step or mixed signs, leaves the size unchanged.
            if (n < -1 && n2 < -1) {
                return this.stepSize(n + 1, n2 + 1);
            }
            if (n < -1 && n2 == 0) {
                return this.stepSize(n + 1, n2);
            }
            if (n == 0 && n2 < -1) {
                return this.stepSize(n, n2 + 1);
            }
        }
        return true;
    }

    /**
     * Each channel sum must stay within 0–255 or the Color constructor throws
     * IllegalArgumentException.
     */
    public void stepColor(final int n, final int n2, final int n3) {
        this.objColor = new Color(this.objColor.getRed() + n, this.objColor.getGreen() + n2, this.objColor.getBlue() + n3, this.objAlpha);
    }

    /**
     * Bit i of the flags selects baseEdits[i]; flags 9 (binary 1001) yield the DefaultEditlet and
     * ColorizeEditlet. The instances are shared by every element and rebound here with
     * setEditletObject, so an array from an earlier call now edits whichever element asked last.
     * Bits above 15 are ignored.
     */
    public Editlet[] getEditlets() {
        int objectEditletsFlags = this.getObjectEditletsFlags();
        if (GraphicObject.baseEdits == null) {
            GraphicObject.tempEditlets = new ArrayList();
            (GraphicObject.baseEdits = new Editlet[16])[0] = new DefaultEditlet();
            GraphicObject.baseEdits[1] = new ScaleEditlet();
            GraphicObject.baseEdits[2] = new ResizeEditlet();
            GraphicObject.baseEdits[3] = new ColorizeEditlet();
            GraphicObject.baseEdits[4] = new OpacityEditlet();
            GraphicObject.baseEdits[5] = new TextKeyboardEditlet();
            GraphicObject.baseEdits[6] = new VisibilityEditlet();
            GraphicObject.baseEdits[7] = new AnimPathEditlet();
            GraphicObject.baseEdits[8] = new AngleEditlet();
            GraphicObject.baseEdits[9] = new FlipEditlet();
            GraphicObject.baseEdits[10] = new ZOrderEditlet();
            GraphicObject.baseEdits[11] = new EffectsEditlet();
            GraphicObject.baseEdits[12] = new AudioEditlet();
            GraphicObject.baseEdits[13] = new PlaybackSpeedEditlet();
            GraphicObject.baseEdits[14] = new AnimationEditlet();
            GraphicObject.baseEdits[15] = new ColorFontEditlet();
        }
        GraphicObject.tempEditlets.clear();
        for (int i = 0; i < GraphicObject.baseEdits.length; ++i) {
            if ((0x1 & objectEditletsFlags) != 0x0) {
                GraphicObject.baseEdits[i].setEditletObject(this);
                GraphicObject.tempEditlets.add(GraphicObject.baseEdits[i]);
            }
            objectEditletsFlags >>= 1;
        }
        final Editlet[] array = new Editlet[GraphicObject.tempEditlets.size()];
        return (Editlet[]) GraphicObject.tempEditlets.toArray(array);
    }

    public int getObjectIndex() {
        return this.objectIndex;
    }

    /**
     * Raises objectsCounter past the given index so later automatic indices skip it. A
     * non-negative index takes its z-order from zOrderCounter rather than from the index; a
     * negative index becomes its own z-order, which puts the dummy's -1 below every z-order
     * computed for a non-negative sceneID.
     */
    public void setObjectIndex(final int objectIndex) {
        this.objectIndex = objectIndex;
        if (this.objectIndex >= GraphicObject.objectsCounter) {
            GraphicObject.objectsCounter = this.objectIndex + 1;
        }
        if (this.objectIndex >= 0) {
            this.objZOrder.zOrderValue = GraphicObject.zOrderCounter + GraphicObject.sceneID * 10000000;
            ++GraphicObject.zOrderCounter;
        } else {
            this.objZOrder.zOrderValue = this.objectIndex;
        }
    }

    public Color getColor() {
        return this.objColor;
    }

    public void setColor(final Color color) {
        this.updateColor(color);
    }

    /**
     * Stores the colour as given, keeping its own alpha, so the colour's alpha and objAlpha can
     * differ until the next updateColor.
     */
    public void setColorWithoutTransparency(final Color objColor) {
        this.objColor = objColor;
    }

    /**
     * Components must be within 0–255; alpha comes from objAlpha.
     */
    public void setColor(final int n, final int n2, final int n3) {
        this.objColor = new Color(n, n2, n3, this.objAlpha);
    }

    /**
     * Draws eight black corner strokes on a box 5 pixels outside drawRect, each a quarter of the
     * width or height long. The returned rectangle is one pixel wider and taller because drawLine
     * also paints the end pixel at the far edge.
     */
    public Rectangle renderBoundaryMarks(final Graphics2D graphics2D) {
        final int n = this.drawRect.x - 5;
        final int n2 = this.drawRect.y - 5;
        final int n3 = this.drawRect.width + 10;
        final int n4 = this.drawRect.height + 10;
        final int n5 = this.drawRect.width / 4;
        final int n6 = this.drawRect.height / 4;
        final Rectangle rectangle = new Rectangle(n, n2, n3 + 1, n4 + 1);
        graphics2D.setColor(Color.black);
        graphics2D.drawLine(n, n2, n + n5, n2);
        graphics2D.drawLine(n, n2, n, n2 + n6);
        graphics2D.drawLine(n + n3, n2 + n4, n + n3 - n5, n2 + n4);
        graphics2D.drawLine(n + n3, n2 + n4, n + n3, n2 + n4 - n6);
        graphics2D.drawLine(n, n2 + n4, n + n5, n2 + n4);
        graphics2D.drawLine(n, n2 + n4, n, n2 + n4 - n6);
        graphics2D.drawLine(n + n3, n2, n + n3 - n5, n2);
        graphics2D.drawLine(n + n3, n2, n + n3, n2 + n6);
        return rectangle;
    }

    /**
     * Draws objectIndex on a badge at the top-left of drawRect, magenta when selected, and widens
     * clearRect to include it. The badge is 8, 15 or 22 pixels wide for indices below 10, below
     * 100, or larger; a negative index falls in the first case.
     */
    public Rectangle renderBase(final Graphics2D graphics2D) {
        final Rectangle rectangle = new Rectangle(this.drawRect);
        this.isCleared = false;
        if (this.isSelected) {
            graphics2D.setColor(Color.magenta);
        } else {
            graphics2D.setColor(Color.lightGray);
        }
        if (this.objectIndex < 10) {
            rectangle.width = 8;
            rectangle.height = 15;
            graphics2D.fillRect(this.drawRect.x, this.drawRect.y, rectangle.width, rectangle.height);
        } else if (this.objectIndex >= 10 && this.objectIndex < 100) {
            rectangle.width = 15;
            rectangle.height = 15;
            graphics2D.fillRect(this.drawRect.x, this.drawRect.y, rectangle.width, rectangle.height);
        } else {
            rectangle.width = 22;
            rectangle.height = 15;
            graphics2D.fillRect(this.drawRect.x, this.drawRect.y, rectangle.width, rectangle.height);
        }
        graphics2D.setColor(Color.black);
        graphics2D.setFont(new Font(AppConfig.DEFAULT_FONT_NAME, 0, 12));
        graphics2D.drawString(String.valueOf(this.objectIndex), rectangle.x + 1, rectangle.y + 12);
        this.clearRect = this.getClearRect().union(rectangle);
        return rectangle;
    }

    public boolean isDirty() {
        return this.isDirty;
    }

    public void setDirty(final boolean isDirty) {
        this.isDirty = isDirty;
    }

    public boolean isCleared() {
        return this.isCleared;
    }

    public void setCleared(final boolean isCleared) {
        this.isCleared = isCleared;
    }

    public int getZOrder() {
        return this.objZOrder.zOrderValue;
    }

    public void setZOrder(final int zOrderValue) {
        this.objZOrder.zOrderValue = zOrderValue;
    }

    public void incrementZOrder() {
        final ZOrder objZOrder = this.objZOrder;
        ++objZOrder.zOrderValue;
    }

    public void decrementZOrder() {
        final ZOrder objZOrder = this.objZOrder;
        --objZOrder.zOrderValue;
    }

    public boolean isSelfAnimated() {
        return false;
    }

    /**
     * Restarts both sequences; elements created afterwards can reuse indices of existing ones, and
     * equals and hashCode then treat them as equal.
     */
    public static void resetObjectsCounter() {
        GraphicObject.objectsCounter = 0;
        GraphicObject.zOrderCounter = 0;
    }

    /**
     * Lowers only objectsCounter; zOrderCounter is unchanged.
     */
    public static void decrementObjectsCounter() {
        --GraphicObject.objectsCounter;
    }

    /**
     * Created once, lazily; index -1 leaves objectsCounter untouched and gives it z-order -1.
     */
    public static DummyObject getDummyObject() {
        if (GraphicObject.dummy == null) {
            (GraphicObject.dummy = new DummyObject("dummy")).setObjectIndex(-1);
        }
        return GraphicObject.dummy;
    }

    public int getDrawEffect() {
        return this.drawEffect.effectValue;
    }

    public void setDrawEffect(final int effectValue) {
        this.drawEffect.effectValue = effectValue;
    }

    public static int getSceneID() {
        return GraphicObject.sceneID;
    }

    public static void setSceneID(final int sceneID) {
        GraphicObject.sceneID = sceneID;
    }

    /**
     * While set, toString writes this name in place of objectIndex.
     */
    public void setForUserObjectMode(final String userObjectName) {
        this.userObjectName = userObjectName;
    }

    public void setNormalMode() {
        this.userObjectName = null;
    }

    public void rotateImage() {
    }

    public void eventRotateImage() {
    }

    public int getTemplate() {
        return -1;
    }

    /**
     * An explicit displayName takes precedence over the subclass's getObjectDisplayName.
     */
    public String getDisplayName() {
        if (this.displayName == null) {
            return this.getObjectDisplayName();
        }
        return this.displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public void reinit() {
        this.reinit = true;
    }

    public void flush() {
    }

    static {
        GraphicObject.dummy = null;
        GraphicObject.objectsCounter = 0;
        GraphicObject.zOrderCounter = 0;
        GraphicObject.sceneID = 0;
        GraphicObject.baseEdits = null;
        GraphicObject.tempEditlets = null;
        // Numbering starts disabled, so constructors assign indices only after getObjectCopy or an
        // explicit setDisableIndexAutoincrement(false).
        GraphicObject.disableIndexAutoincrement = true;
    }

    public static boolean isDisableIndexAutoincrement() {
        return GraphicObject.disableIndexAutoincrement;
    }

    public boolean isRedraw() {
        return this.redraw;
    }

    public void setRedraw(final boolean redraw) {
        this.redraw = redraw;
    }
}
