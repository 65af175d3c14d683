/*
 * Runs two blocking download jobs: each queues DownloadItem entries into a new DownloadManager,
 * runs it on its own thread, and posts progress text as event 4013 about once a second until that
 * thread ends. downloadLatestJar builds its queue from an update response and, off the PC, copies
 * the binding files to fixed names, requests a VFS update from them and records the downloaded
 * paths. getServers turns a newline-separated listing into TrailerInfo objects for
 * downloadTrailer. Both jobs succeed only when progress equals exactly 100.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import peldevex.networking.DataAccessController;

import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;

public final class DownloadManager2
{
	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static DownloadManager2 instance = null;
	
	private DownloadManager2()
	{
	}
	
	public static DownloadManager2 getInstance()
	{
		if(instance == null)
		{
			instance = new DownloadManager2();
		}
		return instance;
	}
	
	public float getProgress()
	{
		return 0;
	}
	
	public String getStatusText()
	{
		return "";
	}	
	
	/**
	 * Returns true once the update is downloaded and, off the PC, bound. It returns false on a
	 * missing map entry, an empty file entry, an incomplete download or a binding failure, and it
	 * blocks until the download thread ends.
	 */
	public boolean downloadLatestJar()
	{
		Logger.logAt("Started downloading latest JAR...", Logger.LEVEL_MEDIUM);
		Response result = DataAccessController.getInstance().checkUpdate();
		String bueno = "";
		String url = "";
		// Only a non-null response with result code 140 proceeds; every other response reaches the
		// final return false.
		if(result!=null && result.resultCode == 140 )
		 {
			// This prefix is prepended to each path read from the response to form its download
			// URL.
			bueno = "http://";
			url = AppConfig.JAR_UPDATE_DIR + "/";
			
			HashMap resultHash=SceneDecoder.parseMap(new StringReader(result.body)); 
		  
			if (resultHash == null)
			{
			    return false;
			}
				
				String destnation_url_jar = resultHash.get("JAR") == null ? null : bueno+resultHash.get("JAR").toString();

				String destnation_url_bdjo = resultHash.get("BDJO") == null ? null : bueno+resultHash.get("BDJO").toString();

				String destnation_url_bumf = resultHash.get("BUMF") == null ? null : bueno+resultHash.get("BUMF").toString();

				String destnation_url_busf = resultHash.get("BUSF") == null ? null : bueno+resultHash.get("BUSF").toString();
				
				// All four main files are required, and without any one of them nothing is queued.
				if (destnation_url_jar == null || destnation_url_bdjo == null
						|| destnation_url_bumf == null || destnation_url_busf == null)
				{
					return false;
				}
				
				String destnation_url_jar1=destnation_url_jar.substring(destnation_url_jar.lastIndexOf("/")+1);
				String destnation_url_bdjo1=destnation_url_bdjo.substring(destnation_url_bdjo.lastIndexOf("/")+1);
				String destnation_url_bumf1=destnation_url_bumf.substring(destnation_url_bumf.lastIndexOf("/")+1);
				String destnation_url_busf1=destnation_url_busf.substring(destnation_url_busf.lastIndexOf("/")+1);

				String appId = destnation_url_jar1;
				
				// The JAR file name doubles as the target folder, so app.jar gives JAR_UPDATE_DIR
				// + "/app.jar/", and every item of this job lands there.
				String finalurl = url+appId+"/";

				DownloadManager manager = new DownloadManager();
					
					// FILE_COUNT, APDA_SIZE and BUDA_SIZE must be present and numeric: a missing
					// key throws NullPointerException and a non-number throws
					// NumberFormatException, and this method catches neither.
					int fileCount = Integer.parseInt(resultHash.get("FILE_COUNT").toString());
					
					manager.cacheSpaceNeeded  = Long.parseLong(resultHash.get("APDA_SIZE").toString());
					manager.discSpaceNeeded  = Long.parseLong(resultHash.get("BUDA_SIZE").toString()); 
					manager.totalBytes = manager.cacheSpaceNeeded + manager.discSpaceNeeded;
					if(fileCount > 0)
					{
							String splittedFileName = null;
							String fileWithoutPath = null;
							String downFinalPath = null;
						   // Extra files come from keys FILE0 to FILE(fileCount-1); one missing or
						   // empty entry aborts the job before the thread starts.
						   for(int i=0; i<fileCount; i++)
							{
							    String fileUrl = resultHash.get("FILE"+i) == null ? null : resultHash.get("FILE"+i).toString();
								if(fileUrl != null && fileUrl.length()>0)
								 {
									 fileUrl = bueno + fileUrl;
									 
									 Logger.logAt("file name "+ fileUrl, Logger.LEVEL_MEDIUM);

									 splittedFileName = fileUrl.substring(fileUrl.lastIndexOf("/")+1);
									 downFinalPath = finalurl + splittedFileName;
									 manager.enqueue( new DownloadItem(fileUrl, downFinalPath ,0 , true));
								 }
								 else
								 {
								 	Logger.logAt("Error while parsing file list!", Logger.LEVEL_MEDIUM);
								    return false;
								 }	
							}
					}
					
					//Enqueing the files recieved from the parser.
					manager.enqueue( new DownloadItem(destnation_url_jar, finalurl+destnation_url_jar1 ,0 , true));
					manager.enqueue( new DownloadItem(destnation_url_bdjo, finalurl+destnation_url_bdjo1 ,0 , true));
					manager.enqueue( new DownloadItem(destnation_url_bumf, finalurl+destnation_url_bumf1 ,0 , true));
					manager.enqueue( new DownloadItem(destnation_url_busf, finalurl+destnation_url_busf1 ,0 , true));

					// The thread starts only after every item is queued, and this thread then
					// polls the manager's progress.
					Thread t = new Thread( manager );
					t.start();
					
					NotificationController.getInstance().dispatchEvent( 4013 , "downloading...");
					NotificationController.getInstance().dispatchEvent( 4013 , "downloading..."+(int)manager.getProgress() + "%");
					// An interrupt during the sleep is only printed, and polling continues until
					// the thread ends.
					while( t.isAlive() )
					{
						NotificationController.getInstance().dispatchEvent( 4013 , "downloading..."+(int)manager.getProgress() + "%");
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					// Event 4014 is dispatched only on this success path.
					if(manager.getProgress() == 100)
					{	
						NotificationController.getInstance().dispatchEvent( 4014, null);
						// On a PC the binding step is skipped, and the download alone counts as
						// success.
						if(!AppConfig.isOnPC)
						{
							Logger.logAt("In Bindinggggggggggggggg", Logger.LEVEL_MEDIUM);
							VFSManager vfs = VFSManager.getInstance();
							try
							{
								Logger.logAt("BUMF: " + BindingUnitStorage.getInstance().getFilePath(finalurl+destnation_url_bumf1, true), Logger.LEVEL_MEDIUM);
								Logger.logAt("BUSF: " + BindingUnitStorage.getInstance().getFilePath(finalurl+destnation_url_busf1, true), Logger.LEVEL_MEDIUM);
								
								// The downloaded BUMF and BUSF are copied to the fixed JAR_BUMF
								// and JAR_BUSF names first, because requestUpdating is given those
								// fixed paths; a failed copy returns before any update request.
								if (!copyBindingFiles(finalurl+destnation_url_bumf1, finalurl+destnation_url_busf1))
								{
									Logger.logAt("Binding failed: could not copy binding files", Logger.LEVEL_HIGH);
									return false;
								}
								
								Logger.logAt("BUMF: " + BindingUnitStorage.getInstance().getFilePath(AppConfig.JAR_UPDATE_DIR + "/" + AppConfig.JAR_BUMF, true), Logger.LEVEL_MEDIUM);
								Logger.logAt("BUSF: " + BindingUnitStorage.getInstance().getFilePath(AppConfig.JAR_UPDATE_DIR + "/" + AppConfig.JAR_BUSF, true), Logger.LEVEL_MEDIUM);
								vfs.requestUpdating(BindingUnitStorage.getInstance().getFilePath(AppConfig.JAR_UPDATE_DIR + "/" + AppConfig.JAR_BUMF, true),
										BindingUnitStorage.getInstance().getFilePath(AppConfig.JAR_UPDATE_DIR + "/" + AppConfig.JAR_BUSF, true), true);
								// The downloaded paths, not the copied ones, are recorded, and
								// this runs after the update request has already been made.
								if (!saveBindingInfo(finalurl+destnation_url_bumf1, finalurl+destnation_url_busf1))
								{
									Logger.logAt("Binding failed: could not save binding info", Logger.LEVEL_HIGH);
									return false;
								}
							}
							catch (PreparingFailedException expfe)
							{
								Logger.logAt("Binding failed:" + expfe.toString(), Logger.LEVEL_HIGH);
								expfe.printStackTrace();
								return false;
							}
						}
						return true;
					
					}
					else
					{
						Logger.logAt("Download failed!", Logger.LEVEL_MEDIUM);
						
						return false;
						
					}
		}
		return false;
	}

	/**
	 * Stores bumf and busf as Properties keys in the binding info file. It returns false only if
	 * opening or writing the stream fails; a failed createNewFile is only printed, since
	 * FileOutputStream can still create the file.
	 */
	private boolean saveBindingInfo(String bumf, String busf)
	{
		File bindingProperties = BindingUnitStorage.getInstance().resolveFile(AppConfig.JAR_UPDATE_DIR + "/" + AppConfig.JAR_BINDING_INFO, true);
		if(!bindingProperties.exists())
		{
			try
			{
				bindingProperties.createNewFile();
			}
			catch (IOException expio)
			{
				expio.printStackTrace();
			}
		}
				
		try
		{
			Properties p = new Properties();
			p.put("bumf", bumf);
			p.put("busf", busf);
			FileOutputStream fos = new FileOutputStream(bindingProperties);
			try
			{
				p.store(fos, null);
			}
			finally
			{
				fos.close();
			}
		}
		catch (IOException expio)
		{
			expio.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Copies BUMF and then BUSF to their fixed names; any exception returns false, and if the
	 * second copy fails the first copy stays in place.
	 */
	private boolean copyBindingFiles(String bumf, String busf)
	{
		try
		{
			copyFile(BindingUnitStorage.getInstance().getFilePath(bumf, true), BindingUnitStorage.getInstance().getFilePath(AppConfig.JAR_UPDATE_DIR + "/" + AppConfig.JAR_BUMF, true));
			copyFile(BindingUnitStorage.getInstance().getFilePath(busf, true), BindingUnitStorage.getInstance().getFilePath(AppConfig.JAR_UPDATE_DIR + "/" + AppConfig.JAR_BUSF, true));
		}
		catch (Exception expfe)
		{
			expfe.printStackTrace();
			return false;
		}
		return true;
	}
	  
		/** 
	 * method to copy files 
	 */
	 public void copyFile(String file1, String file2) throws Exception {
	File file = new File(file1);
	FileInputStream fis = new FileInputStream(file);
	try {
	
	// The target is opened after the source, so a missing source throws before file2 is touched,
	// and an existing file2 is overwritten. The nested finally blocks close output and then input
	// even on error, and exceptions propagate to the caller.
	FileOutputStream fos = new FileOutputStream(new File(file2));
	try {
	 
	byte[] buf = new byte[1024];
	
	int i = 0;
	
	// read returns -1 at end of file, and only the i bytes actually read are written, because the
	// last chunk can be shorter than 1024.
	while((i=fis.read(buf))!=-1){
	fos.write(buf, 0, i);
	}
	
	} finally {
	fos.close();
	}
	} finally {
	fis.close();
	}
	}	
	
	/**
	 * A null listing shows the last error and returns null; if the listing call throws, a
	 * connectivity dialog is shown and an empty array is returned. Otherwise each non-empty line
	 * becomes one TrailerInfo.
	 */
	public TrailerInfo[] getServers()
	{
		String tempServerList = "";
		ArrayList tempServers = new ArrayList(); 
		try
		{
			tempServerList = DataAccessController.getInstance().listTrailers();
			if (tempServerList == null)
			{
				(new MessageDialog( DataAccessController.getInstance().getLastError(), 0 )).showDialog();
				return null;
			}
		} 
		catch (Exception cpae)
		{
			Logger.logAt("No servers were found available!", Logger.LEVEL_HIGH);
			(new MessageDialog( "Server cannot be reached\nPlease check your player connectivity" )).showDialog();
		}
	
		StringTokenizer st = new StringTokenizer(tempServerList, "\n");
		while (st.hasMoreTokens())
		{
			tempServers.add(new TrailerInfo(st.nextToken()));			
		}
		return (TrailerInfo[])tempServers.toArray(new TrailerInfo[tempServers.size()]);
	}
	
	/**
	 * Queues seven files into the folder named by the trailer's base name and returns true only at
	 * exactly 100 progress.
	 */
	public boolean downloadTrailer(TrailerInfo info)
	{
		Logger.logAt("Started downloading trailer...", Logger.LEVEL_MEDIUM);

		DownloadManager manager = new DownloadManager();
		
		// Each target is baseName + File.separator + filename. BUMF and BUSF pass 1 as the third
		// argument, while the other five items pass 0.
		manager.enqueue( new DownloadItem(info.getBumfPath(), new StringBuffer(String.valueOf(info.getBaseName())).append(File.separator).append(info.getBumfFilename()).toString(), 1, info.isWatched() ));
		manager.enqueue( new DownloadItem(info.getBusfPath(), new StringBuffer(String.valueOf(info.getBaseName())).append(File.separator).append(info.getBusfFilename()).toString(), 1, info.isWatched() ));
		manager.enqueue( new DownloadItem(info.getMplsPath(), new StringBuffer(String.valueOf(info.getBaseName())).append(File.separator).append(info.getMplsFilename()).toString(), 0, info.isWatched() ));
		manager.enqueue( new DownloadItem(info.getM2tsPath(), new StringBuffer(String.valueOf(info.getBaseName())).append(File.separator).append(info.getM2tsFilename()).toString(), 0, info.isWatched() ));
		manager.enqueue( new DownloadItem(info.getClpiPath(), new StringBuffer(String.valueOf(info.getBaseName())).append(File.separator).append(info.getClpiFilename()).toString(), 0, info.isWatched() ));
		manager.enqueue( new DownloadItem(info.getJpgPath(),  new StringBuffer(String.valueOf(info.getBaseName())).append(File.separator).append(info.getJpgFilename()).toString(), 0, info.isWatched() ));
		
		manager.enqueue( new DownloadItem(info.getBindXmlPath(),  new StringBuffer(String.valueOf(info.getBaseName())).append(File.separator).append(AppConfig.BINDXML_FILENAME).toString(), 0, info.isWatched() ));

		Thread t = new Thread( manager );
		t.start();
		
		NotificationController.getInstance().dispatchEvent( 4013 , "downloading...");
		while( t.isAlive() )
		{
			NotificationController.getInstance().dispatchEvent( 4013 , "downloading..."+(int)manager.getProgress() + "%");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Unlike downloadLatestJar, this dispatches event 4014 whether or not the download
		// completed.
		NotificationController.getInstance().dispatchEvent( 4014, null);
		if(manager.getProgress() == 100.0)
		{
			return true;
		}
		else
		{
			return false;
		}
		


	}
	

}
