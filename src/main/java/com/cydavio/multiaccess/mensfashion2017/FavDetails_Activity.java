package com.cydavio.multiaccess.mensfashion2017;

/**
 * The pager over the favourites only: its pages are the paths of the "VID" extra, which name files
 * in the same asset folder.
 */
public class FavDetails_Activity extends Details_Activity {

    @Override
    protected String[] listImageFiles() {
        return getIntent().getStringArrayExtra("VID");
    }
}
