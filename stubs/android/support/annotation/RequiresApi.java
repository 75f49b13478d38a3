// Stand-in for the support library's @RequiresApi annotation (the support library is not served by any reachable registry).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    int api() default 1;
}
