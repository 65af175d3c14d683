/*
 * Holds a name and an age, each with a fixed default.
 */
package unnamed;

public class Person{
	public String name = "jordan";
	public Integer age = new Integer(22);
}
