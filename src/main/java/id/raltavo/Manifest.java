/*
 * Exposes one permission name as a constant string for other code.
 */
package id.raltavo;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.raltavo.bekid.permission.C2D_MESSAGE";
  }
}
