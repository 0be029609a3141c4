/*
 * Round-trips "hello world" through StringCoder, and checks that null encodes to null and that
 * empty input decodes to empty output.
 */
package us.ralnotec.b64;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class StringCoderTest {

  @Test
  public void encodesAndDecodesBack() {
    StringCoder sc = new StringCoder();
    assertEquals("aGVsbG8gd29ybGQ=", sc.encode("hello world"));
    assertEquals("hello world", sc.decode("aGVsbG8gd29ybGQ="));
    assertNull(sc.encode(null));
    assertEquals("", sc.decode(""));
  }

}
