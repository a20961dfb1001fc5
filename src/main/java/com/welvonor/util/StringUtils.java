/*
 * Converts setting text to a double, int or boolean, and returns the caller's default instead of
 * throwing on null or text it does not recognise.
 */
package com.welvonor.util;

public class StringUtils {
  
  /**
   * parseDouble ignores surrounding whitespace and accepts forms such as "1e3" or "NaN", so " 2.5
   * " yields 2.5.
   */
  public static double stringToDouble(String doubleString, double defaultValue) {
    if(doubleString == null) return defaultValue;
    
    double result;
    try {
      result = Double.parseDouble(doubleString);
    } catch(NumberFormatException e) { return defaultValue; }
    return result;
  }
  
  /**
   * parseInt accepts no whitespace and fails on overflow, so " 5" and "3000000000" both return the
   * default.
   */
  public static int stringToInt(String intString, int defaultValue) {
    if(intString == null) return defaultValue;
    
    int result;
    try {
      result = Integer.parseInt(intString);
    } catch(NumberFormatException e) { return defaultValue; }
    return result;
  }
  
  /**
   * Matching ignores case but not surrounding spaces: "YES" gives true, while " yes" or "1" gives
   * the default.
   */
  public static boolean stringToBoolean(String boolString, boolean defaultValue) {
    if(boolString == null) return defaultValue;
    
    if(boolString.equalsIgnoreCase("true") || boolString.equalsIgnoreCase("on") || boolString.equalsIgnoreCase("yes")) {
      return true;
    } else if(boolString.equalsIgnoreCase("false") || boolString.equalsIgnoreCase("off") || boolString.equalsIgnoreCase("no")) {
      return false;
    } else { return defaultValue; }
  }
  
}
