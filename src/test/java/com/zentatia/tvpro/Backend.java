package com.zentatia.tvpro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in (stubs/server/backend.py) on the port of the app's api_server
 * setting, and waits for replies on the paused main looper.
 */
public class Backend {

    /**
     * Fixed, because the app's api_server setting points at this port.
     */
    public static final int PORT = 18470;

    private Process _process;

    public Backend start() throws Exception {
        // Relative paths resolve against the working directory, so tests must run from the project
        // root with python3 on the path.
        _process = new ProcessBuilder("python3", "stubs/server/backend.py", String.valueOf(PORT))
                .redirectOutput(new File("target/backend.log"))
                .redirectErrorStream(true)
                .start();
        // The port is polled up to 100 times, 50 ms apart, about 5 seconds in all, until it
        // accepts a connection.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return this;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("backend stand-in did not start");
    }

    public void stop() throws Exception {
        if (_process != null) {
            // waitFor makes sure the process has ended before the next test starts one on the same
            // port.
            _process.destroy();
            _process.waitFor();
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most twenty seconds. The looper's clock
     * moves on with it, so that delayed messages (such as Picasso's batched results) arrive.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // Looper time moves 20 ms per round. The real sleep below lets network threads post
            // their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
