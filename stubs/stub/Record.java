package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in helper: what the stand-ins in stubs/ were given, one line each, in order, so that a run
 * can print it and a test can read it.
 */
public class Record {
    public static final List<String> LINES = new ArrayList<>();

    public static synchronized void add(String who, String what) {
        LINES.add(who + ": " + what);
    }

    public static synchronized List<String> take() {
        List<String> lines = new ArrayList<>(LINES);
        LINES.clear();
        return lines;
    }
}
