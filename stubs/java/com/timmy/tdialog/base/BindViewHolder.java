package com.timmy.tdialog.base;

import android.view.View;

/**
 * Stand-in for TDialog's BindViewHolder (not served by any registry here): holds the content
 * view of a shown {@link com.timmy.tdialog.TDialog}; it is handed to its OnViewClickListener.
 */
public class BindViewHolder {

    private final View bindView;

    public BindViewHolder(View bindView) {
        this.bindView = bindView;
    }
}
