// Stand-in for the support library's @Nullable annotation (the support library is not served by any reachable registry).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
