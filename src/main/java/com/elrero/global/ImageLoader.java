package com.elrero.global;

/**
 * One process-wide loader; images themselves are loaded through Picasso.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }
}
