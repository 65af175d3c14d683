/*
 * Reports fixed storage figures for a Blu-ray data area: 512 MB free out of 1 GB total.
 */
package unnamed;

import org.bluray.storage.DataAreaInfo;

public class DiscStorageInfo implements DataAreaInfo {
    public long getFreeSpace() {
        return 536870912L; //512 MB
    }
    
    public long getTotalSpace() {
        return 1073741824L; //1 GB
    }
}
