/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.evberen.funapp;

public final class Manifest {  
  public static final class permission {  
    public static final String C2D_MESSAGE = "com.evberen.funapp.permission.C2D_MESSAGE";
  }
}
