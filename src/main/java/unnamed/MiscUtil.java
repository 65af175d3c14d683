/*
 * Static helpers used across the program, covering several areas. markStart and sleepRemaining
 * share startTime to pad an operation to a fixed duration. Drawing helpers place text from
 * FontMetrics. Other helpers cover string and byte utilities, rectangle subtraction and time
 * formatting. jumpTitle switches Blu-ray titles through the disc, service and title-context APIs,
 * and a group of methods deletes file trees.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.net.BDLocator;
import org.bluray.ti.DiscManager;
import org.bluray.ti.selection.TitleContext;

public class MiscUtil {

    /**
     * Single static value, so a later markStart from any caller overwrites an earlier one.
     */
    public static long startTime = 0;

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * The local named remaining actually holds the time elapsed since markStart. For example, with
     * markStart at 1000 ms, a call at 1300 with 500 sleeps 200 ms. If the time has already passed,
     * the method returns at once.
     */
    public static void sleepRemaining(long totalDuration) {
        long currentTime = System.currentTimeMillis();
        long remaining = currentTime - startTime;
        if (remaining < totalDuration) {
            sleepMillis(totalDuration - remaining);
        }
    }

    /**
     * An interruption is printed and swallowed, so the method simply returns early.
     */
    public static void sleepMillis(long t) {
        try {
            Thread.sleep(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats each char as a base-256 digit, first char most significant, so "AB" gives 65*256+66 =
     * 16706. Null or empty input gives 0. Chars above 255 spill into the next digit, and beyond
     * eight chars the high digits wrap out of the long.
     */
    public static long packString(String s) {
        long ret = 0;
        if (s != null) {
            if (s.length() > 0) {
                ret = s.charAt(0);

                for (int i = 1; i < s.length(); i++)
                    ret = ret * 256L + s.charAt(i);
            }
        }

        return ret;
    }

    /**
     * 21 levels from 0 to 1 in steps of 0.05, indexed 0 to 20.
     */
    public static float[] volumeLevels =
            {
                    0f, 0.05f, 0.1f, 0.15f, 0.2f,
                    0.25f, 0.3f, 0.35f, 0.4f, 0.45f,
                    0.5f, 0.55f, 0.6f, 0.65f, 0.7f,
                    0.75f, 0.8f, 0.85f, 0.9f, 0.95f, 1f
            };

    /**
     * Centers the text's box in the area: with totalX 10, totalW 200 and text width 50, x is 10 +
     * 75 = 85. The baseline is placed at rc.y plus the max ascent, so the returned rectangle's top
     * is the glyphs' top.
     */
    public static Rectangle drawCentered(Graphics2D g, String text,
                                         int totalX, int totalY, int totalW, int totalH) {
        Rectangle rc = new Rectangle();
        FontMetrics fm = g.getFontMetrics();

        rc.width = fm.stringWidth(text);
        rc.height = fm.getMaxAscent() + fm.getMaxDescent();

        rc.x = totalX + ((totalW - fm.stringWidth(text)) / 2);
        rc.y = totalY + ((totalH - rc.height) / 2);

        g.drawString(text, rc.x, rc.y + fm.getMaxAscent());
        return rc;
    }

    /**
     * The baseline is drawn at y plus ascent minus descent, so the text sits higher than in
     * drawCentered by the max descent. The returned rectangle keeps x and y as given.
     */
    public static Rectangle drawLeft(Graphics2D g, String text, int x, int y) {
        Rectangle rc = new Rectangle();
        FontMetrics fm = g.getFontMetrics();

        rc.width = fm.stringWidth(text);
        rc.height = fm.getMaxAscent() + fm.getMaxDescent();

        rc.x = x;
        rc.y = y;

        g.drawString(text, rc.x, rc.y + fm.getMaxAscent() - fm.getMaxDescent());
        return rc;
    }

    public static int stringWidth(Graphics2D g, String text) {
        FontMetrics fm = g.getFontMetrics();
        return fm.stringWidth(text);
    }

    /**
     * The text is matched literally with lastIndexOf, not as a pattern. Every occurrence is
     * replaced, from the last to the first; working from the end keeps the earlier offsets found
     * in the original text valid in sb. For example, "a.b.c" with "." replaced by "--" gives
     * "a--b--c".
     */
    public static String replaceLast(String text, String regex, String replacement) {
        int lastFound = text.lastIndexOf(regex);
        if (lastFound == -1) {
            return text;
        } else {
            StringBuffer sb = new StringBuffer(text);
            sb.replace(lastFound, lastFound + regex.length(), replacement);
            lastFound = text.lastIndexOf(regex, lastFound - 1);
            while (lastFound != -1) {
                sb.replace(lastFound, lastFound + regex.length(), replacement);
                lastFound = text.lastIndexOf(regex, lastFound - 1);
            }
            return sb.toString();
        }
    }

    /**
     * The text is encoded with the platform default charset, so non-ASCII input hashes differently
     * across platforms. An empty array is returned if MD5 is unavailable.
     */
    public static byte[] md5(String text) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return new byte[0];
        }

        digest.update(text.getBytes());

        return digest.digest();
    }

    /**
     * Returns up to four rectangles: full-height strips left and right of innerOne, and top and
     * bottom strips spanning only innerOne's width. For inbound (0,0,100,100) and inner
     * (20,30,50,40), the result is left (0,0,20,100), right (70,0,30,100), top (20,0,50,30) and
     * bottom (20,70,50,30).
     */
    public static Rectangle[] subtractRect(Rectangle inbound, Rectangle innerOne) {
        ArrayList result = new ArrayList();

        int iLeft, iRight, iTop, iDown, oLeft, oRight, oTop, oDown;

        iLeft = inbound.x;
        iRight = inbound.x + inbound.width;
        iTop = inbound.y;
        iDown = inbound.y + inbound.height;

        oLeft = innerOne.x;
        oRight = innerOne.x + innerOne.width;
        oTop = innerOne.y;
        oDown = innerOne.y + innerOne.height;

        if (iLeft < oLeft) {
            result.add(new Rectangle(iLeft, iTop, oLeft - iLeft, inbound.height));
        }

        if (iRight > oRight) {
            result.add(new Rectangle(oRight, iTop, iRight - oRight, inbound.height));
        }

        if (iTop < oTop) {
            result.add(new Rectangle(oLeft, iTop, innerOne.width, oTop - iTop));
        }

        if (iDown > oDown) {
            result.add(new Rectangle(oLeft, oDown, innerOne.width, iDown - oDown));
        }

        return (Rectangle[]) result.toArray(new Rectangle[result.size()]);
    }

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d");

    /**
     * The input is first divided by 1,000,000, so it is read as nanoseconds. For example,
     * 3,723,004,000,000 gives 3,723,004 ms, then 4 ms, 3 s, 2 min and 1 h, formatted "1:2:3:4"
     * with no zero padding.
     */
    public static String formatTime(Long milis) {
        long NANO_PRECISION = 1000000L;
        long MILIS_PER_SECOND = 1000;
        long SECONDS_PER_MINUTE = 60;
        long MINUTES_PER_HOUR = 60;
        long inter = milis / NANO_PRECISION;
        long milliseconds = inter % MILIS_PER_SECOND;
        inter = inter / MILIS_PER_SECOND;
        long seconds = inter % SECONDS_PER_MINUTE;
        inter = inter / SECONDS_PER_MINUTE;
        long minutes = inter % MINUTES_PER_HOUR;

        return new StringBuffer().append(inter / MINUTES_PER_HOUR).append(":").append(minutes).append(":")
                .append(seconds).append(":").append(milliseconds).toString();
    }


    public static void jumpTitle(int titleBuffer) {
        try {
            // first step is to construct a bd:// URL referring to the current disc
            // and the desired title; we can get the disc id from the DiscManager
            DiscManager m = DiscManager.getDiscManager();
            org.bluray.ti.Disc curdisc = m.getCurrentDisc();
            String discId = curdisc.getId();

            if (discId == null || discId.length() <= 0) {
                Logger.log("Error Loading Disc id");
                return;
            }

            StringBuffer id = new StringBuffer(discId);
            while (id.length() < 32)
                id.insert(0, "0");

            String url = "bd://" + id.toString();
            url = url + "." + Integer.toHexString(titleBuffer);

            Logger.log("Inside JumpTitle URL is: " + url);
            BDLocator l = null;
            l = new BDLocator(url);

            TitleContext tctxt = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(BluRayApp.getXletContext());

            // Get the service entry for the new title being selected
            // and start it
            SIManager sim = SIManager.createInstance();
            org.bluray.ti.Title t = null;

            t = (org.bluray.ti.Title) sim.getService(l);

            MoviePlayer mv = MoviePlayer.getInstance();
            mv.stop();

            if (t != null)
                tctxt.start(t, true);

        } catch (Exception e) {
            Logger.log("Error locating media: " + e.toString());
        }
        Logger.log("Done with Jump title!!");

    }

    /**
     * Deletes dir together with all files and subdirectories under it.
     * Returns true if all deletions were successful.
     * If a deletion fails, the method stops attempting to delete and returns false.
     */
    private static boolean deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {

                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Deletes the children of dir, and dir itself only when rootAlso is true. It stops at the
     * first failed deletion, leaving the remaining entries in place. Each name is printed before
     * the deletion is tried.
     */
    public static boolean deleteTree(File dir, boolean rootAlso) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                System.err.println("File Deleted " + children[i]);
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        if (rootAlso)
            return dir.delete();

        return true;

    }

    /**
     * Works like deleteTree, except that when deleteUpdateDir is false, a child named exactly
     * AppConfig.JAR_UPDATE_DIR is skipped. The "File Deleted" line is printed even for a skipped
     * child. Deleting the root then fails while that child remains.
     */
    public static boolean deleteTreeExcept(File dir, boolean rootAlso, boolean deleteUpdateDir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                System.err.println("File Deleted " + children[i]);
                if (deleteUpdateDir || !isJarUpdateDir(children[i])) {
                    boolean success = deleteRecursive(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }

            }
        }

        if (rootAlso)
            return dir.delete();

        return true;

    }

    private static boolean isJarUpdateDir(String dirName) {
        if (dirName.equals(AppConfig.JAR_UPDATE_DIR))
            return true;
        return false;
    }
}
