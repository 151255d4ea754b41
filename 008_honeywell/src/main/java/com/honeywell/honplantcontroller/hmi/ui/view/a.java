package com.honeywell.honplantcontroller.hmi.ui.view;

/**
 * Marker of the drop controller's constructor for the view: it tells that constructor apart from
 * the private one. No instance is made (the view passes null).
 */
final class a
{
  private a() {}
}
