/*
 * Maps file names onto a storage root: each path is rootPath, then dirName, then, when the app
 * flag is set, an application subfolder chosen by the concrete subclass, and finally the file
 * name. resolveFile checks the name against the 8.4 naming rule before it builds a path, so each
 * public entry point that calls it rejects bad names with IllegalArgumentException. Subclasses
 * supply rootPath, dirName and getDataAreaInfo, and the storage manager comes from a shared
 * instance.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import org.bluray.storage.DataAreaInfo;
import org.bluray.storage.StorageManager;

public abstract class FileStorage{	
	
	public StorageManager storageManager;
	public String rootPath;
	
	public FileStorage()
	{
		storageManager = StorageManager.getInstance();
	}
	
	public abstract DataAreaInfo getDataAreaInfo();
	public String dirName;
	
	/**
	 * With app set, a PersistentStorage path gains the app ID and disc unique name folders, which
	 * are created here if absent, and a BindingUnitStorage path gains the disc ID folder; other
	 * subclasses, or app false, use rootPath plus dirName only.
	 */
	public File resolveFile(String filename, boolean app)
	{
		// make sure that the file name follows the BD specification
		checkFileName(new File(filename));
		String t =  rootPath + File.separator + dirName;
		if(app)
		{
			if(this instanceof PersistentStorage)
			{
			 t = t + File.separator + AppConfig.APP_ID  + File.separator + AppConfig.DISC_UNIQUE_NAME;
			 File dir = new File(t);
			 if(!dir.exists())
				 dir.mkdirs();
			}
			
			else if(this instanceof BindingUnitStorage) {
				t = t + File.separator + AppConfig.DISC_ID;
			}
				
		}
		Logger.logAt(File.separator + filename, Logger.LEVEL_LOW);
		return new File(t,filename);
	}
	
	 /**
     * Checks whether the file name length and base name length 
     * as per the BD Specification
     * @param file
     *          the file to be validated
     */
    private void checkFileName(File file){
        // check filename
        validateFileNameParts(file);
    }
    
    /**
     * Splits the name on dots: the first part may have at most 8 characters, the second at most 4,
     * and a third part throws, so "save.dat" passes while "save.old.dat" and "highscore.dat" fail.
     */
    private void validateFileNameParts(File file){
    	String filename = file.getName();
		if(filename != null){
            StringTokenizer st = new StringTokenizer(filename, ".", false);
            String basename = null;
            String extension = null;
            int i =0;
            while(st.hasMoreTokens()){
                if(i==0){
                    basename = st.nextToken();
	                if(basename.length()>8){
	                	throw new IllegalArgumentException("Filename length should be less than or equal 8 characters");
	                }
                }
                else if(i==1){
                    extension = st.nextToken();
	                if(extension.length()>4){
	                	throw new IllegalArgumentException("Extension length should be less than or equal 4 characters");
	                }
                }
                else{
                	throw new IllegalArgumentException("Illegal filename");
                }
                i++;
            }
        }
    }
	
	
	/**
	 * Failures while creating folders or the file are logged and swallowed, so the returned File
	 * may not exist on disk.
	 */
	public File createFile(String filename, boolean app)
	{
		File f = resolveFile(filename, app);
		if(!f.exists())
		{
			try {
				if(!f.getParentFile().exists())
					f.getParentFile().mkdirs();
				f.createNewFile();
			}
			
			catch (Exception e) {
				Logger.logAt("Create File Exception: " + e.toString(), Logger.LEVEL_HIGH);
				e.printStackTrace();
			}
		}
		
		return f;
	}	
	
	public FileWriter openFileWriter(String filename, boolean app, boolean options) throws IOException
	{
		// Called for its name check and, for persistent app paths, its folder creation; the
		// returned File is not used and the same path is rebuilt below.
		resolveFile(filename, app);
		
		String t =  rootPath + File.separator + dirName;
		if(app)
		{
			if(this instanceof PersistentStorage)
			{
				t = t + File.separator + AppConfig.APP_ID  + File.separator + AppConfig.DISC_UNIQUE_NAME;
			}
			
			else if(this instanceof BindingUnitStorage) {
				t = t + File.separator + AppConfig.DISC_ID;
			}
		}
		Logger.log(t);
		// options is passed to FileWriter as its append flag.
		return new FileWriter(t + File.separator + filename, options);
	}
	
	public File getFile(String filename)
	{
		// Always resolves inside the application subfolder.
		return resolveFile(filename, true);
	}
	
	public String getFilePath(String filename, boolean app)
	{
		resolveFile(filename, app);
		
		String t =  rootPath + File.separator + dirName;
		if(app)
		{
			if(this instanceof PersistentStorage)
			{
				t = t + File.separator + AppConfig.APP_ID  + File.separator + AppConfig.DISC_UNIQUE_NAME;
			}
			
			else if(this instanceof BindingUnitStorage) {
				t = t + File.separator + AppConfig.DISC_ID;
			}
		}
		Logger.log(t);
		return t + File.separator + filename;
	}
	
	public String getDirectoryPath(boolean app)
	{
		String t =  rootPath + File.separator + dirName;
		if(app)
		{
			if(this instanceof PersistentStorage)
			{
				t = t + File.separator + AppConfig.APP_ID  + File.separator + AppConfig.DISC_UNIQUE_NAME;
			}
			
			else if(this instanceof BindingUnitStorage) {
				t = t + File.separator + AppConfig.DISC_ID;
			}
		}
		return t;
	}
}
