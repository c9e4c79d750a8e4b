/*
 * Holds a mutable Gson JsonObject that callers fill with request fields.
 */
package app.http;

import com.google.gson.JsonObject;

public class JsonParams {
  public JsonObject params = new JsonObject();
}
