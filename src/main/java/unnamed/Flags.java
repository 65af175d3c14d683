/*
 * Named single-bit int masks from 2^0 to 2^15, combined with | and tested with &. For example
 * BIT_16384 | BIT_1 is 16385, and (16385 & BIT_16384) != 0 holds.
 */
package unnamed;

public abstract class Flags {
  public static final int BIT_1 = 1;       //2^0
  public static final int BIT_2 = 2;       //2^1
  public static final int BIT_4 = 4;       //2^2
  public static final int BIT_8 = 8;       //2^3
  public static final int BIT_16 = 16;     //2^4
  public static final int BIT_32 = 32;     //2^5
  public static final int BIT_64 = 64;     //2^6
  public static final int BIT_128 = 128;   //2^7
  public static final int BIT_256 = 256;   //2^8
  public static final int BIT_512 = 512;   //2^9
  public static final int BIT_1024 = 1024; //2^10           
  public static final int BIT_2048 = 2048; //2^11          
  public static final int BIT_4096 = 4096; //2^12 
  public static final int BIT_8192 = 8192; //2^13
  /**
   * Returned by the animation editlet as its editlet flag.
   */
  public static final int BIT_16384 = 16384; //2^14
  public static final int BIT_32768 = 32768; //2^15
}
