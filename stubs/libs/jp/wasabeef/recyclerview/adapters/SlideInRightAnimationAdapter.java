// Stand-in for the unpublished jp.wasabeef recyclerview-animators library (not served by any registry): only the members this app calls.
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Rows slide in from the right edge of the list. */
public class SlideInRightAnimationAdapter extends AnimationAdapter {
    public SlideInRightAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        View parent = (View) view.getParent();
        float from = parent != null && parent.getWidth() > 0 ? parent.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", from, 0f)};
    }
}
