/*
 * Background worker that starts its own thread on construction and polls every 2 ms, running
 * RandPosMang.Update when calculating is set and clearing the flag afterwards.
 */
package briberix.com.pixelengine.pixel.randpos;

public class RPMUpdateThread implements Runnable {

    Thread t = new Thread(this);
    boolean alive = true;

    public RPMUpdateThread() {
        t.start();
    }

    @Override
    public void run() {
        while(alive) {
            // The flag is the handshake: another thread sets it to request one Update, and
            // clearing it here marks the pass done.
            if(RandPosMang.calculating) {
                RandPosMang.Update();

                RandPosMang.calculating = false;
            }
            try {
                Thread.sleep(2);
            }
            catch (InterruptedException ie) { }
        }
    }
}
