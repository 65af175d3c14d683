package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

public class KeyHelpScreen extends Form {

  private Hashtable buttonsHelp = new Hashtable(); // maps (String)key name to FittedText description

  /**
   * Column offsets from xPos: key names start 20 pixels in and descriptions 120, so a
   * description's right edge is at TEXT_X plus its width.
   */
  private static final int ICON_X = 20,
                           TEXT_X = 120;

  public KeyHelpScreen(String title) {
    super(title, 0);
  }

  /**
   * Adds or replaces the help line for keyName, so a repeated name overwrites the earlier
   * description. Width only grows here, to the widest description added so far plus its column
   * offset.
   */
  public void addKeyHelp(String keyName, String description) {
    FittedText keyText = new FittedText(description, AppConfig.resourceRepo.getFont("BigBlackFont"));
    buttonsHelp.put(keyName, keyText);
    int textw = TEXT_X + keyText.getWidth();
    if(width < textw) width = textw; 
  }

  public java.awt.Rectangle render(Graphics2D g) {
    // Each entry reserves 90 pixels of height although rows step 50, so 4 entries give 360. Width
    // is raised to at least 500 whatever addKeyHelp computed.
    height = buttonsHelp.size() * 90;
    width  = Math.max(width, 500);

    shiftY = height;
    shiftX = width;
    super.render(g);

    // Hashtable enumerates its keys in no guaranteed order, so rows need not follow the order of
    // the addKeyHelp calls.
    Enumeration kn = buttonsHelp.keys();
    // The first row is 100 pixels below yPos and each later row is 50 lower, so the third row is
    // at yPos+200.
    int y = yPos + 100;
    g.setFont(new Font(AppConfig.DEFAULT_FONT_NAME, Font.PLAIN, 22));
    while(kn.hasMoreElements()) {
      String key = (String)kn.nextElement();
      drawIcon(g, y, key);
      FittedText descr = (FittedText)buttonsHelp.get(key);
      descr.draw(g, xPos + TEXT_X, y);
      y += 50;
    }

    // The result covers both this frame's drawRect and the area recorded last time. clearRect is
    // then reset to drawRect so the next render unions with this frame.
    Rectangle xMin = drawRect.union(getClearRect());
    clearRect.setBounds(drawRect);
    return xMin;
  }

  /**
   * The key name is drawn as gray text, not as an image.
   */
  private void drawIcon(Graphics2D g, int y, String key) {
    FittedText icon = new FittedText(key, AppConfig.resourceRepo.getFont("BigGrayFont"));
    icon.draw(g, xPos + ICON_X, y);
  }

  /**
   * These are static, so the last five digits and the ring position are shared by every
   * KeyHelpScreen. The ring starts as 1 to 5, all different, so five digits must be typed before
   * any level other than 10 can be set.
   */
  private static int[] keys = {1, 2, 3, 4, 5};
  private static int index = 0;
  public boolean receive(int simpleNotification, Object complexNotification) {
    // Form handling runs first for every notification, whichever branch follows.
    super.receive(simpleNotification, complexNotification);
    if(simpleNotification >= KeyEvent.VK_0  
    && simpleNotification <= KeyEvent.VK_9) {
      // VK_0 to VK_9 are consecutive codes, so the subtraction gives the digit 0 to 9.
      int newLevel = simpleNotification - KeyEvent.VK_0;
      keys[index] = newLevel;
      // index cycles 0 to 4, so keys always holds the five most recent digits in ring order.
      index = (index + 1) % 5;
      // the new level is applied only when the last five digits are all equal
      for(int k=1; k<5; k++) {
        // Any mismatch sets level 10 instead: digits 3,3,3,3,7 give 10, while 7,7,7,7,7 give 7.
        if(keys[k] != keys[k-1]) {
          Logger.setMinLogLevel(10);
          return true;
        }
      }
      Logger.setMinLogLevel(newLevel);
      return true;
    }
    else
    if(simpleNotification == 403 || simpleNotification == KeyEvent.VK_L) {
      // Gets the file for an empty name and logs its absolute path. If it exists, deleteRecursive
      // removes everything beneath it but keeps f itself.
      File f = PersistentStorage.getInstance().getFile("");
      Logger.log("accessing " + f.getAbsolutePath());
      if(f.exists())
          deleteRecursive(f);
    }
    else
    if(simpleNotification == 404 || simpleNotification == KeyEvent.VK_I) {
      printProps();
    }
    // Every notification reports true, including ones that none of these branches handle.
    return true;
  }

  /**
   * Deletes depth-first, emptying each subdirectory before deleting it, since File.delete removes
   * only empty directories.
   */
  private void deleteRecursive(File f) {
    File[] files = f.listFiles();
    for(int i=0; i<files.length; i++) {
      if(files[i].isDirectory()) {
        deleteRecursive(files[i]);
        files[i].delete();
      }
      else files[i].delete();
    }
  }

  /**
   * Logs every system property key and value, walking the key array from last to first. Any
   * exception ends the listing with one error line.
   */
  public static void printAllProps() {
    try {
      Set propKeys = System.getProperties().keySet();
      Object[] keys = propKeys.toArray();
      int i = keys.length;
      while(i>0) {
        i--;
        Logger.log("key -> " + keys[i]);
        Logger.log("value -> " + System.getProperties().get(keys[i]));
      }
    }
    catch(Exception x) {
      Logger.log("error getting props " + x);
    }
  }

  /**
   * Logs a fixed list of property names, each lookup in its own try. One failure, such as a
   * SecurityException from System.getProperty, does not stop the rest, and an absent property
   * prints as null.
   */
  public static void printProps() {
    try { Logger.log("sun.cpu.isalist -> " + System.getProperty("sun.cpu.isalist")); }
    catch(Exception x) {;}
    try { Logger.log("sun.desktop -> " + System.getProperty("sun.desktop")); }
    catch(Exception x) {;}
    try { Logger.log("sun.cpu.endian -> " + System.getProperty("sun.cpu.endian")); }
    catch(Exception x) {;}
    try { Logger.log("sun.io.unicode.encoding -> " + System.getProperty("sun.io.unicode.encoding")); }
    catch(Exception x) {;}
    try { Logger.log("java.vendor.url.bug -> " + System.getProperty("java.vendor.url.bug")); }
    catch(Exception x) {;}
    try { Logger.log("file.separator -> " + System.getProperty("file.separator")); }
    catch(Exception x) {;}
    try { Logger.log("java.vendor -> " + System.getProperty("java.vendor")); }
    catch(Exception x) {;}
    try { Logger.log("sun.boot.class.path -> " + System.getProperty("sun.boot.class.path")); }
    catch(Exception x) {;}
    try { Logger.log("java.ext.dirs -> " + System.getProperty("java.ext.dirs")); }
    catch(Exception x) {;}
    try { Logger.log("java.version -> " + System.getProperty("java.version")); }
    catch(Exception x) {;}
    try { Logger.log("java.vm.info -> " + System.getProperty("java.vm.info")); }
    catch(Exception x) {;}
    try { Logger.log("awt.toolkit -> " + System.getProperty("awt.toolkit")); }
    catch(Exception x) {;}
    try { Logger.log("java.specification.vendor -> " + System.getProperty("java.specification.vendor")); }
    catch(Exception x) {;}
    try { Logger.log("user.language -> " + System.getProperty("user.language")); }
    catch(Exception x) {;}
    try { Logger.log("sun.arch.data.model -> " + System.getProperty("sun.arch.data.model")); }
    catch(Exception x) {;}
    try { Logger.log("java.home -> " + System.getProperty("java.home")); }
    catch(Exception x) {;}
    try { Logger.log("java.vm.specification.version -> " + System.getProperty("java.vm.specification.version")); }
    catch(Exception x) {;}
    try { Logger.log("user.name -> " + System.getProperty("user.name")); }
    catch(Exception x) {;}
    try { Logger.log("java.class.path -> " + System.getProperty("java.class.path")); }
    catch(Exception x) {;}
    try { Logger.log("java.specification.version -> " + System.getProperty("java.specification.version")); }
    catch(Exception x) {;}
    try { Logger.log("file.encoding -> " + System.getProperty("file.encoding")); }
    catch(Exception x) {;}
    try { Logger.log("java.awt.printerjob -> " + System.getProperty("java.awt.printerjob")); }
    catch(Exception x) {;}
    try { Logger.log("user.timezone -> " + System.getProperty("user.timezone")); }
    catch(Exception x) {;}
    try { Logger.log("user.home -> " + System.getProperty("user.home")); }
    catch(Exception x) {;}
    try { Logger.log("os.version -> " + System.getProperty("os.version")); }
    catch(Exception x) {;}
    try { Logger.log("sun.management.compiler -> " + System.getProperty("sun.management.compiler")); }
    catch(Exception x) {;}
    try { Logger.log("java.class.version -> " + System.getProperty("java.class.version")); }
    catch(Exception x) {;}
    try { Logger.log("java.specification.name -> " + System.getProperty("java.specification.name")); }
    catch(Exception x) {;}
    try { Logger.log("java.library.path -> " + System.getProperty("java.library.path")); }
    catch(Exception x) {;}
    try { Logger.log("sun.jnu.encoding -> " + System.getProperty("sun.jnu.encoding")); }
    catch(Exception x) {;}
    try { Logger.log("os.name -> " + System.getProperty("os.name")); }
    catch(Exception x) {;}
    try { Logger.log("user.variant -> " + System.getProperty("user.variant")); }
    catch(Exception x) {;}
    try { Logger.log("java.vm.specification.vendor -> " + System.getProperty("java.vm.specification.vendor")); }
    catch(Exception x) {;}
    try { Logger.log("line.separator -> " + System.getProperty("line.separator")); }
    catch(Exception x) {;}
    try { Logger.log("java.io.tmpdir -> " + System.getProperty("java.io.tmpdir")); }
    catch(Exception x) {;}
    try { Logger.log("os.arch -> " + System.getProperty("os.arch")); }
    catch(Exception x) {;}
    try { Logger.log("java.endorsed.dirs -> " + System.getProperty("java.endorsed.dirs")); }
    catch(Exception x) {;}
    try { Logger.log("java.awt.graphicsenv -> " + System.getProperty("java.awt.graphicsenv")); }
    catch(Exception x) {;}
    try { Logger.log("java.runtime.version -> " + System.getProperty("java.runtime.version")); }
    catch(Exception x) {;}
    try { Logger.log("user.dir -> " + System.getProperty("user.dir")); }
    catch(Exception x) {;}
    try { Logger.log("java.vm.specification.name -> " + System.getProperty("java.vm.specification.name")); }
    catch(Exception x) {;}
    try { Logger.log("sun.os.patch.level -> " + System.getProperty("sun.os.patch.level")); }
    catch(Exception x) {;}
    try { Logger.log("user.country -> " + System.getProperty("user.country")); }
    catch(Exception x) {;}
    try { Logger.log("file.encoding.pkg -> " + System.getProperty("file.encoding.pkg")); }
    catch(Exception x) {;}
    try { Logger.log("java.vm.name -> " + System.getProperty("java.vm.name")); }
    catch(Exception x) {;}
    try { Logger.log("path.separator -> " + System.getProperty("path.separator")); }
    catch(Exception x) {;}
    try { Logger.log("java.vendor.url -> " + System.getProperty("java.vendor.url")); }
    catch(Exception x) {;}
    try { Logger.log("java.vm.vendor -> " + System.getProperty("java.vm.vendor")); }
    catch(Exception x) {;}
    try { Logger.log("java.vm.version -> " + System.getProperty("java.vm.version")); }
    catch(Exception x) {;}
    try { Logger.log("sun.boot.library.path -> " + System.getProperty("sun.boot.library.path")); }
    catch(Exception x) {;}
    try { Logger.log("java.runtime.name -> " + System.getProperty("java.runtime.name")); }
    catch(Exception x) {;}
  }

}
