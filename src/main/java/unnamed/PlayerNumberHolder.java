/*
 * A FileRecord holding one public int field, plnumber.
 */
package unnamed;

public class PlayerNumberHolder implements FileRecord
{
    public int plnumber;
}
