/*
 * Record holding a Name and an ID string; getID parses ID as an int.
 */
package unnamed;

public class TitleEntry implements FileRecord {


    public String Name, ID;
    

    
    public static int BINDED_TITLE = 0;
    public static int BINDED_TITLE_FIRST_TIME = 0;

    public int getID() {
       return Integer.parseInt(ID);
    }
}
