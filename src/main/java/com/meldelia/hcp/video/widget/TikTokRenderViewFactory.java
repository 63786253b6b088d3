/*
 * Supplies the feed's render views through the static create() factory, each createRenderView call
 * building a new view for the given context.
 */
package com.meldelia.hcp.video.widget;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views for the short-video feed's VideoView: a plain TextureRenderView each.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    /**
     * Holds no fields, so each call returns an interchangeable new factory.
     */
    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}
