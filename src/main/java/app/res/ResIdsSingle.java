/*
 * One int constant, which the compiler copies into each class that reads it.
 */
package app.res;

public final class ResIdsSingle {
  public static final int resId = 0x7f100000;

  private ResIdsSingle() {}
}
