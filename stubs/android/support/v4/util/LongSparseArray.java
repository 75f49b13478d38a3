// Stand-in for the support library's LongSparseArray, which the data binding library's ViewDataBinding
// names in its helper methods: the platform android.util.LongSparseArray does the work.
package android.support.v4.util;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
}
