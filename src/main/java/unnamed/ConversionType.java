/*
 * Fixed set of three categories a conversion can be labeled with.
 */
package unnamed;

public enum ConversionType {
  MOBILE_APP_INSTALL,
  CUSTOM,
  OTHER;

  private ConversionType() {}
}
