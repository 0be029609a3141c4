/*
 * Base64-encodes or decodes bytes from a ByteBuffer or array through commons-codec, returning a
 * new direct buffer already flipped for reading; encode and decode only fix the direction flag.
 */
package us.ralnotec.b64;

import java.nio.ByteBuffer;

import org.apache.commons.codec.binary.Base64;

public class BufferCoder {
  
  
  
  public ByteBuffer apply(ByteBuffer buffer, boolean encode) {
    // A null or empty buffer comes back as the same object, while the array form returns null;
    // otherwise limit() bytes are read from the current position, consuming them.
    if(buffer == null || buffer.limit() == 0) return buffer;
    byte[] array = new byte[buffer.limit()];
    buffer.get(array);
    return apply(array, encode);
  }

  
  
  public ByteBuffer apply(byte[] array, boolean encode) {
    if(array == null || array.length == 0) return null;
    
    if(encode) {
      array = Base64.encodeBase64(array);
    } else {
      array = Base64.decodeBase64(array);
    }
    
    ByteBuffer buf = ByteBuffer.allocateDirect(array.length);
    buf.put(array);
    buf.flip();
    
    return buf;
  }
  
  
  
  public ByteBuffer encode(ByteBuffer buffer) {
    return apply(buffer, true);
  }
  
  
  
  public ByteBuffer decode(ByteBuffer buffer) {
    return apply(buffer, false);
  }
  
  
  
  public ByteBuffer encode(byte[] array) {
    return apply(array, true);
  }
  
  
  
  public ByteBuffer decode(byte[] array) {
    return apply(array, false);
  }


}
