// Stand-in for the host framework's JSON array: it hands on to org.json's JSONArray (Maven
// Central); an object in it comes back as this package's JSONObject.
package com.tridium.json;

public class JSONArray {
  private final org.json.JSONArray json;

  public JSONArray() { this(new org.json.JSONArray()); }
  public JSONArray(String source) { this(new org.json.JSONArray(source)); }

  JSONArray(org.json.JSONArray json) { this.json = json; }

  public int length() { return json.length(); }
  public JSONObject getJSONObject(int index) { return new JSONObject(json.getJSONObject(index)); }

  public Object get(int index) {
    Object o = json.get(index);
    return o instanceof org.json.JSONObject ? new JSONObject((org.json.JSONObject)o) : o instanceof org.json.JSONArray ? new JSONArray((org.json.JSONArray)o) : o;
  }

  public JSONArray put(Object value) {
    json.put(value instanceof JSONObject ? ((JSONObject)value).json() : value instanceof JSONArray ? ((JSONArray)value).json : value);
    return this;
  }

  @Override public String toString() { return json.toString(); }
}
