/*
 * Singleton FileStorage whose root is a fixed local path when AppConfig.isOnPC is set, and
 * otherwise the dvb.persistent.root system property. getDataAreaInfo makes the same choice,
 * between a new DiscStorageInfo and the storage manager's persistent data area.
 */
package unnamed;

import org.bluray.storage.DataAreaInfo;

public class PersistentStorage extends FileStorage
{
    public static PersistentStorage instance = null ;
    
    public PersistentStorage()
    {
        if( AppConfig.isOnPC )
            rootPath = "c:\\bluraydisc" ;
        else
            rootPath = System.getProperty( "dvb.persistent.root" ) ;
        Logger.log( rootPath ) ;    
    }
    /**
     * Created on first call; dirName is set after construction.
     */
    public static PersistentStorage getInstance()
    {
        if( instance == null )
        {
            instance = new PersistentStorage() ;
            instance.dirName = AppConfig.ORG_ID ;
        }
        return instance ;
    }
    public DataAreaInfo getDataAreaInfo()
    {
        if( AppConfig.isOnPC )
            return new DiscStorageInfo() ;
        else
            return storageManager.getPersistentDataAreaInfo() ;
    }
}
