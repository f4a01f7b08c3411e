/*
 * Wraps process termination in a Runnable; run ends the JVM with exit status zero.
 */
package com.zenbevio.ny;

final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
