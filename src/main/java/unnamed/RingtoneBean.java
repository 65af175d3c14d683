/*
 * A FileRecord whose only field is a public array of TitledFileEntry.
 */
package unnamed;

public class RingtoneBean implements FileRecord {

    public TitledFileEntry[] ringtone_info;

}
