/*
 * Toggles the boy choice in EventRegisterDialog and keeps the two gender choices exclusive by
 * always clearing girl and resetting its icon.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.R;

class BoyClickListener implements View.OnClickListener {
    final EventRegisterDialog owner;
    BoyClickListener(EventRegisterDialog eventregisterdialog) {
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(View view) {
        owner.boyChecked = !owner.boyChecked;
        // Girl is cleared whatever the new boy state is, so at most one flag is true. A second tap
        // on boy leaves both false.
        owner.girlChecked = false;

        if(owner.boyChecked){
            owner.boyIcon.setImageResource(R.drawable.event_boy_select);
        }else{
            owner.boyIcon.setImageResource(R.drawable.event_boy);
        }

        owner.girlIcon.setImageResource(R.drawable.event_girl);
    }
}
