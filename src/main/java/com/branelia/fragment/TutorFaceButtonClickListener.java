/*
 * Cycles the tutor message input's face panel on each press of the face button, keeping the step
 * in the fragment's page field. The first press, from page 0, calls toggleFaceKeyboard. After
 * that, presses alternate between hiding the keyboard and face panel (page 2) and showing both
 * (page 1). The button icon is swapped to match each step.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.util.KeyboardUtils;

class TutorFaceButtonClickListener implements View.OnClickListener {

    final HDTutorMessageFragment fragment;

    TutorFaceButtonClickListener(HDTutorMessageFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){
        this.fragment.inputText.requestFocus();;
        // Page 0 is reached only before the first press, because every branch sets page to 1 or 2.
        if(this.fragment.page == 0){
            this.fragment.page = 1;
            this.fragment.toggleFaceKeyboard();
            this.fragment.faceButton.setImageResource(R.drawable.bbs_addtext);
        }
        else{
            // From page 1 both the soft keyboard and the face panel are hidden and the face icon
            // is restored.
            if(this.fragment.page == 1){
                this.fragment.page = 2;
                KeyboardUtils.hideKeyboard(this.fragment.getActivity());
                this.fragment.setFaceKeyboardVisible(false);
                this.fragment.faceButton.setImageResource(R.drawable.tutor_detail_input_face);
            }
            else {
                this.fragment.page = 1;
                KeyboardUtils.showKeyboard(this.fragment.getActivity());
                this.fragment.setFaceKeyboardVisible(true);
                this.fragment.faceButton.setImageResource(R.drawable.bbs_addtext);
            }
        }
    }
}
