package com.quataro.langya.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quataro.langya.R;

/**
 * Views the lists hand their adapters: what an empty list shows.
 */
public final class AdapterUtils {

    private AdapterUtils() {
    }

    /** A centred "no data" line filling the list. */
    public static View createEmptyView(Context context) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.adapter_empty_text);
        return view;
    }
}
