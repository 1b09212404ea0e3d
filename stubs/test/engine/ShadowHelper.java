// Stand-in for the game's native engine: its side of Helper.nativeSetScreenParams prints each
// call and keeps it for the tests.
package engine;

import com.calviria.lib.Helper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Helper.class)
public class ShadowHelper {
    public static final List<String> calls = new ArrayList<String>();

    @Implementation
    protected static void nativeSetScreenParams(int width, int height, float density) {
        String call = "nativeSetScreenParams " + width + " " + height + " " + density;
        System.out.println("engine: " + call);
        calls.add(call);
    }
}
