// Stand-in for the host framework's wire sheet grid: the size of a grid cell ("wixel") in pixels.
package com.tridium.wiresheet;

public class WixelGrid {
  public int wixel = 20;
}
