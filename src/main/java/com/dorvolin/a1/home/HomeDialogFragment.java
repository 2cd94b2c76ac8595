/*
 * Shows four feed-type choices in a title-less dialog pinned to the top of the window at offset y.
 * A click maps the chosen view to a type number, hands it to the parent HomeFragment and
 * dismisses. Both the pick and the dismissal reach HomeFragment only when it is the parent
 * fragment; shown any other way, the dialog only closes.
 */
package com.dorvolin.a1.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorvolin.a1.R;

/**
 * Feed-type picker that HomeFragment opens below its title (argument "y": the title's height).
 * A pick replaces the feed list of the parent HomeFragment; closing it restores the title arrow.
 */
public class HomeDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog's title bar. Theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_dialog, container, false);
        view.findViewById(R.id.type_all).setOnClickListener(this);
        view.findViewById(R.id.type_deal).setOnClickListener(this);
        view.findViewById(R.id.type_comment).setOnClickListener(this);
        view.findViewById(R.id.type_square).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so the window is only
        // positioned when one exists.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            // With TOP gravity, y is a pixel offset from the top. For example, y = 120 places the
            // dialog 120 px down, just below a title of that height. Without arguments it sits at
            // the very top.
            params.y = getArguments() != null ? getArguments().getInt("y") : 0;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        // HomeListFragment's TYPE_ALL 0, TYPE_DEAL 1, TYPE_COMMENT 3, TYPE_SQUARE 4
        int type = 0;
        // type_all matches no case and keeps the initial 0.
        switch (v.getId()) {
            case R.id.type_deal:
                type = 1;
                break;
            case R.id.type_comment:
                type = 3;
                break;
            case R.id.type_square:
                type = 4;
                break;
        }
        if (getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).replaceFeedListFragment(type);
        }
        // Allowing state loss keeps a click that arrives after the state was saved from throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss also runs after a pick, so HomeFragment gets both calls. It is skipped once
        // the parent's view is gone.
        if (getParentFragment() instanceof HomeFragment && getParentFragment().getView() != null) {
            ((HomeFragment) getParentFragment()).onDialogDisimiss();
        }
    }
}
