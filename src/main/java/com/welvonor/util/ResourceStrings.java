/*
 * Gives the whole process access to one ResourceBundle, set through a static setter. Every lookup
 * except getString with a default needs the bundle set first.
 */
package com.welvonor.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceStrings {
  private static ResourceBundle resourceBundle;
  
  public static void setResourceBundle(ResourceBundle resourceBundle) {
    ResourceStrings.resourceBundle = resourceBundle;
  }
  
  /**
   * This throws MissingResourceException for an unknown code.
   */
  public static String getString(String code) {
    return resourceBundle.getString(code);
  }
  
  public static String getString(String code, String defaultValue) {
    if(resourceBundle == null) {
      return defaultValue;
    }
    String str;
    try {
      str = resourceBundle.getString(code);
    } catch(MissingResourceException e) {
      return defaultValue;
    }
    if(str == null) return defaultValue;
    return str;
  }
  
  /**
   * The value is split on ';', and String.split drops trailing empty parts, so "a;b;" gives ["a",
   * "b"].
   */
  public static String[] getStringArray(String code) {
    String str = resourceBundle.getString(code);
    return str.split(";");
  }
}
