/*
 * Base list adapter that marks the selected row, either with a mask overlay or with a grey filter
 * on a tagged backdrop view. Subclasses build rows in getItemView; getView reads the shared mode
 * after getItemView returns, so a mode set inside getItemView already applies to that row. In
 * overlay mode getView wraps the row in a RelativeLayout and adds one BackgroundMaskView sized to
 * the backdrop, and applyClickEffect then shows or greys the row whose position equals
 * selectedPosition. Both effects are skipped until setParentView supplies the list.
 */
package com.branelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.BackgroundMaskView;

public abstract class BaseEffectAdapter extends BaseAdapter {

	/**
	 * List that hosts the rows; while it is null, applyClickEffect does nothing and
	 * bindClickEffect neither tags nor wires clicks.
	 */
	AdapterView parentView;
	private boolean clickEffectEnabled;
	/**
	 * -1 matches no row, so nothing is marked until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	/**
	 * Only stores the position; a row changes when getView or applyClickEffect next runs for it.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Builds the bare row; in overlay mode getView may wrap it, so the list can receive a
	 * different root view.
	 */
	public abstract View getItemView(int position, View contentView, ViewGroup parent);

	public void applyClickEffect(int position, View itemView) {
		if (parentView != null) {
			// Found by the tag that bindClickEffect sets; it is null when no backdrop was bound.
			View background = itemView.findViewWithTag("item_clicked_effect_back");

			if (clickEffectEnabled) {
				BackgroundMaskView frameView = (BackgroundMaskView) itemView
						.findViewWithTag("item_top_frame");
				if (frameView != null) {
					// The overlay is pointed at this row's backdrop on every call and shown only
					// for the selected position; INVISIBLE keeps its layout space.
					frameView.setBackDrawable(background);
					if (position == selectedPosition) {
						frameView.setVisibility(View.VISIBLE);
					} else {
						frameView.setVisibility(View.INVISIBLE);
					}
					// postInvalidate queues the redraw, so it also works off the UI thread.
					frameView.postInvalidate();
				}
			} else {
				// Grey-filter mode: the backdrop is tinted for the selected row and cleared for
				// every other row, so a reused row loses an old tint.
				if (background != null) {
					if (position == selectedPosition) {
						ViewEffectUtils.applyGreyFilter(background);
					} else {
						ViewEffectUtils.clearGreyFilter(background);
					}
				}
			}
		}
	}

	/**
	 * The effect mode is stored for the whole adapter, not per row, so the last call wins. The
	 * backdrop tag is set in both modes. Without the overlay, taps on the stage view are also
	 * passed to the parent list as item clicks.
	 */
	public void bindClickEffect(final View view, final int position, View stageView, boolean clickEffectEnabled) {
		this.clickEffectEnabled = clickEffectEnabled;
		if (stageView != null && parentView != null) {
			stageView.setTag("item_clicked_effect_back");
			if (!this.clickEffectEnabled) {
				stageView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Passes the row view captured at bind time, with that view's id as the
						// item id.
						parentView.performItemClick(view, position, view.getId());
					}
				});
			}
		}
	}
	
	public void setParentView(AdapterView parent) {
		this.parentView = parent;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(position, convertView, parent);
		View rootView = itemView;
		// A row that is not a RelativeLayout is wrapped in a new one, so the overlay added last
		// stacks above it.
		if (clickEffectEnabled) {
			RelativeLayout layout;
			if (!(itemView instanceof RelativeLayout)) {
				layout = new RelativeLayout(itemView.getContext());
				layout.addView(itemView);
			} else {
				layout = (RelativeLayout) itemView;
			}
			rootView = layout;

			View backdrop = layout.findViewWithTag("item_clicked_effect_back");
			if (backdrop != null) {
				BackgroundMaskView frameView = (BackgroundMaskView) layout
						.findViewWithTag("item_top_frame");
				// The overlay is made once per row layout; a reused row that already has one keeps
				// it and its params.
				if (frameView == null) {
					frameView = new BackgroundMaskView(itemView.getContext());
					frameView.setTag("item_top_frame");
					// Starts as MATCH_PARENT; computeOverlayParams then moves and sizes it to fit
					// the backdrop.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					computeOverlayParams(rootView, backdrop, lp);
					frameView.setVisibility(View.INVISIBLE);
					layout.addView(frameView, lp);
				}
			}
		}
		applyClickEffect(position, rootView);
		return rootView;
	}
	
	/**
	 * Walks up from the stage view toward the root. It adds each ancestor's padding (not the
	 * stage's own) and each RelativeLayout margin to lp's left and top margins, and copies the
	 * stage's own width and height. Example: a stage with left margin 8 inside a parent below the
	 * root with padding 4 and margin 6 gives leftMargin 18. A WRAP_CONTENT size is replaced by an
	 * ancestor's fixed size minus the margins summed so far.
	 */
	private static void computeOverlayParams(View rootView, View stageView, RelativeLayout.LayoutParams lp) {
		View child = stageView;
		while (child != null) {
			if (child != stageView) {
				lp.leftMargin += child.getPaddingLeft();
				lp.topMargin += child.getPaddingTop();
			}
			if (child.getLayoutParams() != null) {
				if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT && child.getLayoutParams().width > 0) {
					lp.width = child.getLayoutParams().width - lp.leftMargin - lp.rightMargin;
				}
				if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT && child.getLayoutParams().height > 0) {
					lp.height = child.getLayoutParams().height - lp.topMargin - lp.bottomMargin;
				}
			}
			if (child.getLayoutParams() != null && child.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) child.getLayoutParams();
				lp.leftMargin += p.leftMargin;
				lp.topMargin += p.topMargin;
				if (child == stageView) {
					lp.width = p.width;
					lp.height = p.height;
				}
			}
			child = (View) child.getParent();
			// The root adds nothing: the walk stops before its padding or margins are read.
			if (child == null || child == rootView) {
				break;
			}
		}
	}

}
