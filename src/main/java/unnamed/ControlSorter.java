package unnamed;

import java.util.ArrayList;

/**
 * Sorts objects into navigable controls and copyable objects.
 */
public class ControlSorter
{
  /** Navigable controls. */
  public ArrayList controls = new ArrayList();

  /** Copyable objects. */
  public ArrayList panels = new ArrayList();

  public void add(Object o)
  {
    // An object that is both types goes only to controls. Objects of neither type are dropped.
    if(o instanceof NavigableControl)
    {
      controls.add(o);
    }
    else if(o instanceof Item)
    {
      panels.add(o);
    }
  }
}
