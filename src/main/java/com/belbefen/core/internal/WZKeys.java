/*
 * Holds fixed string constants as static fields; none is computed.
 */
package com.belbefen.core.internal;

public class WZKeys {
  public static final String PUBLIC = "/++";

  public static final String PRIVATE = "";

  public static final String DEFAULT_SELLER = "";

  public static final String DEFAULT_PARTNER = "";
}
