/*
 * Toggles the girl choice in EventRegisterDialog, mirroring BoyClickListener: boy is always
 * cleared and its icon reset to unselected.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.R;

class GirlClickListener implements View.OnClickListener {
    final EventRegisterDialog owner;
    GirlClickListener(EventRegisterDialog eventregisterdialog) {
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(View view) {
        owner.girlChecked = !owner.girlChecked;
        // Boy is cleared unconditionally, which keeps at most one flag true. A second tap on girl
        // leaves both false.
        owner.boyChecked = false;

        if(owner.girlChecked){
            owner.girlIcon.setImageResource(R.drawable.event_girl_select);
        }else{
            owner.girlIcon.setImageResource(R.drawable.event_girl);
        }

        owner.boyIcon.setImageResource(R.drawable.event_boy);
    }
}
