package unnamed;

public interface LinkedItem extends PropertyHost {

  public abstract void setNext(PropertyHost m);

  public abstract PropertyHost getNext();

}
