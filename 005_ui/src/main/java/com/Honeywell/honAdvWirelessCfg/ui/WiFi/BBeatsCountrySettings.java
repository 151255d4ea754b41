package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import java.util.ArrayList;
import java.util.List;

/**
 * The WiFi rules of a country: its name, the channels of the 2.4 GHz and 5 GHz bands, whether DFS
 * is on and the channels it disables.
 */
public class BBeatsCountrySettings
{
  private final List<String> band_24g_channle = new ArrayList<>();
  private final List<String> band_5g_channle = new ArrayList<>();
  private final List<String> band_disable_channle = new ArrayList<>();
  private boolean dfs_enable;
  private String country_name = "";

  public List<String> getBand_24g_channle() { return band_24g_channle; }
  public List<String> getBand_5g_channle() { return band_5g_channle; }
  public List<String> getBand_disable_channle() { return band_disable_channle; }

  public boolean isDfs_enable() { return dfs_enable; }
  public void setDfs_enable(boolean dfs_enable) { this.dfs_enable = dfs_enable; }

  public String getCountry_name() { return country_name; }
  public void setCountry_name(String country_name) { this.country_name = country_name; }
}
