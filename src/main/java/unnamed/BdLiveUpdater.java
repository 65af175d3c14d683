/*
 * Manages BD-Live updates for the disc application. It reads disc and player identity into public
 * fields, asks a BD-Live server whether an update package exists, downloads the package files into
 * binding unit storage, and asks the VFS manager to bind or unbind them. loadFirstTimeState must
 * run first, because checkStatus, getLatestVersion and isClientUpdateRequired send the orgId,
 * discId, lookupId, deviceType and languageCode it fills. getLatestVersion records the BUMF and
 * BUSF paths that bindStoredFiles later needs, and shares the downloading flag and totalSize with
 * a background thread that feeds percentages to DownloadScreen. One lazily created instance is
 * handed out through getInstance.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import javax.tv.service.selection.ServiceContextException;

import org.bluray.system.RegisterAccess;
import org.bluray.ti.DiscManager;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;
import org.davic.net.InvalidLocatorException;

public class BdLiveUpdater
{
    /*
     * BUSF = Binding unit signature file
     * BUMF = Binding unit manifest file
     */
    private static BdLiveUpdater instance = null;
    /**
     * Filled only by detectProfile2, which loadFirstTimeState calls; until then isProfile2 reports
     * false and checkStatus takes the non-profile-2 branch.
     */
    private boolean profile2 = false;

    /**
     * Absolute path of the downloaded BUMF. It is cleared at the start of getLatestVersion and set
     * only when a downloaded file matches the manifest's bumf name.
     */
    private String bumfFilename;
    /**
     * Absolute path of the downloaded BUSF, cleared and set the same way as bumfFilename;
     * bindStoredFiles refuses to bind unless both are non-null.
     */
    private String busfFilename;
    /**
     * Starts at 1 in the constructor; in this class it is only read and written through
     * getBindStep and setBindStep.
     */
    private int bindStep;
    private boolean updateAvailable;
    
    public String lookupId;        // set to the disc id
    public String orgId;       // Organization id
    public int protocolVersion = 1;     //Protocol version
    public String discId;          // Disc id
    public int deviceType;
    public String appId;         // Java application id
    public String languageCode;     // Language code

    /**
     * Volatile because the progress thread started in getLatestVersion polls it while the
     * downloading thread clears it; the write to false is what ends that loop.
     */
    public volatile boolean downloading;
    /**
     * Total package size in bytes from the server reply, used as the denominator of the progress
     * percentage.
     */
    public long totalSize;

    /**
     * Lazy creation without synchronization, so the first call should come from a single thread.
     */
    public static BdLiveUpdater getInstance()
    {
        if (instance == null) instance = new BdLiveUpdater();
        return instance;
    }
    
    private BdLiveUpdater()
    {
        bindStep = 1;
    }

    /**
     * Decides whether the player supports profile 2, which checkStatus needs before it touches
     * local storage.
     */
    private void detectProfile2()
    {

        // The PC simulator is treated as profile 2 so that the binding flow can run without a
        // player.
        if (AppConfig.isOnPC) {
            profile2 = true;
            return;
        }
        String bluray_profile = System.getProperty("bluray.profile.2");
        if (bluray_profile != null) {
            // The property is trimmed and upper-cased before comparison, so " yes " counts as YES;
            // any other value, or a missing property, leaves profile2 false.
            bluray_profile = bluray_profile.trim().toUpperCase();
            if (bluray_profile.equals("YES")) {
                profile2 = true;
                return;
            }
        }

        profile2 = false;


    }

    public boolean isProfile2()
    {
        return this.profile2;
    }
    
    /**
     * Returns true whenever the bind-info file exists under RESOURCES_PATH, even if parsing fails
     * and only a stack trace is printed; checkStatus reads true as "already installed".
     */
    private boolean loadBindInfo(String xmlPath)
    {
        File xmlBind = new File(AppConfig.RESOURCES_PATH + xmlPath);
        
        if(xmlBind.exists())
        {
            ServerStatus status = new ServerStatus();
            status.titlejump = TitleEntry.BINDED_TITLE;
            try
            {
                XmlParser.parse(new InputSource(new FileInputStream(xmlBind)), status);
                TitleEntry.BINDED_TITLE = status.titlejump;
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (ConfigException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Throws IOException when the second jar is absent; otherwise it returns true for sizes up to
     * 102400 bytes, for example 102400 gives true and 102401 gives false.
     */
    public boolean checkBumfSize() throws IOException
    {
        File secondJar = new File(AppConstants.SECOND_JAR_PATH);
        
        if(!secondJar.exists())
        {
            throw new IOException();
        }
        
        if(secondJar.length() > 102400L)
            return false;
        
        
        return true;
    }
    
    /**
     * Builds a new client on each call and sends a single update check with the fields set by
     * loadFirstTimeState; the reply carries status, version_no and file_size for the callers.
     */
    private UpdatePackage requestServerInfo() throws MessageException, NoSuchAlgorithmException, IOException, ConfigException
    {
        BdLiveClient client = BdLiveClient.create(AppConfig.BDLIVE_SERVER_URL, protocolVersion, lookupId, null, orgId, 
                discId, null);

        return client.checkUpdate(deviceType, null, languageCode, null);
    }

    /**
     * Reports true only when sony.product.name starts with "PS3". A missing property, or a
     * SecurityException while reading it, yields false.
     */
    private boolean isSonyPS3()
    {
        boolean isPS3;
        String sony_prop;
        try {
            sony_prop = System.getProperty("sony.product.name");
        } catch (SecurityException e) {
            sony_prop = null;
        }
        if (sony_prop != null)
            isPS3 = sony_prop.startsWith("PS3");
        else
        isPS3 = false;
        return isPS3;
    }

    /**
     * Fills every identity field the server requests depend on, detects profile 2, and loads the
     * first-time title and score limit from xmlPath. It must be called before checkStatus or
     * getLatestVersion.
     */
    public void loadFirstTimeState(String xmlPath)
    {
        if (AppConfig.isOnPC) {
            orgId = "7fff7669";
            discId = "8000000000000000f24e000000000001";
            appId = "4000";    
        } else {
            orgId = BluRayApp.getXletContext().getXletProperty("dvb.org.id").toString();
            discId = DiscManager.getDiscManager().getCurrentDisc().getId();
            appId = BluRayApp.getXletContext().getXletProperty("dvb.app.id").toString();
        }
        // The disc id doubles as the server lookup key.
        lookupId = discId;    

        protocolVersion = 1;  

        if (AppConfig.isOnPC) {
            deviceType = 1;
        } else {
            // The device type is read from the player register that getSecondaryAudioStream
            // returns.
            deviceType = PlayerRegisters.getSecondaryAudioStream();
        }
        // only device types 1, 2 and 4 are valid
        if (deviceType != 1 &&
                deviceType != 2 &&
                deviceType != 4)
        {
            // For example, a register value of 0 or 3 is sent as device type 1.
            deviceType = 1;
        }

        // The language sent to the server comes from the subtitle language register, converted by
        // LanguageTable.HexToLangCode.
        languageCode = LanguageTable.HexToLangCode(PlayerRegisters.getSubtitleLanguage (true));
     
        detectProfile2();
        
        TitleState state = new TitleState();
        state.gpr = EventCodes2.scoreLimit;
        state.title = TitleEntry.BINDED_TITLE_FIRST_TIME;
        
        try
        {
            XmlParser.parse(new InputSource(new FileInputStream(new File(xmlPath))), state);
            EventCodes2.scoreLimit = state.gpr;
            TitleEntry.BINDED_TITLE_FIRST_TIME = state.title;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (ConfigException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps the player and server state to a numeric status code. Non-profile-2 players get 0 on a
     * PS3 and 1 otherwise. Profile 2 without local storage gets 11. An existing bind-info file
     * gives 2 or 3 depending on whether the server URL can be reached. Otherwise the server is
     * queried, giving 7 or 8 when a version above 0 is offered, and 4 when it is not.
     */
    public int checkStatus(String xmlPath) throws MessageException, NoSuchAlgorithmException, IOException, ConfigException
    {
        if(isProfile2())
        {   
            
                
                if (!BindingUnitStorage.isLocalStorageEnabled())
                {
                    Logger.log("Binding Unit is not available");
                    
                    // binding unit unavailable
                    return 11;
                }
                
                Logger.log("has_Bound_App before");
                
                if(loadBindInfo(xmlPath))
                {   
                    Logger.log("has_Bound_App after");
                    
                    boolean net_available = false;
                        try {
                            // Reachability is tested by opening a connection to the server URL;
                            // any exception, including a malformed URL, counts as offline.
                            URL url = new URL(AppConfig.BDLIVE_SERVER_URL);
                            url.openConnection().connect();
                            net_available = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    // installed and online
                    if(net_available)
                        return 2;
                        
                    // installed but offline
                    return 3;
                }
                else
                {
                    Logger.log("checkStatus else");
                    UpdatePackage resp;
                    
                    resp = requestServerInfo();
                    // The nested if has no braces, so a reply with status false or version_no of 0
                    // or less falls through to return 4.
                    if (resp.status)
                        if(resp.version_no > 0)
                        {                            
                            // For example, a 50 MB package against 40 MB of free space returns 8;
                            // if free space equals file_size, 7 is returned.
                            if (resp.file_size > BindingUnitStorage.getInstance().getDataAreaInfo().getFreeSpace())
                            {
                                // not enough free space
                                return 8;
                            } else {
                                // update available
                                return 7;
                            }
                        }
                        
                      // ask for network
                      return 4;        
                    
                }
        }
        else{
            if (isSonyPS3()) {
                // ask to enable profile 2
                return 0;
            } else {
                // BD-Live disabled
                return 1;
            }
        }
       
    }
    
    /**
     * Downloads the whole update package into binding unit storage. The manifest file is fetched
     * first into memory and its checksum verified. It is parsed to map each fileid to a folder and
     * filename, and every other file is then downloaded and checked in turn. Returns true only
     * when all of these steps pass; on IOException, NoSuchAlgorithmException or ConfigException
     * inside the download loop, the client is released and the exception is rethrown.
     */
    public boolean getLatestVersion() throws IOException, MessageException, NoSuchAlgorithmException, ConfigException
    {
        // Cleared first so that a failed or partial run leaves bindStoredFiles returning false
        // rather than binding stale paths.
        bumfFilename = null;
        busfFilename = null;
        
        Logger.log("Trying to connect to BD-Live server " + AppConfig.BDLIVE_SERVER_URL + "...");
        BdLiveClient client = BdLiveClient.create(AppConfig.BDLIVE_SERVER_URL, protocolVersion,
                lookupId, null, orgId, discId, null);
        UpdatePackage resp = client.checkUpdate(deviceType, null, languageCode, null);
        
        downloading = true;
        totalSize = resp.file_size;

        if (resp.status)
        {
            Logger.log("Version " + resp.version_no + " is available");

            if (resp.forced) Logger.log("Update is forced");

            Logger.log(resp.description + " " + resp.message);

            // Dividing by 1048576 converts bytes to MB, for example 3145728 bytes logs as 3.0MB.
            Logger.log("Update size is " + (resp.file_size /1048576f) + "MB consists of " + resp.file_infos.file_info.length + " file(s)");

            Logger.log("Manifest file id: " + resp.manifest_fileid);

            if (!BindingUnitStorage.isLocalStorageEnabled())
            {
                Logger.log("Binding Unit is not available");
                client.release();
                
                return false;
            }
            
            BindingUnitStorage store = BindingUnitStorage.getInstance();
            
            Logger.log("Free space is " + (store.getDataAreaInfo().getFreeSpace()/1048576f) + "MB of " + (store.getDataAreaInfo().getTotalSpace()/1048576f) + "MB");
            
            if (store.getDataAreaInfo().getFreeSpace() < resp.file_size) {
                Logger.log("Not enough disc space to download update");
                client.release();
                return false;
            }

            //download manifest file
            Logger.log("Getting download manifest file");

            ByteArrayOutputStream mf = new ByteArrayOutputStream();

            
            HttpPostTask progress = null;
            String manifestChksum = "";
            // The manifest is located by comparing each file entry's fileid with manifest_fileid.
            // Its checksum type and expected checksum come from that entry, and only the first
            // match is downloaded.
            for (int i = 0; i < resp.file_infos.file_info.length; i++) {
                if (resp.file_infos.file_info[i].fileid.equals(resp.manifest_fileid)) {
                   progress = client.download(resp.manifest_fileid, mf, resp.file_infos.file_info[i].chksum_type);
                   manifestChksum = resp.file_infos.file_info[i].chksum;
                   break;
                }
            }

            if (progress == null) {
                Logger.log("Could not find manifest fileid record");
                client.release();
                return false;
            }

            // client.download runs asynchronously, so the caller polls every 300 ms. An
            // interrupted sleep is only logged, and polling continues until the task reports
            // finished.
            while (!progress.isFinished()) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Logger.log("Thread sleep failed");
                }
            }

            if (!progress.isSucceeded()) {
                Logger.log("Error getting manifest file");
                client.release();
                return false;
            }
            // Compared against the hex digest computed during the download; any difference,
            // including an empty digest, rejects the manifest.
            if (!manifestChksum.equals(progress.getDigestHex())) {
                Logger.log("Manifest file chksum failed");
                client.release();
                return false;
            }   
            
            //start progress thread
            new Thread(new Runnable()
            {
                // Polls HttpPostTask's byte counter every 300 ms and stops once downloading is
                // cleared or totalSize is not positive. For example, 524288 bytes received of
                // 2097152 shows 25 percent.
                public void run()
                {
                    // Resets the counter so that the manifest bytes already fetched do not count
                    // toward the package percentage.
                    HttpPostTask.resetTotalBytes();
                    while(totalSize > 0 && downloading)
                    {
                        DownloadScreen.getInstance().setPercent((int) ((double)HttpPostTask.getTotalBytes() / totalSize * 100));
                        
                        try
                        {
                            Thread.sleep(300);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    
                    System.out.println("Finished progress thread.");
                }
            }).start();

            try {
                FileInfo mfInfo = new FileInfo();
                mfInfo.titlejump = TitleEntry.BINDED_TITLE;
                
                // The manifest is decoded as UTF-8 and parsed into mfInfo, which supplies the bumf
                // and busf names and the file references used below. titlejump is seeded and
                // copied back the same way as in loadBindInfo.
                XmlParser.parse(new InputSource(new StringReader(mf.toString("UTF-8"))), mfInfo);
                TitleEntry.BINDED_TITLE = mfInfo.titlejump;
            
                Logger.log("File(s):");

                boolean success = true;

                for (int i = 0; i < resp.file_infos.file_info.length; i++) {
                    // The manifest was already downloaded above, so it is skipped here.
                    if (!resp.file_infos.file_info[i].fileid.equals(resp.manifest_fileid)) {

                        String filename = resp.file_infos.file_info[i].fileid;
                        String folder = "";
                        if (mfInfo.file != null) {
                            // Matching is delegated to FileRef.equals against a probe that holds
                            // only the fileid. When nothing matches, the fileid itself is used as
                            // the filename with no folder, so the file lands at the binding unit
                            // root.
                            for (int j = 0; j < mfInfo.file.length; j++) {
                                FileRef ref = mfInfo.file[j];
                                FileRef search = new FileRef();
                                search.fileid = filename;
                                if (ref.equals(search)) {
                                    filename = ref.filename;
                                    folder = ref.folder + File.separator;
                                    break;
                                }
                            }
                        }

                        

                        Logger.log("Filename: "  + filename + " size: " + resp.file_infos.file_info[i].filesize + " bytes");
                        
                        File bufFile = store.resolveFile(folder + filename, true);
                        // Canonical paths are compared so that a manifest folder or filename
                        // containing ".." cannot place a file outside the binding unit root; the
                        // whole download is abandoned instead.
                        if (!isWithinDirectory(store.resolveFile("", true), bufFile)) {
                            Logger.log("File path is outside the binding unit: " + folder + filename);
                            client.release();
                            downloading = false;
                            return false;
                        }
                        // The name is compared after the manifest lookup, so mfInfo.bumf and
                        // mfInfo.busf must hold resolved filenames, not fileids.
                        if (filename.equals(mfInfo.bumf)) {
                            bumfFilename = bufFile.getPath();
                            Logger.log("File is BUMF:" + bumfFilename);
                        }

                        if (filename.equals(mfInfo.busf)) {
                            busfFilename = bufFile.getPath();
                            Logger.log("File is BUSF:" + busfFilename);
                        }
                                                    
                        // Parent folders named by the manifest may not exist yet and are created
                        // before the file is opened.
                        if (!bufFile.getParentFile().exists())
                        {
                            bufFile.getParentFile().mkdirs();
                        }
                        
                        if (!bufFile.exists())
                            bufFile.createNewFile();
                        
                        
                        
                        progress = client.download(resp.file_infos.file_info[i].fileid, new BufferedOutputStream(
                                new FileOutputStream(bufFile)), resp.file_infos.file_info[i].chksum_type);

                        while (!progress.isFinished()) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                Logger.log("Thread sleep failed");
                            }
                        }

                        if (!progress.isSucceeded()) {
                            int retry = 0;
                            Logger.log("Failed to download file");
                            client.release();
                            downloading = false;

                            return false;
                        }
                        Logger.log("Expected chksum " + resp.file_infos.file_info[i].chksum);
							String chksum = progress.getDigestHex();
							Logger.log("calculated chksum " + chksum);
							// An empty calculated digest skips the comparison, so a file is
							// rejected only when a non-empty digest differs from the expected
							// checksum.
							if ( !chksum.equals("") && !chksum.equals(resp.file_infos.file_info[i].chksum)) {
	                                    Logger.log("Cheksum failed for downloaded file");
	                                    client.release();
	                                    downloading = false;
	                                    return false;
	                                }
                        Logger.log("Download completed with total size of " + progress.getByteCount() + " bytes");
                    }
                }

                // Clearing downloading ends the progress thread before the client is released.
                downloading = false;
                client.release();
                if (success) {
                    Logger.log("GET LATEST VERSION COMPLETED SUCCESSFULLY");
                    
                    return true;
                } else {
                    Logger.log("Get latest version completed with errors");

                    return false;   
                }
            } catch (IOException e) {
                downloading = false;
                client.release();
                throw e;
            } catch (NoSuchAlgorithmException e) {
                downloading = false;
                client.release();
                throw e;
            } catch (ConfigException e) {
                downloading = false;
                client.release();
                throw e;
            }
        } else {
            Logger.log("Error getting latest version:" + resp.message);
            client.release();
            return false;
        }
    }
    /**
     * Appending a separator before the prefix test keeps sibling names from matching. With base
     * /bu, /bu/x/y gives true, while /bud/x does not start with /bu/ and gives false. The base
     * itself also gives false.
     */
    private static boolean isWithinDirectory(File base, File file) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        return filePath.startsWith(basePath);
    }

    /**
     * Binds the files recorded by the last successful getLatestVersion. It is refused on the PC
     * simulator or when either path is missing; a failed request surfaces as
     * PreparingFailedException, so the success log is reached only when no exception is thrown.
     */
    public boolean bindStoredFiles() throws PreparingFailedException
    {
        if (AppConfig.isOnPC) {
            Logger.log("Binding is not supported on PCSimulator");
            return false;
        } else if(bumfFilename == null || busfFilename == null)
        {
            return false;
        }
        else{
            VFSManager vfsManager = VFSManager.getInstance(); 
    
            Logger.log("Request binding");
            vfsManager.requestUpdating(bumfFilename, busfFilename, true); 
            Logger.log("Binding succeeded");

            return true;
        }
    }

    /**
     * Same binding request as bindStoredFiles, but with caller-supplied manifest and signature
     * paths; a null argument returns false without a request.
     */
    public boolean requestBinding(String bumfXml, String bumfSignature) throws PreparingFailedException
    {
        if (AppConfig.isOnPC) {
             Logger.log("Binding is not supported on PCSimulator");
            return false;
        } else {
            if(bumfXml == null || bumfSignature == null) return false;
            VFSManager vfsManager = VFSManager.getInstance(); 

            Logger.log("Request binding");
            vfsManager.requestUpdating(bumfXml, bumfSignature, true); 
            Logger.log("Binding succeeded");
        }
        return true;
    }
    
    /**
     * The unbind request is sent as an update request with a null manifest and a null signature.
     */
    public boolean unbind() throws PreparingFailedException
    {
        if (AppConfig.isOnPC) {
             Logger.log("unbinding is not supported on PCSimulator");
            return false;
        } else {
            VFSManager vfsManager = VFSManager.getInstance(); 

            Logger.log("Request unbinding");
            vfsManager.requestUpdating(null, null, true); 
            Logger.log("unbinding succeeded");
        }
        
        return true;
    }
    
    /**
     * When clear_screen is set, the main scene is painted black over the full screen size, and
     * Toolkit.sync flushes the drawing so that it shows before MoviePlayer starts the title jump.
     */
    public void jumpToTitleWithClear(int title, boolean clear_screen) throws SecurityException, ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException
    {

        if (clear_screen) {
            // Clear the screen first
            Graphics gMainScene = ((Component)BluRayApp.mainScene).getGraphics();
            gMainScene.setColor(Color.black);
            gMainScene.fillRect(0, 0, BluRayApp.getScreenWidth(), BluRayApp.getScreenHeight());
            Toolkit.getDefaultToolkit().sync();
        }

        MoviePlayer.getInstance().jumpToTitle (title);
    }


    public void jumpToTitle(int title) throws SecurityException, ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException
    {

            jumpToTitleWithClear(title, true);

    }
    /**
     * Unbinds, then deletes the binding unit root tree through MiscUtil.deleteTree. Any exception
     * is swallowed, and the unbind result reached so far is returned, which is false if unbind
     * itself threw.
     */
    public boolean unbindAndCleanUp() throws PreparingFailedException
    {
        boolean success = false;
        try{
            success = unbind();
            
            File bu = BindingUnitStorage.getInstance().resolveFile("", true);
            
            MiscUtil.deleteTree(bu, false);
            return success;
        }catch(Exception e)
        {
            return success;
        }
    }
    
    /**
     * Copies bumf.xml and bumf.sf to r60bumf.xml and r60bumf.sf, which replaceJar later binds
     * with. It then unbinds, sets GPR 902 to 0 and GPR 950 to 1, and jumps to title 0. Any
     * exception is logged and the remaining steps are skipped.
     */
    public void revertToOriginalBumf()
    {
        try{
            
            File bumfXml = BindingUnitStorage.getInstance().resolveFile("bumf.xml", true);
            File bumfSf = BindingUnitStorage.getInstance().resolveFile("bumf.sf", true);
            
            File bumfXml60 = BindingUnitStorage.getInstance().resolveFile("r60bumf.xml", true);
            if(!bumfXml60.exists())
                    bumfXml60.createNewFile();
                
            File bumfSf60 = BindingUnitStorage.getInstance().resolveFile("r60bumf.sf", true);
            if(!bumfSf60.exists())
                bumfSf60.createNewFile();
            
            Logger.log("Trying to copy bumf files");
            FileCopier.copyFile(bumfXml, bumfXml60);           
            FileCopier.copyFile(bumfSf, bumfSf60);

            Logger.log("Trying to unbind");
            unbind();
        
            RegisterAccess.getInstance().setGPR(902, 0); 
            RegisterAccess.getInstance().setGPR(950, 1); 
            Logger.log("Trying to jump");
            jumpToTitle(0);
        }
        catch(Exception ex)
        {
            Logger.log("UNBIND ERROR:" + ex.getMessage());
        }
    }
    
    /**
     * Replaces 00002.jar in the binding unit with a copy of the primary jar and rebinds using the
     * r60bumf copies, so revertToOriginalBumf must have created those first. It then sets GPR 950
     * back to 0 and jumps to title 0; errors are logged only.
     */
    public void replaceJar()
    {
        try{
            
            File jar = BindingUnitStorage.getInstance().resolveFile("00002.jar", true);
            File primaryJar = new File(AppConstants.PRIMARY_JAR_PATH);
            if(jar.exists())
            {
                // The existing jar is deleted and recreated empty before the copy.
                jar.delete();
                Logger.log("Deleted file");
            }
               
            jar.createNewFile();
            Logger.log("Created new file");
            
            FileCopier.copyFile(primaryJar, jar);
            
            requestBinding(BindingUnitStorage.getInstance().getFilePath("r60bumf.xml", true), BindingUnitStorage.getInstance().getFilePath("r60bumf.sf", true));
        
            RegisterAccess.getInstance().setGPR(950, 0); 
            jumpToTitle(0);
        }
        catch(Exception ex)
        {
            Logger.log("REPLACE JAR ERROR:" + ex.getMessage());
        }
    }

    public int getBindStep()
    {
        return bindStep;
    }

    public void setBindStep(int bindStep)
    {
        this.bindStep = bindStep;
    }

    public int getProtocolVersion()
    {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion)
    {
        this.protocolVersion = protocolVersion;
    }

    public String getLookupId()
    {
        return lookupId;
    }

    public void setLookupId(String lookupId)
    {
        this.lookupId = lookupId;
    }

    public String getDiscId()
    {
        return discId;
    }

    public void setDiscId(String discId)
    {
        this.discId = discId;
    }

    public String getLanguageCode()
    {
        return languageCode;
    }

    public void setLanguageCode(String languageCode)
    {
        this.languageCode = languageCode;
    }

    public String getOrgId()
    {
        return orgId;
    }

    public void setOrgId(String orgId)
    {
        this.orgId = orgId;
    }

    public int getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
    }
    
    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public boolean isUpdateAvailable()
    {
        return updateAvailable;
    }
    
    /**
     * Returns true only when the server reply has status set and isClientVersionOutdated finds the
     * local bind info older or unreadable. Any request exception or a null reply yields false,
     * meaning no update is required.
     */
    public boolean isClientUpdateRequired(String bindInfo) 
    {
        Logger.log("Checking is Client REquires update");
        
        UpdatePackage resp;
        try
        {
            resp = requestServerInfo();
            Logger.log("resp returned with vesion " + resp.version_no);
        }
        catch (MessageException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (ConfigException e)
        {
            e.printStackTrace();
            return false;
        }

        if(resp == null)
            return false;
       
        if (resp.status)
        {
            return isClientVersionOutdated(bindInfo, resp.version_no);
        }
        else
        {
            return false;
        }
        
    }

    /**
     * Treats a missing or unparsable bind-info file as outdated. Otherwise it compares versions,
     * for example server 3 against local 2 gives true, while equal versions give false.
     */
    private boolean isClientVersionOutdated(String bindInfo, int version)
    {
        File xmlBind = new File(AppConfig.RESOURCES_PATH + bindInfo);
        
        Logger.log("Checking Client Version");
        ServerStatus status = null;
        if(xmlBind.exists())
        {
            Logger.log("File Check exists");
            status = new ServerStatus();
            try
            {
                XmlParser.parse(new InputSource(new FileInputStream(xmlBind)), status);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                return true;
            }
            catch (ConfigException e)
            {
                e.printStackTrace();
                return true;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return true;
            }
        }

        if(status == null)
            return true;

        Logger.log("Bind Info Found with state " + status.version);

        if(version > status.version)
        {
            return true;
        }
        
        return false;
    }
}
