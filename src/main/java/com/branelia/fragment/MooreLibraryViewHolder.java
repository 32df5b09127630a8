/*
 * Holds the two cover slots of a library row, each made of a static ImageView, an animated GifView
 * and a caption TextView, bound by resource id.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.widget.GifView;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class MooreLibraryViewHolder {
    final MooreLibraryAdapter adapter;
    @ResId(R.id.library_cover_2)
    ImageView coverImage2;
    @ResId(R.id.library_cover_1)
    ImageView coverImage1;
    @ResId(R.id.library_content_2)
    TextView content2;
    @ResId(R.id.library_content_1)
    TextView content1;

    @ResId(R.id.library_gif_1)
    GifView gif1;

    @ResId(R.id.library_gif_2)
    GifView gif2;
    MooreLibraryViewHolder(MooreLibraryAdapter adapter)
    {
        this.adapter = adapter;
    }

    final void bindViews(View view)
    {
        Injector.inject(this, view);
    }
}
