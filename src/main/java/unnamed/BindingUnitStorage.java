package unnamed;

import org.bluray.storage.DataAreaInfo;

public class BindingUnitStorage extends FileStorage {

 public static BindingUnitStorage instance = null;

 public BindingUnitStorage() {
  if (AppConfig.isOnPC) {
   // Point to root of virtual disc on C: drive
   // Keep in mind this must exist
   rootPath = "c:\\bluraydisc\\buda";
  } else {
   rootPath = System.getProperty("bluray.bindingunit.root");
  }
 }

 public static BindingUnitStorage getInstance() {
  // Returns null whenever local storage is disabled, even after the instance exists, so callers
  // must check.
  if (!BindingUnitStorage.isLocalStorageEnabled()) {
   return null;
  }

  if (instance == null) {
   instance = new BindingUnitStorage();
   // dirName is set only when the instance is first created.
   instance.dirName = AppConfig.ORG_ID;
  }
  return instance;
 }

 /**
  * Gets DataAreaInfo for bdj binding unit storage
  * @return DataAreaInfo
  */
 public DataAreaInfo getDataAreaInfo() {
  if (AppConfig.isOnPC) {
   return new DiscStorageInfo();
  }

  // storageManager is inherited from FileStorage.
  return storageManager.getBindingunitDataAreaInfo();
 }

 public static boolean isLocalStorageEnabled() {
  if (AppConfig.isOnPC) {
   // No player local storage to check against, just default to local storage enabled
   return true;
  }

  String storageLevel = System.getProperty("bluray.localstorage.level");
  // A level of "-1" or "0" disables storage; any other value enables it. If the property is unset,
  // storageLevel.equals throws NullPointerException.
  if ("-1".equals(storageLevel)) {
   return false;
  } else if (storageLevel.equals("0")) {
   return false;
  }

  return true;
 }
}
