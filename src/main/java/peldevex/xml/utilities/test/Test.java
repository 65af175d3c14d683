/*
 * Serializes a Test instance, with its four public fields (two strings, an Integer and a Person),
 * to test.xml through XmlWriter and prints any IOException.
 */
package peldevex.xml.utilities.test;

import java.io.FileWriter;
import java.io.IOException;

import unnamed.Person;
import unnamed.XmlWriter;

public class Test
{


    public String ew = "sam";
    public Integer ex = new Integer(22);
    public String ey = "alex";
    public Person ez = new Person();


    public static void main(String args[])
    {
        try
        {
            XmlWriter.writeObject(new Test(), new FileWriter("test.xml"));
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }
}
