/*
 * File record holding a name with an integer rectangle's position and size.
 */
package unnamed;

public class NamedRect implements FileRecord
{
    public String name ;
    public int x ;
    public int y ;
    public int width ;
    public int height ;
    
}
