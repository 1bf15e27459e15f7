/*
 * Connects SearchByEmailActivity's annotated fields and click handlers to views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id, checks its type and stores it
 * in the activity's field. For the two clickable views it also installs listeners that call
 * onXChangeCards and onClick. Those two views are kept here so unbind can detach their listeners
 * after clearing the activity's fields.
 */
package br.com.fenlerel.sbc.presentation.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchByEmailActivity_ViewBinding implements Unbinder {
    private SearchByEmailActivity target;

    private View registerXchangeView;
    private View searchTryAgainButtonView;

    @UiThread
    public SearchByEmailActivity_ViewBinding(SearchByEmailActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchByEmailActivity_ViewBinding(final SearchByEmailActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or the view has
        // another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mSearchList'", RecyclerView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.register_description, "field 'mHeader'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.register_xchange, "field 'mChangeCard' and method 'onXChangeCards'");
        target.mChangeCard = Utils.castView(view, R.id.register_xchange, "field 'mChangeCard'", Button.class);
        registerXchangeView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onXChangeCards();
            }
        });

        target.mSearchEmptyText = Utils.findRequiredViewAsType(source, R.id.search_empty_text, "field 'mSearchEmptyText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.search_try_again_button, "field 'mSearchTryAgainButton' and method 'onClick'");
        target.mSearchTryAgainButton = Utils.castView(view, R.id.search_try_again_button, "field 'mSearchTryAgainButton'", Button.class);
        searchTryAgainButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        target.mSearchEmptyContainer = Utils.findRequiredViewAsType(source, R.id.search_empty_container, "field 'mSearchEmptyContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchByEmailActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mToolbar = null;
        target.mSearchList = null;
        target.mHeader = null;
        target.mChangeCard = null;
        target.mSearchEmptyText = null;
        target.mSearchTryAgainButton = null;
        target.mSearchEmptyContainer = null;

        // The listeners are removed so these views no longer call into the activity.
        registerXchangeView.setOnClickListener(null);
        registerXchangeView = null;

        searchTryAgainButtonView.setOnClickListener(null);
        searchTryAgainButtonView = null;
    }
}
