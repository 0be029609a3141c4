/*
 * Streams a file through Base64 in chunks of BUFFER_SIZE, writing each coded chunk to another file
 * or a PrintStream. Each read fills a direct buffer, carry trims a decode chunk back to whole
 * four-character groups, BufferCoder codes it, and the trimmed tail is copied into the next buffer
 * before the next read.
 */
package us.ralnotec.b64;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.apache.commons.codec.binary.Base64;

public class FileCoder {
  
  
  /**
   * 6144 is a multiple of both 3 and 4, so each full encode chunk yields 8192 characters with no
   * padding and the joined output decodes as one stream.
   */
  public static final int BUFFER_SIZE = 1024 * 6;


  private BufferCoder bc = new BufferCoder();
  
  
  public Path path(String strPath) {
    // Returns null for blank input; an IOException while creating the file is ignored and the path
    // is still returned.
    if(strPath == null || strPath.trim().isEmpty()) return null;
    Path p = null;
    try {
      p = Paths.get(strPath);
      if(!Files.exists(p)) {
        Files.createFile(p);
      }
    } catch(IOException ex) {}
    return p;
  }
  
  
  
  public boolean apply(Path src, Path dst, boolean encode) {
    if(src == null || dst == null || !Files.exists(src)) return false;
    
    try {
      
      if(!Files.exists(dst)) Files.createFile(dst);
      
      FileChannel rc = FileChannel.open(src, StandardOpenOption.READ);
      FileChannel wc = FileChannel.open(dst, StandardOpenOption.WRITE, 
          StandardOpenOption.TRUNCATE_EXISTING);
      
      ByteBuffer buf = ByteBuffer.allocateDirect(BUFFER_SIZE);
      // The position test keeps the loop running after end of file while carried bytes remain, so
      // a trailing partial group is still decoded.
      while(rc.read(buf) > 0 || buf.position() > 0) {
        buf.flip();
        ByteBuffer rest = carry(buf, encode);
        wc.write(bc.apply(buf, encode));
        buf = ByteBuffer.allocateDirect(BUFFER_SIZE);
        buf.put(rest);
      }
      
      rc.close();
      wc.close();
    
    } catch(IOException ex) {
      return false;
    }
    
    return true;
  }
  
  
  
  public boolean applyTo(Path src, PrintStream ps, boolean encode) {
    if(src == null || !Files.exists(src) || ps == null) return false;
    
    try {
      
      FileChannel rc = FileChannel.open(src, StandardOpenOption.READ);
      
      ByteBuffer buf = ByteBuffer.allocateDirect(BUFFER_SIZE);
      while(rc.read(buf) > 0 || buf.position() > 0) {
        buf.flip();
        ByteBuffer rest = carry(buf, encode);
        
        buf = bc.apply(buf, encode);
        byte[] bs = getBytes(buf);
        
        if(encode) {
          // Encoded chunks are printed one per line, while decoded bytes are written raw.
          ps.println(new String(bs));
        } else {
          ps.write(bs, 0, bs.length);
        }
        
        buf = ByteBuffer.allocateDirect(BUFFER_SIZE);
        buf.put(rest);
      }
      
      rc.close();
    
    } catch(IOException ex) {
      return false;
    }
    
    return true;
  }
  
  
  
  private ByteBuffer carry(ByteBuffer buf, boolean encode) {
    ByteBuffer rest = ByteBuffer.allocate(3);
    // Encode chunks and the short final chunk need no trimming, so an empty rest is returned.
    if(encode || buf.limit() < BUFFER_SIZE) return rest.flip();
    int count = 0, end = 0;
    for(int i = 0; i < buf.limit(); i++) {
      // Only alphabet bytes are counted, so line breaks are skipped, and end lands just past every
      // fourth one; a full chunk holding 6142 Base64 characters carries its last two.
      if(Base64.isBase64(buf.get(i)) && ++count % 4 == 0) end = i + 1;
    }
    for(int i = end; i < buf.limit(); i++) {
      if(Base64.isBase64(buf.get(i))) rest.put(buf.get(i));
    }
    buf.limit(end);
    return rest.flip();
  }
  
  
  
  public byte[] getBytes(ByteBuffer buf) {
    if(buf == null || buf.limit() == 0) return new byte[0];
    byte[] bs = new byte[buf.limit()];
    buf.get(bs);
    return bs;
  }
  
  
  
  public boolean encode(Path src, Path dst) {
    return apply(src, dst, true);
  }
  
  public boolean decode(Path src, Path dst) {
    return apply(src, dst, false);
  }
  
  public boolean encodeTo(Path src, PrintStream ps) {
    return applyTo(src, ps, true);
  }
  
  public boolean decodeTo(Path src, PrintStream ps) {
    return applyTo(src, ps, false);
  }
  
  
  
  public static void main(String[] args) {
    FileCoder fc = new FileCoder();
    fc.encode(fc.path("file.txt"), fc.path("file.bce"));
    
    fc.decode(fc.path("file.bce"), fc.path("file2.txt"));
  }
  
  
  
  
}
