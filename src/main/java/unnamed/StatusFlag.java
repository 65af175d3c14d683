/*
 * A FileRecord carrying a single boolean status value.
 */
package unnamed;

public class StatusFlag implements FileRecord {

    public boolean status;

}
