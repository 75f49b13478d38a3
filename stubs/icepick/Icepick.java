// Stand-in for Icepick (Icepick is not served by any reachable registry): finds the target's
// <Class>$$Icepick injector and runs it.
package icepick;

import android.os.Bundle;

public class Icepick {
    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injector(target);
        if (injector != null) {
            injector.save(target, state);
        }
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injector(target);
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Injector.Object<T> injector(T target) {
        try {
            // Only the target's own class is tried, unlike Icepick, which also tries superclasses.
            return (Injector.Object<T>) Class.forName(target.getClass().getName() + "$$Icepick")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
