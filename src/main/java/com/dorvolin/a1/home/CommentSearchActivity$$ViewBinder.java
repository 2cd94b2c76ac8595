/*
 * Looks up each view CommentSearchActivity needs by id in the given source and stores it in the
 * activity's fields, checking the cast for each typed field. The Unbinder it returns later nulls
 * those same eight fields. bind must run after the layout exists, since findRequiredView fails
 * when an id is absent. unbind may run only once.
 */
package com.dorvolin.a1.home;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommentSearchActivity$$ViewBinder<T extends CommentSearchActivity> implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        // The binder is created before the lookups and returned after all eight fields are set.
        CommentSearchBinder<T> binder = createBinder(target);
        // castView checks that the found view really is a ProgressBar and names the field in any
        // error. Fields typed as plain View skip that step.
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.btnBack = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.search_history = (View) finder.findRequiredView(source, R.id.search_history, "field 'search_history'");
        target.list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.search_history_clear = (View) finder.findRequiredView(source, R.id.search_history_clear, "field 'search_history_clear'");
        target.home_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_title, "field 'home_title'"), R.id.home_title, "field 'home_title'");
        target.lvNick = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.lvNick, "field 'lvNick'"), R.id.lvNick, "field 'lvNick'");
        target.searchEditText = (EditTextWithClearButton) finder.castView((View) finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'"), R.id.searchEditText, "field 'searchEditText'");
        return binder;
    }


    /**
     * This is a protected hook, so a subclass can return its own Unbinder that still clears these
     * fields.
     */
    protected CommentSearchBinder<T> createBinder(T target)
    {
        return new CommentSearchBinder(target);
    }

    /** Clears the bound views when the activity is done with them. */
    protected static class CommentSearchBinder<T extends CommentSearchActivity> implements Unbinder
    {
        private T target;

        protected CommentSearchBinder(T target)
        {
            this.target = target;
        }

        @Override
        public void unbind()
        {
            // The target reference doubles as the bound flag. Null means unbind already ran, so a
            // second call throws instead of passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.progressBar = null;
            target.btnBack = null;
            target.search_history = null;
            target.list = null;
            target.search_history_clear = null;
            target.home_title = null;
            target.lvNick = null;
            target.searchEditText = null;
            // Dropping the reference marks this binder as spent and releases its hold on the
            // activity.
            target = null;
        }
    }
}
