/*
 * Checks that BufferCoder encodes a ByteBuffer to Base64 and decodes a byte array back, with
 * FileCoder.getBytes turning each result into bytes for comparison.
 */
package us.ralnotec.b64;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

public class BufferCoderTest {

  @Test
  public void encodesBufferAndDecodesArray() {
    BufferCoder bc = new BufferCoder();
    FileCoder fc = new FileCoder();
    byte[] encoded = fc.getBytes(bc.encode(ByteBuffer.wrap("hello".getBytes())));
    assertArrayEquals("aGVsbG8=".getBytes(), encoded);
    assertArrayEquals("hello".getBytes(), fc.getBytes(bc.decode(encoded)));
    // An empty input array gives null, not an empty result.
    assertNull(bc.encode(new byte[0]));
  }

}
