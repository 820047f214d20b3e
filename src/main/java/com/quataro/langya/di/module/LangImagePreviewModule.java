/*
 * Supplies the image preview activity's model, its picture list, the adapter over that list and a
 * three-column grid, each once per activity component.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;
import com.quataro.langya.mvp.contract.LangImagePreviewContract;
import com.quataro.langya.mvp.model.LangImagePreviewModel;
import com.quataro.langya.mvp.ui.adapter.ImgVideoPreviewAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class LangImagePreviewModule {

    @Binds
    abstract LangImagePreviewContract.LangImagePreviewModelContract bindLangImagePreviewModel(LangImagePreviewModel model);

    /** The pictures shown: the grid's list, which the click preview reads too. */
    @ActivityScope
    @Provides
    static List<HighlightCommentBean> provideHighlightComments() {
        return new ArrayList<>();
    }

    /**
     * Gets the scoped list, so the adapter and every other holder of that list see the same
     * pictures at the same positions.
     */
    @ActivityScope
    @Provides
    static ImgVideoPreviewAdapter provideImgVideoPreviewAdapter(List<HighlightCommentBean> highlightComments) {
        return new ImgVideoPreviewAdapter(highlightComments);
    }

    /** Three pictures to a row, as the picture rows are laid out. */
    @ActivityScope
    @Provides
    static GridLayoutManager provideGridLayoutManager(LangImagePreviewContract.LangImagePreviewView view) {
        // Uses the view's context; with a span count of 3, seven pictures fill two full rows and
        // put one picture in a third.
        return new GridLayoutManager(view.getContext(), 3);
    }
}
