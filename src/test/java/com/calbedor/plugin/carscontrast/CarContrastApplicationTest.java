/*
 * Checks that the application Robolectric creates from the manifest is a CarContrastApplication,
 * and that AHBaseApplication's shared instance is one too.
 */
package com.calbedor.plugin.carscontrast;

import static org.junit.Assert.assertTrue;

import com.calbedor.mainlib.core.AHBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarContrastApplicationTest {

    @Test
    public void hostCreatesThePluginApplicationFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CarContrastApplication);
        assertTrue(AHBaseApplication.getInstance() instanceof CarContrastApplication);
    }
}
