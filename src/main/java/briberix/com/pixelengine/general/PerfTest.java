package briberix.com.pixelengine.general;

// a class to test the app startup time
public final class PerfTest {
    /**
     * -1 marks that OnAppStart has not run; then the reported time is off by nearly the whole
     * clock value.
     */
    static long startMillis = -1;

    public static void OnAppStart() {
        Jebug.Say("PerfTest OnAppStart()");
        startMillis = System.currentTimeMillis();
    }

    public static void OnInitComplete() {
        Jebug.Say("PerfTest InitComplete " + (System.currentTimeMillis() - startMillis));
    }
}
