package com.renmetix.freemusicdownloader.listener;

/** A confirmed delete removed the song at this list position. */
public interface DeleteFileListenner {
    /**
     * position indexes the list the deleted song was shown in.
     */
    void onDeleteSuccess(int position);
}
