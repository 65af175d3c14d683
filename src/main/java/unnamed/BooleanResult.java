/*
 * A FileRecord that holds one boolean flag, which stays false until a caller sets it.
 */
package unnamed;

public class BooleanResult implements FileRecord
{
    public boolean result = false;

    public BooleanResult()
    {
    }

}
