/*
 * Base64-encodes or decodes a String using the platform default charset for its bytes; null and
 * empty strings come back unchanged.
 */
package us.ralnotec.b64;

import org.apache.commons.codec.binary.Base64;

public class StringCoder {
  
  
  
  public String apply(String str, boolean encode) {
    if(str == null || str.isEmpty()) return str;
    
    if(encode) {
      return Base64.encodeBase64String(str.getBytes());
    } else {
      return new String(Base64.decodeBase64(str));
    }
    
    
  }


  
  public String encode(String str) {
    return apply(str, true);
  }
  
  
  
  public String decode(String str) {
    return apply(str, false);
  }
  
  

}
