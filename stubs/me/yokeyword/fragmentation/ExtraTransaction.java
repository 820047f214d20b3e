/*
 * Stand-in for Fragmentation 1.3 (me.yokeyword:fragmentationx), not served: a start with a chosen
 * tag.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ExtraTransaction {
    private final FragmentManager mFragmentManager;
    private final ISupportFragment mFrom;
    private String mTag;

    ExtraTransaction(FragmentManager fragmentManager, ISupportFragment from) {
        this.mFragmentManager = fragmentManager;
        this.mFrom = from;
    }

    public ExtraTransaction setTag(String tag) {
        this.mTag = tag;
        return this;
    }

    /** Starts the fragment on top of the stack under the chosen tag. */
    public void start(ISupportFragment toFragment) {
        ISupportFragment from = mFrom != null ? mFrom : SupportHelper.getTopFragment(mFragmentManager);
        if (from == null) {
            throw new IllegalStateException("There is no fragment stack to start in: load a root fragment first");
        }
        String tag = mTag != null ? mTag : toFragment.getClass().getName();
        // The transaction here plays no enter or exit animation, whereas Fragmentation animates a
        // start with the fragment animator or with custom animations set on the transaction.
        mFragmentManager.beginTransaction()
                .add(((Fragment) from).getId(), (Fragment) toFragment, tag)
                .hide((Fragment) from)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }
}
