/*
 * Shows a menu for one trailer (view, delete, back) beside a thumbnail and a text block, and
 * carries out the chosen action. The constructor routes the menu's events to receiveEvent.
 * Choosing view copies the trailer's BUMF and BUSF files between persistent and binding-unit
 * storage, requests a VFS update with them, writes the trailer index to a register and jumps to
 * the first title. After that, receive follows a two-step notification chain (2001, then 2000)
 * that switches to the welcome playlist and redraws this menu. Delete either unbinds through the
 * VFS, when the bind XML lists the trailer's playlist, or removes the trailer's files and list
 * entries directly.
 */
package unnamed;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.bluray.system.RegisterAccess;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;

public class TrailerMenu implements EventReceiver, NotificationListener
{
    /**
     * The trailer this menu acts on; its base name, watched flag and file names build every
     * storage path used below.
     */
    public TrailerInfo content;
    /**
     * Vertical list whose item values 0, 1 and 2 select view, delete and back in receiveEvent.
     */
    public ListBox2 menu;
    public ScalableImage thumbnail;
    public FittedText text;

    /**
     * List the menu was opened from. It stays null until showMenu sets it, and receive reuses it
     * to reopen the menu.
     */
    public ListBox2 parent;

    public TrailerMenu ( TrailerInfo c )
    {
        this.content = c;
        this.menu = new ListBox2();
        this.menu.sethorizontal ( false );
        // Registered once here, so later showMenu calls reuse the same event routing.
        NotificationController.getInstance().addReceiver ( this.menu, this );

    }

    public void showMenu ( ListBox2 parent )
    {
        this.parent = parent;

        SceneRenderer.getInstance().drawBackgroundOrBlack();

        // Clearing first lets showMenu run again, after playback or a redraw, without duplicating
        // rows.
        this.menu.clearList();
        this.menu.addListItem ( new TextLabel ( "View trailer" ), new SliceStrip ( false ).addSlice ( AppConfig.resourceRepo.getImage ( "instruction_arrow_right" ), 1, 20 ).addSlice ( new TextLabel ( "View trailer" ), 1 ), new Integer ( 0 ) );
        // Featured trailers get no delete row, so their list holds the values 0 and 2 only.
        if ( !content.isFeatured() )
            this.menu.addListItem ( new TextLabel ( "Delete trailer" ), new SliceStrip ( false ).addSlice ( AppConfig.resourceRepo.getImage ( "instruction_arrow_right" ), 1, 20 ).addSlice ( new TextLabel ( "Delete trailer" ), 1 ), new Integer ( 1 ) );
        this.menu.addListItem ( new TextLabel ( "Back" ), new SliceStrip ( false ).addSlice ( AppConfig.resourceRepo.getImage ( "instruction_arrow_right" ), 1, 20 ).addSlice ( new TextLabel ( "Back" ), 1 ), new Integer ( 2 ) );

        // The featured flag prints as true or false after "On disc:".
        this.text = new FittedText ( this.content.getTitle() + "\nOn disc: " + this.content.isFeatured() + "\nSize: " + this.content.getLastModified(), AppConfig.resourceRepo.getFont ( "BigWhiteFont" ) );
        try
        {
            Image jpgFile;
            // Featured thumbnails come from the app's resources; others come from the trailer's
            // own folder, with the watched flag passed to the loader.
            if ( content.isFeatured() )
                jpgFile = ImageLoader.loadResource ( content.getJpgFilename() );
            else
                jpgFile = ImageLoader.loadLocalized ( content.getBaseName() + File.separator + content.getJpgFilename(), content.watched );

            // The source rectangle covers the whole image, so it is drawn at its own size at
            // (750,100). A load failure skips the thumbnail but the text and menu are still drawn.
            this.thumbnail = new ScalableImage ( jpgFile, 0, 0, jpgFile.getWidth ( null ), jpgFile.getHeight ( null ) );
            thumbnail.setX ( 750 );
            thumbnail.setY ( 100 );
            SceneRenderer.getInstance().renderAndRecord ( thumbnail );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        text.setX ( 100 );
        text.setY ( 100 );
        SceneRenderer.getInstance().renderAndRecord ( text );
        // Pushes both recorded items to the screen before the menu takes focus.
        SceneRenderer.getInstance().flushDirtyRects();

        this.menu.activate ( 100, 600 );

    }

    public void close ()
    {
    }

    public void receiveEvent ( Object source, int id, Object data )
    {
        switch ( id )
        {

            case 0:
                // For event 0 the payload is the focused row index. The Integer stored with that
                // row, not its position, picks the case, so removing the delete row does not shift
                // the actions.
                int focus = ( ( Integer ) data ).intValue();
                switch ( ( ( Integer ) menu.getValue ( focus ) ).intValue() )
                {

                    case 0 :
                        // Playback needs the device's VFS and registers, so on PC this choice does
                        // nothing and the menu stays up.
                        if ( AppConfig.isOnPC )
                            return;

                        // Registers for 2001 (see listeningOn) before playback starts, so receive
                        // can bring the menu back afterwards.
                        NotificationController.getInstance().registerListener ( this );

                        menu.close();
                        SceneRenderer.getInstance().drawBackgroundOrBlack();

                        Logger.logAt ( "BUMF :" + PersistentStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBumfFilename(), this.content.isWatched() ), 30 );
                        try
                        {
                            // If the BUMF already exists in persistent storage, both files are
                            // pushed to binding-unit storage. Otherwise both are first pulled from
                            // binding-unit storage into persistent storage, so the update request
                            // below finds them there. A copy failure is only printed, and the
                            // request still runs.
                            File resolveFile = new File ( PersistentStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBumfFilename(), this.content.isWatched() ) );
                            if ( resolveFile.exists() )
                                copyCacheToDisc();
                            else
                                copyDiscToCache();
                        }
                        catch ( Exception e )
                        {
                            e.printStackTrace();
                        }
                        Logger.logAt ( "Binding", 30 );
                        Logger.logAt ( "VFS Manager init ", 150 );

                        VFSManager vfsManager = VFSManager.getInstance();
                        try
                        {
                            // Requests the VFS update with the persistent-storage BUMF and BUSF
                            // paths. If preparing fails, the method returns before any register
                            // write or title jump, leaving the menu closed.
                            vfsManager.requestUpdating ( PersistentStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBumfFilename(), this.content.isWatched() ),
                                    PersistentStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBusfFilename(), this.content.isWatched() ),
                                    true );
                        }
                        catch ( PreparingFailedException pfe )
                        {
                            Logger.logAt ( "Binding failed:" + pfe.toString(), 150 );
                            pfe.printStackTrace();
                            return;
                        }

                        Logger.logAt ( "PlayList Numeber " + this.content.index + " ", 30 );
                        // Writes the trailer's playlist index to general-purpose register 1477,
                        // then sets register 100 to 1 before jumping.
                        RegisterAccess.getInstance().setGPR ( 1477, this.content.index );

                        RegisterAccess.getInstance().setGPR ( 100, 1 );

                        MoviePlayer.getInstance().jumpToFirstTitle();

                        break;

                    case 1 :

                        try
                        {
                            Logger.logAt ( "DEleteeeeiiiiiiiiing", 30 );
                            // Delete does nothing on PC.
                            if ( !AppConfig.isOnPC )
                            {
                                Logger.logAt ( "Going to check ", 30 );
                                // When the bind XML lists this trailer's playlist, the files are
                                // not removed here. Instead the VFS is updated with null files,
                                // the trailer id goes to register 1478 and the first title
                                // restarts.
                                if ( isPlaylistBound ( this.content.getIndex() ) )
                                {
                                    Logger.logAt ( "Going to unbinddddd", 30 );
                                    Logger.logAt ( "Going to unbinddddd", 30 );
                                    VFSManager.getInstance().requestUpdating ( null, null, true );

                                    RegisterAccess.getInstance().setGPR ( 1478, this.content.trailerId );
                                    MoviePlayer.getInstance().jumpToFirstTitle();
                                    Logger.logAt ( "unbindddddededededededededededededed", 30 );
                                }
                                else
                                {
                                    this.deleteTrailer();
                                }
                            }

                        }
                        catch ( SecurityException se )
                        {
                            se.printStackTrace();

                        }
                        catch ( UnsupportedOperationException uoe )
                        {
                            uoe.printStackTrace();
                        }
                        catch ( PreparingFailedException pfe )
                        {
                            pfe.printStackTrace();
                        }

                        break;
                    case 2 :
                        // Back closes this menu and asks the parent list to redraw itself.
                        menu.close();
                        SceneRenderer.getInstance().drawBackgroundOrBlack();
                        parent.refresh();
                        break;
                }

        }
    }

    /**
     * Deletes BUMF and BUSF from persistent storage, and MPLS, CLPI, M2TS and the preview JPG from
     * binding-unit storage. Each delete's result is ignored. The trailer is then dropped from
     * TrailerList.
     */
    public void deleteTrailer ()
    {
        Logger.logAt ( "In Deleteeeeeeeee", 30 );
        File bumf1 = PersistentStorage.getInstance().resolveFile ( this.content.getBaseName() + File.separator + this.content.getBumfFilename(), this.content.isWatched() );
        // File.delete returns false rather than throwing when the file is absent, so these two
        // need no existence check.
        bumf1.delete();
        Logger.logAt ( "Deleteeeeeeeee BUMF ", 30 );
        bumf1 = PersistentStorage.getInstance().resolveFile ( this.content.getBaseName() + File.separator + this.content.getBusfFilename(), this.content.isWatched() );
        bumf1.delete();
        Logger.logAt ( "Deleteeeeeeeee BUSF ", 30 );

        File file2 = BindingUnitStorage.getInstance().resolveFile ( this.content.getBaseName() + File.separator + this.content.getMplsFilename(), this.content.isWatched() );
        if ( file2.exists() )
        {
            file2.delete();
        }
        Logger.logAt ( "Deleteeeeeeeee MPLS ", 30 );
        file2 = BindingUnitStorage.getInstance().resolveFile ( this.content.getBaseName() + File.separator + this.content.getClpiFilename(), this.content.isWatched() );
        if ( file2.exists() )
        {
            file2.delete();
        }
        Logger.logAt ( "Deleteeeeeeeee CLPI ", 30 );

        file2 = BindingUnitStorage.getInstance().resolveFile ( this.content.getBaseName() + File.separator + this.content.getM2tsFilename(), this.content.isWatched() );
        if ( file2.exists() )
        {
            file2.delete();
        }
        Logger.logAt ( "Deleteeeeeeeee M2TS ", 30 );

        file2 = BindingUnitStorage.getInstance().resolveFile ( this.content.getBaseName() + File.separator + this.content.getJpgFilename(), this.content.isWatched() );
        if ( file2.exists() )
        {
            file2.delete();
        }
        Logger.logAt ( "Deleteeeeeeeee PREVIEW ", 30 );

        TrailerList.getInstance().removeTrailer ( this.content );

        // Only the row currently selected in the parent is removed, so the parent's selection must
        // still be on this trailer.
        if ( this.parent != null )
            this.parent.removeListItem ( this.parent.getSelectedItemIndex() );

        Logger.logAt ( "Finishedddddd     Deleteeeeeeeee", 30 );
    }

    private void copyDiscToCache () throws Exception
    {
        // Copies BUMF, then BUSF, from binding-unit storage to persistent storage, overwriting
        // existing copies. An exception in the first copy skips the second.
        this.copyFile ( BindingUnitStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBumfFilename(), this.content.isWatched() ),
                PersistentStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBumfFilename(), this.content.isWatched() ) );
        this.copyFile ( BindingUnitStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBusfFilename(), this.content.isWatched() ),
                PersistentStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBusfFilename(), this.content.isWatched() ) );
    }

    private void copyCacheToDisc () throws Exception
    {
        // Reverse direction: copies BUSF, then BUMF, from persistent storage to binding-unit
        // storage.
        this.copyFile ( PersistentStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBusfFilename(), this.content.isWatched() ),
                BindingUnitStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBusfFilename(), this.content.isWatched() ) );
        this.copyFile ( PersistentStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBumfFilename(), this.content.isWatched() ),
                BindingUnitStorage.getInstance().getFilePath ( this.content.getBaseName() + File.separator + this.content.getBumfFilename(), this.content.isWatched() ) );
    }

    private boolean isPlaylistBound ( int index )
    {
        try
        {
            Logger.logAt ( "inside Bind", 30 );
            // Bind XML path under the VFS root given by the bluray.vfs.root system property.
            String xmlFile = System.getProperty ( "bluray.vfs.root" ) + File.separator + "BDMV" + File.separator + "STREAM" + File.separator + AppConfig.BINDXML_FILENAME;
            File fXmlFile = new File ( xmlFile );
            // No bind XML means no playlist is bound, so the answer is false.
            if ( !fXmlFile.exists() )
            {
                Logger.logAt ( "binx XML NOT FOUNFFFFFFFF", 30 );
                return false;
            }
            Logger.logAt ( "Bind Exists ", 30 );
            PlaylistData playList = new PlaylistData();
            try
            {
                FileInputStream fis = new FileInputStream ( fXmlFile );
                try
                {
                    // Parses into playList; the stream is closed even when parsing throws.
                    XmlParser.parse ( new InputSource ( fis ), playList );
                }
                finally
                {
                    fis.close();
                }
                if ( playList.playlist != null )
                {
                    // Scans linearly for an entry whose id equals index. An absent or empty
                    // playlist array yields false.
                    for ( int i = 0; i < playList.playlist.length; i++ )
                    {
                        Logger.logAt ( "PL " + playList.playlist[ i ].id, 30 );
                        if ( playList.playlist[ i ].id == index )
                        {
                            Logger.logAt ( "The PlayList is binded Beforeeeeeeeeeeeeeeeeeeeeeeeeee", 30 );
                            return true;
                        }

                    }
                }
                Logger.logAt ( "The PlayList is not binded Beforeee", 30 );
                return false;
            }
            catch ( FileNotFoundException e )
            {
                // Every failure, whether parse or IO, is logged and reported as not bound, so
                // delete then removes the files directly.
                Logger.logAt ( "File Not Found" + e.toString(), 30 );
                e.printStackTrace();
                return false;
            }
            catch ( NestedException e )
            {
                Logger.logAt ( "Sax Exception " + e.toString(), 30 );
                e.printStackTrace();
                return false;
            }
            catch ( IOException e )
            {
                Logger.logAt ( "IO Exception " + e.toString(), 30 );
                e.printStackTrace();
                return false;
            }
        }
        catch ( Exception e1 )
        {
            Logger.logAt ( "Unkown Excpetion betengan " + e1.toString(), 30 );
            return false;
        }
    }

    public int[] listeningOn ()
    {
        // Only 2001 is declared here; 2000 is added separately in receive through addListener.
        return new int[] { 2001 };
    }

    public boolean receive ( int code, Object payload )
    {
        // On 2001 this listener unregisters, arms a one-shot listener for 2000 and switches to the
        // welcome playlist. On 2000 it removes that listener and redraws the menu for the same
        // parent. It always returns false.
        switch ( code )
        {
            case 2001 :
                NotificationController.getInstance().unregisterListener ( this );
                NotificationController.getInstance().addListener ( 2000, this );
                MoviePlayer.getInstance().switchPlaylist ( AppConfig.WELCOME_SCREEN_PL_NUMBER );
                break;
            case 2000 :
                NotificationController.getInstance().removeListener ( 2000, this );
                this.showMenu ( this.parent );
                break;
        }
        return false;
    }

    public void copyFile ( String sourceFile, String destFile ) throws Exception
    {
        FileInputStream sourceIs = new FileInputStream ( new File ( sourceFile ) );
        try
        {
            FileOutputStream destIs = new FileOutputStream ( new File ( destFile ) );
            try
            {
                // Copies in 1 KB chunks, writing only the cnt bytes each read returned. The
                // destination is truncated on open. Both streams are closed in finally, and the
                // source is closed even when opening the destination fails.
                byte[] buf = new byte[ 1024 ];
                int cnt = 0;
                while ( ( cnt = sourceIs.read ( buf ) ) != -1 )
                {
                    destIs.write ( buf, 0, cnt );
                }
            }
            finally
            {
                destIs.close();
            }
        }
        finally
        {
            sourceIs.close();
        }
    }

}
