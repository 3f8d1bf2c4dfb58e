package com.valtatix.module.questionstep;

import com.squareup.picasso.Picasso;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses the picker's Picasso thumbnails (those of PicassoImageLoader) while the grid scrolls or
 * flings, as chosen, and resumes them when it stops.
 */
public class PicassoPauseOnScrollListener extends PauseOnScrollListener {

    public PicassoPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Picasso picasso = PicassoImageLoader.picasso();
        if (picasso != null) {
            picasso.resumeTag(PicassoImageLoader.TAG);
        }
    }

    @Override
    public void pause() {
        Picasso picasso = PicassoImageLoader.picasso();
        if (picasso != null) {
            picasso.pauseTag(PicassoImageLoader.TAG);
        }
    }
}
