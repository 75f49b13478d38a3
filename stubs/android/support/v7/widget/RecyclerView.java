// Stand-in for the support library's RecyclerView: only the ViewHolder that the code extends.
package android.support.v7.widget;

import android.view.View;

public class RecyclerView {
    public abstract static class ViewHolder {
        public final View itemView;

        /**
         * A null itemView is kept here; the support library throws IllegalArgumentException.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
