// Stand-in for the host framework's JSON object: it hands on to org.json's JSONObject (Maven
// Central); a nested object comes back in this type.
package com.tridium.json;

import java.io.Writer;
import java.util.Map;

public class JSONObject {
  private final org.json.JSONObject json;

  public JSONObject() { this(new org.json.JSONObject()); }
  public JSONObject(String source) { this(new org.json.JSONObject(source)); }
  public JSONObject(Map<String, ?> map) { this(new org.json.JSONObject(map)); }
  public JSONObject(JSONTokener tokener) { this(new org.json.JSONObject(tokener.tokener)); }

  JSONObject(org.json.JSONObject json) { this.json = json; }

  org.json.JSONObject json() { return json; }

  public JSONObject getJSONObject(String key) { return new JSONObject(json.getJSONObject(key)); }
  public boolean getBoolean(String key) { return json.getBoolean(key); }
  public int getInt(String key) { return json.getInt(key); }
  public String getString(String key) { return json.getString(key); }
  public String optString(String key, String def) { return json.optString(key, def); }

  public JSONObject put(String key, Object value) {
    json.put(key, value instanceof JSONObject ? ((JSONObject)value).json : value);
    return this;
  }

  public Map<String, Object> toMap() { return json.toMap(); }
  public Writer write(Writer writer) { return json.write(writer); }
  @Override public String toString() { return json.toString(); }
}
