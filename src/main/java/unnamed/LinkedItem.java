/*
 * PropertyHost that also has a settable parent PropertyHost.
 */
package unnamed;

public interface LinkedItem extends PropertyHost {

  public abstract void setParent(PropertyHost parent);

  public abstract PropertyHost getParent();

}
