/*
 * Exercises the static Measurements API in two tests. The first test runs two start/stop pairs
 * under the same name and checks that report folds them into one result of at least 60 ms. The
 * second test checks that writeResults puts exactly one file, named with the prefix Measurements_,
 * into an emptied folder.
 */
package com.telmerex.smarttarget.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Measurements run with trace logging on (simplelogger.properties of the tests).
 */
public class MeasurementsTest {

    @Test
    public void reportsTheTimeOfEachStartStopRunAddedUp() throws Exception {
        Measurements.start("Render");
        Thread.sleep(30);
        Measurements.stop("Render");
        Measurements.start("Render");
        Thread.sleep(30);
        Measurements.stop("Render");
        // report sums both runs: two 30 ms sleeps give at least 60 ms, and there is a single entry
        // rather than one per run.
        Measurements.report("Render");

        List<Long> results = Measurements.getResults().get("Render");
        assertEquals(1, results.size());
        assertTrue(String.valueOf(results.get(0)), results.get(0) >= 60);
    }

    @Test
    public void writesTheResultsInsideTheGivenFolder() throws Exception {
        File folder = new File("target/measurements");
        folder.mkdirs();
        // The folder is cleared first so the count of exactly one file counts only this call's
        // output.
        for (File old : folder.listFiles()) {
            old.delete();
        }

        Measurements.writeResults(folder.getPath());

        String[] written = folder.list();
        assertTrue(Arrays.toString(written), written.length == 1 && written[0].startsWith("Measurements_"));
    }
}
