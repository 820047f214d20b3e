/*
 * Stand-in for Fragmentation 1.3 (me.yokeyword:fragmentationx), not served: finds fragments of a
 * Fragmentation stack in a FragmentManager. Fragments are added with their class name as tag.
 */
package me.yokeyword.fragmentation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class SupportHelper {

    private SupportHelper() {
    }

    /** The fragment of that class in the manager, or null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(@Nullable FragmentManager fragmentManager, Class<T> fragmentClass) {
        if (fragmentManager == null) {
            return null;
        }
        Fragment byTag = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(byTag)) {
            return (T) byTag;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragmentClass.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The newest added fragment of the stack that is shown, else the newest one, or null. */
    @Nullable
    public static ISupportFragment getTopFragment(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        ISupportFragment newest = null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded()) {
                if (!fragment.isHidden()) {
                    return (ISupportFragment) fragment;
                }
                if (newest == null) {
                    newest = (ISupportFragment) fragment;
                }
            }
        }
        return newest;
    }

    /** The fragment of the stack added just before this one, or null. */
    @Nullable
    public static ISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        int index = fragments.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment pre = fragments.get(i);
            if (pre instanceof ISupportFragment) {
                return (ISupportFragment) pre;
            }
        }
        return null;
    }
}
