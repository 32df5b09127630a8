/*
 * Turns wheel taps into scene selections. Only a tap on the position the adapter holds as selected
 * is reported, passing that category to the view's listener. Taps on other items are ignored here.
 */
package com.branelia.widget.scenewheelview;

import com.branelia.network.model.SceneCategoryModel;

class WheelClickListener implements OnWheelItemClickListener {
    final GySceneWheelView view;

    WheelClickListener(GySceneWheelView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(WheelView parent, int position, boolean isSelected) {
        if (view.itemClickListener != null && position == view.adapter.getSelectedPos()) {
            view.itemClickListener.onSceneSelected(view.categories.get(position));
        }
    }
}
