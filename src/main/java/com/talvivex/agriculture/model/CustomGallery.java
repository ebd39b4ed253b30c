/*
 * Mutable holder for one gallery image's path, URI and selection flag.
 */
package com.talvivex.agriculture.model;

import android.net.Uri;

public class CustomGallery {
    public boolean isSeleted = false;
    public String sdcardPath;
    public Uri sdCardUri;
}
