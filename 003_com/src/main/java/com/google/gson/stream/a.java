/*
 * Lets Gson turn the object name a JsonReader has just peeked into a string value, so a key can be
 * read with the value methods. Tree readers do this themselves; stream readers get their pending
 * peek rewritten, and a token that is not a name raises IllegalStateException.
 */
package com.google.gson.stream;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

class a
  extends JsonReaderInternalAccess
{
  private static final String UNEXPECTED_TOKEN_MESSAGE;

  // The message prefix is stored XOR-encoded and decoded once here
  static
  {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 91;
          break;
        case 1:
          key = 49;
          break;
        case 2:
          key = 109;
          break;
        case 3:
          key = 120;
          break;
        default:
          key = 37;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    UNEXPECTED_TOKEN_MESSAGE = new String(chars).intern();
  }

  @Override
  public void promoteNameToValue(JsonReader reader)
    throws IOException
  {
    // When set, control falls through to the following checks instead of returning
    boolean flowFlag = JsonReader.p;
    if ((reader instanceof JsonTreeReader))
    {
      ((JsonTreeReader)reader).promoteNameToValue();
      return;
    }
    int i = reader.peeked;
    // peeked is 0 when nothing is buffered, so doPeek fills it before the kind is tested.
    if (i == 0) {
      i = reader.doPeek();
    }
    // Each name kind (13, 12, 14) becomes the value kind with the same quoting (9, 8, 10).
    if (i == 13)
    {
      reader.peeked = 9;
      if (!flowFlag) {
        return;
      }
    }
    if (i == 12)
    {
      reader.peeked = 8;
      if (!flowFlag) {
        return;
      }
    }
    if (i == 14)
    {
      reader.peeked = 10;
      if (!flowFlag) {
        return;
      }
    }
    // The message reports the token and the reader's location.
    throw new IllegalStateException(UNEXPECTED_TOKEN_MESSAGE + reader.peek() + reader.locationString());
  }
}
