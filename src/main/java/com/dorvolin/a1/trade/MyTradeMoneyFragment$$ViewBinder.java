/*
 * Copies views from an inflated layout into the fields of a MyTradeMoneyFragment and later clears
 * them again. bind looks up 22 ids in the source, casts each view whose field is narrower than
 * View, stores it on the target, and returns an unbinder holding that same target. Calling unbind
 * on that object sets the same 22 fields back to null and drops its own reference, so it can
 * succeed only once per bind.
 */
package com.dorvolin.a1.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

/**
 * Generic over T so subclasses of the fragment can reuse this binder; every lookup goes through
 * the supplied Finder against source.
 */
public class MyTradeMoneyFragment$$ViewBinder<T extends MyTradeMoneyFragment> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created before any lookup; if a required view is missing,
		// findRequiredView fails, no unbinder is returned, and fields assigned up to that point
		// stay set.
		MyTradeMoneyFragmentUnbinder<T> viewBinding = createUnbinder(target);
		View view;
		// The string argument is the description used in the error when the id is absent from the
		// layout; plain View fields like this one are assigned without a cast.
		view = finder.findRequiredView(source, R.id.jwzq_container, "field 'jwzq_container'");
		target.jwzq_container = view;
		view = finder.findRequiredView(source, R.id.jwzq_report_container, "field 'jwzq_report_container'");
		target.jwzq_report_container = view;
		view = finder.findRequiredView(source, R.id.tutorial_title, "field 'tutorial_title'");
		target.tutorial_title = view;
		view = finder.findRequiredView(source, R.id.tutorial_container, "field 'tutorial_container'");
		target.tutorial_container = view;
		view = finder.findRequiredView(source, R.id.save_money_container, "field 'save_money_container'");
		target.save_money_container = view;
		view = finder.findRequiredView(source, R.id.withdraw_money_container, "field 'withdraw_money_container'");
		target.withdraw_money_container = view;
		view = finder.findRequiredView(source, R.id.record_container, "field 'record_container'");
		target.record_container = view;
		view = finder.findRequiredView(source, R.id.tutorial_zfb_container, "field 'tutorial_zfb_container'");
		target.tutorial_zfb_container = view;
		view = finder.findRequiredView(source, R.id.tutorial_bank_container, "field 'tutorial_bank_container'");
		target.tutorial_bank_container = view;
		view = finder.findRequiredView(source, R.id.account_name, "field 'account_name'");
		// castView converts the found view to the type of account_name, failing with the same
		// description if the layout holds an incompatible widget.
		target.account_name = finder.castView(view, R.id.account_name, "field 'account_name'");
		view = finder.findRequiredView(source, R.id.withdraw_money_name, "field 'withdraw_money_name'");
		target.withdraw_money_name = finder.castView(view, R.id.withdraw_money_name, "field 'withdraw_money_name'");
		view = finder.findRequiredView(source, R.id.record_name, "field 'record_name'");
		target.record_name = finder.castView(view, R.id.record_name, "field 'record_name'");
		view = finder.findRequiredView(source, R.id.save_money_name, "field 'save_money_name'");
		target.save_money_name = finder.castView(view, R.id.save_money_name, "field 'save_money_name'");
		view = finder.findRequiredView(source, R.id.btn_disclaimer, "field 'btn_disclaimer'");
		target.btn_disclaimer = finder.castView(view, R.id.btn_disclaimer, "field 'btn_disclaimer'");
		view = finder.findRequiredView(source, R.id.disclaimer_linear, "field 'disclaimer_linear'");
		target.disclaimer_linear = view;
		view = finder.findRequiredView(source, R.id.save_money_image, "field 'save_money_image'");
		target.save_money_image = finder.castView(view, R.id.save_money_image, "field 'save_money_image'");
		view = finder.findRequiredView(source, R.id.withdraw_money_image, "field 'withdraw_money_image'");
		target.withdraw_money_image = finder.castView(view, R.id.withdraw_money_image, "field 'withdraw_money_image'");
		view = finder.findRequiredView(source, R.id.record_image, "field 'record_image'");
		target.record_image = finder.castView(view, R.id.record_image, "field 'record_image'");
		// Field and id names differ here and for clearBtn: progressBar comes from
		// trade_money_progress and clearBtn from manager_explain_close.
		view = finder.findRequiredView(source, R.id.trade_money_progress, "field 'progressBar'");
		target.progressBar = view;
		view = finder.findRequiredView(source, R.id.manager_explain_close, "field 'clearBtn'");
		target.clearBtn = finder.castView(view, R.id.manager_explain_close, "field 'clearBtn'");
		view = finder.findRequiredView(source, R.id.clearText, "field 'clearText'");
		target.clearText = finder.castView(view, R.id.clearText, "field 'clearText'");
		view = finder.findRequiredView(source, R.id.clearLay, "field 'clearLay'");
		target.clearLay = finder.castView(view, R.id.clearLay, "field 'clearLay'");
		return viewBinding;
	}

	/**
	 * Overridable factory, so a subclass binder can return its own unbinder that clears extra
	 * fields.
	 */
	protected MyTradeMoneyFragmentUnbinder<T> createUnbinder(T target) {
		return new MyTradeMoneyFragmentUnbinder<T>(target);
	}

	/**
	 * Holds the bound fragment until unbind; a null target marks bindings that were already
	 * cleared.
	 */
	protected static class MyTradeMoneyFragmentUnbinder<T extends MyTradeMoneyFragment> implements Unbinder {
		private T target;

		protected MyTradeMoneyFragmentUnbinder(T target) {
			this.target = target;
		}

		@Override
		public void unbind() {
			// A second unbind finds the null target and throws instead of silently doing nothing.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.jwzq_container = null;
			target.jwzq_report_container = null;
			target.tutorial_title = null;
			target.tutorial_container = null;
			target.save_money_container = null;
			target.withdraw_money_container = null;
			target.record_container = null;
			target.tutorial_zfb_container = null;
			target.tutorial_bank_container = null;
			target.account_name = null;
			target.withdraw_money_name = null;
			target.record_name = null;
			target.save_money_name = null;
			target.btn_disclaimer = null;
			target.disclaimer_linear = null;
			target.save_money_image = null;
			target.withdraw_money_image = null;
			target.record_image = null;
			target.progressBar = null;
			target.clearBtn = null;
			target.clearText = null;
			target.clearLay = null;
			// Releasing the target lets the fragment be collected and arms the check above.
			target = null;
		}
	}
}
