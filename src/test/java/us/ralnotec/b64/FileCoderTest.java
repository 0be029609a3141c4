/*
 * Exercises FileCoder on real files through main with no arguments, through encodeTo and decodeTo
 * writing onto a PrintStream, and through decode between two paths. Inputs of 2 * BUFFER_SIZE + 5
 * bytes hold more than two buffers of data. Results are compared against java.util.Base64 or the
 * original bytes.
 */
package us.ralnotec.b64;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileCoderTest {

  @Test
  public void mainEncodesAndDecodesFileLongerThanTwoChunks() throws Exception {
    // With a buffer of n bytes, the content is two full buffers followed by a 5-byte tail. The
    // fixed seed keeps the random content the same on every run.
    byte[] content = new byte[2 * FileCoder.BUFFER_SIZE + 5];
    new Random(1).nextBytes(content);
    // main is expected to read file.txt from the working directory and to write file.bce and
    // file2.txt there.
    Files.write(Paths.get("file.txt"), content);
    FileCoder.main(new String[0]);
    assertEquals(Base64.getEncoder().encodeToString(content), Files.readString(Paths.get("file.bce")));
    assertArrayEquals(content, Files.readAllBytes(Paths.get("file2.txt")));
  }

  @Test
  public void encodesAndDecodesOntoPrintStream(@TempDir Path dir) throws Exception {
    FileCoder fc = new FileCoder();
    Path plain = Files.writeString(dir.resolve("plain.txt"), "hello");
    Path coded = Files.writeString(dir.resolve("coded.bce"), "aGVsbG8=");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(out, true);
    assertTrue(fc.encodeTo(plain, ps));
    assertTrue(fc.decodeTo(coded, ps));
    // encodeTo ends its text with a line separator, while decodeTo writes the raw bytes with none.
    assertEquals("aGVsbG8=" + System.lineSeparator() + "hello", out.toString());
    // A missing source file makes encodeTo return false rather than throw.
    assertFalse(fc.encodeTo(dir.resolve("missing.txt"), ps));
  }

  @Test
  public void decodesLinesOfEncodeToLongerThanTwoChunks(@TempDir Path dir) throws Exception {
    FileCoder fc = new FileCoder();
    byte[] content = new byte[2 * FileCoder.BUFFER_SIZE + 5];
    new Random(2).nextBytes(content);
    Path coded = dir.resolve("coded.bce");
    // The try-with-resources block closes the stream, so the encoded file is complete before
    // decode reads it.
    try(PrintStream ps = new PrintStream(Files.newOutputStream(coded))) {
      assertTrue(fc.encodeTo(Files.write(dir.resolve("plain.txt"), content), ps));
    }
    assertTrue(fc.decode(coded, dir.resolve("back.txt")));
    assertArrayEquals(content, Files.readAllBytes(dir.resolve("back.txt")));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    assertTrue(fc.decodeTo(coded, new PrintStream(out)));
    assertArrayEquals(content, out.toByteArray());
  }

}
