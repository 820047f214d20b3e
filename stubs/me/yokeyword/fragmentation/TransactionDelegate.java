/*
 * Stand-in for Fragmentation 1.3 (me.yokeyword:fragmentationx), not served: the fragment
 * transactions behind both delegates. Each fragment of a stack is added with its class name as
 * tag and back stack name, so that popTo can pop by class.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class TransactionDelegate {
    /** Argument of a fragment started for a result: the request and the starter's tag. */
    static final String ARG_RESULT_REQUEST = "fragmentation_arg_result_request";
    static final String ARG_RESULT_FROM = "fragmentation_arg_result_from";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TransactionDelegate() {
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    private static void commit(FragmentManager fm, FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        if (!fm.isStateSaved() && !fm.isDestroyed()) {
            fm.executePendingTransactions();
        }
    }

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        Fragment fragment = (Fragment) to;
        FragmentTransaction transaction = fm.beginTransaction().add(containerId, fragment, tagOf(to));
        if (addToBackStack) {
            transaction.addToBackStack(tagOf(to));
        }
        commit(fm, transaction);
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, tagOf(fragment));
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        commit(fm, transaction);
    }

    /** Shows one fragment and hides the given one, or every other fragment of its container. */
    static void showHideFragment(FragmentManager fm, ISupportFragment showFragment, @Nullable ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        Fragment show = (Fragment) showFragment;
        FragmentTransaction transaction = fm.beginTransaction().show(show);
        if (hideFragment != null) {
            transaction.hide((Fragment) hideFragment);
        } else {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != show && fragment.getId() == show.getId() && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        }
        commit(fm, transaction);
    }

    /**
     * Puts the fragment on top of the stack, in the container of the top fragment, which is hidden
     * beneath it. The launch mode may reuse a fragment of the same class instead.
     */
    static void start(FragmentManager fm, @Nullable ISupportFragment from, ISupportFragment to,
                      int requestCode, int launchMode, int fallbackContainerId) {
        if (from == null) {
            from = SupportHelper.getTopFragment(fm);
        }
        if (launchMode == ISupportFragment.SINGLETOP && from != null && from.getClass() == to.getClass()) {
            deliverNewBundle(from, to);
            return;
        }
        if (launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = SupportHelper.findFragment(fm, to.getClass());
            if (existing != null) {
                fm.popBackStackImmediate(tagOf(existing), 0);
                deliverNewBundle(existing, to);
                return;
            }
        }
        Fragment toFragment = (Fragment) to;
        if (requestCode >= 0 && from != null) {
            Bundle args = toFragment.getArguments() == null ? new Bundle() : toFragment.getArguments();
            args.putInt(ARG_RESULT_REQUEST, requestCode);
            args.putString(ARG_RESULT_FROM, ((Fragment) from).getTag());
            toFragment.setArguments(args);
        }
        int containerId = from != null ? ((Fragment) from).getId() : fallbackContainerId;
        if (containerId == 0) {
            throw new IllegalStateException("There is no fragment stack to start " + tagOf(to) + " in: load a root fragment first");
        }
        FragmentTransaction transaction = fm.beginTransaction().add(containerId, toFragment, tagOf(to));
        if (from != null) {
            transaction.hide((Fragment) from);
        }
        transaction.addToBackStack(tagOf(to));
        commit(fm, transaction);
    }

    private static void deliverNewBundle(ISupportFragment reused, ISupportFragment to) {
        Bundle newBundle = to.getSupportDelegate().getNewBundle();
        if (newBundle == null) {
            newBundle = ((Fragment) to).getArguments();
        }
        reused.onNewBundle(newBundle);
    }

    /** Starts the fragment in place of the top one, which leaves the stack. */
    static void startWithPop(FragmentManager fm, @Nullable ISupportFragment from, ISupportFragment to, int fallbackContainerId) {
        if (from == null) {
            from = SupportHelper.getTopFragment(fm);
        }
        int containerId = from != null ? ((Fragment) from).getId() : fallbackContainerId;
        if (from != null) {
            pop(fm);
        }
        ISupportFragment below = SupportHelper.getTopFragment(fm);
        Fragment toFragment = (Fragment) to;
        FragmentTransaction transaction = fm.beginTransaction().add(containerId, toFragment, tagOf(to));
        if (below != null) {
            transaction.hide((Fragment) below);
        }
        transaction.addToBackStack(tagOf(to));
        commit(fm, transaction);
    }

    static void replaceFragment(FragmentManager fm, @Nullable ISupportFragment from, ISupportFragment to,
                                boolean addToBackStack, int fallbackContainerId) {
        if (from == null) {
            from = SupportHelper.getTopFragment(fm);
        }
        int containerId = from != null ? ((Fragment) from).getId() : fallbackContainerId;
        FragmentTransaction transaction = fm.beginTransaction().replace(containerId, (Fragment) to, tagOf(to));
        if (addToBackStack) {
            transaction.addToBackStack(tagOf(to));
        }
        commit(fm, transaction);
    }

    /** Pops the top of the back stack; the fragment below is shown again. */
    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) {
            return;
        }
        if (fm.isStateSaved()) {
            fm.popBackStack();
        } else {
            fm.popBackStackImmediate();
        }
    }

    /** Pops down to the fragment of that class, which leaves too when included. */
    static void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTargetFragment,
                      @Nullable Runnable afterPopTransactionRunnable) {
        int flags = includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
        if (fm.isStateSaved()) {
            fm.popBackStack(targetFragmentClass.getName(), flags);
        } else {
            fm.popBackStackImmediate(targetFragmentClass.getName(), flags);
        }
        if (afterPopTransactionRunnable != null) {
            post(afterPopTransactionRunnable);
        }
    }

    /** Offers the back press to the top fragment of the stack, its own top child first. */
    static boolean dispatchBackPressed(@Nullable ISupportFragment top) {
        if (top == null) {
            return false;
        }
        Fragment fragment = (Fragment) top;
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            if (!children.isEmpty() && dispatchBackPressed(SupportHelper.getTopFragment(fragment.getChildFragmentManager()))) {
                return true;
            }
        }
        return top.onBackPressedSupport();
    }
}
