/*
 * Runs AppReleaseInfo's main with the -t option while standard output is captured, then checks the
 * printed text for the project and version lines.
 */
package com.lanbelor.releaseinfo.mig;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class AppReleaseInfoTest {

  @Test
  public void textOptionPrintsProjectAndVersion() throws Exception {
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      AppReleaseInfo.main(new String[] {"-t"});
    } finally {
      // Restored in finally so that an exception from main does not leave later code writing into
      // this buffer.
      System.setOut(stdout);
    }
    assertTrue(out.toString().contains("Project: MiG"), out.toString());
    assertTrue(out.toString().contains("Version: 6.0.0"), out.toString());
  }
}
