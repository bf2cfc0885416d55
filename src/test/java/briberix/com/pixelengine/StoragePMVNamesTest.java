/*
 * Plain JUnit tests of StoragePMVNames, the text format of a mode file. Init runs before each load
 * or save, and files are passed through in-memory readers and writers. One test shows that values
 * are read only behind a "version: 1" line. The other saves and reloads under a US and a German
 * default locale.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

import briberix.com.pixelengine.pixel.PMValue;

public class StoragePMVNamesTest {

    @Test
    public void aModeFileIsReadOnlyBehindAVersionItKnows() throws IOException {
        StoragePMVNames.Init();
        PMValue.buffer[PMValue.id_inertia] = 0.5f;
        // With no version line the value is left at 0.5.
        Load("inertia = 0.25\n");
        assertEquals(0.5f, PMValue.buffer[PMValue.id_inertia], 0f);
        // An unknown version 2 is ignored the same way.
        Load("version: 2\ninertia = 0.25\n");
        assertEquals(0.5f, PMValue.buffer[PMValue.id_inertia], 0f);
        // Under version 1 an unknown name is skipped and the known one after it is still read.
        Load("version: 1\nunknown = 3\ninertia = 0.25\n");
        assertEquals(0.25f, PMValue.buffer[PMValue.id_inertia], 0f);
    }

    @Test
    public void whatSaveWritesLoadReadsBack() throws IOException {
        Locale given = Locale.getDefault();
        try {
            // Germany formats decimals with a comma and the US with a point, so Save and Load must
            // agree under both.
            for (Locale locale : new Locale[]{Locale.US, Locale.GERMANY}) {
                Locale.setDefault(locale);
                RoundTrip();
            }
        } finally {
            // Restores the locale so later tests in the same JVM are not affected.
            Locale.setDefault(given);
        }
    }

    private static void RoundTrip() throws IOException {
        StoragePMVNames.Init();
        PMValue.buffer[PMValue.id_touchForce] = 0.0125f;
        PMValue.buffer[PMValue.id_tail] = 32f;
        StringWriter file = new StringWriter();
        BufferedWriter writer = new BufferedWriter(file);
        StoragePMVNames.Save(writer);
        writer.flush();

        // Clears both values so the reload has to restore them itself.
        PMValue.buffer[PMValue.id_touchForce] = 0f;
        PMValue.buffer[PMValue.id_tail] = 0f;
        Load(file.toString());
        assertEquals(0.0125f, PMValue.buffer[PMValue.id_touchForce], 0f);
        assertEquals(32f, PMValue.buffer[PMValue.id_tail], 0f);
    }

    private static void Load(String file) throws IOException {
        StoragePMVNames.Load(new BufferedReader(new StringReader(file)));
    }
}
