/*
 * Reflection helpers for loading classes and finding a class loader. createInstance loads a class
 * by name, through the given loader or Class.forName when the loader is null, and builds it with
 * its no-argument constructor. getClassLoader returns the current thread's context class loader,
 * looked up reflectively, and falls back to the loader of class hw when Thread has no
 * getContextClassLoader method. The Class objects it looks up are cached in the two public static
 * fields.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil
{
  public static Class utilClass;
  public static Class threadClass;

  public static Object createInstance (ClassLoader classLoader, String className)
    throws ClassNotFoundException, IllegalAccessException, InstantiationException
  {
    Class declaredClass;
    if (classLoader == null) 
    {
      declaredClass = Class.forName (className);
    } 
    else 
    {
      declaredClass = classLoader.loadClass (className);
    }

    // Requires an accessible no-argument constructor; otherwise the declared instantiation or
    // access exception is thrown.
    return declaredClass.newInstance ();
  }

  public static ClassLoader getClassLoader()
    {

      Object obj = null;
        Method method;

        try
        {
            Class class1 = threadClass;
            if(class1 == null)
                try
                {
                    class1 = Class.forName("java.lang.Thread");
                }
                catch(ClassNotFoundException classnotfoundexception)
                {
                    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
                }
            threadClass = class1;
          // A null parameter-type array selects the method with no parameters.
          method = class1.getMethod("getContextClassLoader", null);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
          Class class2 = utilClass;
          if(class2 == null)
              try
              {
                  class2 = Class.forName("hw");
              }
              catch(ClassNotFoundException classnotfoundexception1)
              {
                  throw new NoClassDefFoundError(classnotfoundexception1.getMessage());
              }
          utilClass = class2;
          return class2.getClassLoader();
        }
        try
        {
            return (ClassLoader)method.invoke(Thread.currentThread(), null);
        }
        catch(IllegalAccessException ex)
        {
          // Reflective failures are rethrown as UnknownError, so callers see an Error rather than
          // a checked exception.
          throw new UnknownError(ex.getMessage());
        }
        catch(InvocationTargetException ex1)
        {
          throw new UnknownError(ex1.getMessage());
        }
    }
  
}
