/*
 * Two int constants, which the compiler copies into every class that reads them.
 */
package app.res;

public final class ResIdsFirst {
  public static final int firstResId = 0x7f0b0002;
  public static final int secondResId = 0x7f0b000f;

  private ResIdsFirst() {}
}
