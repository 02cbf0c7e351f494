/*
 * Checks four helpers under Robolectric: that FmCryptHelper produces Base64 text of AES/ECB/PKCS5
 * ciphertext under the given key, that FileUtils copies a file into a temp folder under the app's
 * files directory and clears it again, and that MotionCal's complementary filter and its
 * one-sample-per-second deviation give exact numbers.
 */
package com.lorrovik.lib.xcommon.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void cryptHelperResultDecryptsWithTheSameKey() throws Exception {
        // The 16 ASCII bytes make an AES-128 key, and the test decrypts with the JDK cipher
        // itself, so it pins the mode, the padding and the Base64 step rather than only a round
        // trip through the helper.
        byte[] key = "0123456789abcdef".getBytes();
        String encrypted = FmCryptHelper.encrypt("hello, tv", key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        assertEquals("hello, tv", new String(cipher.doFinal(Base64.getDecoder().decode(encrypted))));
    }

    @Test
    public void tempFilesLiveInTheTempFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getCacheDir(), "src.bin");
        assertTrue(FileUtils.saveDataToFile(new byte[] {1, 2, 3}, source.getPath()));
        // saveFileToTempFolder returns a path, which must lie directly in files/temp and be named
        // "tmp_" plus at least 15 digits.
        File copy = new File(FileUtils.saveFileToTempFolder(context, source.getPath()));
        assertEquals(new File(context.getFilesDir(), "temp"), copy.getParentFile());
        assertTrue(copy.getName().matches("tmp_\\d{15,}"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        // A source path that does not exist gives null rather than an exception.
        assertNull(FileUtils.saveFileToTempFolder(context, source.getPath() + ".none"));

        FileUtils.clearTempFolder(context);
        assertFalse(copy.exists());
    }

    @Test
    public void complementaryFilterStoresTiltMagnitude() {
        MotionCal cal = new MotionCal();
        // roll atan(0.0612) = 3.5 degrees, pitch -atan(-0.0787) = 4.5 degrees
        float[] accel = {-0.0787f, 0.0612f, 1f};
        // Gyro rates are all zero, so only the accelerometer can move the angles; the first call,
        // at 1e9, must leave the stored magnitude at 0.
        cal.complementaty(new float[3], accel, 1e9);
        assertEquals(0, cal.mean(), 0);
        // dt 0.2 s times weight 5 moves each angle all the way to the accelerometer's: 3 and 4 give 5
        cal.complementaty(new float[3], accel, 1.2e9);
        assertEquals(5, cal.mean(), 0);
    }

    @Test
    public void deviationCountsOneValuePerSecond() throws Exception {
        MotionCal cal = new MotionCal();
        // The value 100 comes within the same second as 2 and must be dropped: with only 2 and 4
        // kept, the mean is 3 and the population deviation is sqrt((1 + 1) / 2) = 1, where a
        // sample deviation would give about 1.414.
        cal.put(2);
        cal.put(100);
        // Just over one second, so the next value falls into a new second and counts.
        Thread.sleep(1010);
        cal.put(4);
        assertEquals(3, cal.mean(), 0);
        assertEquals(1, cal.stddev(), 1e-9);
    }
}
