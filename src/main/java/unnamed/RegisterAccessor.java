package unnamed;

import org.bluray.system.RegisterAccess;

/** accesses the BD registers
 */
public class RegisterAccessor
{
  /** provide access to this instance only */
  private static RegisterAccessor instance;

  private static RegisterAccess access;



  public RegisterAccessor()
  {
    // The constructor is public and stores into the static field, so each new instance fetches
    // access again.
    access = RegisterAccess.getInstance();
  }

  /** returns the instance of the register accessor */
  public static RegisterAccessor getInstance()
  {
    if(instance == null)
    {
      instance = new RegisterAccessor();
    }

    return instance;
  }

  /** reads out a particular GPR value, -1 if it cannot be read */
  public long readGpr(int reg)
  {
    long retVal = -1;

    try
    {
      if(access != null)
      {
        retVal = access.getGPR(reg);
        // The 32-bit value is kept unsigned, so a successful read is never negative.
        retVal &= 0xFFFFFFFFL;
      }
    }
    catch(IllegalArgumentException e)
    {
    }

    // -1 is returned when no access is available or the register number is rejected.
    return retVal;
  }

  /** writes the given value into the register indicated by reg
   */
  public void writeGpr(int reg, long value)
  {
	int value2;

    try
    {
      if(access != null)
      {
		// Narrowing to int drops the upper 32 bits of the long.
		value2 = (int)value;
        // A rejected register number is ignored silently.
        access.setGPR(reg, value2);
      }
    }
    catch(IllegalArgumentException e)
    {
    }
  }

  /** reads out the value of a particular PSR register, -1 if it cannot be read */
  public long readPsr(int reg)
  {
    long retVal = -1;

    try
    {
      if(access != null)
      {
        retVal = access.getPSR(reg);
        retVal &= 0xFFFFFFFFL;
      }
    }
    catch(IllegalArgumentException ex)
    {
    }

    return retVal;
  }
}
