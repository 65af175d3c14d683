/*
 * Drives the disc application's startup and update flow from player notifications. start registers
 * for notification 2001 and starts the player. When 2001 arrives, receive unregisters and runs
 * runStartup on a new thread: it loads first-time state, checks parental level, region and
 * profile, starts the downloader, records a bind step, then shows the update prompt or the
 * no-update title. runUpdate, reached through startUpdateCheck, shows the download screen, fetches
 * the latest version, waits for the screen to clear, binds the stored files, and then jumps to a
 * title or shows an error screen. The bind step held by BdLiveUpdater is the state the methods
 * share.
 */
package unnamed;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.tv.service.selection.ServiceContextException;

import org.bluray.system.RegisterAccess;
import org.bluray.vfs.PreparingFailedException;
import org.davic.net.InvalidLocatorException;

public class UpdateController implements NotificationListener
{

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UpdateController instance;

    public static UpdateController getInstance ()
    {
        if ( instance == null )
            instance = new UpdateController();

        return instance;
    }

    private boolean isParentalAllowed ()
    {
        if ( AppConfig.isOnPC )
            return true;

        // Blocks only when the check is enabled and the configured level exceeds player status
        // register 13. For example, level 8 against a register value of 6 returns false; 6 against
        // 8 passes.
        if ( AppConfig.PARENTAL_CHECK_REQUIRED && AppConfig.PARENTAL_LEVEL > RegisterAccess.getInstance().getPSR ( 13 ) )
            return false;

        return true;
    }

    private boolean isRegionAllowed ()
    {
        if ( AppConfig.isOnPC )
            return true;

        // When the check is enabled, the region must match player status register 20 exactly.
        if ( AppConfig.REGION_CHECK_REQUIRED && AppConfig.REGION_CODE != RegisterAccess.getInstance().getPSR ( 20 ) )
            return false;

        return true;
    }

    public void start ()
    {
        // register this object as a notification listener
        NotificationController.getInstance().registerListener ( this );

        // Starts the player on the size-setter playlist; the 2001 notification that triggers
        // runStartup is handled in receive.
        MoviePlayer.getInstance().init ( AppConfig.SIZE_SETTER_PL );
        MoviePlayer.getInstance().startPlayer();
    }

    private void runStartup ()
    {
        // Loads first-time state before the checks, so BdLiveUpdater is set up even when the
        // no-update path is taken.
        init();

        // A failed parental or region check, or a player that is not profile 2, skips downloading
        // and binding and jumps to the first-time title.
        if ( !isParentalAllowed() || !isRegionAllowed() || !BdLiveUpdater.getInstance().isProfile2() )
        {
            this.showNoUpdate();
            return;
        }

        // Times the downloader start plus bindContent. For example, 300 ms elapsed sleeps 700 ms
        // more, while 1200 ms sleeps not at all.
        long init = System.currentTimeMillis();
        // Start downloading content
        startDownloader();
        // Do Binding
        this.bindContent();
        long end = System.currentTimeMillis();
        // keep the startup phase at least one second long
        if ( end - init < 1000 )
        {
            try
            {
                Thread.sleep ( 1000 - ( end - init ) );
            }
            catch ( InterruptedException e1 )
            {
                e1.printStackTrace();
            }
        }
        // 7 Bind ok
        if ( this.isStatusOk() )
        {
            // Stop the downloader thread
            this.stopDownloader();
            // The downloader is stopped in both branches before any screen shows; only bind step 7
            // leads to the update prompt.
            this.showMainMenu();
        }
        else
        {
            // Stop the downloader thread
            this.stopDownloader();
            // Show No Update Screen(back to first title)
            this.showNoUpdate();
        }
    }

    public void startUpdateCheck ()
    {
        // Runs the update on the caller's thread and blocks through the polling waits.
        runUpdate();
    }

    private void stopTasks ()
    {
        // Shows the download screen, which waitForUpdateTasks later closes and waits on.
        DownloadScreen.getInstance().show();
    }

    private void stopDownloader ()
    {
        // Asks the downloader to close, then polls every 50 ms. An interrupt is printed and
        // polling continues, so the call returns only once the downloader reports closed.
        Downloader.getInstance().close();
        while ( !Downloader.getInstance().isClosed() )
        {
            try
            {
                Thread.sleep ( 50 );
            }
            catch ( InterruptedException e )
            {
                e.printStackTrace();
            }
        }
    }

    private void startDownloader ()
    {
        Downloader.getInstance().start();
    }

    private void showMainMenu ()
    {
        UpdatePromptScreen.getInstance().show();
    }

    public void runUpdate ()
    {
        stopTasks();

        // The download screen is closed and cleared on both outcomes before the next screen or
        // title appears.
        if ( downloadUpdate() )
        {
            waitForUpdateTasks();
            if ( bindUpdate() )
            {
                showTitle ( TitleEntry.BINDED_TITLE );
            }
            else
            {
                showBindFailed();
            }
        }
        else
        {
            waitForUpdateTasks();
            showDownloadFailed();
        }
    }

    private void waitForUpdateTasks ()
    {
        // Closes the screen, then polls isCleared every 50 ms, printing a line on each pass;
        // interrupts don't end the wait.
        DownloadScreen.getInstance().close();

        while ( true )
        {
            System.out.println ( "Waitingggg" );

            if ( DownloadScreen.getInstance().isCleared() )
                break;

            try
            {
                Thread.sleep ( 50 );
            }
            catch ( InterruptedException e )
            {
                e.printStackTrace();
            }
        }
    }

    public void showNoUpdate ()
    {
        Logger.log ( "No Update Available" );
        // No update and a failed bind both jump to the first-time bound title.
        showTitle ( TitleEntry.BINDED_TITLE_FIRST_TIME );
    }

    private void showBindFailed ()
    {
        Logger.log ( "Bind Failed" );
        showTitle ( TitleEntry.BINDED_TITLE_FIRST_TIME );
    }

    private void showTitle ( int jumpTo )
    {
        if ( AppConfig.isOnPC )
        {
            // No title restarts, so what the closed screens cleared is shown now.
            SceneRenderer.getInstance().flushDirtyRects();
            Logger.log ( "Title jump to " + jumpTo + " is not supported on PC" );
            return;
        }
        // Stores the target title in the general-purpose register named by EventCodes2.scoreLimit
        // before jumping.
        RegisterAccess.getInstance().setGPR ( EventCodes2.scoreLimit, jumpTo );

        try
        {
            // Blacks out the whole overlay and syncs, so no menu graphics remain visible during
            // the jump.
            BluRayApp.overlayGraphics.setColor ( Color.black );
            BluRayApp.overlayGraphics.fillRect ( 0, 0, BluRayApp.getScreenWidth(), BluRayApp.getScreenHeight() );
            Toolkit.getDefaultToolkit().sync();
            MoviePlayer.getInstance().jumpToTitle ( jumpTo );

        }
        catch ( SecurityException e )
        {
            e.printStackTrace();
        }
        catch ( ServiceContextException e )
        {
            e.printStackTrace();
        }
        catch ( InvalidLocatorException e )
        {
            e.printStackTrace();
        }
        catch ( javax.tv.locator.InvalidLocatorException e )
        {
            e.printStackTrace();
        }
        catch ( RuntimeException ex )
        {
            // SecurityException is also a RuntimeException but is caught above, so it leaves the
            // bind step unchanged. Any other runtime or checked failure sets bind step 6.
            BdLiveUpdater.getInstance().setBindStep ( 6 );
            Logger.log ( "Exception in onDownladedContentPress: " + ex.toString() );
        }
        catch ( Exception ex )
        {
            BdLiveUpdater.getInstance().setBindStep ( 6 );
            Logger.log ( "Exception in onDownladedContentPress: " + ex.toString() );
        }
    }

    private boolean bindUpdate ()
    {
        try
        {
            // Returns bindStoredFiles' result; any exception counts as a failed bind.
            if ( BdLiveUpdater.getInstance().bindStoredFiles() )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch ( PreparingFailedException pfe )
        {
            Logger.log ( "Exception in binding update: " + pfe.toString() );
            return false;
        }
        catch ( RuntimeException ex )
        {
            Logger.log ( "Exception in binding update: " + ex.toString() );
            return false;
        }
        catch ( Exception ex )
        {
            Logger.log ( "Exception in binding update: " + ex.toString() );
            return false;
        }
    }

    private boolean downloadUpdate ()
    {
        try
        {
            // True only when getLatestVersion returns true; every exception is logged and reported
            // as a failed download.
            if ( BdLiveUpdater.getInstance().getLatestVersion() )
            {
                return true;
            }
            return false;
        }
        catch ( MessageException ex )
        {
            Logger.log ( "Exception in downloadUpdate: " + ex.toString() );
            return false;
        }
        catch ( NoSuchAlgorithmException ex )
        {
            Logger.log ( "Exception in downloadUpdate: " + ex.toString() );
            return false;
        }
        catch ( IOException ex )
        {
            Logger.log ( "Exception in downloadUpdate: " + ex.toString() );
            return false;
        }
        catch ( NestedException nested )
        {
            Logger.log ( "Exception in downloadUpdate: " + nested.toString() );
            return false;
        }
        catch ( RuntimeException ex )
        {
            Logger.log ( "Exception in downloadUpdate: " + ex.toString() );
            return false;
        }
        catch ( Exception ex )
        {
            Logger.log ( "Exception in downloadUpdate: " + ex.toString() );
            return false;
        }
    }

    private void showDownloadFailed ()
    {
        Logger.log ( "Download Failed" );
        ErrorScreen.getInstance().show();
    }

    private boolean isStatusOk ()
    {
        int status = BdLiveUpdater.getInstance().getBindStep();
        Logger.log ( "STATUSSSSSSS: " + status );
        // Only step 7 counts as bound. Any other value, including those bindContent sets on
        // errors, leads to the no-update path.
        if ( status == 7 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private void bindContent ()
    {
        try
        {
            // Records the step checkStatus returns for bd_bound.xml. Failures map to fixed steps
            // instead: MessageException 5, NoSuchAlgorithmException 9, IOException 6,
            // NestedException 10, anything else 6. None of these is 7, so runStartup then shows no
            // update.
            BdLiveUpdater.getInstance().setBindStep ( BdLiveUpdater.getInstance().checkStatus ( "bd_bound.xml" ) );
        }
        catch ( MessageException ex )
        {
            BdLiveUpdater.getInstance().setBindStep ( 5 );
            ex.printStackTrace();
        }
        catch ( NoSuchAlgorithmException ex )
        {
            BdLiveUpdater.getInstance().setBindStep ( 9 );
            ex.printStackTrace();
        }
        catch ( IOException ex )
        {
            BdLiveUpdater.getInstance().setBindStep ( 6 );
            ex.printStackTrace();
        }
        catch ( NestedException nested )
        {
            BdLiveUpdater.getInstance().setBindStep ( 10 );
            nested.printStackTrace();
        }
        catch ( RuntimeException ex )
        {
            BdLiveUpdater.getInstance().setBindStep ( 6 );
        }
        catch ( Exception ex )
        {
            BdLiveUpdater.getInstance().setBindStep ( 6 );
        }
    }

    /**
     * Reads titlejump.xml from the resources path into BdLiveUpdater's first-time state.
     */
    private void init ()
    {
        //Initialize BdLiveUpdater
        BdLiveUpdater.getInstance().loadFirstTimeState ( AppConfig.RESOURCES_PATH + "titlejump.xml" );
    }

    public void showTitleScreen ()
    {
        AgreementForm.getInstance().show();
    }

    public int[] listeningOn ()
    {
        // Only notification 2001 is declared, matching the one-shot case in receive.
        return new int[] { 2001 };
    }

    public boolean receive ( int code, Object payload )
    {
        switch ( code )
        {
            // One-shot: unregisters before running startup, so a repeated 2001 is ignored. The
            // startup runs on its own thread, as on the player's thread on a device, so the
            // notifications queued meanwhile (the start menu) are drawn before its screens.
            case 2001:
                NotificationController.getInstance().unregisterListener ( this );
                new Thread()
                {
                    public void run ()
                    {
                        runStartup();
                    }
                }.start();
                break;
        }
        // Always returns false, whatever the code.
        return false;
    }

}
