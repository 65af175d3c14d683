/*
 * Starts the program as a desktop AWT window. The constructor first loads settings from an XML
 * file under the resources path into AppConfig. It then sizes the frame and creates one BluRayApp.
 * Next it hands that app and RenderSurface several separate Graphics2D contexts, each with its own
 * composite mode, for the window and for a 1920x1080 back buffer. After restoring the window
 * position, it either starts a preset BaseGame level or registers the app for input and calls
 * startXlet. The static instance, game and level fields are shared with other classes, so level
 * has to be set before the constructor runs.
 */
package peldevex.simulation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.AppConfig;
import unnamed.BaseGame;
import unnamed.BluRayApp;
import unnamed.ImageLoader;
import unnamed.InputSource;
import unnamed.NestedException;
import unnamed.RenderModes;
import unnamed.RenderSurface;
import unnamed.SceneRenderer;
import unnamed.XmlParser;

public class PCStarter extends Frame
{

    /**
     * Only consulted by getGraphicsTarget and paint; while it is null, drawing targets go straight
     * to the frame.
     */
    private Image buffer;
    public static BluRayApp game;
    public static PCStarter instance = null;
    public static BaseGame level = null;
    private static final long serialVersionUID = 0L;

    public PCStarter()
    {
        instance = this;


        // Both ratios stay 1 unless the SD and PC flags are both set, so the frame is normally
        // 1920x1080; a 1280x720 screen gives ratios of about 0.667 and a frame of about 1280x720.
        float aspectRatio = 1.0F;
        float aspectRatio2 = 1.0F;
        AppConfig.RESOURCES_PATH = "peldevex/resources/";

        try
        {
            // Failures are only printed, so construction carries on with whatever AppConfig
            // already holds.
            loadConfig();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(NestedException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }


        // isOnPC is true here even when the config file failed to open, because loadConfig sets it
        // before opening the file.
        if (AppConfig.isSDMode && AppConfig.isOnPC){
            Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
            aspectRatio = ((float)(size.width)) / 1920;
            aspectRatio2 = ((float)size.height) / 1080;
        }

        setBounds(0, 0, (int)(1920 * aspectRatio), (int)(1080 * aspectRatio2));
        setBackground(Color.black);
        setVisible(true);
        game = new BluRayApp();
        setBounds(0, 0, (int)(1920 * aspectRatio), (int)(1080 * aspectRatio2));

        // Each call returns a new Graphics context, so every target below keeps its own composite
        // independently of the others.
        BluRayApp.sceneGraphics = (Graphics2D) getGraphicsTarget();
        BluRayApp.sceneGraphics.setComposite(RenderModes.getSrcOverComposite());

        BluRayApp.overlayGraphics = (Graphics2D) getGraphicsTarget();
        BluRayApp.overlayGraphics.setComposite(RenderModes.getSrcComposite());


        Graphics2D cl = (Graphics2D) getGraphicsTarget();
        cl.setComposite(RenderModes.getSrcComposite());
        RenderSurface.setCanvasGraphics(cl);

        Graphics2D cl1 = (Graphics2D) getGraphicsTarget();
        cl1.setComposite(RenderModes.getSrcOverComposite());
        RenderSurface.setUiGraphics(cl1);


        // The frame was made visible above, which makes it displayable; createImage can return
        // null on a frame that is not displayable. The back buffer stays 1920x1080 whatever the
        // window size.
        BluRayApp.backBuffer = createImage(1920, 1080);
        BluRayApp.backBufferGraphics = (Graphics2D) BluRayApp.backBuffer.getGraphics();
        BluRayApp.backBufferGraphics.setComposite(RenderModes.getSrcOverComposite());

        BluRayApp.secondBufferGraphics = (Graphics2D) BluRayApp.backBuffer.getGraphics();
        BluRayApp.secondBufferGraphics.setComposite(RenderModes.getSrcComposite());

        SceneRenderer.canvas = instance;
        RenderSurface.canvas = instance;

        RenderSurface.setBackImage(BluRayApp.backBuffer);

        Graphics2D cl2 = (Graphics2D) BluRayApp.backBuffer.getGraphics();
        cl2.setComposite(RenderModes.getClearComposite());
        RenderSurface.setMainGraphics(cl2);

        Graphics2D cl3 = (Graphics2D) BluRayApp.backBuffer.getGraphics();
        cl3.setComposite(RenderModes.getSrcOverComposite());
        RenderSurface.setOverlayGraphics(cl3);

        // The default font name is taken from the back buffer's graphics, so it depends on the
        // platform's default font.
        AppConfig.DEFAULT_FONT_NAME = BluRayApp.backBufferGraphics.getFont().getName();
        // The image tracker is tied to this frame only if ImageLoader has not been initialized
        // yet.
        if(!ImageLoader.isInitialized())
            ImageLoader.initTracker(this);

        setBackground(Color.green);
        setVisible(true);
        // Closing the window hides and disposes it, then ends the whole JVM.
        addWindowListener(new WindowAdapter()
        {
           public void windowClosing(WindowEvent evt)
           {
                setVisible(false);
                dispose();
            System.exit(0);
            }
        });
        // Reads two ints from a fixed file path as the window's x and y. A missing file, a short
        // file or any other exception falls back to (0,-20).
        try
        {
            java.io.File file = new java.io.File("c:\\location.txt");
            Point loc = new Point();
            FileInputStream fi = new FileInputStream(file);
            try
            {
                DataInputStream di = new DataInputStream(fi);
                loc.x = di.readInt();
                loc.y = di.readInt();
                di.close();
            }
            finally
            {
                fi.close();
            }
            this.setLocation(loc);

        }
        catch(Exception e)
        {
        this.setLocation(0,-20);

        }

       // A level set by its main (Level1Setup) runs in this window instead of the Xlet.
       if (level != null) {
           game.loadResources();
           level.start(this);
           // Returning here skips both the input listener registration and startXlet, so the level
           // has to handle its own input.
           return;
       }

       // The BluRayApp receives every key, mouse and mouse-motion event from this frame.
       addKeyListener(game);
       addMouseListener(game);
       addMouseMotionListener(game);

       try
       {

        // An exception from startXlet is only printed, and the window stays open.
        game.startXlet();

       }
       catch(Exception e)
       {
           e.printStackTrace();
       }

    }

    /**
     * Returns the buffer's graphics once buffer is set, otherwise the frame's own graphics through
     * the static instance.
     */
    private Graphics getGraphicsTarget()
    {
        if(buffer == null)
            return instance.getGraphics();
        else
            return buffer.getGraphics();
    }

    /**
     * Sets isOnPC before opening the file, then has XmlParser fill a new AppConfig from the
     * configured file under RESOURCES_PATH.
     */
    private void loadConfig() throws FileNotFoundException, NestedException, IOException{
        AppConfig.isOnPC = true;
        XmlParser.parse(new InputSource(new FileInputStream(AppConfig.RESOURCES_PATH + AppConfig.DEFAULT_CONFIGURATION_FILENAME)), new AppConfig());
    }

    public static void main(String args[])
    {
        new PCStarter();

    }




    /**
     * The buffer is drawn at the origin only when both it and the graphics context are non-null.
     */
    public void paint(Graphics g)
    {
        super.paint(g);
        if(g != null && buffer != null)
            g.drawImage(buffer,0,0,null);
    }
}
