// Stand-in for the support library's Pair (the support library is not served by any reachable registry).
package android.support.v4.util;

/**
 * No equals or hashCode here, unlike the support library, so pairs compare by identity.
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
