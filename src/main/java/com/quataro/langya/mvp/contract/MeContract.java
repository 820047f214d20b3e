package com.quataro.langya.mvp.contract;

import android.content.Context;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The "me" page: the signed-in user's header over the user's own posts, check-ins and followed
 * shops.
 */
public interface MeContract {

    interface MeView extends IView {

        Context getContext();

        /** Shows the stored profile in the header. */
        void refreshUserInfo();

        /** Hides the empty-list view; pages without one ignore it. */
        default void hideEmpty() {
        }
    }

    interface MeModel extends IModel {
    }
}
