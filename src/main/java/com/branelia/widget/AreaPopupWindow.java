/*
 * Shows a full-width popup strip, 45 dp tall, holding five radio buttons and reports which one the
 * user picks. setCurrentIndex marks the starting choice and stores its position. Each click scans
 * the buttons for the checked one and compares it with that stored position. A different choice is
 * sent to the listener with its position and button text, then the popup closes. The stored
 * position changes only through setCurrentIndex.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.branelia.R;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

public class AreaPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    private RadioButton[] radioButtons;

    private OnAreaClickListener onAreaClickListener;

    private int index;

    public AreaPopupWindow(Context context) {
        this.context = context;

        init();
    }

    private void init() {
        View view = LayoutInflaterUtils.inflate(this.context, R.layout.widget_area_popupwindow,
                null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Converts the fixed 45 dp to pixels for the device density, so the strip has the same
        // physical height on every screen.
        setHeight(DisplayUtil.dip2px(this.context, 45));

        // Array order follows area0 to area4, so a button's array position is the number passed to
        // the listener.
        radioButtons = new RadioButton[5];
        radioButtons[0] = (RadioButton) view.findViewById(R.id.area0);
        radioButtons[1] = (RadioButton) view.findViewById(R.id.area1);
        radioButtons[2] = (RadioButton) view.findViewById(R.id.area2);
        radioButtons[3] = (RadioButton) view.findViewById(R.id.area3);
        radioButtons[4] = (RadioButton) view.findViewById(R.id.area4);

        for (RadioButton btn : radioButtons) {
            btn.setOnClickListener(this);
        }
    }

    public void setCurrentIndex(int i) {
        // Any value outside 0 to 4 selects the first button. For example, 7 or -1 both become 0.
        if (i < 0 || i >= radioButtons.length) {
            i = 0;
        }

        this.index = i;
        radioButtons[i].setChecked(true);
    }

    @Override
    public void onClick(View v) {
        RadioButton btn = (RadioButton) v;
        String area = btn.getText().toString();
        GyLog.d("AreaPopupWindow onClick:" + area);

        // RadioButton checks itself before its click listener runs, so the scan finds the newly
        // tapped button. The first checked button wins, and -1 stays if none is checked.
        int i = -1;
        for (int j = 0; j < radioButtons.length; j++) {
            if (radioButtons[j].isChecked()) {
                i = j;
                break;
            }
        }

        // Tapping the already selected position notifies no one and leaves the popup open.
        if (i != this.index) {
            if (onAreaClickListener != null) {
                onAreaClickListener.onAreaClick(i, area);
            }

            dismiss();
        }
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        this.onAreaClickListener = listener;
    }

    public interface OnAreaClickListener {
        void onAreaClick(int i, String area);
    }
}
