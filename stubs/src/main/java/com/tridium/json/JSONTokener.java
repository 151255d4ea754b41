// Stand-in for the host framework's JSON tokener: it hands on to org.json's JSONTokener.
package com.tridium.json;

import java.io.InputStream;

public class JSONTokener {
  final org.json.JSONTokener tokener;

  public JSONTokener(InputStream in) { tokener = new org.json.JSONTokener(in); }
}
