/*
 * Holds one DefaultConfig instance, created at class load and shared.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final DefaultConfig defaultInstance = new DefaultConfig();
}
